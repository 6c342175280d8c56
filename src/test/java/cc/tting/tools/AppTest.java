package cc.tting.tools;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import cc.tting.tools.common.GlobalData;

import com.gt.utils.PreferencesUtil;
import com.squareup.okhttp.ConnectionPool;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.InspectorServer;

/**
 * Starts the server stand-in for each test and points the app's hosts at it with the JVM's proxy
 * setting; the app's own statics are reset, as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected InspectorServer server;

    @Before
    public void startServer() throws Exception {
        server = new InspectorServer(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        ConnectionPool.getDefault().evictAll();
        GlobalData.setRoadList(new ArrayList<>());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** Stores the session the seeded inspector gets, as a login before this start would have. */
    protected void storeSession() {
        PreferencesUtil.putString("loginname", InspectorServer.USERNAME);
        PreferencesUtil.putString("sessionid", server.session(InspectorServer.USERNAME));
    }

    /** Clicks, then lets the click's debouncing end, as it would before a person's next tap. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while the app's HTTP calls go on. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
