/*
 * Pool task behind ImageLoader.loadImageByUrl: it reads an already cached image file from
 * cacheDir, stores it in the active memory cache under the caller's key and posts it to the
 * callback on the Handler's thread. It never downloads, and when the file is missing or unreadable
 * the Drawable is null and the callback is not called. Exceptions, including the RuntimeException
 * readLocalImage throws, are logged and dropped.
 */
package com.ixteza.product.loader;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.ixteza.product.loader.ImageLoader.ImageCallback;

class UrlImageLoadRunnable implements Runnable {
        final ImageLoader loader;

        private final String fileName;
        private final String key;
        private final ImageCallback callback;

        UrlImageLoadRunnable(ImageLoader taskLoader, String url, String key,
                        ImageCallback callback) {
                loader = taskLoader;
                // The url argument is used as a file name: readLocalImage appends IMAGE_SUFFIX to
                // it inside cacheDir.
                this.fileName = url;
                this.key = key;
                this.callback = callback;
        }

        @Override
        public void run() {
                try {
                        Drawable drawable = loader.readLocalImage(loader.cacheDir, fileName
                                        );

                        if (drawable != null) {
                                if (loader.useSoftCache) {
                                        loader.putCache(drawable, key);
                                } else {
                                        loader.memoryCache.put(key, drawable);
                                }
                                loader.handler.post(new UrlImageCallbackRunnable(this, callback,
                                                drawable, key));
                        }
                } catch (Exception e) {
                  Log.e("AsyncPoolImageLoad", "" + e.getMessage());
                }
        }

}
