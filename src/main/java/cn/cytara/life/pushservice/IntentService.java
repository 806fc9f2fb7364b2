/*
 * Receives the push SDK's callbacks and passes the client id and incoming payloads to the
 * application's handlers as Message objects; the other callbacks do nothing. The client id goes to
 * BaseApplication with what 1. Each payload is logged into MyApplication.payloadData, then sent to
 * one of the two handlers depending on whether it parses as a JSON object.
 */
package cn.cytara.life.pushservice;

import android.content.Context;
import android.os.Message;

import cn.cytara.lib.activity.BaseApplication;
import cn.cytara.life.MyApplication;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收个推的 clientid 和透传消息, 交给应用的 Handler:
 * clientid → BaseApplication(what=1);
 * JSON 通知(type/title/content) → BaseApplication(what=0);
 * 其他文本 → MyApplication(what=0)
 */
public class IntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = clientid;
        BaseApplication.sendMessage(msg);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
        byte[] payload = message.getPayload();
        if (payload == null) {
            return;
        }
        // Decoded with the platform default charset. Every payload, JSON or not, is appended to
        // the shared buffer with a trailing newline.
        String data = new String(payload);
        MyApplication.payloadData.append(data).append("\n");
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = data;
        if (isJson(data)) {
            BaseApplication.sendMessage(msg);
        } else {
            MyApplication.sendMessage(msg);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

    /**
     * True only when the text parses as a JSON object: "{}" passes, while "[1]" or plain text
     * fails and goes to MyApplication.
     */
    private static boolean isJson(String data) {
        try {
            new JSONObject(data);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
