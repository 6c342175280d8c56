/*
 * A drop-down menu popup with version-update, contact and logout rows. The first constructor
 * inflates the menu layout, sizes it, makes it focusable and dismissable by an outside touch, and
 * shows it under the given view. initViews wires the row layouts to this window as their click
 * listener. In onClick, the update row shows a toast and closes, and the logout row ends the
 * session and returns to the login screen.
 */
package cc.tting.tools.window;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cc.tting.tools.App;
import cc.tting.tools.R;
import cc.tting.tools.activity.LoginActivity;
import cc.tting.tools.common.PushService;

import com.gt.utils.CommonUtil;
import com.gt.utils.PreferencesUtil;
import com.gt.utils.ToastUtil;

public class MenuPopupWindow extends BasePopupWindow implements View.OnClickListener {
    private LinearLayout updateVersionLayout,contactWorkerLayout,exitLoginLayout;
    private Activity cxt;
    /**
     * Shows the window at once, so building one with this constructor is enough to display it
     * below parent.
     */
    public MenuPopupWindow(Activity context,View parent) {
        // The width and height come from CommonUtil.getRealPx applied to 137 and 144.
        super(LayoutInflater.from(context).inflate(R.layout.menu, null), CommonUtil.getRealPx(137), CommonUtil.getRealPx(144));
        this.cxt = context;
        // 设置可以获取集点
        this.setFocusable(true);
        // 设置点击窗口外边窗口消失
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.menu_anim_style);
        showAsDropDown(parent);
    }

    public MenuPopupWindow(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        updateVersionLayout = (LinearLayout) findViewById(R.id.verson_update);
        contactWorkerLayout = (LinearLayout) findViewById(R.id.contact_number);
        // All three rows share this window as their click listener, and onClick tells them apart
        // by view id.
        exitLoginLayout = (LinearLayout) findViewById(R.id.exit_login);
        updateVersionLayout.setOnClickListener(this);
        contactWorkerLayout.setOnClickListener(this);
        exitLoginLayout.setOnClickListener(this);
    }

    @Override
    public void init() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verson_update:
                ToastUtil.show(App.getContext(), "当前已是最新版本", Toast.LENGTH_LONG);
                dismiss();
                break;
            case R.id.exit_login:
                // Logout blanks the stored session id, stops PushService and opens LoginActivity.
                // It then finishes the host activity so back navigation does not return to it, and
                // finally dismisses the popup.
                PreferencesUtil.putString("sessionid", "");
                Intent serviceIntent = new Intent(cxt, PushService.class);
                cxt.stopService(serviceIntent);
                Intent intent = new Intent(cxt, LoginActivity.class);
                cxt.startActivity(intent);
                cxt.finish();
                dismiss();
                break;
        }
    }
}
