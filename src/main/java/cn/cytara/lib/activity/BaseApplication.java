/*
 * Sets up process-wide services when the application starts and relays push-related messages to
 * the main thread. onCreate initialises the crash logger, the image pipeline, the downloader and
 * the hot-patch manager, and caches the screen size. It also creates the handler and notification
 * objects. Other code calls sendMessage with a Message. TravelHandler then either turns a JSON
 * payload into a status-bar notification or stores a client id in Contact. The handler,
 * notification manager and builder are static, so they are shared across the process and depend on
 * onCreate having run.
 */
package cn.cytara.lib.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.WindowManager;

import cn.cytara.lib.R;
import cn.cytara.lib.utils.Contact;

import com.alipay.euler.andfix.patch.PatchManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.liulishuo.filedownloader.FileDownloader;
import com.zenmelin.base.debug.SystemCrashLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseApplication extends MultiDexApplication {

    /**
     * Default display size in pixels, read once in onCreate and shared through these static
     * fields; they stay 0 until then.
     */
    public static int width;
    public static int height;


    public static PatchManager mPatchManager;
    private String appversion;
    /**
     * Created lazily, either in onCreate or in sendMessage, and then reused for every message.
     */
    private static TravelHandler handler;

    private static NotificationManager mNotificationManager;
    //通知
    private static final int NOTIFICATION_BASE = 1001 + 1;
    /**
     * One builder shared by every notification, so each call to showNotifi overwrites the previous
     * title and content.
     */
    private static NotificationCompat.Builder mBuilder;

    @Override
    public void onCreate() {
        super.onCreate();
        // The crash logger is initialised before the other libraries so that failures during their
        // setup can also be recorded.
        SystemCrashLog.init(this, true, false, false);
        ImagePipelineConfig frescoConfig = ImagePipelineConfig.newBuilder(getApplicationContext()).build();
        Fresco.initialize(this, frescoConfig);

        FileDownloader.setupOnApplicationOnCreate(this);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        // Created here on the main thread, so the handler binds to the main Looper and
        // handleMessage runs on the UI thread.
        if (handler == null) {
            handler = new TravelHandler();
        }
        mPatchManager = new PatchManager(getApplicationContext());
        try {
            // The version name is needed by the patch manager; if the package lookup fails, "1.0"
            // is used instead.
            appversion = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appversion = "1.0";
        }
        // init must run before loadPatch so that the patches are matched against the current
        // version.
        mPatchManager.init(appversion);//current version
        mPatchManager.loadPatch();
        //通知
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // This runs before onCreate, so the secondary dex files are installed before any library
        // class in onCreate is loaded.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * If the handler does not exist yet, it is created on the calling thread's Looper, so that
     * thread must have one.
     */
    public static void sendMessage(Message message) {
        if (handler == null) {
            handler = new TravelHandler();
        }
        handler.sendMessage(message);
    }


    /**
     * Message routing: what 0 carries a JSON string to show as a notification, what 1 carries a
     * client id, and any other value is ignored. In both handled cases obj must be non-null,
     * because toString is called on it.
     */
    public static class TravelHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: //推送消息
                    Log.e("handle=>", msg.obj.toString());
                    onNotifiMsg(msg.obj.toString());
                    break;
                case 1:
                    Contact.clientId = msg.obj.toString();
                    break;
                default:
            }
        }
    }


    /////接收通知
    private static void onNotifiMsg(String msg) {
        try {
            // A payload that is not valid JSON, or that lacks a "type" field, is logged or skipped
            // and no notification is shown; only type 1 is displayed.
            JSONObject jsonObject = new JSONObject(msg);
            if (jsonObject.has("type")) {
                switch (jsonObject.getInt("type")) {
                    case 1:
                        showNotifi(jsonObject);
                        break;
                    default:
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示通知栏
     */
    private static void showNotifi(JSONObject jsonObject) {
        try {
            // "title" and "content" must both be strings in the JSON. If either is missing, the
            // exception is swallowed and nothing is posted.
            mBuilder
                    .setContentTitle(jsonObject.getString("title"))
                    .setContentText(jsonObject.getString("content"))
                    .setTicker("众晒网消息")
                    .setWhen(System.currentTimeMillis())
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                    //设置通知小ICON
                    .setSmallIcon(R.mipmap.ico_logo);
            Notification notification = mBuilder.build();
            // Sound and vibration are added to the built notification's defaults after build, on
            // top of the vibrate default set on the builder.
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            // The same id, 1002, is used every time, so a new notification replaces the one still
            // showing.
            mNotificationManager.notify(NOTIFICATION_BASE, notification);
        } catch (Exception e) {

        }
    }
}
