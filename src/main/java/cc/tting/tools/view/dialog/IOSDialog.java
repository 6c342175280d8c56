/*
 * Wraps an AlertDialog.Builder in a chain: builder() makes the dialog not cancelable, setTitle,
 * setMsg and setPositiveButton fill it in, and show builds and shows it.
 */
package cc.tting.tools.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 提示对话框：标题、内容和一个按钮，点击按钮执行监听并关闭
 */
public class IOSDialog {
    private final AlertDialog.Builder builder;

    public IOSDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public IOSDialog builder() {
        builder.setCancelable(false);
        return this;
    }

    public IOSDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public IOSDialog setMsg(String msg) {
        builder.setMessage(msg);
        return this;
    }

    public IOSDialog setPositiveButton(String text, final View.OnClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Turns the dialog click into a View click by passing the button that was pressed;
                // the alert dialog dismisses itself after the listener returns.
                listener.onClick(((AlertDialog) dialog).getButton(which));
            }
        });
        return this;
    }

    public void show() {
        builder.show();
    }
}
