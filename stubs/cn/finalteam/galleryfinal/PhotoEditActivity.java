// Stand-in for GalleryFinal (not served by any registry reached here): only what the app calls.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The editor: shows the photos of extra select_map; a tap removes one; done hands the rest to
 * the callback of the last open call.
 */
public class PhotoEditActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("点击照片删除");
        @SuppressWarnings("unchecked")
        Map<String, PhotoInfo> selectMap = (Map<String, PhotoInfo>) getIntent().getSerializableExtra("select_map");
        final List<PhotoInfo> photos = new ArrayList<PhotoInfo>(selectMap.values());
        final PhotoListAdapter adapter = new PhotoListAdapter(this, photos, Collections.<PhotoInfo>emptyList());
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                photos.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        PhotoListAdapter.setContentView(this, list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryFinal.success(photos);
                finish();
            }
        });
    }
}
