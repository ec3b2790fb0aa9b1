/*
 * Carries a downloaded byte array and its URL so that ImageLoader.loadBytes can post the delivery
 * to its Handler, which then runs onBytesLoaded on that Handler's thread instead of the caller's.
 */
package com.ixteza.product.loader;

import com.ixteza.product.loader.ImageLoader.ByteCallback;

class ByteCallbackRunnable implements Runnable {
        final ImageLoader imageLoader;
        private final ByteCallback callback;
        private final byte[] bytes;
        private final String url;

        ByteCallbackRunnable(ImageLoader loader, ByteCallback callback, byte[] bytes,
                        String url) {
                imageLoader = loader;
                this.callback = callback;
                this.bytes = bytes;
                this.url = url;
        }

        @Override
        public void run() {
                callback.onBytesLoaded(bytes, url);
        }
}
