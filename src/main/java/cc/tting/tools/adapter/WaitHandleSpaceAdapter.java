/*
 * Lists parking spaces grouped by road in an expandable list, where group keys are road numbers
 * and each child is a ParkSpace showing its number, a colored status label and a photo icon.
 * Headers show a "zone-road" label looked up in roadInfo, which the single-argument constructor
 * fills from GlobalData's road list. A road number with no entry there has no label. Data is
 * replaced through initData or appended through setData, with group i paired with child list i.
 * getGroupObj and getChildObj give callers the label and ParkSpace behind a position.
 */
package cc.tting.tools.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cc.tting.tools.R;
import cc.tting.tools.common.GlobalData;
import cc.tting.tools.pojo.ParkSpace;
import cc.tting.tools.pojo.RoadWay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaitHandleSpaceAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<String> group = new ArrayList<String>();
	private List<List<ParkSpace>> child = new ArrayList<List<ParkSpace>>();
	private Map<String, String> roadInfo = new HashMap<String, String>();
	
	public WaitHandleSpaceAdapter(Context context) {
		this.context = context;
		// Road labels are read once here, so later changes to GlobalData's road list are not seen
		// by this adapter.
		initRoad();
	}
	
	public WaitHandleSpaceAdapter(Context context, List<String> group, List<List<ParkSpace>> child) {
		this.context = context;
		this.group = group;
		this.child = child;
	}
	
	public void initData(List<String> group, List<List<ParkSpace>> child) {
		this.group = group;
		this.child = child;
		notifyDataSetChanged();
	}
	
	public void setData(Map<String, List<ParkSpace>> map) {
		// Groups are appended in the map's key iteration order, so a HashMap gives no fixed road
		// order. Call clearAll first to replace rather than add.
		for(String key : map.keySet()) {
			group.add(key);
			child.add(map.get(key));
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the road label, not the road number that getGroup returns, or null when roadInfo has
	 * no entry for that number.
	 */
	public String getGroupObj(int groupPosition) {
		return roadInfo.get(group.get(groupPosition));
	}
	
	public ParkSpace getChildObj(int groupPosition, int childPosition) {
		return child.get(groupPosition).get(childPosition);
	}
	
	@Override
	public int getGroupCount() {
		return group.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return child.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return child.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids repeat across groups, so (0,2) and (1,2) both give 2.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		HeaderViewHolder holder = null;
		if(convertView == null) {
			holder = new HeaderViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.include_parkingspace_group, parent, false);
			holder.address = (TextView)convertView.findViewById(R.id.space_group_name);
			holder.mExpand = (ImageView)convertView.findViewById(R.id.expand_icon);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// The arrow is reset on every bind because recycled headers may come from a group in the
		// other state.
		if (isExpanded) {
			holder.mExpand.setImageResource(R.mipmap.up_icon);
        } else {
        	holder.mExpand.setImageResource(R.mipmap.down_icon);
        }
		holder.address.setText(roadInfo.get(group.get(groupPosition)));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.include_parkingspace_child, parent, false);
			holder.num = (TextView)convertView.findViewById(R.id.space_child_num);
			holder.status = (TextView)convertView.findViewById(R.id.space_child_status);
			holder.isPhoto = (ImageView)convertView.findViewById(R.id.is_has_photo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ParkSpace space = child.get(groupPosition).get(childPosition);
		holder.num.setText(space.getParkingno());
		// Status "1" and "2" each get their own label and color; any other value falls through to
		// the third label.
		if(space.getParkingstatus().equals("1")) {
			holder.status.setText("有车");
			holder.status.setTextColor(Color.parseColor("#2598f9"));
		} else if(space.getParkingstatus().equals("2")) {
			holder.status.setText("无车");
			holder.status.setTextColor(Color.parseColor("#ff9d10"));
		} else {
			holder.status.setText("故障");
			holder.status.setTextColor(Color.parseColor("#ff6353"));
		}
		// A needpic of "1" shows the look icon; any other value shows the photo icon.
		if(space.getNeedpic().equals("1")) {
			holder.isPhoto.setImageResource(R.mipmap.look_space_icon);
		} else {
			holder.isPhoto.setImageResource(R.mipmap.photo_space_icon);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * This does not call notifyDataSetChanged; a following setData does.
	 */
	public void clearAll() {
		group.clear();
		child.clear();
	}
	
	/**
	 * 展开全部
	 */
	public void expandAll(ExpandableListView expandableListView) {
		for(int i = 0; i < getGroupCount(); i++) {
			expandableListView.expandGroup(i);
		}
	}
	
	class ViewHolder {
		TextView num;
		TextView status;
		ImageView isPhoto;
	}
	
	class HeaderViewHolder {
		TextView address;
		ImageView mExpand;
	}
	
	private void initRoad() {
		List<RoadWay> roads = GlobalData.getRoadList();
		for(RoadWay road : roads) {
			// Zone "Z" and road "Main" give "Z-Main". Duplicate road numbers keep the last road's
			// label, because HashMap.put overwrites.
			roadInfo.put(road.getRoadno(), road.getZonename() + "-" + road.getRoadname());
		}
	}

}
