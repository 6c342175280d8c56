/*
 * Builds multipart form uploads and sends them through PostDelegate.post: form fields come first,
 * then one octet-stream part per file, named by the matching key and carrying the file's name. The
 * public overloads differ in taking one file or several, fields as an array or a map, and a tag;
 * those without a tag send null.
 */
package com.gt.utils.http;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.util.Map;

public class UploadDelegate {
    private static final UploadDelegate instance = new UploadDelegate();

    public static UploadDelegate getInstance() {
        return instance;
    }

    public void postAsyn(String url, String fileKey, File file, Param[] params, ResCallback callback) {
        postAsyn(url, fileKey, file, params, callback, null);
    }

    public void postAsyn(String url, String fileKey, File file, Map<String, String> params, ResCallback callback) {
        postAsyn(url, fileKey, file, toParams(params), callback, null);
    }

    public void postAsyn(String url, String fileKey, File file, Param[] params, ResCallback callback, Object tag) {
        upload(url, new String[]{fileKey}, new File[]{file}, params, callback, tag);
    }

    public void postAsyn(String url, String[] fileKeys, File[] files, Map<String, String> params, ResCallback callback) {
        upload(url, fileKeys, files, toParams(params), callback, null);
    }

    private void upload(String url, String[] fileKeys, File[] files, Param[] params, ResCallback callback, Object tag) {
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        for (Param param : params) {
            builder.addFormDataPart(param.key, param.value);
        }
        // fileKeys must be at least as long as files, or the loop throws
        // ArrayIndexOutOfBoundsException; extra keys are ignored.
        for (int i = 0; i < files.length; i++) {
            builder.addFormDataPart(fileKeys[i], files[i].getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), files[i]));
        }
        PostDelegate.post(url, builder.build(), callback, tag);
    }

    static Param[] toParams(Map<String, String> params) {
        // Example: a two-entry map gives a two-element array in the map's iteration order, so a
        // HashMap gives no fixed field order.
        Param[] result = new Param[params.size()];
        int i = 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            result[i++] = new Param(entry.getKey(), entry.getValue());
        }
        return result;
    }
}
