/*
 * Starts the app under Robolectric and checks what App's start-up installs and which screen the
 * splash opens with and without a stored session. It also checks that every listed screen can be
 * created from one shared set of extras.
 */
package cc.tting.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cc.tting.tools.activity.CityAbbreviationActivity;
import cc.tting.tools.activity.CityCodeActivity;
import cc.tting.tools.activity.HomeActivity;
import cc.tting.tools.activity.LoginActivity;
import cc.tting.tools.activity.PhotoInfoActivity;
import cc.tting.tools.activity.PhotoPreviewImageActivity;
import cc.tting.tools.activity.RecordDetailActivity;
import cc.tting.tools.activity.SplashActivity;
import cc.tting.tools.activity.WaitHandleSpaceActivity;
import cc.tting.tools.common.GlobalData;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

    private String screenAfterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper's clock by 2000 ms so that anything the splash posted for that
        // span runs; the started activity is then read from the shadow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void appInitRunsAndSplashLeadsToLoginWithoutSession() {
        assertSame(RuntimeEnvironment.getApplication(), App.getContext());
        assertTrue(GlobalData.getCommonUrl().endsWith("&cid=inspector"));
        // Shows that App's start-up installed AppCrash as the default handler.
        assertSame(AppCrash.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertNotNull(App.getFunctionConfig());
        assertEquals(LoginActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void storedSessionLeadsToHome() {
        // The stored session is the only difference from the first test, and it turns the next
        // screen into HomeActivity.
        storeSession();
        assertEquals(HomeActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void everyScreenOfTheAppCanBeCreated() {
        ArrayList<PhotoInfo> photos = new ArrayList<>();
        // A single empty PhotoInfo makes "photo_list" a non-null, one-item list for
        // PhotoPreviewImageActivity; ArrayList is Serializable, so putExtra accepts it.
        photos.add(new PhotoInfo());
        Class<?>[] screens = {SplashActivity.class, LoginActivity.class, HomeActivity.class, PhotoInfoActivity.class,
                RecordDetailActivity.class, WaitHandleSpaceActivity.class, CityAbbreviationActivity.class,
                CityCodeActivity.class, PhotoPreviewImageActivity.class};
        for (Class<?> screen : screens) {
            // Every screen gets the same extras, and a screen ignores any extra it does not read.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("parkNo", "0101")
                    .putExtra("parkLoc", "A-长江路0101").putExtra("recordLoc", "A-长江路").putExtra("parkStatus", "1")
                    .putExtra("key", "皖").putExtra("photo_list", photos);
            // setup runs create, start, post-create, resume and visible, so an exception in any of
            // them fails the test.
            Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup();
        }
    }
}
