/*
 * Progress dialog with its message preset; callers show and dismiss it.
 */
package cc.tting.tools.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框
 */
public class LoadDialog extends ProgressDialog {
    public LoadDialog(Context context) {
        super(context);
        setMessage("加载中...");
    }
}
