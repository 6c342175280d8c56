/*
 * Shows the parking spaces of one selected road in a grid, with a banner for the number of spaces
 * that need handling. onCreate restores the last chosen road, wires the grid adapter and
 * pull-to-refresh, then shows a loading dialog and calls onRefresh. onRefresh either logs in to
 * fetch the road list or, when roads are already cached in GlobalData, queries the road's spaces
 * and the pending count. The async callbacks fill the adapter, update the banner and close the
 * dialog and swipe indicator. A road chosen elsewhere arrives as an EventBus event and reloads the
 * grid, and the back key needs two presses within two seconds to quit.
 */
package cc.tting.tools.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.tting.tools.BaseActivity;
import cc.tting.tools.R;
import cc.tting.tools.adapter.BaseAdapterHelper;
import cc.tting.tools.adapter.QuickAdapter;
import cc.tting.tools.common.GlobalData;
import cc.tting.tools.percent.PercentFrameLayout;
import cc.tting.tools.pojo.ParkSpace;
import cc.tting.tools.pojo.RoadWay;
import cc.tting.tools.view.AnimUtil;
import cc.tting.tools.view.NoScrollGridView;
import cc.tting.tools.view.dialog.LoadDialog;
import cc.tting.tools.window.MenuPopupWindow;
import cc.tting.tools.window.ParkPlacePopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gt.utils.CommonUtil;
import com.gt.utils.LogUtil;
import com.gt.utils.PreferencesUtil;
import com.gt.utils.ToastUtil;
import com.gt.utils.http.GsonCallback;
import com.gt.utils.http.HttpUtils;
import com.gt.utils.http.RequestParams;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 主页
 */
public class HomeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.space_gridview)
    NoScrollGridView spaceGridview;

    @Bind(R.id.wait_handle_text)
    TextView waitHandleText;

    @Bind(R.id.park_place_window)
    RelativeLayout parkPlaceWindow;

    @Bind(R.id.window_bg)
    View windowBg;

    @Bind(R.id.main_tab_right)
    PercentFrameLayout mainTabRight;

    @Bind(R.id.use_show_menu)
    View useShowMenu;

    @Bind(R.id.road_way)
    TextView roadWayText;

    @Bind(R.id.id_swipe_ly)
    SwipeRefreshLayout idSwipeLy;

    private ParkPlacePopupWindow parkPlacePopupWindow;

    private MenuPopupWindow menuPopupWindow;

    private QuickAdapter<ParkSpace> adapter;

    private List<ParkSpace> data = new ArrayList<ParkSpace>();

    /**
     * Count of spaces awaiting handling; it is reset and counted in the parking query, then
     * overwritten by the needpicnums value in requestWaitRequestNum, which drives the banner.
     */
    private int waitHandleLoc = 0;

    /**
     * Road whose spaces are shown; it is set from the saved preference, the login callback or a
     * select_park_space event, and is read by the parking query and item clicks, so those need it
     * set first.
     */
    private RoadWay roadWay;

    private LoadDialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(R.layout.activity_home, this, false);
        // Registers so selectParkSpace receives events tagged select_park_space.
        EventBus.getDefault().register(this);
        mainTabRight.setVisibility(View.VISIBLE);
        setTitle("车位信息");

        // getLastRoadway needs a non-empty road list; when it is empty here, onRefresh logs in and
        // the callback sets roadWay instead. Saving the roadno makes this road the default next
        // time.
        if (GlobalData.getRoadList().size() > 0) {
            roadWay = getLastRoadway();
            roadWayText.setText(roadWay.getZonename() + "-" + roadWay.getRoadname());
            PreferencesUtil.putString("last_select_park_space", roadWay.getRoadno());
        }
        // Created before onRefresh below, whose callbacks dismiss it.
        loadDialog = new LoadDialog(this);

        LogUtil.e(PreferencesUtil.getString("crash_log"));

        /**
         * 去掉默认点击效果
         */
        spaceGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // Status "1" and "2" each get their own label and colour, and any other value falls to the
        // third. needpic "1" shows the look icon and anything else the photo icon, matching the
        // click split below.
        adapter = new QuickAdapter<ParkSpace>(this, R.layout.include_item_space_info) {
            @Override
            protected void convert(BaseAdapterHelper helper, ParkSpace item) {
                helper.setText(R.id.space_item_num, item.getParkingno());

                if (item.getParkingstatus().equals("1")) {
                    helper.setText(R.id.space_item_status, "有车");
                    helper.setTextColor(R.id.space_item_status, Color.parseColor("#2598f9"));
                } else if (item.getParkingstatus().equals("2")) {
                    helper.setText(R.id.space_item_status, "无车");
                    helper.setTextColor(R.id.space_item_status, Color.parseColor("#ff9d10"));
                } else {
                    helper.setText(R.id.space_item_status, "故障");
                    helper.setTextColor(R.id.space_item_status, Color.parseColor("#ff6353"));
                }

                if (item.getNeedpic().equals("1")) {
                    helper.setImageRes(R.id.space_item_click, R.mipmap.look_space_long_icon);
                } else {
                    helper.setImageRes(R.id.space_item_click, R.mipmap.photo_space_long_icon);
                }

            }
        };
        spaceGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent;
                ParkSpace parkSpace = (ParkSpace) parent.getItemAtPosition(position);

                // Spaces whose needpic is not "1" open PhotoInfoActivity; needpic "1" opens
                // RecordDetailActivity with the space's status.
                if (!parkSpace.getNeedpic().equals("1")) {
                    /**
                     * 添加车位
                     */
                    intent = new Intent(HomeActivity.this, PhotoInfoActivity.class);
                    intent.putExtra("parkNo", parkSpace.getParkingno());
                    // parkLoc joins zone-road with the space number and no separator, e.g. zone
                    // "A", road "B", space "12" gives "A-B12".
                    intent.putExtra("parkLoc", roadWay.getZonename() + "-" + roadWay.getRoadname() + parkSpace.getParkingno());
                    intent.putExtra("isRecordReason", false);

                } else {
                    /**
                     * 查看车位
                     */
                    intent = new Intent(HomeActivity.this, RecordDetailActivity.class);
                    intent.putExtra("parkNo", parkSpace.getParkingno());
                    intent.putExtra("recordLoc", roadWay.getZonename() + "-" + roadWay.getRoadname());
                    intent.putExtra("parkStatus", parkSpace.getParkingstatus());
                }

                startActivity(intent);
            }
        });

        idSwipeLy.setOnRefreshListener(this);
        idSwipeLy.setColorSchemeResources(R.color.blue_bright,
                R.color.holo_green_light,
                R.color.holo_orange_light,
                R.color.holo_red_light);

        // The adapter is attached before the first query so onSuccess can fill it. The dialog is
        // shown next and closed by whichever callback ends the first load.
        spaceGridview.setAdapter(adapter);

        loadDialog.show();
        onRefresh();
    }

    @OnClick({R.id.park_place_window, R.id.wait_handle_text, R.id.main_tab_right})
    void onClick(View v) {

        // Only these three ids are wired to this method, each with a debounced listener set by the
        // view binder.
        switch (v.getId()) {

            case R.id.main_tab_right:
                showSelectMenu();
                break;

            case R.id.park_place_window:
                showSelectParkPlaceWindow();
                break;

            case R.id.wait_handle_text:
                Intent intent = new Intent(HomeActivity.this, WaitHandleSpaceActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * 从二级页面回来时候需要刷新
     */
    @Override
    protected void onRestart() {
        LogUtil.e("onrestart+++++++++");
        onRefresh();
        super.onRestart();
    }

    /**
     * 停车场选择框
     */
    private void showSelectParkPlaceWindow() {

        // The dim background fades in on every call and fades out in the dismiss listener. On the
        // first call only the constructor runs, given the anchor; later calls reuse the same
        // window and drop it below the anchor.
        AnimUtil.startShow(windowBg, 0, 300, 0);
        if (parkPlacePopupWindow == null) {
            parkPlacePopupWindow = new ParkPlacePopupWindow(HomeActivity.this, parkPlaceWindow);

            parkPlacePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    AnimUtil.startHide(windowBg, 300, 0);
                }
            });
        } else {
            parkPlacePopupWindow.showAsDropDown(parkPlaceWindow);
        }
    }

    /**
     * 设置选择框
     */
    private void showSelectMenu() {

        // Same create-once pattern as the road popup, anchored to useShowMenu, with no background
        // dimming.
        if (menuPopupWindow == null) {
            menuPopupWindow = new MenuPopupWindow(HomeActivity.this, useShowMenu);

            menuPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        } else {
            menuPopupWindow.showAsDropDown(useShowMenu);
        }
    }

    /**
     * 从选择框事件中接收参数
     */
    @Subscriber(tag = "select_park_space")
    public void selectParkSpace(RoadWay roadWay) {
        // Switches the grid to the chosen road and re-queries only its spaces; the pending count
        // is not requested here.
        this.roadWay = roadWay;

        roadWayText.setText(roadWay.getZonename() + "-" + roadWay.getRoadname());
        requestQueryParkingStatus();
    }

    /**
     * 查找车位
     */
    public void requestQueryParkingStatus() {

        // The request carries the road number plus the user name and session id, so roadWay must
        // be non-null when this runs.
        RequestParams requestParams = RequestParams.getInstance().method("queryroadparkingno").add("roadno", roadWay.getRoadno()).addUserNameAndSessionId();
        LogUtil.e(requestParams.toString());
        HttpUtils.getAsyn(requestParams.build(), new GsonCallback(this, true, false) {

            @Override
            public void onSuccess(JsonObject jsonObj, String code, String errmsg) {

                // Each reply replaces the grid: the list and adapter are cleared before the new
                // spaces are added, so repeated refreshes do not stack entries.
                waitHandleLoc = 0;
                JsonArray jsonArray = jsonObj.getAsJsonArray("parkingspacelist");
                data.clear();
                adapter.clearAll();

                for (int i = 0; i < jsonArray.size(); i++) {
                    ParkSpace item = new Gson().fromJson(jsonArray.get(i), ParkSpace.class);
                    data.add(item);

                    if (!item.getNeedpic().equals("1")) {
                        // Counts spaces whose needpic is not "1", the same ones that open
                        // PhotoInfoActivity on click.
                        waitHandleLoc++;
                    }
                }
                adapter.addAll(data);
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                loadDialog.dismiss();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // This query's completion closes both the first-load dialog and a pull-to-refresh
                // spinner.
                loadDialog.dismiss();
                idSwipeLy.setRefreshing(false);
            }

        });
    }

    /**
     * 需要处理的车位
     */
    public void requestWaitRequestNum() {

        RequestParams requestParams = RequestParams.getInstance().method("queryneedpicnums").addUserNameAndSessionId();
        LogUtil.e(requestParams.toString());
        HttpUtils.getAsyn(requestParams.build(), new GsonCallback(this, true, false) {

            @Override
            public void onSuccess(JsonObject jsonObj, String code, String errmsg) {

                // For example, needpicnums 3 shows the banner with 3 in its text; 0 or less hides
                // it with GONE so it takes no space.
                waitHandleLoc = jsonObj.get("needpicnums").getAsInt();
                if (waitHandleLoc > 0) {
                    waitHandleText.setVisibility(View.VISIBLE);
                    waitHandleText.setText("您有" + waitHandleLoc + "个车位需要处理，点击查看详情");
                } else {
                    waitHandleText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取上次保存的停车场信息
     */
    public RoadWay getLastRoadway() {

        // Returns the road whose roadno matches the saved value, else the first road, e.g. when
        // nothing was saved or the saved road is no longer listed. Callers check that the list is
        // non-empty first, since get(0) needs at least one entry.
        String lastParkno = PreferencesUtil.getString("last_select_park_space", "");
        if (!CommonUtil.isEmpty(lastParkno)) {
            for (RoadWay item : GlobalData.getRoadList()) {
                if (lastParkno.equals(item.getRoadno())) {
                    return item;
                }
            }
        }
        return GlobalData.getRoadList().get(0);
    }

    @Override
    public void onRefresh() {

        // Without a road list, log in first; that callback loads the roads and then runs both
        // queries, or only the pending count when there is no road.
        if (GlobalData.getRoadList().size() <= 0) {
            sessionLoginRequest();

        } else {
            requestQueryParkingStatus();
            requestWaitRequestNum();
        }
    }

    /**
     * 会话登录并获取路段列表
     */
    private void sessionLoginRequest() {

        RequestParams requestParams = RequestParams.getInstance().method("inspectorsessionlogin").addUserNameAndSessionId();
        LogUtil.e(requestParams.toString());
        HttpUtils.getAsyn(requestParams.build2(), new GsonCallback(this, true, false) {

            @Override
            public void onSuccess(JsonObject jsonObj, String code, String errmsg) {

                // Replaces the cached road list in GlobalData, so later onRefresh calls skip the
                // login and query directly.
                JsonArray jsonArray = jsonObj.getAsJsonArray("roadwaylist");
                List<RoadWay> roadList = new ArrayList<RoadWay>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    RoadWay item = new Gson().fromJson(jsonArray.get(i), RoadWay.class);
                    roadList.add(item);
                }
                GlobalData.setRoadList(roadList);


                // Mirrors the restore in onCreate, then loads that road's spaces; the pending
                // count is requested whether or not any road exists.
                if (GlobalData.getRoadList().size() > 0) {
                    roadWay = getLastRoadway();
                    roadWayText.setText(roadWay.getZonename() + "-" + roadWay.getRoadname());
                    PreferencesUtil.putString("last_select_park_space", roadWay.getRoadno());
                    requestQueryParkingStatus();
                } else {
                    loadDialog.dismiss();
                }
                requestWaitRequestNum();
            }


            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                loadDialog.dismiss();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // The dialog is dismissed by the parking query started from onSuccess, by onSuccess
                // itself when there is no road, or by onError.
                idSwipeLy.setRefreshing(false);
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches super, so the default finish does not happen; exit decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    protected long exitTime = 0;

    public void exit() {
        // exitTime starts at 0, so the first press always shows the toast. E.g. a press at t sets
        // exitTime to t; a press at t+1500 ms finishes and ends the process, while one at t+2500
        // ms shows the toast again and resets the timer.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtil.showToast(this, "再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }
}
