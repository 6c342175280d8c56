/*
 * Parses each JSON response body into an object carrying "code" and "errormsg" and routes it: code
 * "202" opens a login prompt, while other codes go to the subclass's onSuccess or to an error
 * toast, depending on checkCode. An optional loading dialog is shown in onBefore and dismissed in
 * onAfter or onError. A view passed with an Activity is disabled at construction, and any view
 * held is made clickable again once a response or error arrives.
 */
package com.gt.utils.http;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cc.tting.tools.activity.LoginActivity;
import cc.tting.tools.view.dialog.IOSDialog;
import cc.tting.tools.view.dialog.LoadDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gt.utils.CommonUtil;
import com.gt.utils.ToastUtil;
import com.squareup.okhttp.Request;

public abstract class GsonCallback extends ResCallback {

    /**
     * One parser is shared by every instance, since it is static.
     */
    private static JsonParser jsonParser = new JsonParser();

    /**
     * Defaults to true; when false, every response except code "202" reaches onSuccess whatever
     * its code.
     */
    private boolean checkCode = true;
    private Activity cxt;
    private LoadDialog loadDialog;
    protected Object tag;
    private View v;

    /**
     * Leaves cxt, loadDialog and v null, so no dialog or view handling happens and the toast calls
     * receive a null context.
     */
    public GsonCallback() {

    }

    public GsonCallback(Activity context, View view) {
        cxt = context;
        loadDialog = new LoadDialog(cxt);
        v = view;
        // The view stays unclickable until onResponse or onError re-enables it, so it can't be
        // clicked again while the request runs.
        v.setClickable(false);
    }

    public GsonCallback(Activity context, boolean isCheckCode,
                        boolean isShowDialog) {
        cxt = context;
        checkCode = isCheckCode;
        if (isShowDialog) {
            loadDialog = new LoadDialog(cxt);
        }
    }

    /**
     * No Activity here, so no dialog is created; the view is not disabled but is still re-enabled
     * when the request completes.
     */
    public GsonCallback(View view, boolean isCheckCode) {
        v = view;
        checkCode = isCheckCode;
    }

    public GsonCallback(Activity context) {
        this(context, true, true);
    }

    public GsonCallback(Activity context, boolean isCheckCode) {
        this(context, isCheckCode, true);
    }

    @Override
    public void onError(Request request, Exception e) {
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
        if (v != null) {
            v.setClickable(true);
        }
        // Also called directly from onResponse with null arguments when the body can't be parsed,
        // so it must not rely on request or e.
        ToastUtil.show(cxt, "网络连接错误", Toast.LENGTH_LONG);
    }

    @Override
    public void onResponse(String response, Object tag) {
        this.tag = tag;
        JsonObject jsonObj;
        String result;
        String errmsg;
        try {
            // A body that is not a JSON object, or that lacks "code" or "errormsg" (get returns
            // null), throws here and is handled as a network error.
            jsonObj = jsonParser.parse(response).getAsJsonObject();
            result = jsonObj.get("code").getAsString();
            errmsg = CommonUtil.utfDecode(jsonObj.get("errormsg")
                    .getAsString());
        } catch (Exception e) {
            onError(null, null);
            return;
        }
        if (v != null) {
            v.setClickable(true);
        }
        // Checked before checkCode, so a "202" always shows the login prompt and never reaches
        // onSuccess.
        if (result.equals("202")) {
            showLoginDialog(errmsg);
        } else if (checkCode) {
            // For example, code "0" with checkCode true shows errmsg as a toast and skips
            // onSuccess.
            if ("1".equals(result)) {
                onSuccess(jsonObj, result, errmsg);
            } else {
                ToastUtil.show(cxt, errmsg, Toast.LENGTH_LONG);
            }
        } else {
            onSuccess(jsonObj, result, errmsg);
        }
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        if (loadDialog != null) {
            loadDialog.show();
        }
    }

    @Override
    public void onAfter() {
        super.onAfter();
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
    }

    /**
     * Needs a non-null cxt; the positive button opens LoginActivity from that Activity.
     */
    private void showLoginDialog(String message) {
        new IOSDialog(cxt).builder().setTitle("登录提示").setMsg(message)
                .setPositiveButton("登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(cxt, LoginActivity.class);
                        cxt.startActivity(intent);
                    }
                }).show();
    }

    public abstract void onSuccess(JsonObject jsonObj, String code,
                                   String errormsg);
}
