/*
 * Runs a started background service that polls a server URL every five minutes for a list of
 * parking spaces. It posts a status-bar notification when the list holds a number missing from the
 * previous poll, or, when every number is already known, once at least an hour has passed since
 * the last notification. addNotification builds the URL and starts the service. onStartCommand
 * saves the URL and reschedules the shared static Timer, and each tick runs httpRequest, whose
 * callback compares the numbers, calls notifyInfo and stores the new list. cleanAllNotification
 * clears the notifications and stops the timer.
 */
package cc.tting.tools.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import cc.tting.tools.App;
import cc.tting.tools.R;
import cc.tting.tools.activity.SplashActivity;
import cc.tting.tools.pojo.ParkSpace;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.gt.utils.LogUtil;
import com.gt.utils.http.OkHttpManager;
import com.gt.utils.http.RequestParams;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushService extends Service {
    static Timer timer = null;
    /**
     * A fixed id makes each new notification replace the previous one instead of adding another.
     */
    private int id = 88888;//通知的id
    private static String url;//请求地址
    private static JsonParser jsonParser = new JsonParser();
    private BootReceiver bootReceiver;
    private long lastNotifyTime = 0L;
    /**
     * Holds the parking numbers from the previous poll. CopyOnWriteArrayList iterates over a
     * snapshot, so a clear or add from another thread does not throw
     * ConcurrentModificationException during a loop.
     */
    private List<String> numList = new CopyOnWriteArrayList<>();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 清除所有通知
     */
    public static void cleanAllNotification() {
        // Cancels every notification this app posted and stops polling, though the service itself
        // keeps running. Nulling the timer lets the next start skip cancelling it.
        NotificationManager mn = (NotificationManager) App.getContext().getSystemService(NOTIFICATION_SERVICE);
        mn.cancelAll();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 启动service
     *
     * @param delayTime 延时时间
     */
    public static void addNotification(int delayTime) {
        // The URL is built once here with the user name and session id, and polls keep using it
        // until the service is started again.
        RequestParams params = RequestParams.getInstance().method("queryneedpiclist").addUserNameAndSessionId();
        Intent intent = new Intent(App.getContext(), PushService.class);
        intent.putExtra("delayTime", delayTime);
        intent.putExtra("urls", params.build2());
        App.getContext().startService(intent);
    }

    @Override
    public void onCreate() {
        Log.e("addNotification", "===========create=======");
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        LogUtil.e("-------------------");
        int delay = 0;//延时时间
        long period = 1000 * 60 * 5;//循环间隔时间
        if (intent != null) {
            delay = intent.getIntExtra("delayTime", 0);
            url = intent.getStringExtra("urls");
            //保存url
            putString("urls", url);
        } else {
            // A null intent comes from a sticky restart by the system, so the URL saved on the
            // last normal start is reused and delay stays 0.
            url = getString("urls", "");
            LogUtil.e("本地读取");
        }
        // The first poll runs after delay ms, then every period ms. A running timer is cancelled
        // first, so only one polls.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                httpRequest(intent);
            }
        }, delay, period);
        // For apps targeting API 5 or later, the default implementation calls onStart and returns
        // START_STICKY. That is why a restart can arrive with the null intent handled above.
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    /**
     * 请求网络
     *
     * @param intent Intent
     */
    private void httpRequest(final Intent intent) {
        LogUtil.e("--------");
        //读取上次的车位号
        if (numList.size() == 0) {
            String[] strs = getString("numlist", "").split("\\|");
            for (String num : strs) {
                numList.add(num);
            }
        }
        // The call is asynchronous: this timer tick returns at once, and the callback runs on an
        // OkHttp thread.
        Request.Builder builder = new Request.Builder().url(url);
        //创建请求
        OkHttpManager.getInstance().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                LogUtil.e("失败");
            }

            @Override
            public void onResponse(Response response) throws IOException {
                LogUtil.e("成功");
                //解析返回数据
                JsonElement element = jsonParser.parse(response.body().string());
                JsonObject jsonObj = element.getAsJsonObject();
                JsonArray jsonArray = jsonObj.getAsJsonArray("parkingSpaceList");
                // A missing or empty parkingSpaceList leaves numList and the stored numbers
                // unchanged.
                if (jsonArray != null && jsonArray.size() != 0) {
                    // This is the total number of spaces in the response, shown in the
                    // notification text, not the count of new ones.
                    final int waitHandleLoc = jsonArray.size();
                    //判断是否和之前的一样
                    if (numList.size() != 0) {
                        int i = 0;
                        // The loop stops at the first space whose number is not in numList. For
                        // example, previous [12, 15] and response [12, 18] notifies at 18 with
                        // count 2 and leaves i below the size.
                        for (i = 0; i < jsonArray.size(); i++) {
                            ParkSpace parkSpace = new Gson().fromJson(jsonArray.get(i), ParkSpace.class);
                            boolean isContains = false;
                            //遍历List中是否有该序号
                            for (String num : numList) {
                                if (parkSpace!=null && parkSpace.getParkingno().equals(num)) {
                                    isContains = true;
                                    break;
                                }
                            }
                            if (!isContains) {
                                LogUtil.e(lastNotifyTime);
                                lastNotifyTime = System.currentTimeMillis();
                                putString("lastNotifyTime", lastNotifyTime + "");
                                notifyInfo(intent, waitHandleLoc);
                                break;
                            }
                        }
                        // i reaches the array size only when every number was already known. A
                        // reminder is then shown only if at least 3600000 ms have passed since the
                        // last notification; after a restart, that time is read back from
                        // preferences.
                        if (i == jsonArray.size()) {
                            long currentTime = System.currentTimeMillis();
                            if (lastNotifyTime == 0L) {
                                lastNotifyTime = Long.parseLong(getString("lastNotifyTime", ""));
                            }
                            LogUtil.e(lastNotifyTime + "----" + numList.size());
                            if (currentTime - lastNotifyTime >= (1000 * 60 * 60)) {
                                lastNotifyTime = currentTime;
                                notifyInfo(intent, waitHandleLoc);
                            }
                        }
                    } else {
                        lastNotifyTime = System.currentTimeMillis();
                        putString("lastNotifyTime", lastNotifyTime + "");
                        notifyInfo(intent, waitHandleLoc);
                    }
                    // Whichever branch ran, the list and the stored string are replaced by this
                    // response's numbers, each followed by "|".
                    numList.clear();
                    StringBuilder sb = new StringBuilder();
                    for (int j = 0; j < jsonArray.size(); j++) {
                        ParkSpace parkSpace = new Gson().fromJson(jsonArray.get(j), ParkSpace.class);
                        numList.add(parkSpace.getParkingno());
                        sb.append(parkSpace.getParkingno()).append("|");
                    }
                    putString("numlist", sb.toString());
                }
            }
        });
    }

    /**
     * 状态栏通知
     *
     * @param intent         Intent
     * @param waitHandleLoc 待处理数
     */
    private void notifyInfo(Intent intent, int waitHandleLoc) {
        NotificationManager mn = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this);
        Notification notification = null;
        Intent notificationIntent = new Intent(this, SplashActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        builder.setContentIntent(contentIntent);
        builder.setSmallIcon(R.mipmap.ttxc_icon);//设置图标
        builder.setTicker("您有待处理消息");
        builder.setContentText("您有" + waitHandleLoc + "个车位需要处理，点击查看详情");
        builder.setContentTitle("您有待处理消息");
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_ALL);
        // Notification.Builder.build() exists from API 16; older versions use getNotification().
        if (Build.VERSION.SDK_INT >= 16) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }
        mn.notify(id, notification);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Runs on each start command, since the default onStartCommand calls onStart. The receiver
        // of the previous start is unregistered first, and the last one in onDestroy.
        if (bootReceiver != null) {
            unregisterReceiver(bootReceiver);
        }
        IntentFilter localIntentFilter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        localIntentFilter.setPriority(Integer.MAX_VALUE);
        bootReceiver = new BootReceiver();
        this.registerReceiver(bootReceiver, localIntentFilter);
        super.onStart(intent, startId);
    }

    @Override
    public void onDestroy() {
        //取消定时器
        if (timer != null) {
            // This cancels polling but leaves the static field set, so the next onStartCommand
            // cancels the timer again, which Timer allows.
            timer.cancel();
        }
        if (bootReceiver != null) {
            unregisterReceiver(bootReceiver);
        }
        super.onDestroy();
    }

    public String getString(String key, String defaultValue) {
        // Each key gets its own private preferences file named after the key.
        SharedPreferences settings = getSharedPreferences(key, Context.MODE_PRIVATE);
        return settings.getString(key, defaultValue);
    }

    public boolean putString(String key, String value) {
        SharedPreferences settings = getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit writes on the calling thread and returns whether the write succeeded.
        return editor.commit();
    }

}
