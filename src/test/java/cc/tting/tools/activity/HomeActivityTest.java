/*
 * Drives HomeActivity under Robolectric against the test server that AppTest provides, checking
 * the road label, the space grid, the pending-count banner and where each tap, menu entry and back
 * press leads. Every test starts from open(), which stores a session and waits until the grid has
 * cells and the banner shows, so no assertion runs against a half-loaded screen. Tests that need
 * new data change fields on that server, such as roads, needpic or parkingstatus, and then call
 * onRefresh so the next load reflects the change. cell and icon ask the grid's adapter for a fresh
 * cell instead of reading on-screen children.
 */
package cc.tting.tools.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.tting.tools.AppTest;
import cc.tting.tools.R;
import cc.tting.tools.common.GlobalData;
import cc.tting.tools.common.PushService;

import com.gt.utils.PreferencesUtil;

import java.security.Permission;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeActivityTest extends AppTest {
    /**
     * Built by open and shared by every test; the tests that need a differently started screen
     * build their own instance beside it.
     */
    private HomeActivity home;

    @Before
    public void open() {
        storeSession();
        // setup() runs the whole create, start and resume cycle, and the wait then covers both the
        // grid and the banner so every test sees both loaded.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> home.spaceGridview.getCount() > 0 && home.waitHandleText.getVisibility() == View.VISIBLE);
    }

    /**
     * Asks the adapter for a new view of the cell (null convertView) and reads the TextView with
     * the given id, so it works whether or not the cell is on screen.
     */
    private String cell(int position, int id) {
        return ((TextView) home.spaceGridview.getAdapter().getView(position, null, home.spaceGridview).findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id that Robolectric's drawable shadow records for the cell's image, so
     * icons are compared by resource rather than by bitmap.
     */
    private int icon(int position) {
        View view = home.spaceGridview.getAdapter().getView(position, null, home.spaceGridview);
        return shadowOf(((ImageView) view.findViewById(R.id.space_item_click)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sessionLoginLoadsTheRoadItsSpacesAndThePendingCount() {
        assertEquals("A-长江路", home.roadWayText.getText().toString());
        assertEquals(5, home.spaceGridview.getCount());
        assertEquals("0101", cell(0, R.id.space_item_num));
        assertEquals("有车", cell(0, R.id.space_item_status));
        assertEquals("无车", cell(1, R.id.space_item_status));
        assertEquals("故障", cell(3, R.id.space_item_status));
        // Cell 0 (0101) shows the photo icon and cell 1 the look icon; the refresh test shows that
        // setting 0101's needpic to "1" turns it to the look icon.
        assertEquals(R.mipmap.photo_space_long_icon, icon(0));
        assertEquals(R.mipmap.look_space_long_icon, icon(1));
        // The count of 4 matches the four spaces the refresh tests mark with needpic "1" to bring
        // the banner down to zero.
        assertEquals("您有4个车位需要处理，点击查看详情", home.waitHandleText.getText().toString());
    }

    @Test
    public void aSessionWithoutRoadsShowsNoSpacesButThePendingCount() {
        // Both the server's road list and the one held in GlobalData are emptied before the new
        // screen is built.
        server.roads.clear();
        GlobalData.setRoadList(new ArrayList<>());
        HomeActivity empty = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> empty.waitHandleText.getVisibility() == View.VISIBLE);
        assertEquals(0, empty.spaceGridview.getCount());
        // The test expects a dialog to have been shown during loading and to be closed again even
        // though no roads came back.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pullToRefreshShowsTheNewStateAndHidesTheBannerAtZero() {
        // Marking the four pending spaces with needpic "1" takes the count to zero, which hides
        // the banner; 0102 switches to parkingstatus "1", which its cell shows as 有车.
        for (String no : new String[]{"0101", "0105", "0202", "0303"}) {
            server.space(no).put("needpic", "1");
        }
        server.space("0102").put("parkingstatus", "1");
        // Calling onRefresh directly stands for the pull gesture.
        home.onRefresh();
        // Waiting on both conditions makes sure the refreshed grid has landed as well as the new
        // count.
        waitFor(() -> home.waitHandleText.getVisibility() == View.GONE && "有车".equals(cell(1, R.id.space_item_status)));
        assertEquals(R.mipmap.look_space_long_icon, icon(0));
    }

    @Test
    public void expiredSessionOffersLoginAgain() {
        // An unknown session id in preferences makes the reload end in the login prompt awaited
        // below.
        PreferencesUtil.putString("sessionid", "expired");
        home.onRefresh();
        waitFor(() -> "登录提示".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingAnotherRoadReloadsTheGridAndIsRemembered() {
        // The road popup lists three roads with the check mark only on row 0, the road currently
        // shown.
        click(home.parkPlaceWindow);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.park_place_list);
        assertEquals(3, list.getCount());
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.park_place_select).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.park_place_select).getVisibility());
        // Picking row 1 must close the popup and reload the grid with that road's four spaces,
        // starting at 0201.
        list.performItemClick(null, 1, 1);
        assertFalse(popup.isShowing());
        waitFor(() -> home.spaceGridview.getCount() == 4);
        assertEquals("A-黄山路", home.roadWayText.getText().toString());
        assertEquals("0201", cell(0, R.id.space_item_num));
        // A second HomeActivity, built without any wait, already shows the chosen road, so the
        // choice outlives the first activity.
        HomeActivity next = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("A-黄山路", next.roadWayText.getText().toString());
    }

    @Test
    public void menuTellsTheVersionAndLogsOut() {
        // mainTabRight opens the menu popup; its entries are clicked through the popup's content
        // view.
        click(home.mainTabRight);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.verson_update).performClick();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        // Logging out must empty the stored session id, stop PushService, start LoginActivity and
        // finish home.
        menu.getContentView().findViewById(R.id.exit_login).performClick();
        assertEquals("", PreferencesUtil.getString("sessionid"));
        assertEquals(PushService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsEndsTheApp() {
        // The first back press only shows the hint toast and leaves the activity running.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // The second press ends the process through exit(0), which would also end the test JVM;
        // this security manager turns exit into a SecurityException carrying the status and
        // permits everything else, including its own removal in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            fail("the app did not end");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Resetting in finally keeps exit usable for the tests that run after this one.
            System.setSecurityManager(null);
        }
        // finish() ran before the exit was attempted, since the exception cut the call short at
        // exit.
        assertTrue(home.isFinishing());
    }

    @Test
    public void aTapOpensThePhotoScreenOrTheRecordsByNeedpic() {
        // Tile 0 (0101, still pending) opens PhotoInfoActivity with road label plus number as
        // parkLoc and isRecordReason false; tile 1 (0102) opens the records with the road label
        // and its parking status "2".
        home.spaceGridview.performItemClick(null, 0, 0);
        Intent photo = shadowOf(home).getNextStartedActivity();
        assertEquals(PhotoInfoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("A-长江路0101", photo.getStringExtra("parkLoc"));
        assertEquals("0101", photo.getStringExtra("parkNo"));
        assertFalse(photo.getBooleanExtra("isRecordReason", true));
        home.spaceGridview.performItemClick(null, 1, 1);
        Intent records = shadowOf(home).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("A-长江路", records.getStringExtra("recordLoc"));
        assertEquals("2", records.getStringExtra("parkStatus"));
    }
}
