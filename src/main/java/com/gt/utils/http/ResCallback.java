/*
 * Callbacks for one request: onBefore and onAfter are optional hooks with empty defaults, while
 * the error and response handlers are required.
 */
package com.gt.utils.http;

import com.squareup.okhttp.Request;

public abstract class ResCallback {

    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(String response, Object tag);
}
