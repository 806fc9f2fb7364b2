package cn.cytara.life.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.cytara.life.Host;
import cn.cytara.life.activity.CodeLoginActivity;
import cn.cytara.life.activity.ConversationActivity;
import cn.cytara.life.activity.HomeActivity;
import cn.cytara.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J75: HomeActivity started by a RongIM push opens that conversation; a push_message with no saved token asks to log in. */
@RunWith(RobolectricTestRunner.class)
public class ChatPushTest {

    private StandInServer server;

    @Before
    public void serve() throws Exception {
        server = Host.serve();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void rongPushOpensTheConversationOrTheLogin() {
        Host.login(server, "2");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("PUSH_CONVERSATIONTYPE", "PRIVATE").putExtra("PUSH_TARGETID", "1");
        Activity home = Robolectric.buildActivity(HomeActivity.class, push).setup().get();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(),
                chat.resolveActivity(home.getPackageManager()).getClassName());
        assertEquals("1", chat.getData().getQueryParameter("targetId"));
        Activity conversation = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        assertEquals("1", conversation.getIntent().getData().getQueryParameter("targetId"));

        Intent message = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://cn.cytara.life/push_message"))
                .setClass(RuntimeEnvironment.getApplication(), HomeActivity.class);
        home = Robolectric.buildActivity(HomeActivity.class, message).setup().get();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(CodeLoginActivity.class.getName(), login.getComponent().getClassName());
        Robolectric.buildActivity(CodeLoginActivity.class, login).setup();
    }
}
