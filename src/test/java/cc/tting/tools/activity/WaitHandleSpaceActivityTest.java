/*
 * Opens WaitHandleSpaceActivity as a user would, by tapping HomeActivity's pending banner and
 * building the screen from the intent that tap started. Pending spaces are grouped by road, and a
 * tap goes to the photo screen or to the records depending on the space's needpic, as on the home
 * grid. The refresh test marks the four pending spaces as done on the server and expects the empty
 * placeholder.
 */
package cc.tting.tools.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import cc.tting.tools.AppTest;
import cc.tting.tools.adapter.WaitHandleSpaceAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class WaitHandleSpaceActivityTest extends AppTest {
    private WaitHandleSpaceActivity waiting;

    /** Home loads the roads; its banner opens the pending spaces. */
    @Before
    public void openFromTheBanner() {
        storeSession();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> home.waitHandleText.getVisibility() == View.VISIBLE);
        click(home.waitHandleText);
        waiting = Robolectric.buildActivity(WaitHandleSpaceActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(() -> waiting.waitHandleSpaceList.getExpandableListAdapter().getGroupCount() > 0);
    }

    private Intent tap(int group, int child) {
        ExpandableListView list = waiting.waitHandleSpaceList;
        // Turns the group and child pair into the list's flat position, which performItemClick
        // needs, and passes the child index as id.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), child);
        return shadowOf(waiting).getNextStartedActivity();
    }

    @Test
    public void pendingSpacesAreGroupedByRoadLabelAndTapsRouteByNeedpic() {
        ExpandableListAdapter adapter = waiting.waitHandleSpaceList.getExpandableListAdapter();
        // Three roads have pending spaces, and the first holds two of them.
        assertEquals(3, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(0));
        Intent photo = tap(0, 1);
        assertEquals(PhotoInfoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("A-长江路0105", photo.getStringExtra("parkLoc"));
        // The photo intent also carries the space's parkingId.
        assertEquals("1", photo.getStringExtra("parkingId"));

        ((WaitHandleSpaceAdapter) adapter).getChildObj(2, 0).setNeedpic("1");
        Intent records = tap(2, 0);
        assertEquals(RecordDetailActivity.class.getName(), records.getComponent().getClassName());
        RecordDetailActivity detail = Robolectric.buildActivity(RecordDetailActivity.class, records).setup().get();
        assertEquals("B-望江路0303", detail.recordLocText.getText().toString());
    }

    @Test
    public void pullToRefreshShowsThePlaceholderWhenNoneWait() {
        // With all four pending spaces done, the refresh finds none, so the placeholder shows and
        // the swipe layout hides.
        for (String no : new String[]{"0101", "0105", "0202", "0303"}) {
            server.space(no).put("needpic", "1");
        }
        waiting.onRefresh();
        waitFor(() -> waiting.emptyRecordLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, waiting.idSwipeLy.getVisibility());
    }
}
