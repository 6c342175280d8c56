/*
 * Reads device details: screen size, version name, model, system release, and the Wi-Fi MAC and
 * IPv4 address through the application's WifiManager.
 */
package com.gt.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.DisplayMetrics;

import cc.tting.tools.App;

public class PhoneInfoUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getMac() {
        return getWifiManager().getConnectionInfo().getMacAddress();
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getResolution() {
        DisplayMetrics metrics = App.getContext().getResources().getDisplayMetrics();
        // Width and height follow the current orientation, for example 1080*1920 in portrait.
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getPhoneIp() {
        int ip = getWifiManager().getConnectionInfo().getIpAddress();
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }

    public static String getSystem() {
        return "Android" + Build.VERSION.RELEASE;
    }

    private static WifiManager getWifiManager() {
        return (WifiManager) App.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
