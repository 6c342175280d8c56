/*
 * Saves the stack trace of any uncaught exception in preferences under Constants.CRASHLOG, then
 * passes the exception to the default handler that setCustomCrashInfo replaced with this
 * singleton.
 */
package cc.tting.tools;

import android.content.Context;
import android.util.Log;

import cc.tting.tools.common.Constants;

import com.gt.utils.PreferencesUtil;

/**
 * 崩溃处理：保存崩溃日志，再交给系统原有的处理器
 */
public class AppCrash implements Thread.UncaughtExceptionHandler {
    private static final AppCrash instance = new AppCrash();
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static AppCrash getInstance() {
        return instance;
    }

    public void setCustomCrashInfo(Context context) {
        // This check keeps a second call from storing this instance as its own previous handler,
        // which would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        PreferencesUtil.putString(Constants.CRASHLOG, Log.getStackTraceString(ex));
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
