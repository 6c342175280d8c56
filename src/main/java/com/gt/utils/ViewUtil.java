/*
 * Reads a TextView's text trimmed at both ends, so input made only of spaces counts as empty.
 */
package com.gt.utils;

import android.widget.TextView;

public class ViewUtil {

    public static String getText(TextView textView) {
        return textView.getText().toString().trim();
    }

    public static boolean isEmpty(TextView textView) {
        return CommonUtil.isEmpty(getText(textView));
    }
}
