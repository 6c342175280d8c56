/*
 * Shows the splash layout for two seconds, then opens HomeActivity if a session id is stored in
 * preferences, or LoginActivity if it is empty. It closes itself so Back does not return to the
 * splash.
 */
package cc.tting.tools.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cc.tting.tools.R;

import com.gt.utils.CommonUtil;
import com.gt.utils.PreferencesUtil;
import com.gt.utils.http.RequestParams;

/**
 * 登陆启动界面
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// 判断是否已经登陆成功，是则跳转到Home，否则跳转到登录
				handleSession();
				finish();
			}
		}, 2000);
	}

	/**
	 * 处理session_id
	 */
	private void handleSession() {
		// 得到sesssionId
		String sessionId = PreferencesUtil.getString("sessionid", "");

		Intent intent = null;
		// session为空，说明该账号未登陆
		if (CommonUtil.isEmpty(sessionId)) {
			intent = new Intent(this, LoginActivity.class);
		} else { // sessionId不为空，说明该账号已登陆
			intent = new Intent(this, HomeActivity.class);
			RequestParams.getInstance().method("queryneedpiclist")
					.addUserNameAndSessionId();
		}
		startActivity(intent);
		finish();
	}
}
