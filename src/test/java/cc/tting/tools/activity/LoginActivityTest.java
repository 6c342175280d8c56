/*
 * Checks LoginActivity's field validation and both outcomes of a login against the server from
 * AppTest. Validation runs when a field loses focus, so leaveFields calls each field's focus
 * listener directly instead of moving focus. The button's state is read from its clickability and
 * from the resource its background was created from. A good login must store the name and a
 * session, fill GlobalData's road list, start PushService and open HomeActivity before finishing.
 */
package cc.tting.tools.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import cc.tting.tools.AppTest;
import cc.tting.tools.R;
import cc.tting.tools.common.GlobalData;
import cc.tting.tools.common.PushService;

import com.gt.utils.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.InspectorServer;

public class LoginActivityTest extends AppTest {
    private LoginActivity login;

    @Before
    public void open() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Sets both fields without touching focus.
     */
    private void type(String username, String password) {
        login.registerUsername.setText(username);
        login.registerPasswdSure.setText(password);
    }

    private void leaveFields() {
        // Calls each listener with hasFocus false, as if the user had moved away from the field.
        for (EditText field : new EditText[]{login.registerUsername, login.registerPasswdSure}) {
            field.getOnFocusChangeListener().onFocusChange(field, false);
        }
    }

    private int background() {
        return shadowOf(login.loginButton.getBackground()).getCreatedFromResId();
    }

    @Test
    public void emptyOrShortFieldsShowTheirErrorIconsAndDisableTheButton() {
        // An empty name and a five-character password both fail, so both error icons show and the
        // button stays disabled with the login_1 background.
        type("", "12345");
        leaveFields();
        assertEquals(View.VISIBLE, login.usernameError.getVisibility());
        assertEquals(View.VISIBLE, login.passwdError.getVisibility());
        assertFalse(login.loginButton.isClickable());
        assertEquals(R.mipmap.login_login_1, background());

        // A 17-character password also keeps login_1, checked here without any focus change.
        type(InspectorServer.USERNAME, "12345678901234567");
        assertEquals(R.mipmap.login_login_1, background());
        type(InspectorServer.USERNAME, InspectorServer.PASSWORD);
        leaveFields();
        assertEquals(View.GONE, login.usernameError.getVisibility());
        assertEquals(View.GONE, login.passwdError.getVisibility());
        assertTrue(login.loginButton.isClickable());
        assertEquals(R.mipmap.login_login_2, background());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        type(InspectorServer.USERNAME, "wrong-password");
        click(login.loginButton);
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The failed attempt stores no session, so preferences still return an empty id.
        assertEquals("", PreferencesUtil.getString("sessionid"));
    }

    @Test
    public void goodLoginStoresTheSessionLoadsRoadsStartsPollingAndOpensHome() {
        type(InspectorServer.USERNAME, InspectorServer.PASSWORD);
        click(login.loginButton);
        waitFor(() -> login.isFinishing());
        assertEquals(InspectorServer.USERNAME, PreferencesUtil.getString("loginname"));
        assertFalse(PreferencesUtil.getString("sessionid").isEmpty());
        assertEquals("长江路", GlobalData.getRoadList().get(0).getRoadname());
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
