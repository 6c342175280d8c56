/*
 * Lazily creates one shared OkHttpClient with an in-memory cookie store and 30-second timeouts,
 * plus a Handler on the main looper. deliveryResult runs onBefore on the calling thread, enqueues
 * the call, and when it finishes posts onResponse or onError, followed by onAfter, to the main
 * thread. mDelivery is set only by init, so the send methods depend on getInstance having run
 * first, which deliveryResult guarantees.
 */
package com.gt.utils.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.gt.utils.LogUtil;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

public class OkHttpManager {
    /**
     * Volatile so the double-checked lock in getInstance never hands out a partly published
     * client.
     */
    private volatile static OkHttpClient mOkHttpClient;
    private volatile static Handler mDelivery;
    /**
     * No-op callback used when a caller passes null, so delivery code never has to check for null.
     */
    private final static ResCallback DEFAULT_RESULT_CALLBACK = new ResCallback() {
        @Override
        public void onError(Request request, Exception e) {
        }

        @Override
        public void onResponse(String response, Object tag) {
        }
    };

    /**
     * Double-checked locking: the unsynchronized check avoids locking once the client exists; the
     * second check stops two threads both calling init.
     */
    public static OkHttpClient getInstance() {
        if (mOkHttpClient == null) {
            synchronized (OkHttpManager.class) {
                if (mOkHttpClient == null) {
                    init();
                }
            }
        }
        return mOkHttpClient;
    }

    /**
     * Public, so calling it directly replaces the client and handler, dropping the old cookie
     * store.
     */
    public static void init() {
        mOkHttpClient = new OkHttpClient();
        mDelivery = new Handler(Looper.getMainLooper());
        //requestCookie
        mOkHttpClient.setCookieHandler(new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER));
        mOkHttpClient.setConnectTimeout(30, TimeUnit.SECONDS);
        mOkHttpClient.setWriteTimeout(30, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
    }

    public static void deliveryResult(ResCallback resCallback, final Request request) {
        if (resCallback == null) {
            resCallback = DEFAULT_RESULT_CALLBACK;
        }
        final ResCallback callback = resCallback;
        // Runs synchronously before enqueue, so a dialog shown in onBefore is up before any result
        // can arrive.
        resCallback.onBefore(request);
        getInstance().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Request request, final IOException e) {
                if (e != null) {
                    LogUtil.e(e.toString());
                }
                sendFailedStringResCallback(request, e, callback);
            }

            @Override
            public void onResponse(final Response response) {
                try {
                    // A non-2xx status closes the body and reports an error with a null exception.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        sendFailedStringResCallback(response.request(), null, callback);
                    } else if (request.tag().equals("cookie")) {
                        String cookie = response.header("Set-Cookie");
                        Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                        response.body().close();
                        sendSuccessResCallback(cookie, callback, bitmap);
                    } else {
                        // string() reads the whole body into memory and closes it.
                        sendSuccessResCallback(response.body().string(), callback, request.tag());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    sendFailedStringResCallback(response.request(), e, callback);
                }
            }
        });
    }

    private static void sendFailedStringResCallback(final Request request, final Exception e, final ResCallback callback) {
        // Posting to the main looper lets callbacks touch views; onAfter always runs after onError
        // here, and after onResponse below.
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
                callback.onAfter();
            }
        });
    }

    private static void sendSuccessResCallback(final String object, final ResCallback callback, final Object tag) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object, tag);
                callback.onAfter();
            }
        });
    }
}
