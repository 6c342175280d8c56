/*
 * Checks RecordDetailActivity, which lists a space's records grouped by upload time with their
 * thumbnails and opens a preview pager from them. Records are created by calling the submit
 * endpoint over HTTP before the screen opens, so the screen reads them back as the photo screen
 * would have left them. The parkStatus extra decides whether the new-record entry shows, and a
 * "refresh_record" event on the default EventBus makes an open screen reload.
 */
package cc.tting.tools.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cc.tting.tools.AppTest;
import cc.tting.tools.R;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.gt.utils.PreferencesUtil;

import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;

public class RecordDetailActivityTest extends AppTest {

    @Before
    public void session() {
        storeSession();
    }

    /** A record as the photo screen submits it, straight to the API host. */
    private void submit(String parkingno, String carno, String picname, String reason) throws Exception {
        // openStream sends the GET and the stream is closed unread.
        new URL("http://test.api.example/submitimginfo?username=inspector&sessionid=" + PreferencesUtil.getString("sessionid")
                + "&parkingno=" + parkingno + "&picsize=1*1&pictime=2026-12-17%2008:30:00&picname=" + picname
                + "&carno=" + URLEncoder.encode(carno, "UTF-8") + "&reason=" + URLEncoder.encode(reason, "UTF-8")).openStream().close();
    }

    private RecordDetailActivity open(String parkNo, String parkStatus) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordDetailActivity.class)
                .putExtra("parkNo", parkNo).putExtra("recordLoc", "A-长江路").putExtra("parkStatus", parkStatus);
        return Robolectric.buildActivity(RecordDetailActivity.class, intent).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void recordsAreGroupedByUploadTimeWithTheirThumbnailsAndReloadOnEvent() throws Exception {
        submit("0102", "皖A12345", "a.jpg|b.jpg", "违停");
        // Waiting more than a second gives the two records different upload times, so they land in
        // two groups.
        Thread.sleep(1100);
        submit("0102", "皖A54321", "c.jpg", "");
        RecordDetailActivity detail = open("0102", "2");
        ExpandableListAdapter adapter = detail.parkingRecordList.getExpandableListAdapter();
        waitFor(() -> adapter.getGroupCount() == 2);
        assertEquals("A-长江路0102", detail.recordLocText.getText().toString());
        // The latest entry time comes from pictime, shown to the minute.
        assertEquals("车辆进入时间：2026-12-17 08:30", detail.recordLastestTime.getText().toString());
        // parkStatus "2" hides the new-record entry; with "1" the next test sees it.
        assertEquals(View.GONE, detail.newAddRecordLayout.getVisibility());
        assertTrue(text(adapter.getGroupView(0, false, null, detail.parkingRecordList), R.id.group_record_time).startsWith("记录时间："));
        View first = adapter.getChildView(0, 0, false, null, detail.parkingRecordList);
        assertEquals("皖A12345", text(first, R.id.record_car_num));
        assertEquals("违停", text(first, R.id.record_reason));
        assertEquals("inspector", text(first, R.id.record_worker));
        GridView images = (GridView) first.findViewById(R.id.grid_view_image);
        assertEquals(2, images.getCount());
        // Building the view of image 1 is what requests its thumbnail, named with _s before the
        // extension.
        images.getAdapter().getView(1, null, images);
        waitFor(() -> server.requested.contains("/pic/b_s.jpg"));

        // The preview list starts with the tapped image, b, followed by a.
        images.performItemClick(null, 1, 1);
        Intent preview = shadowOf(detail).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        List<PhotoInfo> photos = (List<PhotoInfo>) preview.getSerializableExtra("photo_list");
        assertEquals("http://server.example:84/pic/b.jpg", photos.get(0).getPhotoPath());
        assertEquals("http://server.example:84/pic/a.jpg", photos.get(1).getPhotoPath());
        Activity pages = Robolectric.buildActivity(PhotoPreviewImageActivity.class, preview).setup().get();
        assertEquals(2, ((ViewPager) ((ViewGroup) pages.findViewById(android.R.id.content)).getChildAt(0)).getAdapter().getCount());
        // The pager then loads the full-size picture of the page shown first.
        waitFor(() -> server.requested.contains("/pic/b.jpg"));

        // A third record is added and the reload triggered by the event; it either shares the
        // second record's time and joins its group, or forms a third group, and the wait accepts
        // both, with && binding before ||.
        submit("0102", "皖A11111", "d.jpg", "");
        EventBus.getDefault().post("刷新纪录", "refresh_record");
        waitFor(() -> adapter.getGroupCount() == 2 && adapter.getChildrenCount(1) == 2
                || adapter.getGroupCount() == 3);
    }

    @Test
    public void aSpaceWithoutRecordsShowsThePlaceholderAndACarOffersANewRecord() {
        // Space 0103 has no records and parkStatus "1", so the placeholder and the new-record
        // entry both show while the latest-entry row hides.
        RecordDetailActivity detail = open("0103", "1");
        waitFor(() -> detail.emptyRecordLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.recordLastestLayout.getVisibility());
        assertEquals(View.VISIBLE, detail.newAddRecordLayout.getVisibility());
        click(detail.newAddRecordLayout);
        Intent photo = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhotoInfoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("A-长江路0103", photo.getStringExtra("parkLoc"));
        assertEquals("0103", photo.getStringExtra("parkNo"));
        // The home menu item must close the screen.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }
}
