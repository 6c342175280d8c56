/*
 * Login screen for an inspector account. The login button is clickable only while the username is
 * non-empty and the password passes CommonUtil.checkPasswd, and an error icon shows for a field
 * that loses focus while invalid. A click sends an "inspectorlogin" request. On success the login
 * name and session id are stored in preferences, the road list goes to GlobalData, a notification
 * is scheduled, and the screen moves on to HomeActivity.
 */
package cc.tting.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import cc.tting.tools.BaseActivity;
import cc.tting.tools.R;
import cc.tting.tools.common.GlobalData;
import cc.tting.tools.common.PushService;
import cc.tting.tools.percent.PercentRelativeLayout;
import cc.tting.tools.pojo.RoadWay;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gt.utils.CommonUtil;
import com.gt.utils.PreferencesUtil;
import com.gt.utils.SecurityUtil;
import com.gt.utils.ViewUtil;
import com.gt.utils.http.GsonCallback;
import com.gt.utils.http.HttpUtils;
import com.gt.utils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity {

	@Bind(R.id.register_username)
	EditText registerUsername;

	@Bind(R.id.username_error)
	ImageView usernameError;

	@Bind(R.id.account_layout)
	PercentRelativeLayout accountLayout;

	@Bind(R.id.register_passwd_sure)
	EditText registerPasswdSure;

	@Bind(R.id.passwd_error)
	ImageView passwdError;
	@Bind(R.id.login_button)
	Button loginButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.init(R.layout.activity_login, this, false);
		// Both fields start empty, so the button starts disabled; onTextChange turns it back on
		// once the inputs are valid.
		loginButton.setClickable(false);
	}

	@OnTextChanged({ R.id.register_username, R.id.register_passwd_sure })
	void onTextChange(CharSequence s, int start, int before, int count) {
		// Either field's edit checks both fields. For example, username "abc" with a password that
		// fails checkPasswd leaves the button disabled with the login_login_1 background.
		if (ViewUtil.isEmpty(registerUsername) || !CommonUtil.checkPasswd(registerPasswdSure)) {
			loginButton.setClickable(false);
			loginButton.setBackgroundResource(R.mipmap.login_login_1);
		} else {
			loginButton.setClickable(true);
			loginButton.setBackgroundResource(R.mipmap.login_login_2);
		}
	}

	@OnClick(R.id.login_button)
	void onClick(View v) {
		loginRequest();
	}

	@OnFocusChange({ R.id.register_username, R.id.register_passwd_sure })
	void onFocus(View v, boolean isFocus) {
		switch (v.getId()) {
			case R.id.register_username:
				// Validation runs only when focus leaves a field, so the icon does not flicker
				// while the user types. Focusing the field again leaves the icon as it was.
				if (!isFocus) {
					if (ViewUtil.isEmpty(registerUsername)) {
						usernameError.setVisibility(View.VISIBLE);
					} else {
						usernameError.setVisibility(View.GONE);
					}

				}
				break;
			case R.id.register_passwd_sure:
				if (!isFocus) {
					if (!CommonUtil.checkPasswd(registerPasswdSure)) {
						passwdError.setVisibility(View.VISIBLE);
					} else {
						passwdError.setVisibility(View.GONE);
					}
				}
				break;
		}
	}

	private void loginRequest() {
		// The username is trimmed, but the password goes to SecurityUtil.md5Two untrimmed, so
		// leading or trailing spaces change the value sent.
		String username = registerUsername.getText().toString().trim();
		String passwd = SecurityUtil.md5Two(registerPasswdSure.getText().toString());

		RequestParams params = RequestParams.getInstance().method("inspectorlogin").add("username", username).add("password", passwd);

		HttpUtils.getAsyn(params.build2(), new GsonCallback(this) {

			@Override
			public void onSuccess(JsonObject jsonObj, String code, String errmsg) {
				// The success response must carry a "sessionid" string and a "roadwaylist" array,
				// each element of which is mapped onto RoadWay by Gson.
				String sessionid = jsonObj.get("sessionid").getAsString();
				PreferencesUtil.putString("loginname", ViewUtil.getText(registerUsername));
				PreferencesUtil.putString("sessionid", sessionid);
				JsonArray jsonArray = jsonObj.getAsJsonArray("roadwaylist");
				List<RoadWay> list = new ArrayList<>();
				for (int i = 0; i < jsonArray.size(); i++) {
					RoadWay roadWay = new Gson().fromJson(jsonArray.get(i), RoadWay.class);
					list.add(roadWay);
				}
				GlobalData.setRoadList(list);
				// 5 * 60 * 1000 is 300000, which is five minutes if the argument is in
				// milliseconds.
				PushService.addNotification(5 * 60 * 1000);
				Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
				LoginActivity.this.startActivity(intent);
				// Finishing removes the login screen, so pressing back in HomeActivity does not
				// return here.
				LoginActivity.this.finish();
			}

			@Override
			public void onAfter() {
				super.onAfter();
			}
		});

	}
}
