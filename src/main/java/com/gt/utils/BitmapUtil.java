/*
 * Decodes in two passes: the first reads only the size, and the second decodes at a power-of-two
 * sample size chosen from that size.
 */
package com.gt.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {
    /**
     * 缩小后的长边不超过此像素
     */
    private static final int MAX_SIDE = 1280;

    /**
     * 按缩小的尺寸解码图片，无法解码时返回 null
     */
    public static Bitmap createImageThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Example: a 4000×3000 image gives 4000 at 1, 2000 at 2 and 1000 at 4, which is at most
        // 1280, so sampleSize is 4 and the result is about 1000×750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
