/*
 * Base popup with a transparent background. The content-view constructor calls initViews and then
 * init, while the context constructor calls neither.
 */
package cc.tting.tools.window;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹出窗口基类：构造时先 initViews 再 init
 */
public abstract class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // These run inside the superclass constructor, before subclass field initializers, which
        // can later overwrite fields set here.
        initViews();
        init();
    }

    public BasePopupWindow(Context context) {
        super(context);
    }

    public View findViewById(int id) {
        return getContentView().findViewById(id);
    }

    public abstract void initViews();

    public abstract void init();
}
