/*
 * Lists parking spaces awaiting handling, grouped by road number in an expandable list with
 * pull-to-refresh. Each query replaces the whole list, and it runs on create, on a swipe and on a
 * "refresh_record" event. Tapping a space opens either the photo screen or the record detail
 * screen depending on its needpic flag, passing along the space number and the road label taken
 * from its group.
 */
package cc.tting.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.Bind;

import cc.tting.tools.BaseActivity;
import cc.tting.tools.R;
import cc.tting.tools.adapter.WaitHandleSpaceAdapter;
import cc.tting.tools.pojo.ParkSpace;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gt.utils.LogUtil;
import com.gt.utils.http.GsonCallback;
import com.gt.utils.http.HttpUtils;
import com.gt.utils.http.RequestParams;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 待处理车位详情
 */
public class WaitHandleSpaceActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

	@Bind(R.id.wait_handle_space_list)
	ExpandableListView waitHandleSpaceList;

	@Bind(R.id.id_swipe_ly)
	SwipeRefreshLayout idSwipeLy;
	@Bind(R.id.empty_record_layout)
	LinearLayout emptyRecordLayout;

	private WaitHandleSpaceAdapter waitHandleSpaceAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.init(R.layout.activity_wait_handle_space, this, true);
		setTitle("待处理车位信息");

		EventBus.getDefault().register(this);
		waitHandleSpaceAdapter = new WaitHandleSpaceAdapter(this);

		waitHandleSpaceList.setGroupIndicator(null);
		waitHandleSpaceList.setAdapter(waitHandleSpaceAdapter);
		waitHandleSpaceList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
					long id) {
				// The group object is the road label used as the map key, so parkLoc becomes road
				// plus space number, e.g. "R5" + "012" gives "R5012".
				ParkSpace parkSpace = waitHandleSpaceAdapter.getChildObj(groupPosition, childPosition);
				Intent intent;
				// needpic must be non-null. The value "1" opens the record history, where the
				// parking status decides whether new records may be added; any other value goes
				// straight to the photo screen with isRecordReason false.
				if (!parkSpace.getNeedpic().equals("1")) {
					intent = new Intent(WaitHandleSpaceActivity.this, PhotoInfoActivity.class);
					intent.putExtra("parkNo", parkSpace.getParkingno());
					intent.putExtra("parkLoc", waitHandleSpaceAdapter.getGroupObj(groupPosition)
							+ parkSpace.getParkingno());
					intent.putExtra("parkingId", parkSpace.getParktypeid());
					intent.putExtra("isRecordReason", false);
				} else {
					intent = new Intent(WaitHandleSpaceActivity.this, RecordDetailActivity.class);
					intent.putExtra("parkNo", parkSpace.getParkingno());
					intent.putExtra("recordLoc", waitHandleSpaceAdapter.getGroupObj(groupPosition));
					intent.putExtra("parkStatus", parkSpace.getParkingstatus());
				}
				startActivity(intent);

				// Returning false reports the click to ExpandableListView as not consumed by this
				// listener.
				return false;
			}
		});
		idSwipeLy.setOnRefreshListener(this);
		idSwipeLy.setColorSchemeResources(R.color.blue_bright, R.color.holo_green_light, R.color.holo_orange_light,
				R.color.holo_red_light);

		requestWaitHandle();
	}

	/**
	 * 请求待处理信息
	 */
	private void requestWaitHandle() {
		// One request serves all three triggers, so overlapping pulls and events each rebuild the
		// list when their own response arrives.
		RequestParams params = RequestParams.getInstance().method("queryneedpiclist").addUserNameAndSessionId();
		LogUtil.e(params.toString());
		HttpUtils.getAsyn(params.build2(), new GsonCallback(this) {

			@Override
			public void onSuccess(JsonObject jsonObj, String code, String errmsg) {
				JsonArray jsonArray = jsonObj.getAsJsonArray("parkingSpaceList");
				// A missing or empty list hides the swipe container and shows the placeholder; a
				// later non-empty response makes the container visible again.
				if (jsonArray == null || jsonArray.size() == 0) {
					idSwipeLy.setVisibility(View.GONE);
					emptyRecordLayout.setVisibility(View.VISIBLE);
				} else {
					idSwipeLy.setVisibility(View.VISIBLE);
					emptyRecordLayout.setVisibility(View.GONE);
					handleJsonArray(jsonArray);
				}
			}

			@Override
			public void onAfter() {
				// Ends the spinner started by a pull in onRefresh. It sits in onAfter rather than
				// onSuccess, so stopping it does not depend on the success branch.
				super.onAfter();
				idSwipeLy.setRefreshing(false);
			}
		});
	}

	/**
	 * 处理json数组
	 * 
	 * @param jsonArray
	 *            json数组
	 */
	private void handleJsonArray(JsonArray jsonArray) {
		// Spaces are grouped by road number in first-seen order, e.g. roads R1, R2, R1 give R1
		// with two spaces followed by R2 with one; all groups are then expanded.
		Map<String, List<ParkSpace>> data = new LinkedHashMap<String, List<ParkSpace>>();
		for (int i = 0; i < jsonArray.size(); i++) {
			ParkSpace parkSpace = new Gson().fromJson(jsonArray.get(i), ParkSpace.class);
			List<ParkSpace> list = data.get(parkSpace.getRoadno());
			if (list == null) {
				list = new ArrayList<ParkSpace>();
				data.put(parkSpace.getRoadno(), list);
			}
			list.add(parkSpace);
		}
		waitHandleSpaceAdapter.clearAll();
		waitHandleSpaceAdapter.setData(data);
		waitHandleSpaceAdapter.expandAll(waitHandleSpaceList);
	}

	/**
	 * 监听刷新事件
	 */
	@Subscriber(tag = "refresh_record")
	void refreshRecord(String result) {
		requestWaitHandle();
	}

	@Override
	public void onRefresh() {
		requestWaitHandle();
	}

}
