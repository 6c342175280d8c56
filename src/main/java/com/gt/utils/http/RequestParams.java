/*
 * Builds GET URL strings by appending a base, a "?", then "key=value&" pairs, then a common suffix
 * from GlobalData; POST fields are collected separately in a map. The builder is never reset, so
 * each request needs its own instance from getInstance, and calling build or build2 twice appends
 * the suffix twice.
 */
package com.gt.utils.http;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import cc.tting.tools.common.GlobalData;

import com.gt.utils.PreferencesUtil;
import com.gt.utils.ViewUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 封装网络请求参数
 */
public class RequestParams {
    private StringBuilder urlBuilder = new StringBuilder();
    private Map<String, String> postParams = new HashMap<>();

    public static RequestParams getInstance() {
        return new RequestParams();
    }

    public RequestParams url(String url, String method) {
        urlBuilder.append(url).append(method).append("?");
        return this;
    }

    public RequestParams url(String url) {
        urlBuilder.append(url).append("?");
        return this;
    }

    /**
     * The login name is URL-encoded but the session id is appended as stored.
     */
    public RequestParams addUserNameAndSessionId() {
        urlBuilder.append("username=")
                .append(encode(PreferencesUtil.getString("loginname")))
                .append("&sessionid=")
                .append(PreferencesUtil.getString("sessionid")).append("&");
        return this;
    }

    public RequestParams method(String method) {
        urlBuilder.append("http://test.api.example/").append(method).append("?");
        return this;
    }

    public RequestParams reportMethod(String method) {
        urlBuilder.append("http://test.report.example:9081/plaf-stat/report").append(method).append("?");
        return this;
    }

    public RequestParams add(String key, String value) {
        // Every pair ends with "&"; add("a", "x y") appends "a=x+y&", since URLEncoder turns a
        // space into '+'.
        urlBuilder.append(key).append("=").append(encode(value)).append("&");
        return this;
    }

    public RequestParams add(String key, TextView text) {
        urlBuilder.append(key).append("=").append(encode(ViewUtil.getText(text))).append("&");
        return this;
    }

    /**
     * Encodes a value for the query string, so a space, '&', '=' or '|' in it stays in the value.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }

    public String build() {
        // The suffix follows the trailing "&" or "?" left by the last append.
        urlBuilder.append(GlobalData.getCommonUrlLaLong());
        return urlBuilder.toString();
    }

    public String build2() {
        urlBuilder.append(GlobalData.getCommonUrl());
        return urlBuilder.toString();
    }

    public String urlToString() {
        // Drops the last character, the trailing "&" or "?"; on an empty builder the index is -1
        // and this throws StringIndexOutOfBoundsException.
        urlBuilder.deleteCharAt(urlBuilder.length() - 1);
        return urlBuilder.toString();
    }

    public String urlToString2() {
        // Returns the URL with its trailing separator kept.
        return urlBuilder.toString();
    }

    @Override
    public String toString() {
        // Unlike build, this leaves the builder unchanged, so it can be called repeatedly.
        return urlBuilder.toString() + GlobalData.getCommonUrlLaLong();
    }

    public RequestParams addParams(String key, String value) {
        // A repeated key overwrites the earlier value.
        postParams.put(key, value);
        return this;
    }

    public Map<String, String> buildParams() {
        // Returns the live map, so later addParams calls change what the caller holds.
        return postParams;
    }

    //从application中获取key值
    public static String getMetaData(Context context, String key) {
        try {
            // If the application declares no meta-data, metaData is null and the resulting
            // exception is caught, returning null; a missing key also yields null.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String value = ai.metaData.getString(key);
            if (value != null) {
                return value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
