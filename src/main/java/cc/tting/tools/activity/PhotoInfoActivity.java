/*
 * Screen where a user picks up to eight photos for a parking location, enters a car number and an
 * optional reason, then uploads the photos and submits a record. onCreate reads the location and
 * ids from the intent and sets up the photo grid and a SelectPhoto picker. The picker's callback
 * fills the adapter, keeping a placeholder item with id -1 at the end while fewer than eight
 * photos are chosen. Saving validates input, then requestUploadImg uploads each photo separately;
 * uploadImage counts successful replies, and once all have arrived requestSubmitPhoto sends the
 * sizes, returned names and car number. imgNum, picName, picsize and uploadNum are shared across
 * these steps, and a city prefix arrives through the CARNUMSELECT event.
 */
package cc.tting.tools.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cc.tting.tools.App;
import cc.tting.tools.BaseActivity;
import cc.tting.tools.R;
import cc.tting.tools.adapter.BaseAdapterHelper;
import cc.tting.tools.adapter.QuickAdapter;
import cc.tting.tools.common.Constants;
import cc.tting.tools.percent.PercentLinearLayout;
import cc.tting.tools.view.NoScrollGridView;
import cc.tting.tools.view.dialog.LoadDialog;
import cc.tting.tools.view.photo.SelectPhoto;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.PhotoEditActivity;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.google.gson.JsonObject;
import com.gt.utils.BitmapUtil;
import com.gt.utils.CommonUtil;
import com.gt.utils.DateTimeUtil;
import com.gt.utils.FileUtil;
import com.gt.utils.LogUtil;
import com.gt.utils.PreferencesUtil;
import com.gt.utils.ToastUtil;
import com.gt.utils.ViewUtil;
import com.gt.utils.http.GsonCallback;
import com.gt.utils.http.HttpUtils;
import com.gt.utils.http.RequestParams;
import com.gt.utils.http.ResCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * description: 上传照片
 */

public class PhotoInfoActivity extends BaseActivity {
    @Bind(R.id.record_loc)
    TextView recordLoc;
    @Bind(R.id.upload_image)
    ImageView uploadImage;
    @Bind(R.id.select_image_gridview)
    NoScrollGridView selectImageGridview;
    @Bind(R.id.upload_image_layout)
    RelativeLayout uploadImageLayout;
    @Bind(R.id.save_button)
    Button saveButton;
    @Bind(R.id.car_num_button)
    Button carNumButton;
    @Bind(R.id.record_car_num)
    EditText recordCarNum;
    @Bind(R.id.record_reason)
    EditText recordReason;
    @Bind(R.id.record_reason_layout)
    PercentLinearLayout recordReasonLayout;
    private String parkNo;  //停车场编号
    private String parkingId;   //停车编号
    private int imgNum = 0; //上传的图片数量
    DisplayImageOptions options;
    /**
     * Holds the chosen photos first, followed by the placeholder while fewer than eight exist, so
     * the first imgNum items are the photos that get uploaded.
     */
    private QuickAdapter<PhotoInfo> adapter;
    /**
     * Names returned by the server, one slot per photo, filled by uploadImage at that photo's
     * index.
     */
    private String[] picName = new String[0];
    /**
     * Collects one "W*H|" entry per photo during requestUploadImg, in adapter order.
     */
    private StringBuilder picsize = new StringBuilder();
    private LoadDialog loadDialog;
    /**
     * Set from the intent; controls both whether the reason row is shown and whether saving
     * demands a reason.
     */
    private boolean isRecordReason = true;
    /**
     * Counts successful upload replies; submitting waits until it equals imgNum.
     */
    private int uploadNum = 0;
    /**
     * EventBus tag on which the chosen city abbreviation reaches selectCityAbbreviation.
     */
    public static final String CARNUMSELECT = "select_car_num";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(R.layout.activity_photo_info, this, true);
        // Registered here so that selectCityAbbreviation receives CARNUMSELECT posts.
        EventBus.getDefault().register(this);

        LogUtil.e("运行内存" + Runtime.getRuntime().maxMemory());
        setTitle("拍照信息");
        initOptions();
        // Id -1 marks this single shared instance as the add-photo tile; the picker callback and
        // the grid's item click tell it apart from real photos by that id.
        photoCamera.setPhotoId(-1);
        loadDialog = new LoadDialog(this);
        recordLoc.setText(getIntent().getStringExtra("parkLoc"));
        parkNo = getIntent().getStringExtra("parkNo");
        parkingId = getIntent().getStringExtra("parkingId");
        // Defaults to true when the caller passes no flag.
        isRecordReason = getIntent().getBooleanExtra("isRecordReason", true);
        if (isRecordReason) {
            recordReasonLayout.setVisibility(View.VISIBLE);
        } else {
            recordReasonLayout.setVisibility(View.GONE);
        }
        recordCarNum.addTextChangedListener(new TextWatcher() {
                                                @Override
                                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                }

                                                @Override
                                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                                    // Removing the watcher first keeps setText from
                                                    // calling onTextChanged again and looping; it is
                                                    // added back once the upper-case text and the cursor
                                                    // are in place.
                                                    recordCarNum.removeTextChangedListener(this);
                                                    recordCarNum.setText(charSequence.toString().toUpperCase());
                                                    // setText resets the cursor, so it is moved back
                                                    // after the last character.
                                                    recordCarNum.setSelection(charSequence.toString().length());
                                                    recordCarNum.addTextChangedListener(this);
                                                }

                                                @Override
                                                public void afterTextChanged(Editable editable) {

                                                }
                                            }
        );
        // Captured once when the screen opens and later sent as pictime, not the time of saving.
        uploadTime = DateTimeUtil.formatDateYMDHms(new Date());
        selectPhoto = new SelectPhoto(mOnHanlderResultCallback);
        selectImageGridview.setHorizontalSpacing(CommonUtil.getRealPx(6));
        selectImageGridview.setVerticalSpacing(CommonUtil.getRealPx(6));
        adapter = new QuickAdapter<PhotoInfo>(this, R.layout.item_select_image) {
            @Override
            protected void convert(BaseAdapterHelper helper, PhotoInfo item) {
                ImageView imageView = (ImageView) helper.getView(R.id.gridview_item_img);
                // An item with no path shows the add tile while at most seven photos are chosen,
                // and tapping it asks the picker for the remaining slots, e.g. 3 chosen leaves 8 -
                // 3 = 5.
                if (CommonUtil.isEmpty(item.getPhotoPath()) && imgNum <= 7) {
                    imageView.setVisibility(View.GONE);
                    helper.getView(R.id.gridview_take_img).setVisibility(View.VISIBLE);
                    helper.setImageRes(R.id.gridview_take_img, R.mipmap.photo_add);
                    helper.getView(R.id.gridview_take_img).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            isEdit = false;
                            selectPhoto.selectPhoto(PhotoInfoActivity.this, 8 - imgNum);
                        }
                    });
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    helper.getView(R.id.gridview_take_img).setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage("file://" + item.getPhotoPath(), new ImageViewAware(imageView), options, imageSize, null, null);
                }
            }
        };
        selectImageGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rebuilds the preview set from real photos only, keyed by path plus position so
                // two entries with the same path stay separate; isEdit turns true when any photo
                // is present, so a later onHanlderSuccess takes the edit branch.
                mSelectPhotoMap.clear();
                for (int j = 0; j < adapter.getCount(); j++) {
                    if (adapter.getItem(j).getPhotoId() != -1) {
                        isEdit = true;
                        mSelectPhotoMap.put(adapter.getItem(j).getPhotoPath() + j, adapter.getItem(j));
                    }
                }
                Intent intent = new Intent(PhotoInfoActivity.this, PhotoEditActivity.class);
                intent.putExtra("select_map", mSelectPhotoMap);
                startActivity(intent);
            }
        });
        selectImageGridview.setAdapter(adapter);
    }

    private boolean isEdit = false;    //是否可以进行图片的预览编辑
    private PhotoInfo photoCamera = new PhotoInfo();
    private SelectPhoto selectPhoto;
    private String uploadTime;
    private ImageSize imageSize = new ImageSize(CommonUtil.getRealPx(70), CommonUtil.getRealPx(70));
    private LinkedHashMap<String, PhotoInfo> mSelectPhotoMap = new LinkedHashMap<>();
    /**
     * Receives picker results; isEdit decides whether the list replaces the grid's contents or is
     * added to them.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            // The result is the whole new list: eight photos go in with no add tile, none brings
            // back the large upload button, and any other count gets the tile appended.
            if (isEdit) {       //编辑
                adapter.clearAll();
                imgNum = resultList.size();
                if (resultList.size() == 8) {
                    adapter.addAll(resultList);
                } else if (resultList.size() == 0) {       //全部删除了
                    selectImageGridview.setVisibility(View.GONE);
                    uploadImageLayout.setVisibility(View.VISIBLE);
                } else {
                    selectImageGridview.setVisibility(View.VISIBLE);
                    uploadImageLayout.setVisibility(View.GONE);
                    resultList.add(photoCamera);
                    adapter.addAll(resultList);
                }
            } else {
                if (resultList.size() == 0) return;
                imgNum = imgNum + resultList.size();
                // The tile is appended only when the grid has none yet, that is, when it is empty
                // or its last item is a real photo.
                if (adapter.getCount() == 0 || adapter.getItem(adapter.getCount() - 1).getPhotoId() != -1) {
                    selectImageGridview.setVisibility(View.VISIBLE);
                    uploadImageLayout.setVisibility(View.GONE);
                    resultList.add(photoCamera);
                }
                // At eight photos the tile must go. Choosing 3 and then 5 more gives 8, and the
                // tile already at the end of the adapter is removed; choosing 8 at once leaves the
                // adapter empty, so the tile just added at resultList index 8 is dropped instead.
                if (imgNum == 8) {
                    if (adapter.getCount() > 0) {
                        adapter.remove(adapter.getCount() - 1);
                    } else {
                        resultList.remove(8);
                    }
                }
                // Inserting at 0 keeps the new photos ahead of the tile at the end.
                adapter.addAll(0, resultList);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(App.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    @OnTextChanged(R.id.record_car_num)
    void onTextChange(CharSequence text, int start, int before, int count) {
    }

    @OnClick({R.id.upload_image, R.id.save_button, R.id.car_num_button})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.upload_image:
                isEdit = false;
                // Opens the picker for the slots left out of eight, as the grid's add tile does.
                selectPhoto.selectPhoto(PhotoInfoActivity.this, 8 - imgNum);
                break;
            case R.id.car_num_button:
                // The chosen abbreviation comes back as a CARNUMSELECT event, not as an activity
                // result.
                Intent intent = new Intent(this, CityAbbreviationActivity.class);
                startActivity(intent);
                break;
            case R.id.save_button:
                // Checks run in order and stop at the first failure with a toast: at least one
                // photo, a non-empty car number of exactly five characters, then a reason only
                // when isRecordReason is set.
                if (adapter.getCount() <= 0) {
                    ToastUtil.show(this, "最少需要上传一张图片", Toast.LENGTH_LONG);
                    return;
                }
                if(ViewUtil.isEmpty(recordCarNum)){
                    ToastUtil.show(this, "车牌号不能为空", Toast.LENGTH_LONG);
                    return;
                }
                if (ViewUtil.getText(recordCarNum).length() != 5) {
                    ToastUtil.show(this, "车牌号必须为5位", Toast.LENGTH_LONG);
                    return;
                }
                if (isRecordReason && ViewUtil.isEmpty(recordReason)) {
                    ToastUtil.show(this, "请填写记录原因", Toast.LENGTH_LONG);
                    return;
                }
                requestUploadImg();
                break;
        }
    }

    @Subscriber(tag = CARNUMSELECT)
    void selectCityAbbreviation(String result) {
        // This button text becomes the prefix of carno in requestSubmitPhoto.
        carNumButton.setText(result);
    }

    private void initOptions() {
        // With no memory or disk cache and RGB_565 at two bytes per pixel, thumbnails use about
        // half the memory of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.ic_gf_default_photo)
                .showImageForEmptyUri(R.drawable.ic_gf_default_photo)
                .showImageOnLoading(R.drawable.ic_gf_default_photo)
                .cacheOnDisk(false)
                .cacheInMemory(false)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * For each of the first imgNum adapter items, this records its size, writes a scaled copy
     * named with the current time and starts its upload at once, so the uploads overlap and finish
     * in any order.
     */
    private void requestUploadImg() {
        loadDialog.show();
        // 重新保存时清除上一次的上传结果
        picsize.setLength(0);
        // Sized to the photo count so each reply fills its own slot.
        picName = new String[imgNum];
        uploadNum = 0;

        Map<String, String> params = new HashMap<>();
        params.put("getform", "POST");          //请求类型
        params.put("imgtype", "CAR");     //图片类型
        params.put("parkingno", parkNo);        //停车场编号
        params.put("compress", "2");        //压缩次数
        params.put("username", PreferencesUtil.getString("loginname"));

        File[] files = new File[imgNum];
        for (int i = 0; i < imgNum; i++) {
            PhotoInfo photoInfo = adapter.getItem(i);
            // The suffix keeps its dot, e.g. ".jpg" from "a/b.jpg".
            String suffix = photoInfo.getPhotoPath().substring(photoInfo.getPhotoPath().lastIndexOf("."));
            params.put("suffix", suffix);       //文件后缀名
            // Decoded only to record its size as "W*H|", for example "1920*1080|". A picture that
            // can't be decoded gets "0*0|", so the sizes stay in step with the names.
            Bitmap bitmap = BitmapUtil.createImageThumbnail(adapter.getItem(i).getPhotoPath());
            if (bitmap != null) {
                picsize.append(bitmap.getWidth()).append("*").append(bitmap.getHeight()).append("|");
            } else {
                picsize.append("0*0|");
            }
            files[i] = FileUtil.scal(photoInfo, "CAR-" + System.currentTimeMillis());
            // The bitmap was needed only for its size, so it is freed before the next photo is
            // decoded.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();
            }
            uploadImage(i, files[i], params);
        }
    }

    private void uploadImage(final int index, File file, Map<String, String> params) {
        // Sends the file as the "myfile" part together with the params map.
        HttpUtils.uploadAsyn(Constants.UPLOADURL, "myfile", file, params, new ResCallback() {
            private long startRequest = 0;

            @Override
            public void onBefore(Request request) {
                // The start time lets onError tell a timeout from other failures.
                startRequest = System.currentTimeMillis();
            }

            @Override
            public void onError(Request request, Exception e) {    //请求异常后的回调方法
                loadDialog.dismiss();
                long currentTime = System.currentTimeMillis();
                // Taking 15000 ms or more since onBefore counts as a timeout; a failure after 16 s
                // shows the timeout toast, one after 2 s shows the connection toast.
                if (currentTime - startRequest >= 15000) {
                    ToastUtil.show(PhotoInfoActivity.this, "网络请求超时", Toast.LENGTH_LONG);
                } else {
                    ToastUtil.show(PhotoInfoActivity.this, "网络连接失败", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onResponse(String response, Object tag) {

                // The reply has the form "code|name"; code "0" means success, and the second field
                // is the stored name.
                String[] results = response.split("\\|");
                if ("0".equals(results[0])) {
                    // Each name takes its photo's place, whatever order the replies arrive in.
                    picName[index] = results[1];
                    uploadNum++;
                    // Only the last success triggers the submit; with 3 photos, the third "0"
                    // reply makes uploadNum 3. A failed upload never increments the count, so it
                    // stays below imgNum and nothing is submitted.
                    if (uploadNum == imgNum) {
                        requestSubmitPhoto();
                    }
                } else {
                    loadDialog.dismiss();
                    ToastUtil.show(PhotoInfoActivity.this, "上传失败", Toast.LENGTH_LONG);
                }
            }
        });
    }

    /**
     * 提交照片信息
     */
    private void requestSubmitPhoto() {
        LogUtil.e(uploadTime + "--------");
        // deleteCharAt drops the trailing "|" of the sizes, one for each photo, and the names are
        // joined by "|". For example, "1920*1080|800*600|" becomes "1920*1080|800*600".
        RequestParams url = RequestParams.getInstance()
                .method("submitimginfo")
                .addUserNameAndSessionId()
                .add("parkingno", parkNo)
                .add("picsize", picsize.deleteCharAt(picsize.length() - 1).toString())
                .add("pictime", uploadTime)
                .add("picname", TextUtils.join("|", picName))
                .add("carno", carNumButton.getText().toString() + ViewUtil.getText(recordCarNum));

        // The reason is sent only when its field is non-empty.
        if (!ViewUtil.isEmpty(recordReason)) {
            url.add("reason", ViewUtil.getText(recordReason));
        }
        // parkingid is added only when the intent supplied one.
        if (!CommonUtil.isEmpty(parkingId)) {
            url.add("parkingid", parkingId);
        }
        LogUtil.e(url.toString());
        HttpUtils.getAsyn(url.build(), new GsonCallback(this, true, false) {
            @Override
            public void onSuccess(JsonObject jsonObj, String code, String errmsg) {
                loadDialog.dismiss();
                ToastUtil.show(PhotoInfoActivity.this, "保存成功", Toast.LENGTH_LONG);
                // Posts on the "refresh_record" tag so a subscriber can reload records before this
                // screen closes.
                EventBus.getDefault().post("刷新纪录", "refresh_record");
                finish();
            }

            @Override
            public void onError(Request request, Exception e) {
                // Dismissing the dialog lets the user press save again.
                loadDialog.dismiss();
                ToastUtil.show(PhotoInfoActivity.this, "网络连接失败", Toast.LENGTH_LONG);
            }
        });
    }
}
