/*
 * Sends debug logs under ApiUrls.TAG, prefixed with the given tag.
 */
package com.ixteza.product.data;

import android.util.Log;

/**
 * 日志记录
 */
public class Logger {

    public static void log(String tag, String message) {
        Log.d(ApiUrls.TAG, tag + "----->" + message );
    }
}
