/*
 * Small static helpers for empty strings, password length, converting design sizes and URL
 * decoding.
 */
package com.gt.utils;

import android.widget.EditText;

import cc.tting.tools.percent.PercentLayoutHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class CommonUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 密码为 6 到 16 位
     */
    public static boolean checkPasswd(EditText editText) {
        int length = editText.getText().toString().length();
        return length >= 6 && length <= 16;
    }

    /**
     * 720 px 宽设计稿上的尺寸换算为本机屏幕上的像素
     */
    public static int getRealPx(float px) {
        // Example: with screenWidth 1080, 100 * 1080 / 720 = 150 pixels; while screenWidth is 0,
        // every result is 0.
        return Math.round(px * PercentLayoutHelper.screenWidth / 720f);
    }

    public static String utfDecode(String str) {
        try {
            // Decodes %XX sequences and turns '+' into a space; a malformed escape throws
            // IllegalArgumentException, which is not caught here.
            return URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }
}
