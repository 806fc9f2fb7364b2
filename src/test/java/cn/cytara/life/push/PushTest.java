/*
 * Checks what the Getui intent service does with each delivery after a login and launch. The
 * client id lands in Contact.clientId, a JSON payload with type 1 becomes a notification, and
 * plain text becomes a toast. The re-login text clears the logged-in user and starts
 * CodeLoginActivity. Logging in again by SMS code then binds alias 2. message() wraps a string in
 * a GTTransmitMessage as UTF-8 bytes.
 */
package cn.cytara.life.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.cytara.lib.utils.Contact;
import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.Served;
import cn.cytara.life.activity.CodeLoginActivity;
import cn.cytara.life.pushservice.PushService;
import cn.cytara.life.utils.SharedPreferencesHelper;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/** What Getui delivers to the app's IntentService: client id, a notification, a plain text, a forced re-login; logging in again binds the uid as alias. */
public class PushTest extends Served {

    @Test
    public void pushesReachNotificationToastAndForcedReLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The alias is cleared first, so the final check sees the alias bound by the new login and
        // not one left from an earlier login.
        PushManager.getInstance().bindAlias(app, null); // 新装: 还没有别名
        Host.login(server, "2");
        Host.launch();
        // After the launch, PushService must be the registered push service.
        assertEquals(PushService.class, PushManager.getInstance().getPushService());
        // The registered intent service is built and created directly, and its callbacks are then
        // called by hand.
        GTIntentService push = Robolectric.buildService(PushManager.getInstance().getIntentService()).create().get();

        push.onReceiveClientId(app, "cid-2");
        push.onReceiveMessageData(app, message("{\"type\":1,\"title\":\"订单消息\",\"content\":\"您租的相机已发货\"}"));
        // Settling runs the work the service posted before the results are checked.
        Host.settle();
        assertEquals("cid-2", Contact.clientId);
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("订单消息", shadowOf(notification).getContentTitle());
        assertEquals("您租的相机已发货", shadowOf(notification).getContentText());

        push.onReceiveMessageData(app, message("周末上新, 快来看看"));
        Host.settle();
        assertEquals("周末上新, 快来看看", ShadowToast.getTextOfLatestToast());

        push.onReceiveMessageData(app, message("您的手机号已变更, 请重新登录"));
        Host.settle();
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(CodeLoginActivity.class.getName(), login.getComponent().getClassName());
        // Both the in-memory login and the stored user are cleared.
        assertNull(Contact.appLoginBean);
        assertNull(SharedPreferencesHelper.getuser());

        Activity again = Robolectric.buildActivity(CodeLoginActivity.class, login).setup().get();
        String phone = server.store.user("2").s("userphone");
        ((TextView) again.findViewById(R.id.etPhone)).setText(phone);
        again.findViewById(R.id.btnSend).performClick();
        // The send toast marks the server as holding the code that is read next.
        Host.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) again.findViewById(R.id.etCode)).setText(server.store.smsCodes.get(phone));
        again.findViewById(R.id.agree).performClick();
        again.findViewById(R.id.btnLogin).performClick();
        Host.waitFor(() -> Contact.appLoginBean != null);
        assertEquals("2", PushManager.getInstance().getAlias());
    }

    private static GTTransmitMessage message(String text) {
        GTTransmitMessage message = new GTTransmitMessage();
        // Encoded as UTF-8 so that the Chinese title, text and toast compare equal when they come
        // back.
        message.setPayload(text.getBytes(StandardCharsets.UTF_8));
        return message;
    }
}
