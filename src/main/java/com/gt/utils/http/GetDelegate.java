/*
 * Singleton that builds an OkHttp GET request for the URL, tagged with tag, and hands it with the
 * callback to OkHttpManager.deliveryResult.
 */
package com.gt.utils.http;

import com.squareup.okhttp.Request;

public class GetDelegate {
    private static final GetDelegate instance = new GetDelegate();

    public static GetDelegate getInstance() {
        return instance;
    }

    public void getAsyn(String url, ResCallback callback, Object tag) {
        OkHttpManager.deliveryResult(callback, new Request.Builder().url(url).tag(tag).build());
    }
}
