/*
 * Sets up shared services once when the application starts in its own default process, identified
 * by a process name equal to the package name; any other process skips all setup. Setup runs in a
 * fixed order: the static application context is stored first because the later init calls receive
 * it. It then configures URL parameters, screen width, HTTP, city data, crash handling and the
 * gallery picker. The static getters expose the context and gallery builder to other code. Both
 * return null in processes where init never ran.
 */
package cc.tting.tools;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import cc.tting.tools.common.CityAbbreviation;
import cc.tting.tools.common.GlobalData;
import cc.tting.tools.common.PushService;
import cc.tting.tools.percent.PercentLayoutHelper;
import cc.tting.tools.view.photo.UILImageLoader;
import cc.tting.tools.view.photo.UILPauseOnScrollListener;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.PauseOnScrollListener;
import cn.finalteam.galleryfinal.ThemeConfig;

import com.gt.utils.CommonUtil;
import com.gt.utils.LogUtil;
import com.gt.utils.PhoneInfoUtil;
import com.gt.utils.PreferencesUtil;
import com.gt.utils.http.OkHttpManager;

import java.util.List;

public class App extends Application {
    /**
     * Assigned only in init, so it stays null in processes other than the default one.
     */
    private static Context context;
    /**
     * Kept after build so other code can fetch the same builder through getFunctionConfig.
     */
    static FunctionConfig.Builder functionConfigBuilder;
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.e("执行了一次");
        // onCreate runs once per process, so the current pid's name decides whether this process
        // gets the full setup.
        String currentProcessName = getProcessName(this, android.os.Process.myPid());
        LogUtil.e(currentProcessName);
        if (currentProcessName != null) {
            boolean defaultProcess = currentProcessName.equals("cc.tting.tools");
            if (defaultProcess) {
                init();
                //----- 已登录时每5分钟(300000)轮询 -----//
                if (!CommonUtil.isEmpty(PreferencesUtil.getString("sessionid", "")))
                    PushService.addNotification(300000);
            }
        }
    }

    private void init() {
        // Set first because the calls below take this context.
        context =  getApplicationContext();
        GlobalData.setCommonUrlParams(context);
        PercentLayoutHelper.screenWidth = PhoneInfoUtil.getScreenWidth(context);

        //初始化okHttpUtils
        OkHttpManager.init();
        CityAbbreviation.init();

        AppCrash mCustomCrash = AppCrash.getInstance();
        mCustomCrash.setCustomCrashInfo(this);

        LogUtil.isPrint = true;
        ThemeConfig theme = ThemeConfig.CYAN;
        functionConfigBuilder = new FunctionConfig.Builder();
        ImageLoader imageLoader = new UILImageLoader();
        PauseOnScrollListener pauseOnScrollListener = new UILPauseOnScrollListener(false,true);
        // Multi-select is capped at 8 images per pick.
        functionConfigBuilder.setMutiSelectMaxSize(8);
        functionConfigBuilder.setEnableEdit(true);
        functionConfigBuilder.setEnableRotate(true);
        functionConfigBuilder.setRotateReplaceSource(true);
        // 裁剪
        functionConfigBuilder.setEnableCrop(false);
        functionConfigBuilder.setCropSquare(false);
        functionConfigBuilder.setCropReplaceSource(false);
        functionConfigBuilder.setMutiSelect(true);
        functionConfigBuilder.setForceCrop(false);
        functionConfigBuilder.setForceCropEdit(false);
        functionConfigBuilder.setEnableCamera(true);
        functionConfigBuilder.setEnablePreview(true);
        FunctionConfig functionConfig = functionConfigBuilder.build();
        // Debug mode follows the build type.
        CoreConfig coreConfig = new CoreConfig.Builder(context, imageLoader, theme)
                .setDebug(BuildConfig.DEBUG)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(pauseOnScrollListener)
                .setNoAnimcation(false)
                .build();
        // Runs last because it consumes the fully built CoreConfig.
        GalleryFinal.init(coreConfig);

    }
    /**
     * 返回指定 pid 对应的进程名，找不到时返回 null
     */
    public static String getProcessName(Context cxt, int pid) {
        // Scans the running processes for the given pid and returns null if the list is null or no
        // entry matches.
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * Returns null until init has run in this process.
     */
    public static FunctionConfig.Builder getFunctionConfig(){
        return functionConfigBuilder;
    }
    public static Context getContext(){
        return  context;
    }

}
