/*
 * Starts HomeActivity with push intents and checks where each one goes. RongIM's extras
 * PUSH_CONVERSATIONTYPE and PUSH_TARGETID lead to ConversationActivity for target 1. The
 * push_message URI leads to CodeLoginActivity while no token is saved. After a code login stores
 * loginToken in the config preferences, the same URI starts nothing and RongIM's userId becomes
 * that token. After SettingActivity's quit it leads to login again. rong() reads or sets RongIM
 * fields by reflection so that the connection state can be arranged.
 */
package cn.cytara.life.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.Served;
import cn.cytara.life.activity.CodeLoginActivity;
import cn.cytara.life.activity.ConversationActivity;
import cn.cytara.life.activity.HomeActivity;
import cn.cytara.life.activity.SettingActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** HomeActivity started by a RongIM push opens that conversation; a push_message with no saved token asks to log in; after a login it reconnects with the saved token, and after log-out it asks again. */
public class ChatPushTest extends Served {

    @Test
    public void rongPushOpensTheConversationOrTheLogin() throws Exception {
        Host.login(server, "2");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("PUSH_CONVERSATIONTYPE", "PRIVATE").putExtra("PUSH_TARGETID", "1");
        Activity home = Robolectric.buildActivity(HomeActivity.class, push).setup().get();
        // The intent is resolved through the package manager instead of read from getComponent, so
        // an intent that names its screen only through its data also passes.
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(),
                chat.resolveActivity(home.getPackageManager()).getClassName());
        assertEquals("1", chat.getData().getQueryParameter("targetId"));
        // Starting the conversation with that very intent checks that the screen accepts its data.
        Activity conversation = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        assertEquals("1", conversation.getIntent().getData().getQueryParameter("targetId"));

        Intent message = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://cn.cytara.life/push_message"))
                .setClass(RuntimeEnvironment.getApplication(), HomeActivity.class);
        home = Robolectric.buildActivity(HomeActivity.class, message).setup().get();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(CodeLoginActivity.class.getName(), login.getComponent().getClassName());
        Activity codeLogin = Robolectric.buildActivity(CodeLoginActivity.class, login).setup().get();
        Host.type(codeLogin, R.id.etPhone, "15912345678");                          // 验证码登录存下聊天 token
        codeLogin.findViewById(R.id.btnSend).performClick();
        // The server keeps the sent code per phone number, so its presence means the code request
        // has been answered.
        Host.waitFor(() -> server.store.smsCodes.containsKey("15912345678"));
        Host.type(codeLogin, R.id.etCode, server.store.smsCodes.get("15912345678"));
        codeLogin.findViewById(R.id.agree).performClick();
        codeLogin.findViewById(R.id.btnLogin).performClick();
        SharedPreferences config = codeLogin.getSharedPreferences("config", Context.MODE_PRIVATE);
        // The token appears in the preferences only after the login answer is handled, which the
        // next steps rely on.
        Host.waitFor(() -> config.contains("loginToken"));

        rong("status", RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED);   // 新进程: 尚未连接
        home = Robolectric.buildActivity(HomeActivity.class, message).setup().get();
        // null: no login screen is started, because the saved token is used instead.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("token-15912345678", rong("userId", null));

        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.btnQuit).performClick();                         // 退出后再要登录
        home = Robolectric.buildActivity(HomeActivity.class, message).setup().get();
        assertEquals(CodeLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The chat kit's connection lives as long as the process: reads a field of it, or sets one when a value is given. */
    private static Object rong(String field, Object value) throws ReflectiveOperationException {
        // getDeclaredField looks only at RongIM itself, not at its superclasses.
        Field f = RongIM.class.getDeclaredField(field);
        f.setAccessible(true);
        // A null value means read only, so this helper cannot set a field to null.
        if (value != null) {
            f.set(RongIM.getInstance(), value);
        }
        return f.get(RongIM.getInstance());
    }
}
