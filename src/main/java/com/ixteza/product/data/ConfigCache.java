/*
 * Stores UTF-8 text in files named by key inside the config folder. save creates the folder and
 * overwrites the file, get reads the file back whole or returns null, and cleanUp empties a given
 * folder while keeping the folder itself.
 */
package com.ixteza.product.data;

import com.ixteza.product.ApplicationContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * Text kept in files under ApplicationContext.getConfigFilePath(), one file per key, until the
 * main screen exits.
 */
public class ConfigCache {

    public enum CacheKey {
        CONFIG_CACHE_MODEL_ML
    }

    /**
     * The saved text, or null when nothing is saved under key or it cannot be read.
     */
    public static String get(String key, CacheKey type) {
        File file = new File(ApplicationContext.getConfigFilePath(), key);
        // A missing file and a failed read both return null, so callers cannot tell them apart.
        if (!file.exists()) {
            return null;
        }
        try {
            Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            StringBuilder text = new StringBuilder();
            try {
                char[] buffer = new char[4096];
                int count;
                while ((count = reader.read(buffer)) != -1) {
                    text.append(buffer, 0, count);
                }
            } finally {
                reader.close();
            }
            return text.toString();
        } catch (IOException e) {
            return null;
        }
    }

    public static void save(String data, String key) {
        File dir = new File(ApplicationContext.getConfigFilePath());
        // The mkdirs result is ignored. If the folder cannot be made, opening the file fails, and
        // that failure is logged below.
        dir.mkdirs();
        try {
            Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, key)), "UTF-8");
            try {
                writer.write(data);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            // The failure is only logged, so a caller of save cannot tell whether its text was
            // stored.
            Logger.log("err", "config cache==" + e.getMessage());
        }
    }

    public static void cleanUp(File dir) {
        CacheManager.clearDirectory(dir.getAbsolutePath());
    }
}
