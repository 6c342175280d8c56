/*
 * Shows the parking history of one space. It reads the space number, location and status from the
 * launching intent, asks the server for recent parking pictures, groups them by upload time into
 * an expandable list and scrolls to the newest group. The first returned record supplies the
 * parking id and entry time that the add-record button later forwards to PhotoInfoActivity. A
 * "refresh_record" event reruns the same query, and the list is rebuilt from scratch each time.
 */
package cc.tting.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.tting.tools.BaseActivity;
import cc.tting.tools.R;
import cc.tting.tools.adapter.ParkingRecordAdapter;
import cc.tting.tools.pojo.Inspectorpic;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gt.utils.DateTimeUtil;
import com.gt.utils.LogUtil;
import com.gt.utils.http.GsonCallback;
import com.gt.utils.http.HttpUtils;
import com.gt.utils.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 记录详情
 */
public class RecordDetailActivity extends BaseActivity {

	@Bind(R.id.new_add_record_layout)
	FrameLayout newAddRecordLayout;
	@Bind(R.id.record_loc)
	TextView recordLocText;

	@Bind(R.id.new_add_record)
	ImageView newAddRecord;
	@Bind(R.id.record_lastest_time)
	TextView recordLastestTime;
	@Bind(R.id.record_lastest_layout)
	FrameLayout recordLastestLayout;
	@Bind(R.id.empty_record_layout)
	LinearLayout emptyRecordLayout;
	@Bind(R.id.parking_record_list)
	ExpandableListView parkingRecordList;
	private ParkingRecordAdapter adapter;
	private Map<Integer, GridView> map = new HashMap<Integer, GridView>();
	/**
	 * Set from the first record of each successful query. It stays null until a response arrives
	 * and is passed as-is to PhotoInfoActivity.
	 */
	private String parkingId;
	private String urlPrefix;
	private String parkNo;
	private String parkStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.init(R.layout.activity_record_detail, this, true);
		EventBus.getDefault().register(this);
		setTitle("记录详情");

		// 获取车位编号
		parkNo = getIntent().getStringExtra("parkNo");
		String recordLoc = getIntent().getStringExtra("recordLoc");
		parkStatus = getIntent().getStringExtra("parkStatus");

		// The header is the location followed by the space number, e.g. "Road 3" + "012" gives
		// "Road 3012"; onClick forwards this exact text as parkLoc.
		recordLocText.setText(recordLoc + parkNo);
		// The parkStatus extra must be present. Only "1" shows the add-record button; any other
		// value hides it.
		if (parkStatus.equals("1")) {
			newAddRecordLayout.setVisibility(View.VISIBLE);
		} else {
			newAddRecordLayout.setVisibility(View.GONE);
		}
		adapter = new ParkingRecordAdapter(this);
		parkingRecordList.setGroupIndicator(null);
		parkingRecordList.setAdapter(adapter);
		requestQueryRecentParking();
	}

	@OnClick(value = { R.id.new_add_record_layout })
	void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_add_record_layout:
			Intent intent = new Intent(this, PhotoInfoActivity.class);
			intent.putExtra("parkLoc", recordLocText.getText().toString());
			intent.putExtra("parkNo", parkNo);
			intent.putExtra("parkingId", parkingId);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 查询最近记录
	 */
	public void requestQueryRecentParking() {
		RequestParams params = RequestParams.getInstance().method("queryrecentparking").add("parkingno", parkNo)
				.addUserNameAndSessionId();
		LogUtil.e(params.toString());
		HttpUtils.getAsyn(params.build(), new GsonCallback(this) {
			@Override
			public void onSuccess(JsonObject jsonObj, String code, String errmsg) {
				// A missing or empty array shows the empty placeholder and hides the latest-entry
				// banner; picpath is read only when there are records.
				JsonArray jsonArray = jsonObj.getAsJsonArray("inspectorpiclist");
				if (jsonArray == null || jsonArray.size() == 0) {
					recordLastestLayout.setVisibility(View.GONE);
					emptyRecordLayout.setVisibility(View.VISIBLE);
				} else {
					emptyRecordLayout.setVisibility(View.GONE);
					// 获取访问图片的url前缀
					urlPrefix = jsonObj.get("picpath").getAsString();
					recordLastestLayout.setVisibility(View.VISIBLE);
					handleJsonArray(jsonArray, urlPrefix);
				}
			}

		});
	}

	/**
	 * 处理json数组
	 * 
	 * @param jsonArray
	 *            json数组
	 * @param preUrl
	 *            图片路径前缀
	 */
	private void handleJsonArray(JsonArray jsonArray, String preUrl) {
		// The LinkedHashMap keeps groups in the order their upload times first appear in the
		// response, e.g. upload times T1, T1, T2 give group T1 with two pictures followed by T2
		// with one.
		Map<String, List<Inspectorpic>> data = new LinkedHashMap<String, List<Inspectorpic>>();
		for (int i = 0; i < jsonArray.size(); i++) {
			Inspectorpic inspectorpic = new Gson().fromJson(jsonArray.get(i), Inspectorpic.class);
			List<Inspectorpic> list = data.get(inspectorpic.getUploadtime());
			// The response's first record is taken as the current parking, so its parking id and
			// picture time fill the banner.
			if (i == 0) {
				parkingId = inspectorpic.getParkingid();
				recordLastestTime.setText("车辆进入时间：" + DateTimeUtil.formatDateyMdHm(inspectorpic.getPictime()));
			}
			if (list == null) {
				list = new ArrayList<Inspectorpic>();
				data.put(inspectorpic.getUploadtime(), list);
			}
			list.add(inspectorpic);
		}
		// Clearing first makes a refresh replace the list instead of appending to it. The last
		// group is then expanded and selected so the most recent upload time is in view, e.g. with
		// 3 groups, index 2 is selected.
		adapter.clearAll();
		adapter.setData(data, preUrl);
		adapter.expandLast(parkingRecordList);
		parkingRecordList.setSelection(adapter.getGroupCount() - 1);
	}

	/**
	 * 监听更新记录事件
	 */
	@Subscriber(tag = "refresh_record")
	void refreshRecord(String result) {
		requestQueryRecentParking();
	}
}
