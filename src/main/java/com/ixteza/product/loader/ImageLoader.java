/*
 * Singleton image loader that serves Drawables from memory and otherwise queues work on a
 * five-thread pool, returning null at once and delivering the image later through a callback
 * posted to its Handler. loadImage downloads into the disk cache via ImageLoadRunnable, while
 * loadImageByUrl only reads an existing file via UrlImageLoadRunnable. useSoftCache selects
 * between a map of SoftImageRefs, pruned through refQueue once the garbage collector clears them,
 * and a map of strong references. The class also builds the disk cache paths and offers a byte
 * loader that runs on the calling thread.
 */
package com.ixteza.product.loader;

import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;

import com.ixteza.product.ApplicationContext;
import com.ixteza.product.data.ApiUrls;
import com.ixteza.product.data.AppUtils;
import com.ixteza.product.data.CacheManager;
import com.ixteza.product.data.Logger;

import java.io.File;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
        /**
         * Final path segment appended by buildCachePath, so every cache path ends in the given dir
         * followed by this folder.
         */
        public static String imageDir = "image";
        private static ImageLoader instance;
        /**
         * Set once in the constructor to getCacheRoot(); both runnables read and write image files
         * here.
         */
        public String cacheDir = "";
        /**
         * True stores soft references that the garbage collector may clear under memory pressure;
         * false uses memoryCache, from which nothing in this class ever removes entries.
         */
        boolean useSoftCache = true;
        /**
         * At most five loads run at once; further submissions wait in the pool's queue.
         */
        private ExecutorService executor = Executors.newFixedThreadPool(5);
        /**
         * Concurrent maps, because pool threads write entries while callers read them.
         */
        public Map<String, SoftImageRef> softCache = new ConcurrentHashMap<String, ImageLoader.SoftImageRef>();
        Map<String, Drawable> memoryCache = new ConcurrentHashMap<String, Drawable>();
        /**
         * Created with the singleton, so it binds to the Looper of the thread that first calls
         * getInstance, and every callback runs on that thread.
         */
        final Handler handler = new Handler();
        Drawable currentDrawable = null;
        /**
         * Receives each SoftImageRef after its Drawable is cleared, which lets cleanQueue find
         * stale keys.
         */
        private ReferenceQueue<Drawable> refQueue;

        /**
         * The first call builds the cache root, which reads ApplicationContext.appContext when no
         * SD card is mounted, so that context must be set before this call.
         */
        public static ImageLoader getInstance() {
                if (instance == null) {
                        instance = new ImageLoader();
                }
                return instance;
        }

        /**
         * Stale entries are dropped first so the map does not keep keys whose Drawables are gone;
         * the new reference is registered with refQueue so its own key can be removed later.
         */
        void putCache(Drawable drawable, String key) {
                cleanQueue();
                SoftImageRef ref = new SoftImageRef(drawable, refQueue, key);
                softCache.put(key, ref);
        }

        // Drops cache entries whose drawables have been garbage-collected
        private void cleanQueue() {
                SoftImageRef ref = null;
                // poll does not block, so the loop ends as soon as no cleared reference is
                // pending.
                while ((ref = (SoftImageRef) refQueue.poll()) != null) {
                        softCache.remove(ref.key);
                }
        }

        /**
         * Example: a storage root "/sdcard" gives "/sdcard/" + CACHE_DIR_NAME + "/image".
         */
        public static String getCacheRoot() {

                return buildCachePath(ApiUrls.CACHE_DIR_NAME);
        }

        /**
         * Uses external storage when the SD card is mounted, else the app's files directory from
         * getFileStreamPath(""); dir "cache" on root "/sdcard" gives "/sdcard/cache/image".
         */
        public static String buildCachePath(String dir) {
                StringBuffer dirbuf = new StringBuffer();
                if (AppUtils.isSdCardMounted()) {
                        dirbuf.append(Environment.getExternalStorageDirectory().getAbsolutePath());
                } else {
                        dirbuf.append(ApplicationContext.appContext.getFileStreamPath("").getAbsolutePath());
                }

                dirbuf.append(File.separator).append(dir).append(File.separator).append(imageDir);

                return dirbuf.toString();
        }

        public static String getGifDir() {

                return getCacheRoot() + "/gif";
        }

        /**
         * The cache key of an image URL: its last path segment without its extension, if it has
         * one, so ".../abc.jpg" gives "abc" and "a.com/b" gives "b".
         */
        public static String getFileKey(String url) {
                String name = url.substring(url.lastIndexOf("/") + 1);
                return name.contains(".") ? name.substring(0, name.lastIndexOf(".")) : name;
        }

        /**
         * Builds the same name downloadImage and readLocalImage use under cacheDir: filename "abc"
         * gives the root, a separator, "abc" and IMAGE_SUFFIX.
         */
        public static String getCachePath(String filename) {
                return getCacheRoot() + File.separator + filename + ApiUrls.IMAGE_SUFFIX;
        }

        // Soft reference that remembers the cache key it was stored under
        class SoftImageRef extends SoftReference<Drawable> {
                private String key = "";

                public SoftImageRef(Drawable referent, ReferenceQueue<Drawable> q, String key) {
                        super(referent, q);
                        this.key = key;
                }
        }

        private ImageLoader() {
                cacheDir = ImageLoader.getCacheRoot();

                refQueue = new ReferenceQueue<Drawable>();
        }

        public interface ImageCallback {
                public void onImageLoaded(Drawable bitmap, String imgUrl);
        }

        public interface ByteCallback {
                public void onBytesLoaded(byte[] bytes, String imgUrl);
        }

        /**
         * Returns the cached Drawable at once when the active cache holds imgUrl + imgName and its
         * entry is still live; otherwise returns null and submits a download, whose callback fires
         * later only if the image decodes. Only the cache chosen by useSoftCache is consulted, and
         * a cleared soft entry falls through to a new download.
         */
        public Drawable loadImage(final String imgUrl, final String imgName, final ImageCallback callback) {
                if (softCache.containsKey(imgUrl + imgName) && useSoftCache) {
                        currentDrawable = softCache.get(imgUrl + imgName).get();
                        if (currentDrawable != null) {
                                return currentDrawable;
                        }
                }

                if (memoryCache.containsKey(imgUrl + imgName) && !useSoftCache) {
                        currentDrawable = memoryCache.get(imgUrl + imgName);
                        if (currentDrawable != null) {
                                return currentDrawable;
                        }
                }

                executor.submit(new ImageLoadRunnable(this, imgUrl, imgName, callback));
                return null;
        }

        /**
         * Same lookup as loadImage but keyed by the caller's key. On a miss it reads a file
         * already in cacheDir, using imgUrl as its file name, and never downloads, so the callback
         * fires only if that file exists and decodes.
         */
        public Drawable loadImageByUrl(final String key, final String imgUrl, final ImageCallback callback) {
                Logger.log("asy", imgUrl);
                if (softCache.containsKey(key) && useSoftCache) {
                        currentDrawable = softCache.get(key).get();
                        if (currentDrawable != null) {
                                return currentDrawable;
                        }
                }

                if (memoryCache.containsKey(key) && !useSoftCache) {
                        currentDrawable = memoryCache.get(key);
                        if (currentDrawable != null) {
                                return currentDrawable;
                        }
                }

                executor.submit(new UrlImageLoadRunnable(this, imgUrl, key, callback));
                return null;
        }

        /**
         * Downloads only when dir has no file named imgName + IMAGE_SUFFIX, creating dir first,
         * then decodes that path whether it was fetched now or earlier. An IOException from
         * download is printed and decoding still runs; any other exception is rethrown as
         * RuntimeException, which the calling runnable logs.
         */
        protected Drawable downloadImage(String imgUrl, String dir, String imgName, ImageCallback callback) {

                Drawable image = null;
                try {
                        CacheManager cacheman = new CacheManager();
                        if (!cacheman.exists(imgName + ApiUrls.IMAGE_SUFFIX, dir)) {
                                cacheman.ensureDir(dir);
                                try {
                                        CacheManager.download(imgUrl, dir, imgName + "",

                                                        callback);
                                } catch (IOException e) {
                                        e.printStackTrace();
                                }
                        }
                } catch (Exception e) {
                        throw new RuntimeException(e);
                }

                try {
                        // A missing or undecodable file makes createFromPath return null, which
                        // the runnable treats as no image.
                        image = Drawable.createFromPath(dir + File.separator + imgName + ApiUrls.IMAGE_SUFFIX);
                } catch (Exception e) {
                        image = null;
                }
                return image;
        }

        /**
         * Returns null when the file is absent or fails to decode, and never touches the network;
         * decode errors are logged under "err".
         */
        protected Drawable readLocalImage(String dir, String imgName) {

                Drawable cache = null;
                try {
                        CacheManager cacheman = new CacheManager();
                        // String concatenation turns a null name into the text "null", so the
                        // lookup below never sees null.
                        imgName = imgName + "";
                        if (cacheman.exists(imgName + ApiUrls.IMAGE_SUFFIX, dir)) {
                                try {

                                        cache = AppUtils.toDrawable(CacheManager.readBitmap(dir +

                                                        File.separator + imgName + ApiUrls.IMAGE_SUFFIX, 0, 3));
                                       
                                } catch (Exception e) {
                                        cache = null;
                                        Logger.log("err", "localImgerror==" + e.getMessage());
                                }

                        }

                } catch (Exception e) {
                        // Failures from the cache manager itself propagate, and
                        // UrlImageLoadRunnable logs them.
                        throw new RuntimeException(e);
                }

                return cache;
        }

        /**
         * Reads the whole URL synchronously on the calling thread, blocking it until done; only
         * the delivery is posted to the Handler. On IOException the callback is never called.
         */
        public void loadBytes(final String url, final ByteCallback callback) {
                try {
                        byte[] bytes = CacheManager.readBytesFromUrl(url);
                        handler.post(new ByteCallbackRunnable(this, callback,
                                        bytes, url));
                } catch (IOException e) {
                        e.printStackTrace();
                }
        }
}
