/*
 * Logs errors under the tag "tools", but only while isPrint is true.
 */
package com.gt.utils;

import android.util.Log;

public class LogUtil {
    public static boolean isPrint = false;

    public static void e(Object msg) {
        if (isPrint) {
            Log.e("tools", String.valueOf(msg));
        }
    }
}
