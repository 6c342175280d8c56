/*
 * Exercises PhotoInfoActivity, the screen that gathers pictures, a plate number and a reason for a
 * parking space and uploads them, together with the galleryfinal gallery, camera and editor
 * screens it starts. Before each test ten 640*480 JPEGs are written to the public Pictures
 * directory for the gallery to list, and the screen is opened for space 0101. Screens are chained
 * as the app chains them: next takes the intent the previous screen started, checks its target and
 * builds that screen from it, so results flow back to the photo screen. sheet and gallery drive
 * the add-picture action sheet and the gallery's selection and done button on top of that.
 */
package cc.tting.tools.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import cc.tting.tools.AppTest;
import cc.tting.tools.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

public class PhotoInfoActivityTest extends AppTest {
    private PhotoInfoActivity photo;

    @Before
    public void open() throws Exception {
        storeSession();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // Ten pictures cover the gallery test, which picks positions 0 to 8.
        for (int i = 0; i < 10; i++) {
            ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", new File(pictures, "car" + i + ".jpg"));
        }
        photo = open("0101");
    }

    /**
     * parkLoc is the road label plus the space number, the same form HomeActivity sends.
     */
    private PhotoInfoActivity open(String parkNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoInfoActivity.class)
                .putExtra("parkNo", parkNo).putExtra("parkLoc", "A-长江路" + parkNo);
        return Robolectric.buildActivity(PhotoInfoActivity.class, intent).setup().get();
    }

    /**
     * Checking the class first makes a wrong route fail with a clear message before the screen is
     * built.
     */
    private <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the action sheet from the add tile (or the empty area) and taps one of its buttons. */
    private void sheet(int button) {
        // While photos are held the last tile is the add tile; with none the grid is empty and the
        // upload area takes the tap instead.
        int tiles = photo.selectImageGridview.getCount();
        if (tiles == 0) {
            click(photo.uploadImage);
        } else {
            click(photo.selectImageGridview.getAdapter().getView(tiles - 1, null, photo.selectImageGridview).findViewById(R.id.gridview_take_img));
        }
        // Item 0 is the gallery, 1 the camera and 2 cancel, in the order asserted in
        // theGalleryAddsUpToEightPhotosInAll.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(button);
    }

    /** Chooses pictures in the gallery, then done. */
    private void gallery(int... positions) {
        sheet(0);
        Activity gallery = next(photo, cn.finalteam.galleryfinal.PhotoSelectActivity.class);
        AbsListView grid = (AbsListView) gallery.findViewById(android.R.id.list);
        for (int position : positions) {
            // Positions are clicked in order; picks beyond what the photo screen still allows are
            // refused with a toast.
            grid.performItemClick(null, position, position);
        }
        // button1 is the gallery's done button, which hands the choice back to the photo screen.
        gallery.findViewById(android.R.id.button1).performClick();
    }

    @Test
    public void theGalleryAddsUpToEightPhotosInAll() {
        click(photo.uploadImage);
        assertArrayEquals(new CharSequence[]{"打开相册(Open Gallery)", "拍照(Camera)", "取消(Cancel)"},
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        // The sheet opened only to check its items is dismissed so gallery() can open a fresh one.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        gallery(0, 1, 2);
        // Three photos plus the add tile give four cells, and the empty upload area hides.
        assertEquals(View.GONE, photo.uploadImageLayout.getVisibility());
        assertEquals(4, photo.selectImageGridview.getCount());
        // With 3 held and 8 allowed, only 5 more fit: picks 3 to 7 are taken, pick 8 raises the
        // limit toast, and the grid holds 8 photos with no add tile left.
        gallery(3, 4, 5, 6, 7, 8);
        assertEquals("最多选择5张", ShadowToast.getTextOfLatestToast());
        assertEquals(8, photo.selectImageGridview.getCount());
    }

    @Test
    public void theCameraReturnsItsPictureOrAFailure() throws Exception {
        sheet(1);
        next(photo, cn.finalteam.galleryfinal.PhotoCameraActivity.class);
        // With no activity resolving ACTION_IMAGE_CAPTURE, the camera screen only shows this
        // toast.
        assertEquals("没有找到相机应用", ShadowToast.getTextOfLatestToast());

        // Registering a resolve entry for the capture intent makes the package manager report a
        // camera app.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // The device's media scanner, giving the scanned file's own address back.
        ContentProvider media = new ContentProvider() {
            @Override
            public Bundle call(String method, String arg, Bundle extras) {
                Bundle result = new Bundle();
                result.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
                return result;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
                // Only call carries data; the other operations return null or 0.
                return null;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        };
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        media.attachInfo(RuntimeEnvironment.getApplication(), info);
        // Registered under authority "media" so resolver calls for that authority reach this
        // provider.
        ShadowContentResolver.registerProviderInternal("media", media);
        sheet(1);
        Activity screen = next(photo, cn.finalteam.galleryfinal.PhotoCameraActivity.class);
        // The capture request carries its output file in ClipData; the test plays the camera app
        // by writing a 64*48 JPEG to that file and returning RESULT_OK.
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        File file = new File(capture.getClipData().getItemAt(0).getUri().getPath());
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        // One photo plus the add tile gives two cells, and position 0 holds the file written
        // above.
        assertEquals(2, photo.selectImageGridview.getCount());
        assertEquals(file.getPath(), ((cn.finalteam.galleryfinal.model.PhotoInfo) photo.selectImageGridview.getItemAtPosition(0)).getPhotoPath());
    }

    @Test
    public void editingKeepsTheRestAndRemovingAllShowsTheEmptyArea() {
        gallery(0, 1, 2);
        // The editor opens from tile 0 and lists all three photos; removing one leaves two photos
        // plus the add tile.
        edit(3, 1);
        assertEquals(3, photo.selectImageGridview.getCount());
        // Removing the last two hides the grid and brings back the empty upload area.
        edit(2, 2);
        assertEquals(View.GONE, photo.selectImageGridview.getVisibility());
        assertEquals(View.VISIBLE, photo.uploadImageLayout.getVisibility());
    }

    /** Taps a photo, checks the editor holds them all, removes some and confirms. */
    private void edit(int held, int removed) {
        photo.selectImageGridview.performItemClick(null, 0, 0);
        Activity edit = next(photo, cn.finalteam.galleryfinal.PhotoEditActivity.class);
        AbsListView list = (AbsListView) edit.findViewById(android.R.id.list);
        assertEquals(held, list.getCount());
        for (int i = 0; i < removed; i++) {
            // Row 0 is clicked each time because each removal moves the next photo into it.
            list.performItemClick(null, 0, 0);
        }
        edit.findViewById(android.R.id.button1).performClick();
    }

    @Test
    public void thePlatePrefixComesFromTheProvinceAndLetterScreens() {
        click(photo.carNumButton);
        CityAbbreviationActivity provinces = next(photo, CityAbbreviationActivity.class);
        // Province 3 leads to a letter screen of 11 letters; letter 4 completes the prefix 苏E,
        // which is written back to the photo screen and closes both pickers.
        provinces.abbreviationGridview.performItemClick(null, 3, 3);
        CityCodeActivity letters = next(provinces, CityCodeActivity.class);
        assertEquals(11, letters.abbreviationGridview.getCount());
        letters.abbreviationGridview.performItemClick(null, 4, 4);
        assertEquals("苏E", photo.carNumButton.getText().toString());
        assertTrue(letters.isFinishing());
        assertTrue(provinces.isFinishing());
        // Lower-case input is shown upper-case, so the field changes the text as it is typed.
        photo.recordCarNum.setText("ab123");
        assertEquals("AB123", photo.recordCarNum.getText().toString());
    }

    private void save(String expectedToast) {
        click(photo.saveButton);
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savingChecksTheInputThenUploadsAndTheRecordShowsInTheDetail() {
        // The photo screen is reached from the record screen of space 0101, which has no records
        // yet and parkStatus "1", so the new record can be seen arriving there.
        Intent records = new Intent(RuntimeEnvironment.getApplication(), RecordDetailActivity.class)
                .putExtra("parkNo", "0101").putExtra("recordLoc", "A-长江路").putExtra("parkStatus", "1");
        RecordDetailActivity detail = Robolectric.buildActivity(RecordDetailActivity.class, records).setup().get();
        waitFor(() -> detail.emptyRecordLayout.getVisibility() == View.VISIBLE);
        click(detail.newAddRecordLayout);
        photo = next(detail, PhotoInfoActivity.class);

        // Checks run in this order and stop at the first failure: at least one picture, a
        // non-empty plate, exactly five characters (four and six both fail), then a reason.
        save("最少需要上传一张图片");
        gallery(0, 1);
        save("车牌号不能为空");
        photo.recordCarNum.setText("ab12");
        save("车牌号必须为5位");
        photo.recordCarNum.setText("ab1234");
        save("车牌号必须为5位");
        photo.recordCarNum.setText("ab123");
        save("请填写记录原因");
        // None of the refused saves may reach the server, neither at the root path nor at the
        // submit path.
        assertFalse(server.requested.contains("/") || server.requested.contains("/submitimginfo"));

        // The & in the reason must come back unchanged in the record detail.
        photo.recordReason.setText("违停&占道");
        click(photo.saveButton);
        waitFor(() -> photo.isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // A saved record leaves the space's needpic at "1" on the server.
        assertEquals("1", server.space("0101").get("needpic"));
        ExpandableListAdapter adapter = detail.parkingRecordList.getExpandableListAdapter();
        // The detail screen reloads without any call from the test and shows one group for the new
        // record.
        waitFor(() -> adapter.getGroupCount() == 1);
        View record = adapter.getChildView(0, 0, false, null, detail.parkingRecordList);
        // The plate is 皖A followed by the typed AB123, as no province was picked in this test.
        assertEquals("皖AAB123", ((TextView) record.findViewById(R.id.record_car_num)).getText().toString());
        assertEquals("违停&占道", ((TextView) record.findViewById(R.id.record_reason)).getText().toString());
        assertEquals(2, ((AbsListView) record.findViewById(R.id.grid_view_image)).getCount());
    }

    @Test
    public void eachPictureKeepsItsSizeAndNameWhenOneCantBeDecoded() throws Exception {
        gallery(0, 1, 2);
        // Paths are read first so each file can then be rewritten in place.
        String[] paths = new String[3];
        for (int i = 0; i < 3; i++) {
            paths[i] = ((cn.finalteam.galleryfinal.model.PhotoInfo) photo.selectImageGridview.getItemAtPosition(i)).getPhotoPath();
        }
        // A device's decoder gives no bitmap for data that isn't a picture.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // Picture 1 becomes plain text and picture 2 a 320*200 JPEG, while picture 0 keeps its
        // 640*480.
        byte[] broken = "not a picture".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(paths[1]).toPath(), broken);
        ImageIO.write(new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB), "jpg", new File(paths[2]));
        photo.recordCarNum.setText("AB123");
        photo.recordReason.setText("违停");
        click(photo.saveButton);
        waitFor(() -> photo.isFinishing());
        Map<String, Object> record = server.records.get(0);
        // Sizes are joined with | in picture order, and the picture that can't be decoded counts
        // as 0*0: 640*480, 0*0, 320*200.
        assertEquals("640*480|0*0|320*200", record.get("picsize"));
        String[] names = ((String) record.get("picname")).split("\\|");
        assertEquals(3, names.length);
        // The undecodable file is uploaded byte for byte, and the name at index 2 maps to
        // different data, so names stay in picture order.
        assertArrayEquals(broken, server.pictures.get(names[1]));
        assertFalse(Arrays.equals(broken, server.pictures.get(names[2])));
    }

    @Test
    public void aRefusedUploadShowsUploadFailed() {
        // The upload for space 9999 is refused; the screen then shows 上传失败 and never sends the
        // record itself.
        photo = open("9999");
        gallery(0);
        photo.recordCarNum.setText("AB123");
        photo.recordReason.setText("违停");
        click(photo.saveButton);
        waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.requested.contains("/submitimginfo"));
    }
}
