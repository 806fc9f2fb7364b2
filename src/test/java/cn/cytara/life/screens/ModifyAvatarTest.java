package cn.cytara.life.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.AppLoginBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.activity.ModifyAvatarActivity;
import cn.cytara.life.utils.SharedPreferencesHelper;
import cn.cytara.server.StandInServer;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** J10: the picked picture is uploaded through the Qiniu SDK to the stand-in and saved as the avatar. */
@RunWith(RobolectricTestRunner.class)
public class ModifyAvatarTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new SharedPreferencesHelper(app);
        server = Host.serve();
        Contact.appLoginBean = new Gson().fromJson("{\"uid\":\"2\",\"userimg\":\"http://images.media-host.example/user/2.png\"}",
                AppLoginBean.class);
    }

    @After
    public void tearDown() {
        System.clearProperty("cytara.server");
        Contact.appLoginBean = null;
        server.stop();
    }

    @Test
    public void pickedPictureIsUploadedAndSavedAsAvatar() throws Exception {
        Activity activity = Robolectric.buildActivity(ModifyAvatarActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.ivAvatar).performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));

        activity.findViewById(R.id.btnSave).performClick();
        Host.waitFor(activity::isFinishing);

        assertEquals(1, server.store.table("uploads").size());
        String avatar = server.store.user("2").s("userimg");
        assertTrue(avatar, avatar.startsWith(BaseActivity.QINIU_URL));
        assertEquals(avatar, Contact.appLoginBean.getUserimg());
    }
}
