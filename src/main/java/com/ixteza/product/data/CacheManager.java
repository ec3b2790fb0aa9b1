/*
 * Handles the image cache's files. It creates and clears folders, streams a URL into a .jpg file
 * or into memory, decodes a cached file into a Bitmap and formats a folder's total size. Downloads
 * share the private copy loop, and sizing recurses through sizeOf.
 */
package com.ixteza.product.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixteza.product.loader.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * File work of the image cache: folders, downloads, reads and the size shown in settings.
 */
public class CacheManager {

    public CacheManager() {
    }

    public boolean exists(String fileName, String dir) {
        return new File(dir, fileName).exists();
    }

    public boolean ensureDir(String dir) {
        return createDirectory(dir);
    }

    public static boolean createDirectory(String path) {
        File dir = new File(path);
        // isDirectory short-circuits, so an existing folder returns true without calling mkdirs. A
        // plain file at that path makes both checks fail and returns false.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Writes the body of url to dir/name plus IMAGE_SUFFIX. A failed download leaves no file, so
     * the next load tries again.
     */
    public static void download(String url, String dir, String name, ImageLoader.ImageCallback callback)
            throws IOException {
        // For example, name "abc" becomes abc.jpg inside dir.
        File file = new File(dir, name + ApiUrls.IMAGE_SUFFIX);
        try {
            InputStream in = HttpUtil.openStream(url);
            OutputStream out = new FileOutputStream(file);
            try {
                copy(in, out);
            } finally {
                out.close();
                in.close();
            }
        } catch (IOException e) {
            // Catches failures from both copying and closing, so a half-written file is removed
            // before the exception is rethrown. If the stream never opened, delete finds no file
            // and does nothing.
            file.delete();
            throw e;
        }
    }

    /**
     * Decodes the file; when width and height are both above 0 the bitmap is scaled to them.
     */
    public static Bitmap readBitmap(String path, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null && width > 0 && height > 0) {
            // Scaling ignores the aspect ratio and uses filtering. A missing or undecodable file
            // returns null.
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return bitmap;
    }

    public static byte[] readBytesFromUrl(String url) throws IOException {
        InputStream in = HttpUtil.openStream(url);
        // The whole body is held in memory before the method returns.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copy(in, out);
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    /**
     * Deletes everything under path and keeps the folder itself; true when nothing is left.
     */
    public static boolean clearDirectory(String path) {
        boolean cleared = true;
        File[] files = new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // &= evaluates its right side every time, so one failed delete makes the
                    // result false while the later files are still tried. A missing path or a
                    // non-directory gives a null listing and returns true.
                    cleared &= clearDirectory(file.getAbsolutePath());
                }
                cleared &= file.delete();
            }
        }
        return cleared;
    }

    /**
     * Size of all files under path, e.g. "0B", "512B", "1.50KB" or "2.25MB".
     */
    public static String formatSize(String path) {
        long size = sizeOf(new File(path));
        DecimalFormat format = new DecimalFormat("0.00");
        // For example, 1023 bytes gives "1023B", 1536 gives 1536/1024.0 = 1.5, shown as "1.50KB",
        // and 1048576 gives "1.00MB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        }
        return format.format(size / (1024.0 * 1024.0)) + "MB";
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            // A missing file reports length 0, so formatSize on a missing path returns "0B".
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Leaves both streams open; the callers close them in their finally blocks.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }
}
