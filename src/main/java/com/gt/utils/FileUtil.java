/*
 * Shrinks a chosen photo with BitmapUtil and stores it as a JPEG at quality 80 in the app's cache
 * directory, returning that file; a file of the same name is overwritten.
 */
package com.gt.utils;

import android.graphics.Bitmap;

import cc.tting.tools.App;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    /**
     * 把缩小后的照片以 JPEG 写入缓存目录下的 name 文件；不能解码的照片原样返回
     */
    public static File scal(PhotoInfo photoInfo, String name) {
        File file = new File(App.getContext().getCacheDir(), name);
        Bitmap bitmap = BitmapUtil.createImageThumbnail(photoInfo.getPhotoPath());
        if (bitmap == null) {
            return new File(photoInfo.getPhotoPath());
        }
        try {
            // A write error is only logged, and the returned file may then be partly written,
            // missing, or an older file of the same name.
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            LogUtil.e(e);
        } finally {
            // Recycled in every case, but only after compress has finished with the bitmap.
            bitmap.recycle();
        }
        return file;
    }
}
