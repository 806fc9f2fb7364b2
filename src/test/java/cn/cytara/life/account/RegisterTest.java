package cn.cytara.life.account;

import static cn.cytara.life.account.Steps.open;
import static cn.cytara.life.account.Steps.pickPicture;
import static cn.cytara.life.account.Steps.returnTo;
import static cn.cytara.life.account.Steps.sendCode;
import static cn.cytara.life.account.Steps.started;
import static cn.cytara.life.account.Steps.tap;
import static cn.cytara.life.account.Steps.tapForToast;
import static cn.cytara.life.account.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.Served;
import cn.cytara.life.activity.CodeLoginActivity;
import cn.cytara.life.activity.Register1Activity;
import cn.cytara.life.activity.RegisterActivity;
import cn.cytara.life.activity.RegisterTypeActivity;
import cn.cytara.server.StandInServer;
import cn.cytara.server.Store;

import org.junit.Test;

/** Register with an SMS code, register by account type, and the mistakes their screens check. */
public class RegisterTest extends Served {

    /** Register1 → Register2 with this phone; returns Register1 (closed when registering succeeded). */
    static Activity register(StandInServer server, Intent toStep1, String phone) throws Exception {
        // Opening from the intent keeps whatever extras the previous screen put into it.
        Activity step1 = open(toStep1);
        type(step1, R.id.etPhone, phone);
        // sendCode taps send, asserts the success toast and reads back the code the server stored
        // for this phone, so the typed code is the valid one.
        type(step1, R.id.etCode, sendCode(server, step1, R.id.btnSend, phone));
        // The referee "2" typed here is what later appears in the new user's thumb field.
        type(step1, R.id.etReferee, "2");
        tap(step1, R.id.btnNext);
        Intent toStep2 = started(step1);
        Activity step2 = open(toStep2);
        type(step2, R.id.etPwd1, "abc123");
        type(step2, R.id.etPwd2, "abc123");
        assertTrue(tapForToast(step2, R.id.btnRegister).contains("成功"));
        // returnTo asserts that step2 finished and passes its result code and data to step1, and
        // that result is what lets step1 close.
        returnTo(step1, toStep2, step2);
        return step1;
    }

    @Test
    public void registerWithSmsCode() throws Exception {
        Activity login = open(CodeLoginActivity.class);
        tap(login, cn.cytara.lib.R.id.tvRight);                            // 我要注册
        Activity step1 = register(server, started(login), "13700001111");

        assertTrue(step1.isFinishing());
        // The new row is looked up by phone, because the test does not know the uid the server
        // assigned.
        Store.Row user = Store.find(server.store.users, "userphone", "13700001111");
        assertEquals("abc123", user.s("password"));
        assertEquals("2", user.s("thumb"));
        assertNull(Contact.appLoginBean);                                   // registering does not log in
    }

    @Test
    public void registerPersonalAndCompanyAccounts() throws Exception {
        Activity types = open(RegisterTypeActivity.class);
        tap(types, R.id.tvPersonal);
        Intent toPersonal = started(types);
        Activity personal = open(toPersonal);
        fill(personal, "小张", "13700002222");
        assertEquals("注册成功", tapForToast(personal, R.id.btnResiger));
        returnTo(types, toPersonal, personal);
        assertTrue(types.isFinishing());
        Store.Row user = Store.find(server.store.users, "userphone", "13700002222");
        assertEquals("小张", user.s("username"));
        // type "0" marks the personal account; the company registration below expects "2".
        assertEquals("0", user.s("type"));

        types = open(RegisterTypeActivity.class);
        tap(types, R.id.tvCompany);
        Intent toLicence = started(types);
        Activity licence = open(toLicence);
        // Different picture numbers give two different content URIs, one for the licence and one
        // for the ID card.
        pickPicture(licence, R.id.ivLicense, 1);
        pickPicture(licence, R.id.ivCard, 2);
        tap(licence, R.id.btnNext);
        // The next screen is not started at once after the tap, so this waits for it before
        // reading the started intent.
        Host.waitFor(() -> shadowOf(licence).peekNextStartedActivity() != null);
        Intent toCompany = started(licence);
        Activity company = open(toCompany);
        fill(company, "星河公司", "13700003333");
        assertEquals("注册成功", tapForToast(company, R.id.btnResiger));
        // Results go back innermost first, company to licence and then licence to types, so each
        // screen finishes in turn.
        returnTo(licence, toCompany, company);
        returnTo(types, toLicence, licence);
        assertTrue(types.isFinishing());
        user = Store.find(server.store.users, "userphone", "13700003333");
        assertEquals("星河公司", user.s("username"));
        assertEquals("2", user.s("type"));
        assertEquals("1", user.s("qye"));
        assertTrue(user.s("yyzz").startsWith(BaseActivity.QINIU_URL));
        assertTrue(user.s("faren").startsWith(BaseActivity.QINIU_URL));
    }

    @Test
    public void registerMistakesShowTheirToastAndSendNothing() throws Exception {
        // This is the baseline user count; the final assertion proves that no mistake created a
        // user.
        int users = server.store.users.size();
        Activity step1 = open(Register1Activity.class);
        assertEquals("请输入手机号码!", tapForToast(step1, R.id.btnSend));
        // The empty-phone toast comes before any request, so no SMS code is stored.
        assertTrue(server.store.smsCodes.isEmpty());
        type(step1, R.id.etPhone, "13700001111");
        String code = sendCode(server, step1, R.id.btnSend, "13700001111");
        // This picks a six-digit code that differs from the real one: "000001" if the server
        // happened to send "000000", otherwise "000000".
        type(step1, R.id.etCode, code.equals("000000") ? "000001" : "000000");
        tap(step1, R.id.btnNext);                                           // the server checks the code
        // Step 1 accepts the wrong code and opens step 2; the code is rejected only on
        // registering, and only after the password check.
        Activity step2 = open(started(step1));
        type(step2, R.id.etPwd1, "abc123");
        type(step2, R.id.etPwd2, "abc124");
        assertEquals("两次密码不一致", tapForToast(step2, R.id.btnRegister));
        type(step2, R.id.etPwd2, "abc123");
        assertEquals("验证码不正确", tapForToast(step2, R.id.btnRegister));

        // The form is opened directly, with the registerType extra that the type screen would
        // otherwise supply.
        Activity personal = open(new Intent(step1, RegisterActivity.class).putExtra("registerType", "个人注册"));
        assertEquals("请输入用户名", tapForToast(personal, R.id.btnResiger));
        type(personal, R.id.etLoginName, "小张");
        // A seven-digit phone is refused before any code is sent.
        type(personal, R.id.etPhone, "1370000");
        assertEquals("手机号格式不正确", tapForToast(personal, R.id.btnSend));
        fill(personal, "小张", "13700002222");
        type(personal, R.id.etPwd2, "abc124");
        assertEquals("两次输入的密码不一致", tapForToast(personal, R.id.btnResiger));
        type(personal, R.id.etPwd2, "abc123");
        // The wrong code is reported only once the two passwords agree.
        type(personal, R.id.etCode, "123");
        assertEquals("验证码不正确", tapForToast(personal, R.id.btnResiger));

        // Neither form closed, so each mistake kept the user on its screen.
        assertFalse(step2.isFinishing() || personal.isFinishing());
        assertEquals(users, server.store.users.size());
    }

    /** RegisterActivity: name, phone, the SMS code and the password twice. */
    private void fill(Activity screen, String name, String phone) throws Exception {
        type(screen, R.id.etLoginName, name);
        type(screen, R.id.etPhone, phone);
        type(screen, R.id.etCode, sendCode(server, screen, R.id.btnSend, phone));
        type(screen, R.id.etPwd1, "abc123");
        type(screen, R.id.etPwd2, "abc123");
    }
}
