package com.ixteza.product.loader;

import android.graphics.drawable.Drawable;

import com.ixteza.product.loader.ImageLoader.ImageCallback;

/**
 * Delivers a Drawable read from the disk cache to an ImageCallback when UrlImageLoadRunnable posts
 * it to ImageLoader's Handler, so onImageLoaded runs on that thread. Unlike ImageCallbackRunnable,
 * the string it passes on is the caller's cache key, not the image URL.
 */
class UrlImageCallbackRunnable implements Runnable {
        final UrlImageLoadRunnable runnable;
        private final ImageCallback callback;
        private final Drawable drawable;
        private final String key;

        UrlImageCallbackRunnable(UrlImageLoadRunnable runnable,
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
