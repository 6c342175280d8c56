/*
 * Gets and puts strings in the private preferences file "tools", looked up through App's context
 * on each call.
 */
package com.gt.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cc.tting.tools.App;

public class PreferencesUtil {

    private static SharedPreferences getPreferences() {
        return App.getContext().getSharedPreferences("tools", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        // commit writes to disk before returning, so a value stored just before the process ends
        // is kept.
        getPreferences().edit().putString(key, value).commit();
    }
}
