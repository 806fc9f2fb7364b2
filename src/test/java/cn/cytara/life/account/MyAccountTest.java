package cn.cytara.life.account;

import static cn.cytara.life.account.Steps.next;
import static cn.cytara.life.account.Steps.open;
import static cn.cytara.life.account.Steps.pickPicture;
import static cn.cytara.life.account.Steps.returnTo;
import static cn.cytara.life.account.Steps.started;
import static cn.cytara.life.account.Steps.tap;
import static cn.cytara.life.account.Steps.tapForToast;
import static cn.cytara.life.account.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.Served;
import cn.cytara.life.activity.HomeActivity;
import cn.cytara.life.activity.ReleaseGoodActivity;
import cn.cytara.life.utils.SharedPreferencesHelper;
import cn.cytara.server.Store;

import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** From the My tab (uid 2 logged in): change the avatar, real-name certification and the shop upgrade. */
public class MyAccountTest extends Served {

    private Store.Row user;
    /**
     * The controller is kept, not just the activity, so tests can drive home's pause, stop,
     * restart and resume while other screens open over it.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void start() throws Exception {
        Host.login(server, "2");
        user = server.store.user("2");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        Host.tabAnswered(home.get(), R.id.rlContent);
        tap(home.get(), R.id.btnMy);
        Host.settle();
    }

    @Test
    public void newAvatarIsWhatTheMyTabShows() throws Exception {
        tap(home.get(), R.id.ivAvatar);
        Activity avatar = next(home.get());
        // Home is paused and stopped as it would be beneath the avatar screen, so the later
        // restart and resume replay the return to the My tab.
        home.pause().stop();
        pickPicture(avatar, R.id.ivAvatar, 7);
        assertEquals("头像修改成功！", tapForToast(avatar, R.id.btnSave));

        assertTrue(avatar.isFinishing());
        String url = user.s("userimg");
        assertTrue(url, url.startsWith(BaseActivity.QINIU_URL));
        assertEquals(url, SharedPreferencesHelper.getuser().getUserimg());
        home.restart().resume();                                            // back on the My tab
        SimpleDraweeView shown = home.get().findViewById(R.id.ivAvatar);
        // waitFor polls until the avatar view's controller description names the URL saved in the
        // store.
        Host.waitFor(() -> String.valueOf(shown.getController()).contains(url));
    }

    @Test
    public void certifyToReleaseThenUpgradeToShop() throws Exception {
        assertEquals("请先去实名认证！", tapForToast(home.get(), R.id.ivAdd));
        Activity choose;
        // While the store's monitor is held here, the tap lands before the certification status is
        // answered, which is the not-certified case the screen falls back to.
        synchronized (server.store) {                                       // the server answers nothing yet
            choose = chooseUpdate();
            tap(choose, R.id.btn_personal_auth);                            // before the status came: not certified
        }
        Intent toCertify = started(choose);
        // Once the block releases the store, the status answer closes the loading dialog; waiting
        // for that means the certify screen opens only after choose has its status.
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());     // the status arrived
        Activity certify = open(toCertify);
        type(certify, R.id.etName, "王小明");
        type(certify, R.id.etNumber, "320201199001011234");
        pickPicture(certify, R.id.ivCard, 3);
        assertEquals("认证成功！", tapForToast(certify, R.id.btnSubmit));
        // choose receives the certify screen's result and then finishes; the store's gr field of
        // "1" shows the certification was recorded.
        returnTo(choose, toCertify, certify);
        assertTrue(choose.isFinishing());
        assertEquals("1", user.s("gr"));

        home.resume();                                                      // "+" opens releasing once the status arrives
        View add = home.get().findViewById(R.id.ivAdd);
        // The tap is retried inside the wait because early taps can come before the new status
        // arrives; the wait ends once a tap actually starts a screen.
        Host.waitFor(() -> add.performClick() && shadowOf(home.get()).peekNextStartedActivity() != null);
        assertEquals(ReleaseGoodActivity.class.getName(), started(home.get()).getComponent().getClassName());

        Activity upgrade = chooseUpdate();
        View personal = upgrade.findViewById(R.id.btn_personal_auth);
        // The personal button's background changes to personal_auth_s once the certified status
        // arrives, and that is the cue that the tap now opens the certified details instead of the
        // form.
        Host.waitFor(() -> shadowOf((BitmapDrawable) personal.getBackground()).getCreatedFromResId() == R.mipmap.personal_auth_s);
        tap(upgrade, R.id.btn_personal_auth);
        Activity certified = next(upgrade);
        TextView number = certified.findViewById(R.id.tvCode);
        Host.waitFor(() -> number.getText().length() > 0);
        // Name and number are joined with one space so both fields are checked in one assertion
        // against what was submitted.
        assertEquals("王小明 320201199001011234", ((TextView) certified.findViewById(R.id.tvName)).getText() + " " + number.getText());

        tap(upgrade, R.id.btn_shops_auth);
        Intent toLicence = started(upgrade);
        assertEquals("商户升级", toLicence.getStringExtra("UpdateType"));
        Activity licence = open(toLicence);
        pickPicture(licence, R.id.ivLicense, 4);
        assertEquals("提交成功！", tapForToast(licence, R.id.btnSubmit));
        returnTo(upgrade, toLicence, licence);
        assertTrue(upgrade.isFinishing());
        // After the licence upgrade, both geti and type are expected to be "1".
        assertEquals("1 1", user.s("geti") + " " + user.s("type"));
        assertTrue(user.s("yyzz").startsWith(BaseActivity.QINIU_URL));
    }

    /** My tab → 帐号升级. */
    private Activity chooseUpdate() throws Exception {
        tap(home.get(), R.id.tvRenz);
        Activity choose = next(home.get());
        // Home is paused as the upgrade screen covers it; each caller resumes it or leaves it
        // paused.
        home.pause();
        return choose;
    }
}
