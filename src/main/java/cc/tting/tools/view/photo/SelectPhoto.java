/*
 * Lets the user pick photos through GalleryFinal from an ActionSheet, and sets up the Universal
 * Image Loader singleton that the picker relies on. The constructor builds the image loader and
 * scroll listener once. Each selectPhoto call then builds a fresh FunctionConfig carrying the
 * selection limit, initialises GalleryFinal with it, shows the sheet and initialises the image
 * loader. Whichever picker the user opens reports its result to the callback passed to the
 * constructor.
 */
package cc.tting.tools.view.photo;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import cc.tting.tools.App;
import cc.tting.tools.BuildConfig;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.PauseOnScrollListener;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baoyz.actionsheet.ActionSheet;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectPhoto {

    private List<PhotoInfo> mPhotoList;
    private ChoosePhotoListAdapter mChoosePhotoListAdapter;
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback;
    /**
     * Request codes handed to GalleryFinal with each action, one per mode, so that results from
     * different modes can be told apart.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    private final int REQUEST_CODE_CROP = 1002;
    private final int REQUEST_CODE_EDIT = 1003;
    private ImageLoader imageLoader;
    private PauseOnScrollListener pauseOnScrollListener;

    /**
     * The callback is kept and passed unchanged to every GalleryFinal open call in selectPhoto.
     */
    public SelectPhoto(GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback) {
        this.mOnHanlderResultCallback = mOnHanlderResultCallback;
        imageLoader = new UILImageLoader();
        pauseOnScrollListener = new UILPauseOnScrollListener(false, true);
    }

    /**
     * Creates a new photo list and adapter on every call. It casts the context to Activity, so a
     * non-activity context fails here.
     */
    private void initImageLoader(Context context) {
        mPhotoList = new ArrayList<>();
        mChoosePhotoListAdapter = new ChoosePhotoListAdapter((Activity) context, mPhotoList);

        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // NORM_PRIORITY is 5, so loader threads run at priority 3, below normal UI work.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 * 1024 * 1024 = 52,428,800 bytes of disk cache; cached files are named by MD5 hash.
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        // LIFO means the most recently requested images load first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();

        // Initialize ImageLoader with configuration.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config.build());
    }

    /**
     * size sets the largest number of photos the multi-select gallery allows.
     */
    public void selectPhoto(final FragmentActivity cxt, int size) {
         final FunctionConfig.Builder functionConfigBuilder = App.getFunctionConfig();
        // The limit is set on the builder before build(), so the built functionConfig carries it
        // into every open call below.
        functionConfigBuilder.setMutiSelectMaxSize(size);
        final FunctionConfig functionConfig = functionConfigBuilder.build();

        ThemeConfig themeConfig = ThemeConfig.CYAN;
        CoreConfig coreConfig = new CoreConfig.Builder(cxt, imageLoader, themeConfig).setDebug(BuildConfig.DEBUG)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(pauseOnScrollListener)
                .setNoAnimcation(false)
                .build();
        // GalleryFinal is initialised here, before any open call in the listener can run.
        GalleryFinal.init(coreConfig);

        ActionSheet.createBuilder(cxt, cxt.getSupportFragmentManager())
                .setCancelButtonTitle("取消(Cancel)")
                .setOtherButtonTitles("打开相册(Open Gallery)", "拍照(Camera)")
                .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                String path = "/sdcard/pk1-2.jpg";
                // Index 0 opens the multi-select gallery and 1 the camera. Both use the request
                // code for their mode and the shared callback.
                switch (index) {
                    case 0:
                        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                        break;
                    case 1:
                        GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
                        break;
                    case 2:
                        // Crop and edit both work on the fixed path and check that the file exists
                        // first; if it is absent, a short toast is shown and nothing opens.
                        if (new File(path).exists()) {
                            GalleryFinal.openCrop(REQUEST_CODE_CROP, functionConfig, path, mOnHanlderResultCallback);
                        } else {
                            Toast.makeText(cxt, "图片不存在", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3:
                        if (new File(path).exists()) {
                            GalleryFinal.openEdit(REQUEST_CODE_EDIT, functionConfig, path, mOnHanlderResultCallback);
                        } else {
                            Toast.makeText(cxt, "图片不存在", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }
        }).show();

        // Runs after show(). The sheet listener only fires on a later click, so the image loader
        // is configured before any gallery opens.
        initImageLoader(cxt);
    }
}
