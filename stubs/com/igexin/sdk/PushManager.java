// Stand-in for Getui push's com.igexin.sdk.PushManager (push cloud, not served by any registry).
// No cloud: it remembers the app's push service, its intent service and the alias the user is bound to.
// What a push delivers reaches the app through its GTIntentService's callbacks.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager instance = new PushManager();

    private Class pushService;
    private Class<? extends GTIntentService> intentService;
    private String alias;

    public static PushManager getInstance() {
        return instance;
    }

    /** 初始化推送: remembers the app's push service. */
    public void initialize(Context context, Class userPushService) {
        pushService = userPushService;
    }

    /** 注册接收推送数据的 IntentService */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> userIntentService) {
        intentService = userIntentService;
    }

    /** 绑定别名 */
    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        return true;
    }

    public Class getPushService() {
        return pushService;
    }

    public Class<? extends GTIntentService> getIntentService() {
        return intentService;
    }

    public String getAlias() {
        return alias;
    }
}
