package cn.cytara.life.account;

import static cn.cytara.life.account.Steps.next;
import static cn.cytara.life.account.Steps.open;
import static cn.cytara.life.account.Steps.sendCode;
import static cn.cytara.life.account.Steps.started;
import static cn.cytara.life.account.Steps.tap;
import static cn.cytara.life.account.Steps.tapForToast;
import static cn.cytara.life.account.Steps.title;
import static cn.cytara.life.account.Steps.toast;
import static cn.cytara.life.account.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import cn.cytara.lib.utils.Contact;
import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.Served;
import cn.cytara.life.activity.CodeLoginActivity;
import cn.cytara.life.activity.LoginActivity;
import cn.cytara.life.activity.SettingActivity;
import cn.cytara.life.utils.SharedPreferencesHelper;
import cn.cytara.server.Store;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** SMS-code login, password login, QQ / WeChat, agreement pages, and the login mistakes. */
public class LoginTest extends Served {

    @Test
    public void logInWithSmsCode() throws Exception {
        Activity login = open(CodeLoginActivity.class);
        type(login, R.id.etPhone, "15912345678");
        // The phone is typed first because the code is sent to it. sendCode returns the code the
        // server stored for that phone.
        type(login, R.id.etCode, sendCode(server, login, R.id.btnSend, "15912345678"));
        // Without the agreement ticked, the login tap only shows the agreement toast (see the
        // mistakes test).
        tap(login, R.id.agree);
        tap(login, R.id.btnLogin);
        loggedIn(login, "2");
    }

    @Test
    public void logInWithPassword() throws Exception {
        Activity codeLogin = open(CodeLoginActivity.class);
        tap(codeLogin, R.id.accountLogin);
        Activity login = next(codeLogin);
        // Switching to password login closes the code-login screen.
        assertTrue(codeLogin.isFinishing());
        type(login, R.id.etPhone, "13812345678");
        type(login, R.id.etPwd, "123456");
        tap(login, R.id.agree);
        tap(login, R.id.btnLogin);
        loggedIn(login, "1");
    }

    @Test
    public void qqRegistersThenLogsInAndWechatLogsIn() throws Exception {
        Activity login = open(CodeLoginActivity.class);
        tap(login, R.id.ivQQ);                                              // not bound yet: register with the openid
        // The register screen starts only after the server's answer, so wait for it rather than
        // reading it at once.
        Host.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent toRegister = started(login);
        assertEquals("QQ_local", toRegister.getStringExtra("QQopenid"));
        // The openid travels in the intent to registration, which binds it to the new user, as
        // asserted next.
        RegisterTest.register(server, toRegister, "13700004444");
        Store.Row user = Store.find(server.store.users, "userphone", "13700004444");
        assertEquals("QQ_local", user.s("qqopenid"));

        tap(login, R.id.ivQQ);                                              // bound now: logged in as that user
        loggedIn(login, user.s("uid"));

        // Uid 1 gets this WeChat openid directly in the store, so the WeChat tap logs in as uid 1.
        server.store.user("1").put("wxopenid", "Wechat_local");
        Activity passwordLogin = open(LoginActivity.class);
        tap(passwordLogin, R.id.ivWeixin);
        loggedIn(passwordLogin, "1");
    }

    @Test
    public void agreementPrivacyAndAboutPages() throws Exception {
        Activity login = open(CodeLoginActivity.class);
        TextView results = login.findViewById(R.id.results);
        // The first link is the user agreement and the second is the privacy policy.
        ClickableSpan[] links = ((Spanned) results.getText()).getSpans(0, results.length(), ClickableSpan.class);
        links[0].onClick(results);
        page(login, "《星河站用户协议》", "http://beta3.portal.example/wap/xieyi.php");
        links[1].onClick(results);
        page(login, "《星河站隐私政策》", "http://beta3.portal.example/wap/ys.php");

        Activity settings = open(SettingActivity.class);
        tap(settings, R.id.tvAbout);
        page(settings, "关于", "http://shop.example/wap/about.php");
    }

    @Test
    public void loginMistakesShowTheirToastAndLogNobodyIn() throws Exception {
        Activity login = open(CodeLoginActivity.class);
        // Each step fixes only the field the last toast named, so this order follows the order the
        // screen checks them: agreement, phone, phone format, code.
        assertEquals("请同意相关协议后登录", tapForToast(login, R.id.btnLogin));
        tap(login, R.id.agree);
        assertEquals("请输入手机号", tapForToast(login, R.id.btnLogin));
        type(login, R.id.etPhone, "1591234");
        assertEquals("手机号格式不正确", tapForToast(login, R.id.btnLogin));
        type(login, R.id.etPhone, "15912345678");
        assertEquals("请输入验证码", tapForToast(login, R.id.btnLogin));
        type(login, R.id.etCode, "000000");                                 // no code was sent: the server refuses
        assertEquals("登录失败", tapForToast(login, R.id.btnLogin));

        Activity passwordLogin = open(LoginActivity.class);
        tap(passwordLogin, R.id.agree);
        type(passwordLogin, R.id.etPhone, "15912345678");
        assertEquals("请输入密码", tapForToast(passwordLogin, R.id.btnLogin));
        ((LoginActivity) passwordLogin).onComplete(ShareSDK.getPlatform(QQ.NAME), 8, new HashMap<>());  // signed in, no openid came
        ((CodeLoginActivity) login).onComplete(ShareSDK.getPlatform(Wechat.NAME), 8, new HashMap<>());  // nor a unionid
        // Let anything posted by onComplete run before checking that nobody got logged in.
        Host.settle();

        assertFalse(login.isFinishing() || passwordLogin.isFinishing());
        assertNull(Contact.appLoginBean);
        assertNull(SharedPreferencesHelper.getuser());
    }

    /** The screen closed, the user is set and saved, the chat connected: "登录成功!". */
    private static void loggedIn(Activity login, String uid) throws InterruptedException {
        // Without the reset, an older success toast could satisfy the wait before this login
        // answered.
        ShadowToast.reset();                                                // the answer comes in waitFor
        Host.waitFor(() -> "登录成功!".equals(toast()));
        assertTrue(login.isFinishing());
        assertEquals(uid, Contact.appLoginBean.getUid());
        assertEquals(uid, SharedPreferencesHelper.getuser().getUid());
    }

    private static void page(Activity from, String title, String url) throws InterruptedException {
        Activity page = next(from);
        assertEquals(title, title(page));
        // The shadow WebView records the last URL the page loaded.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wvWeb)).getLastLoadedUrl());
    }
}
