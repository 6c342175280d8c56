package cc.tting.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cc.tting.tools.activity.HomeActivity;
import cc.tting.tools.activity.LoginActivity;
import cc.tting.tools.activity.SplashActivity;
import cc.tting.tools.common.CityAbbreviation;

import com.gt.utils.http.OkHttpManager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTest {

    @Test
    public void appInitRunsAndSplashLeadsToLoginWithoutSession() {
        assertNotNull(OkHttpManager.getInstance());
        assertEquals("冀", CityAbbreviation.getKey().get(0));
        assertSame(AppCrash.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertNotNull(App.getFunctionConfig());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
