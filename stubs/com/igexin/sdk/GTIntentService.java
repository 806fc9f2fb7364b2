// Stand-in for Getui push's com.igexin.sdk.GTIntentService (not served by any registry): the service the
// app extends to receive push events (client id, pass-through messages, notifications, state).
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** 推送进程的 pid */
    public abstract void onReceiveServicePid(Context context, int pid);

    /** 收到 clientid */
    public abstract void onReceiveClientId(Context context, String clientid);

    /** 收到透传消息 */
    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    /** 在线状态变化 */
    public abstract void onReceiveOnlineState(Context context, boolean online);

    /** 命令回执 */
    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    /** 通知到达 */
    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    /** 通知被点击 */
    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
