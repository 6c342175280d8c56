/*
 * Checks that an uncaught exception's stack trace is saved under "crash_log", and that
 * HomeActivity logs it under the "tools" tag on its next start with a stored session.
 */
package cc.tting.tools;

import static org.junit.Assert.assertTrue;

import cc.tting.tools.activity.HomeActivity;

import com.gt.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class AppCrashTest extends AppTest {

    @Test
    public void anUncaughtExceptionIsKeptAndLoggedAtHomesNextStart() {
        // Calls the installed default handler directly instead of throwing, so the test thread
        // carries on.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertTrue(PreferencesUtil.getString("crash_log").contains("IllegalStateException: boom"));
        storeSession();
        ShadowLog.clear();
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue(ShadowLog.getLogsForTag("tools").stream().anyMatch(log -> log.msg.contains("IllegalStateException: boom")));
    }
}
