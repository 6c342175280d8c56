// Stand-in for GalleryFinal (not served by any registry reached here): only what the app calls.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The gallery: the pictures in the device's picture folders; a tap chooses or unchooses one, up
 * to the function configuration's maximum; done hands the chosen ones to the callback.
 */
public class PhotoSelectActivity extends Activity {
    private final List<PhotoInfo> photos = new ArrayList<PhotoInfo>();
    private final ArrayList<PhotoInfo> chosen = new ArrayList<PhotoInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择照片");
        // This stub finds pictures only by walking the public Pictures and DCIM folders for .jpg,
        // .jpeg and .png names, unlike GalleryFinal, which reads the device's images from the
        // media store.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        final int maxSize = GalleryFinal.functionConfig.maxSize;
        final PhotoListAdapter adapter = new PhotoListAdapter(this, photos, chosen);
        GridView grid = new GridView(this);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth(200);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoInfo photo = photos.get(position);
                if (chosen.contains(photo)) {
                    chosen.remove(photo);
                } else if (chosen.size() < maxSize) {
                    chosen.add(photo);
                } else {
                    Toast.makeText(PhotoSelectActivity.this, "最多选择" + maxSize + "张", Toast.LENGTH_SHORT).show();
                }
                adapter.notifyDataSetChanged();
            }
        });
        PhotoListAdapter.setContentView(this, grid, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GalleryFinal.success(chosen);
                finish();
            }
        });
    }

    private void collect(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                PhotoInfo photo = new PhotoInfo();
                photo.setPhotoId(photos.size());
                photo.setPhotoPath(file.getAbsolutePath());
                photos.add(photo);
            }
        }
    }
}
