/*
 * Each test logs uid 2 in and keeps that user's store row. It then reaches a settings item either
 * through home's My tab or through from, which opens Settings, taps the item and opens the screen
 * it starts. Log-out, password change and mobile change are expected to clear both
 * Contact.appLoginBean and the saved user. Personal info and account binding are checked field by
 * field in the store row, including that wrong input leaves the row unchanged.
 */
package cn.cytara.life.account;

import static cn.cytara.life.account.Steps.next;
import static cn.cytara.life.account.Steps.open;
import static cn.cytara.life.account.Steps.sendCode;
import static cn.cytara.life.account.Steps.started;
import static cn.cytara.life.account.Steps.tap;
import static cn.cytara.life.account.Steps.tapForToast;
import static cn.cytara.life.account.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytara.lib.utils.Contact;
import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.Served;
import cn.cytara.life.activity.HomeActivity;
import cn.cytara.life.activity.SettingActivity;
import cn.cytara.life.utils.SharedPreferencesHelper;
import cn.cytara.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Settings (uid 2 logged in): log out, password, mobile, personal info, Alipay; their mistakes. */
public class SettingsTest extends Served {

    private Store.Row user;

    @Before
    public void start() throws Exception {
        Host.login(server, "2");
        user = server.store.user("2");
    }

    @Test
    public void logOutStaysLoggedOutOnTheNextStart() throws Exception {
        // Here the log-out button is reached the way a user reaches it, through the My tab of the
        // home screen.
        Activity home = Host.home();
        tap(home, R.id.btnMy);
        Host.settle();
        tap(home, R.id.ivSetting);
        Activity settings = next(home);
        tap(settings, R.id.btnQuit);

        // Quitting starts the home screen instead of only closing settings.
        assertEquals(HomeActivity.class.getName(), started(settings).getComponent().getClassName());
        assertNull(Contact.appLoginBean);
        assertNull(SharedPreferencesHelper.getuser());
        // A fresh launch runs startup again, and the login bean staying null shows that the
        // log-out persisted beyond memory.
        Host.launch();
        assertNull(Contact.appLoginBean);
    }

    @Test
    public void changePasswordWithSmsCode() throws Exception {
        Activity change = from(R.id.tvPwd);
        assertEquals("请填写手机号码", tapForToast(change, R.id.comfirm));
        type(change, R.id.etMobile, "15912345678");
        String code = sendCode(server, change, R.id.getCode, "15912345678");
        type(change, R.id.etPwd, "newpw1");
        // As in registration, this code is chosen so that it always differs from the one sent.
        type(change, R.id.etCode, code.equals("000000") ? "000001" : "000000");
        assertEquals("验证码不正确", tapForToast(change, R.id.comfirm));
        // The password is unchanged after the wrong code.
        assertEquals("123456", user.s("password"));

        type(change, R.id.etCode, code);
        tap(change, R.id.comfirm);
        // Success is awaited through the screen finishing, not through a toast.
        Host.waitFor(change::isFinishing);
        assertEquals("newpw1", user.s("password"));
        Intent home = started(change);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // pos 0 asks for the first tab; the default of -1 would reveal a missing extra.
        assertEquals(0, home.getIntExtra("pos", -1));
        assertNull(Contact.appLoginBean);
        assertNull(SharedPreferencesHelper.getuser());
    }

    @Test
    public void changeTheBoundMobile() throws Exception {
        Activity check = from(R.id.tvChangeMobile);
        type(check, R.id.etMobile, "15912345678");
        // With a mobile typed but no code, the screen asks for the code.
        assertEquals("请填写验证码", tapForToast(check, R.id.btnChange));
        type(check, R.id.etCode, sendCode(server, check, R.id.getCode, "15912345678"));
        tap(check, R.id.btnChange);
        // The first screen verifies the current number and the second binds the new one, each with
        // its own code.
        Activity confirm = next(check);
        type(confirm, R.id.etMobile, "13700006666");
        type(confirm, R.id.etCode, sendCode(server, confirm, R.id.getCode, "13700006666"));
        tap(confirm, R.id.btnChange);

        Activity home = next(confirm);
        assertTrue(home instanceof HomeActivity);
        assertEquals("13700006666", user.s("userphone"));
        assertNull(Contact.appLoginBean);
        assertNull(SharedPreferencesHelper.getuser());
    }

    @Test
    public void editPersonalInfo() throws Exception {
        Activity info = from(R.id.tvInfo);
        EditText signature = info.findViewById(R.id.content);
        // The screen loads the current info; waiting until the signature field matches the store
        // row makes sure loading finished before any edits.
        Host.waitFor(() -> user.s("signature").equals(signature.getText().toString()));

        tap(info, R.id.sex);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvWoman).performClick();
        tap(info, R.id.birth);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is May, and the store later holds
        // "1990-5-1".
        date.updateDate(1990, 4, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();                                                      // the dialog posts its button's click
        tap(info, R.id.area);
        Dialog area = ShadowDialog.getLatestDialog();
        // The area dialog is confirmed with its default choice, so the check below compares
        // whatever the field shows with the stored ifweizhi.
        area.findViewById(R.id.tvOk).performClick();
        type(info, R.id.content, "只租不卖");
        // The nike field's text is expected in the row's shuyu field.
        type(info, R.id.nike, "小明");
        assertEquals("提交成功！", tapForToast(info, R.id.commit));

        assertTrue(info.isFinishing());
        assertEquals("只租不卖", user.s("signature"));
        assertEquals("女", user.s("xbie"));
        assertEquals("1990-5-1", user.s("birthday"));
        assertEquals(((TextView) info.findViewById(R.id.area)).getText().toString(), user.s("ifweizhi"));
        assertEquals("小明", user.s("shuyu"));
    }

    @Test
    public void bindAlipay() throws Exception {
        Activity bind = from(R.id.tvBindAlipay);
        type(bind, R.id.etAlipay, "wang@example.com");
        assertEquals("请输入支付宝对应的真实姓名", tapForToast(bind, R.id.tvConfirm));
        // A missing real name is refused before anything is saved, so account stays null.
        assertNull(user.s("account"));
        type(bind, R.id.etRealName, "王小明");
        assertEquals("绑定成功!", tapForToast(bind, R.id.tvConfirm));

        assertTrue(bind.isFinishing());
        assertEquals("wang@example.com", user.s("account"));
        assertEquals("王小明", user.s("drawname"));
    }

    /** Opens Settings and taps this item. */
    private static Activity from(int item) throws Exception {
        Activity settings = open(SettingActivity.class);
        tap(settings, item);
        return next(settings);
    }
}
