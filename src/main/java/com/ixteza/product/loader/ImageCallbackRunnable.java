/*
 * Delivers a decoded Drawable to an ImageCallback when ImageLoadRunnable posts it to ImageLoader's
 * Handler, so onImageLoaded runs on that Handler's thread. The key it receives is the image URL,
 * which reaches the callback as imgUrl.
 */
package com.ixteza.product.loader;

import android.graphics.drawable.Drawable;

import com.ixteza.product.loader.ImageLoader.ImageCallback;

class ImageCallbackRunnable implements Runnable {
        final ImageLoadRunnable runnable;
        private final ImageCallback callback;
        private final Drawable drawable;
        private final String key;

        ImageCallbackRunnable(ImageLoadRunnable runnable,
                        ImageCallback callback, Drawable drawable, String key) {
                this.runnable = runnable;
                this.callback = callback;
                this.drawable = drawable;
                this.key = key;
        }

        @Override
        public void run() {
                callback.onImageLoaded(drawable, key);
        }
}
