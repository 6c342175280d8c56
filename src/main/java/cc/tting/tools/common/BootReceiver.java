/*
 * When the screen is unlocked, calls PushService.addNotification(300000) if PushService has no
 * timer and a non-empty session id is stored.
 */
package cc.tting.tools.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gt.utils.CommonUtil;
import com.gt.utils.PreferencesUtil;

/**
 * 解锁屏幕时，已登录而轮询已停止，则重新开始轮询
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction()) && PushService.timer == null
                && !CommonUtil.isEmpty(PreferencesUtil.getString(Constants.SESSIONID, ""))) {
            PushService.addNotification(300000);
        }
    }
}
