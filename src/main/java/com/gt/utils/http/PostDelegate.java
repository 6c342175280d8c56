/*
 * Builds POST requests three ways: form fields from a Param array or a map, or a plain UTF-8 text
 * body. Each is sent tagged through post to OkHttpManager.deliveryResult, and UploadDelegate uses
 * post for its multipart bodies too.
 */
package com.gt.utils.http;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.util.Map;

public class PostDelegate {
    private static final PostDelegate instance = new PostDelegate();

    public static PostDelegate getInstance() {
        return instance;
    }

    public void postAsyn(String url, Param[] params, ResCallback callback, Object tag) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for (Param param : params) {
            // Fields are added in array order, and FormEncodingBuilder URL-encodes each key and
            // value.
            builder.add(param.key, param.value);
        }
        post(url, builder.build(), callback, tag);
    }

    public void postAsyn(String url, Map<String, String> params, ResCallback callback, Object tag) {
        // The map's iteration order sets the field order, because toParams follows it.
        postAsyn(url, UploadDelegate.toParams(params), callback, tag);
    }

    public void postAsyn(String url, String bodyStr, ResCallback callback, Object tag) {
        post(url, RequestBody.create(MediaType.parse("text/plain;charset=utf-8"), bodyStr), callback, tag);
    }

    static void post(String url, RequestBody body, ResCallback callback, Object tag) {
        OkHttpManager.deliveryResult(callback, new Request.Builder().url(url).post(body).tag(tag).build());
    }
}
