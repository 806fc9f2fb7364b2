package cn.cytara.life.pushservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务: 交给 PushManager.initialize, 推送 SDK 在它的进程(:pushservice)里运行
 */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
