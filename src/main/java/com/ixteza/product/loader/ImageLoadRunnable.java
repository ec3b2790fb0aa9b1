/*
 * Runs on ImageLoader's thread pool to fetch one image. downloadImage fills the disk cache if the
 * file is missing and decodes it; the result is then cached in memory under url + name, the same
 * key loadImage checks, and handed to the callback through the Handler. When decoding yields null,
 * nothing is cached or posted, so the callback is not called. Exceptions are logged and dropped,
 * so a failure shows only in the log.
 */
package com.ixteza.product.loader;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.ixteza.product.loader.ImageLoader.ImageCallback;

class ImageLoadRunnable implements Runnable {
        final ImageLoader loader;

        private final String url;
        private final String name;
        private final ImageCallback callback;

        ImageLoadRunnable(ImageLoader taskLoader, String url, String name,
                        ImageCallback callback) {
                loader = taskLoader;
                this.url = url;
                this.name = name;
                this.callback = callback;
        }

        @Override
        public void run() {
                try {
                        Drawable drawable = loader.downloadImage(url, loader.cacheDir, name,
                                        callback);

                        if (drawable != null) {
                                if (loader.useSoftCache) {
                                        loader.putCache(drawable, url + name);
                                } else {
                                        loader.memoryCache.put(url + name, drawable);
                                }
                                // The callback receives the URL, not the url + name cache key.
                                loader.handler.post(new ImageCallbackRunnable(this, callback,
                                                drawable, url));
                        }
                } catch (Exception e) {
                  Log.e("AsyncPoolImageLoad", "" + e.getMessage());
                }
        }

}
