/*
 * A static facade that forwards GET, POST and upload calls to the GetDelegate, PostDelegate and
 * UploadDelegate singletons, and cancellation to the shared OkHttp client. Overloads without a tag
 * parameter pass null as the tag, so those requests can't be cancelled by tag later.
 */
package com.gt.utils.http;

import java.io.File;
import java.util.Map;

public class HttpUtils {
    /**
     * Cancels calls on the shared client that carry this tag, so only requests started with the
     * same tag object are affected.
     */
    public static void cancelTag(Object tag) {
        OkHttpManager.getInstance().cancel(tag);
    }

    public static void getAsyn(String url, ResCallback resultCallback) {
        GetDelegate.getInstance().getAsyn(url, resultCallback, null);
    }

    public static void getAsyn(String url, ResCallback resultCallback, Object tag) {
        GetDelegate.getInstance().getAsyn(url, resultCallback, tag);
    }

    /**
     * Sends a GET with no callback and no tag; the caller gets no result.
     */
    public static void onlyRequest(String url) {
        GetDelegate.getInstance().getAsyn(url, null, null);
    }

    /**
     * The three body forms are an array of Param, a map of fields, or a raw string body.
     */
    public static void postAsyn(String url, Param[] params, ResCallback callback) {
        PostDelegate.getInstance().postAsyn(url, params, callback, null);
    }

    public static void postAsyn(String url, Map<String, String> params, ResCallback callback) {
        PostDelegate.getInstance().postAsyn(url, params, callback, null);
    }

    public static void postAsyn(String url, String bodyStr, ResCallback callback) {
        PostDelegate.getInstance().postAsyn(url, bodyStr, callback, null);
    }

    public static void postAsyn(String url, Param[] params, ResCallback callback, Object tag) {
        PostDelegate.getInstance().postAsyn(url, params, callback, tag);
    }

    public static void postAsyn(String url, Map<String, String> params, ResCallback callback, Object tag) {
        PostDelegate.getInstance().postAsyn(url, params, callback, tag);
    }

    public static void postAsyn(String url, String bodyStr, ResCallback callback, Object tag) {
        PostDelegate.getInstance().postAsyn(url, bodyStr, callback, tag);
    }

    /**
     * Unlike GET and POST, the tagless upload overloads call the delegate's tagless postAsyn
     * instead of passing a null tag.
     */
    public static void uploadAsyn(String url, String fileKey, File file, Param[] params, ResCallback callback) {
        UploadDelegate.getInstance().postAsyn(url, fileKey, file, params, callback);
    }

    public static void uploadAsyn(String url, String fileKey, File file, Map<String, String> params, ResCallback callback) {
        UploadDelegate.getInstance().postAsyn(url, fileKey, file, params, callback);
    }

    /**
     * Only this upload overload forwards a tag.
     */
    public static void uploadAsyn(String url, String fileKey, File file, Param[] params, ResCallback callback, Object tag) {
        UploadDelegate.getInstance().postAsyn(url, fileKey, file, params, callback, tag);
    }

    /**
     * Keys and files are parallel arrays, pairing fileKey[i] with file[i].
     */
    public static void uploadAsyn(String url, String[] fileKey, File[] file, Map<String, String> params, ResCallback callback) {
        UploadDelegate.getInstance().postAsyn(url, fileKey, file, params, callback);
    }
}
