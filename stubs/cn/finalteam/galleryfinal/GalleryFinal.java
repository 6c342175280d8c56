// Stand-in for GalleryFinal (not served by any registry reached here): only what the app calls.
package cn.finalteam.galleryfinal;

import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Opens the gallery, the camera or the editor, and hands their result to the callback of the last
 * open call.
 */
public class GalleryFinal {
    static CoreConfig coreConfig;
    static FunctionConfig functionConfig;
    private static int requestCode;
    private static OnHanlderResultCallback callback;

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(PhotoSelectActivity.class, requestCode, config, null, callback);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(PhotoCameraActivity.class, requestCode, config, null, callback);
    }

    /**
     * openCrop opens the same editor as openEdit, which only removes photos, so this stub does no
     * cropping, unlike GalleryFinal, whose crop screen crops the photo.
     */
    public static void openCrop(int requestCode, FunctionConfig config, String photoPath, OnHanlderResultCallback callback) {
        open(PhotoEditActivity.class, requestCode, config, photoPath, callback);
    }

    public static void openEdit(int requestCode, FunctionConfig config, String photoPath, OnHanlderResultCallback callback) {
        open(PhotoEditActivity.class, requestCode, config, photoPath, callback);
    }

    private static void open(Class<?> screen, int code, FunctionConfig config, String photoPath, OnHanlderResultCallback resultCallback) {
        requestCode = code;
        functionConfig = config;
        callback = resultCallback;
        Intent intent = new Intent(coreConfig.context, screen);
        if (photoPath != null) {
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setPhotoPath(photoPath);
            LinkedHashMap<String, PhotoInfo> map = new LinkedHashMap<String, PhotoInfo>();
            map.put(photoPath, photoInfo);
            intent.putExtra("select_map", map);
        }
        coreConfig.context.startActivity(intent);
    }

    static void success(List<PhotoInfo> resultList) {
        if (callback != null) {
            callback.onHanlderSuccess(requestCode, resultList);
        }
    }

    static void failure(String errorMsg) {
        if (callback != null) {
            callback.onHanlderFailure(requestCode, errorMsg);
        }
    }
}
