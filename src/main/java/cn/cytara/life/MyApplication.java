/*
 * The application object sets up the messaging and sharing SDKs and keeps a static instance and a
 * static Handler. Any code can post a Message through sendMessage. For what 0 with a String
 * payload, AppHandler either logs the user out and opens CodeLoginActivity, or shows the text as a
 * toast.
 */
package cn.cytara.life;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.ShareSDK;
import cn.cytara.lib.activity.BaseApplication;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.activity.CodeLoginActivity;
import cn.cytara.life.utils.SharedPreferencesHelper;

import com.zenmelin.base.util.ToastUtils;

import io.rong.imkit.RongIM;

public class MyApplication extends BaseApplication{

    /**
     * The handler is created in onCreate, so sendMessage works only after the application has been
     * created.
     */
    private static AppHandler handler;
    public static StringBuilder payloadData = new StringBuilder();

    private static MyApplication instance;
    private SharedPreferencesHelper shareprefrence;

    /**
     * The instance is stored in the constructor so that the static AppHandler can use it as a
     * Context.
     */
    public MyApplication() {
        instance = this;
    }

    public MyApplication getInstance() {
        instance = this;
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        RongIM.init(this);
        ShareSDK.initSDK(this);
        shareprefrence=new SharedPreferencesHelper(this);
        // Handler() binds to the looper of the thread that creates it, so every message is handled
        // on the main thread.
        if (handler == null)
            handler = new AppHandler();
    }

    public static class AppHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String messages = (String) msg.obj;
                    // Messages that mention a change or modification clear the stored login and
                    // the saved preferences, and send the user to code login. NEW_TASK is required
                    // because the activity is started from the application context rather than
                    // from an activity.
                    if(messages.contains("变更")||messages.contains("修改")){
                        Contact.appLoginBean=null;
                        SharedPreferencesHelper.clear();
                        Intent intentLogin = new Intent(instance, CodeLoginActivity.class);
                        intentLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        instance.startActivity(intentLogin);
                    }else{
                        ToastUtils.show(instance,messages);
                    }
                                   break;

            }
        }
    }

    public static void sendMessage(Message message)
    {
        handler.sendMessage(message);
    }
}
