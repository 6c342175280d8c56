/*
 * Shows the PhotoInfo list from the serializable extra "photo_list" in a ViewPager built in code,
 * one page per photo, each an ImageView loaded through ImageLoaderHelper from the photo's path.
 */
package cc.tting.tools.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.gt.utils.ImageLoaderHelper;

import java.util.List;

/**
 * 图片预览：extra photo_list 中的照片一张一页，左右滑动切换
 */
public class PhotoPreviewImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        @SuppressWarnings("unchecked")
        final List<PhotoInfo> photoList = (List<PhotoInfo>) getIntent().getSerializableExtra("photo_list");
        ViewPager viewPager = new ViewPager(this);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photoList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is the ImageView itself, so the key returned by instantiateItem is
                // compared to the view by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new ImageView is built for each page the pager asks for, and pages it drops
                // are taken out in destroyItem.
                ImageView imageView = new ImageView(PhotoPreviewImageActivity.this);
                ImageLoaderHelper.displayImage(photoList.get(position).getPhotoPath(), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The object is the ImageView that instantiateItem added and returned.
                container.removeView((View) object);
            }
        });
        setContentView(viewPager);
    }
}
