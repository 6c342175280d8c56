/*
 * Shows parking records in an expandable list, where each group is a record time and its children
 * are Inspectorpic entries showing plate number, remark, editor and a grid of pictures. Data comes
 * in either by replacing both lists (the three-argument constructor or initData) or by appending
 * map entries (setData), which also sets the URL prefix put before every picture name. Group i is
 * paired with child list i. For each child row, handleImage splits the picture field on '|' and
 * fills the row's grid with thumbnails. Tapping a thumbnail opens PhotoPreviewImageActivity with
 * full-size paths, the tapped one first.
 */
package cc.tting.tools.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import cc.tting.tools.R;
import cc.tting.tools.activity.PhotoPreviewImageActivity;
import cc.tting.tools.pojo.Inspectorpic;
import cc.tting.tools.view.NoScrollGridView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.gt.utils.CommonUtil;
import com.gt.utils.DateTimeUtil;
import com.gt.utils.ImageLoaderHelper;
import com.gt.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ParkingRecordAdapter extends BaseExpandableListAdapter {
	private Context context;
	/**
	 * Kept parallel to child: group i is the header key for child list i, and getChildrenCount and
	 * getChild index child by the group position.
	 */
	private List<String> group = new ArrayList<String>();
	private List<List<Inspectorpic>> child = new ArrayList<List<Inspectorpic>>();
	/**
	 * Put before each picture name for both grid thumbnails and preview paths; only setData
	 * assigns it.
	 */
	private String urlPrefix;
	
	public ParkingRecordAdapter(Context context) {
		this.context = context;
	}
	
	public ParkingRecordAdapter(Context context, List<String> group, List<List<Inspectorpic>> child) {
		this.context = context;
		this.group = group;
		this.child = child;
	}
	
	/**
	 * Both lists are stored by reference, so a later clearAll or setData changes the caller's
	 * lists as well.
	 */
	public void initData(List<String> group, List<List<Inspectorpic>> child) {
		this.group = group;
		this.child = child;
		notifyDataSetChanged();
	}
	
	/**
	 * Appends to the current data rather than replacing it, so call clearAll first for a fresh
	 * load. Group order follows the map's key iteration order. urlPrefix is put before every image
	 * name.
	 */
	public void setData(Map<String, List<Inspectorpic>> map, String urlPrefix) {
		for(String key : map.keySet()) {
			group.add(key);
			child.add(map.get(key));
		}
		this.urlPrefix = urlPrefix;
		notifyDataSetChanged();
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

	/**
	 * Only the child position is used, so children at the same position in different groups share
	 * an id; (0,1) and (2,1) both give 1.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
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
		// Views are inflated and their lookups cached in a holder only for a fresh view; a
		// recycled view reuses the holder from its tag.
		if(convertView == null) {
			holder = new HeaderViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_parking_record_header, parent, false);
			holder.mTime = (TextView)convertView.findViewById(R.id.group_record_time);
			holder.mExpand = (ImageView)convertView.findViewById(R.id.expand_icon);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// The arrow is set on every bind because a recycled header may come from a group in the
		// other state.
		if (isExpanded) {
			holder.mExpand.setImageResource(R.mipmap.up_icon);
        } else {
        	holder.mExpand.setImageResource(R.mipmap.down_icon);
        }
		// The group key is a time string, shown through DateTimeUtil's formatter after a fixed
		// label.
		holder.mTime.setText("记录时间：" + DateTimeUtil.formatDateyMdHm(group.get(groupPosition)));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_parking_record_child, parent, false);
			holder.carNum = (TextView)convertView.findViewById(R.id.record_car_num);
			holder.reason = (TextView)convertView.findViewById(R.id.record_reason);
			holder.worker = (TextView)convertView.findViewById(R.id.record_worker);
			holder.gridView = (NoScrollGridView)convertView.findViewById(R.id.grid_view_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Inspectorpic pic = child.get(groupPosition).get(childPosition);
		holder.carNum.setText(pic.getCarno());
		holder.reason.setText(pic.getRemark());
		holder.worker.setText(pic.getEditby());
		// The row's picture grid is rebuilt on every bind from the '|'-separated picture field.
		handleImage(holder.gridView, pic.getPicname());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * This does not call notifyDataSetChanged; the setData call that usually follows does.
	 */
	public void clearAll() {
		group.clear();
		child.clear();
	}
	
	/**
	 * Every group is collapsed and then only the last is opened, so with 3 groups, 0 and 1 end
	 * closed and 2 open. The count check keeps expandGroup from getting -1 on an empty list.
	 */
	public void expandLast(ExpandableListView expandableListView) {
		if(getGroupCount() > 0) {
			for(int i = 0; i < getGroupCount(); i++) {
				expandableListView.collapseGroup(i);
			}
			expandableListView.expandGroup(getGroupCount() - 1);
		}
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
		TextView carNum;
		TextView reason;
		TextView worker;
		NoScrollGridView gridView;
	}
	
	class HeaderViewHolder {
		TextView mTime;
		ImageView mExpand;
	}
	
	private void handleImage(NoScrollGridView gridView, String imgs) {
		// String.split drops trailing empty parts, so "a.jpg|b.jpg|" gives two names, and a field
		// of only separators gives a zero-length array, which skips the grid setup below.
		String[] images = imgs.split("\\|");
		if(images.length > 0) {
			gridView.setHorizontalSpacing(CommonUtil.getRealPx(6.0F));
			gridView.setVerticalSpacing(CommonUtil.getRealPx(6.0F));
			gridView.setOnItemClickListener(onItemClickListener);
			// A new adapter is made per bind; each cell loads the name returned by
			// handleThumbnail, not the full image name.
			QuickAdapter<String> imgAdapter = new QuickAdapter<String>(context, R.layout.item_gridview_image) {

				@Override
				protected void convert(BaseAdapterHelper helper, String item) {
					ImageView imageView = (ImageView)helper.getView(R.id.gridview_item_img);
					LogUtil.e(urlPrefix + item);
					ImageLoaderHelper.displayImage(urlPrefix + handleThumbnail(item), imageView);
				}
			};
			gridView.setAdapter(imgAdapter);
			imgAdapter.clearAll();
			for(int i = 0; i < images.length; i++) {
				// An empty picture name, as an empty field splits into, gets no cell.
				if (!images[i].isEmpty()) {
					imgAdapter.add(images[i]);
				}
			}
			imgAdapter.notifyDataSetChanged();
		}
	}
	
	private void preview(ArrayList<PhotoInfo> photoList) {
		Intent intent = new Intent(context, PhotoPreviewImageActivity.class);
		intent.putExtra("photo_list", photoList);
		context.startActivity(intent);
	}
	
	/**
	 * One listener is shared by every row's grid; it reads names back from whichever grid was
	 * tapped, so it needs no per-row state.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The tapped picture goes first and the rest follow in grid order, so with 3 pictures
			// and position 1 tapped the list is 1, 0, 2. Paths use the full names, not the _s
			// thumbnails.
			ArrayList<PhotoInfo> photoList = new ArrayList<PhotoInfo>();
			PhotoInfo info = new PhotoInfo();
			info.setPhotoPath(urlPrefix + parent.getItemAtPosition(position));
			photoList.add(info);
			LogUtil.e(parent.getCount());
			for(int i = 0; i < parent.getCount(); i++) {
				if(i != position) {
					PhotoInfo photo = new PhotoInfo();
					photo.setPhotoPath(urlPrefix + parent.getItemAtPosition(i));
					photoList.add(photo);
				}
			}
			preview(photoList);
		}
	};
	
	/**
	 * Inserts _s before the last dot: "a.b.jpg" splits into "a.b" and ".jpg" and becomes
	 * "a.b_s.jpg". A name CommonUtil.isEmpty reports as empty gives an empty string.
	 */
	private String handleThumbnail(String imageName ) {
		if(CommonUtil.isEmpty(imageName)) return "";
		String prefix = imageName.substring(0, imageName.lastIndexOf("."));
		String suffix = imageName.substring(imageName.lastIndexOf("."));
		StringBuffer sb = new StringBuffer();
		sb.append(prefix).append("_s").append(suffix);
		return sb.toString();
	}

}
