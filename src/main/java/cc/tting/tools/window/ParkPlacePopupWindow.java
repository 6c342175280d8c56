package cc.tting.tools.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.tting.tools.R;
import cc.tting.tools.adapter.BaseAdapterHelper;
import cc.tting.tools.adapter.QuickAdapter;
import cc.tting.tools.common.GlobalData;
import cc.tting.tools.pojo.RoadWay;

import com.gt.utils.PreferencesUtil;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * A full-width drop-down listing the road sections from GlobalData, with the last chosen one
 * highlighted. The saved road number is read from preferences into selectNo, and every row
 * compares its roadno against it. A tap updates selectNo, posts the RoadWay on EventBus under the
 * tag "select_park_space", saves the road number for next time and closes the window.
 */
public class ParkPlacePopupWindow extends BasePopupWindow {
    private Activity cxt;
    private ListView spaceList;
    /**
     * Read once, when the window is built, so later changes to the global list do not appear in an
     * open window.
     */
    private List<RoadWay> roadWays = GlobalData.getRoadList();
    private QuickAdapter<RoadWay> adapter;
    private String selectNo;

    public ParkPlacePopupWindow(Activity context, View parent) {
        super(LayoutInflater.from(context).inflate(R.layout.window_park_place, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cxt = context;
        // The default is an empty string, so when nothing has been saved, no row matches unless
        // some roadno is itself empty.
        selectNo = PreferencesUtil.getString("last_select_park_space", "");
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // The window is shown before the adapter is filled; rows appear once addAll runs below.
        showAsDropDown(parent);
        adapter = new QuickAdapter<RoadWay>(cxt, R.layout.include_loc_list_item) {
            @Override
            protected void convert(BaseAdapterHelper helper, RoadWay item) {
                //是否选中
                if(item.getRoadno().equals(selectNo)) {
                    // The selected row gets colour #ffb400 and a visible check view. Other rows
                    // get #3c3c3c, and GONE removes the check view's space entirely.
                    helper.setTextColor(R.id.park_place, Color.parseColor("#ffb400"));
                    helper.getView(R.id.park_place_select).setVisibility(View.VISIBLE);
                } else {
                    helper.setTextColor(R.id.park_place, Color.parseColor("#3c3c3c"));
                    helper.getView(R.id.park_place_select).setVisibility(View.GONE);
                }
                // The label joins zone and road names with a dash, e.g. zone "A" and road "North"
                // give "A-North".
                helper.setText(R.id.park_place, item.getZonename() + "-" + item.getRoadname());
            }
        };
        // spaceList is used here, so initViews must already have assigned it during construction.
        spaceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RoadWay item = (RoadWay) parent.getItemAtPosition(position);
                selectNo = item.getRoadno(); //记录选中的路段
                // Redraws the rows so the highlight moves to the tapped road.
                adapter.notifyDataSetChanged();
                // Subscribers registered for the "select_park_space" tag receive the RoadWay
                // itself.
                EventBus.getDefault().post(item, "select_park_space");
                // Saving the road number makes the next window open with this road highlighted.
                PreferencesUtil.putString("last_select_park_space", item.getRoadno());
                dismiss();
            }
        });
        spaceList.setAdapter(adapter);
        adapter.addAll(roadWays);
    }

    public ParkPlacePopupWindow(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        // This is the only place spaceList is assigned; the constructor depends on it.
        spaceList = (ListView) findViewById(R.id.park_place_list);
    }

    @Override
    public void init() {

    }
}
