/*
 * Thumbnail adapter over a PhotoInfo list owned by the caller, one ImageView per item, loaded from
 * local files by the Universal Image Loader singleton, which must already be initialised.
 */
package cc.tting.tools.view.photo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 已选照片的缩略图
 */
public class ChoosePhotoListAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * The list is kept, not copied, so the caller's later changes show after notifyDataSetChanged.
     */
    private final List<PhotoInfo> list;

    public ChoosePhotoListAdapter(Activity activity, List<PhotoInfo> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PhotoInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast directly, since every view this adapter returns is an ImageView.
        ImageView imageView = convertView == null ? new ImageView(activity) : (ImageView) convertView;
        ImageLoader.getInstance().displayImage("file://" + getItem(position).getPhotoPath(), imageView);
        return imageView;
    }
}
