// Stand-in for GalleryFinal (not served by any registry reached here): only what the app calls.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

/**
 * Thumbnails of the gallery's screens; the chosen ones framed in the theme's colour. Also lays out
 * a screen: the done button (android.R.id.button1) above the list (android.R.id.list).
 */
class PhotoListAdapter extends BaseAdapter {
    private static final int SIZE = 200;
    private final Activity activity;
    private final List<PhotoInfo> photos;
    private final List<PhotoInfo> chosen;

    PhotoListAdapter(Activity activity, List<PhotoInfo> photos, List<PhotoInfo> chosen) {
        this.activity = activity;
        this.photos = photos;
        this.chosen = chosen;
    }

    static void setContentView(Activity activity, AbsListView list, View.OnClickListener onDone) {
        Button done = new Button(activity);
        done.setId(android.R.id.button1);
        done.setText("完成");
        done.setTextColor(Color.WHITE);
        done.setBackgroundColor(GalleryFinal.coreConfig.themeConfig.color);
        done.setOnClickListener(onDone);
        list.setId(android.R.id.list);
        list.setOnScrollListener(GalleryFinal.coreConfig.pauseOnScrollListener);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(done);
        layout.addView(list);
        activity.setContentView(layout);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public PhotoInfo getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(activity);
            imageView.setLayoutParams(new AbsListView.LayoutParams(SIZE, SIZE));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(8, 8, 8, 8);
        }
        PhotoInfo photo = getItem(position);
        imageView.setBackgroundColor(chosen.contains(photo) ? GalleryFinal.coreConfig.themeConfig.color : Color.TRANSPARENT);
        GalleryFinal.coreConfig.imageLoader.displayImage(activity, photo.getPhotoPath(), imageView,
                new ColorDrawable(Color.LTGRAY), SIZE, SIZE);
        return imageView;
    }
}
