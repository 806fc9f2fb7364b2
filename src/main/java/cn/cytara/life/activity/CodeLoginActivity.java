/*
 * Runs the phone-number and SMS-code login screen, with QQ and WeChat third-party login alongside
 * it. Button clicks check the input and send Retrofit calls through the inherited sendParams.
 * onSuccess and the ShareSDK callbacks do not act directly; they post Messages to the single
 * handler, whose what codes 1 to 7 drive each next step: storing the user, asking the server
 * whether a third-party id is bound, and running the resend countdown. After a successful login, a
 * RYTokenThread fetches a chat token over HTTP and posts it back as code 2, where the RongIM
 * connection is opened. The fields appLoginBean, QQid, VXid, second and msg carry state between
 * these steps.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.AppLoginBean;
import cn.cytara.lib.bean.IsBindBean;
import cn.cytara.lib.bean.RYTokenBean;
import cn.cytara.lib.bean.SMSBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.lib.view.ClearEditText;
import cn.cytara.life.R;
import cn.cytara.life.utils.SharedPreferencesHelper;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.zenmelin.base.util.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements PlatformActionListener so that this same object receives the QQ and WeChat
 * authorization results in onComplete, onError and onCancel.
 */
public class CodeLoginActivity extends BaseActivity implements PlatformActionListener {

    private ClearEditText etPhone, etCode;
    private CheckBox agree;
    private TextView results;
    private Button btnSend, btnLogin, accountLogin;
    private ImageView ivQQ,ivVX;

    /**
     * Holds the latest login result, taken either from the code-login response (handler case 1) or
     * built from an IsBindBean (case 5).
     */
    private AppLoginBean appLoginBean;

    /**
     * Third-party ids saved in handler cases 3 and 4, so that case 5 can pass them on to
     * Register1Activity when getIsbang() is "1".
     */
    private String QQid, VXid;

    /**
     * Dispatches by view id for every view that setListener wires to this activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accountLogin:
                Jump(LoginActivity.class);
                finish();
                break;
            case R.id.btnLogin:
                // Checks run in a fixed order: agreement ticked, phone non-empty, phone format by
                // Contact.isMobileNO, code non-empty. Each failure shows a toast and returns
                // before any request is built.
                if (!agree.isChecked()) {
                    ToastUtils.show(CodeLoginActivity.this, "请同意相关协议后登录");
                    return;
                }
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtils.show(CodeLoginActivity.this, "请输入手机号");
                    return;
                }
                if (!Contact.isMobileNO(etPhone.getText().toString())) {
                    ToastUtils.show(CodeLoginActivity.this, "手机号格式不正确");
                    return;
                }
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    ToastUtils.show(CodeLoginActivity.this, "请输入验证码");
                    return;
                }

                // params is inherited state and is replaced with a fresh map for each request, so
                // keys from an earlier call are not carried over; the AppLoginBean reply comes
                // back through onSuccess as handler case 1.
                params = new HashMap<>();
                params.put("mobile", etPhone.getText().toString());
                params.put("code", etCode.getText().toString());
                Call<AppLoginBean> call = apiAskService.appcodeLogin(params);
                sendParams(call, 1);
                break;
            case R.id.btnSend:
                // Sending a code only requires a non-empty phone, not a valid format; the SMSBean
                // reply is handled in case 6.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtils.show(CodeLoginActivity.this, "请输入手机号码!");
                    return;
                }
                params = new HashMap<>();
                params.put("mobile", etPhone.getText().toString());
                Call<SMSBean> smscall = apiAskService.smsSend(params);
                sendParams(smscall, 0);
                break;
            case R.id.ivQQ:
                // The account is removed and the listener attached before isAuthValid is checked,
                // so the result of showUser arrives in onComplete with the user data map.
                Platform plat = ShareSDK.getPlatform(QQ.NAME);
                plat.removeAccount(true);
                plat.SSOSetting(false);
                plat.setPlatformActionListener(this);
                if (plat.isClientValid()) {

                }
                if (plat.isAuthValid()) {
                    Toast.makeText(this, "已经授权过了", Toast.LENGTH_SHORT).show();
                } else {
                    plat.showUser(null);
                }
                break;
            case R.id.ivWeixin:
                // Same sequence as the QQ branch, only for the WeChat platform; onComplete reads
                // unionid from its result instead of openid.
                Platform platf = ShareSDK.getPlatform(Wechat.NAME);
                platf.removeAccount(true);
                platf.SSOSetting(false);
                platf.setPlatformActionListener(this);
                if (platf.isClientValid()) {

                }
                if (platf.isAuthValid()) {
                    Toast.makeText(this, "已经授权过了", Toast.LENGTH_SHORT).show();
                } else {
                    platf.showUser(null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_code_login);
    }

    @Override
    public void initViews() {
        etPhone = (ClearEditText) findViewById(R.id.etPhone);
        etCode = (ClearEditText) findViewById(R.id.etCode);
        btnSend = (Button) findViewById(R.id.btnSend);
        agree = (CheckBox) findViewById(R.id.agree);
        results = (TextView) findViewById(R.id.results);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        accountLogin = (Button) findViewById(R.id.accountLogin);
        ivQQ = (ImageView) findViewById(R.id.ivQQ);
        ivVX = (ImageView) findViewById(R.id.ivWeixin);
    }

    @Override
    public void initDatas() {
        // The right header action is handled by onHeaderRight, which opens Register1Activity.
        includeHeader.setTitle("用户登录");
        includeHeader.setRight("我要注册");
        includeHeader.setRightVisible(View.VISIBLE);

        // Builds the agreement sentence as a plain prefix followed by two red clickable titles
        // joined by a plain separator; each title opens WebPayActivity with its own title and url
        // extras.
        results.setText("我已认真阅读并同意");
        SpannableString clickString = new SpannableString("《星河站用户协议》");
        clickString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                intent = new Intent(CodeLoginActivity.this, WebPayActivity.class);
                intent.putExtra("title", "《星河站用户协议》");
                intent.putExtra("url", "http://beta3.portal.example/wap/xieyi.php");
                Jump(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.RED);// 设置文字颜色
            }
        }, 0, clickString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        results.append(clickString);
        results.append(new SpannableString("及"));
        SpannableString clickString2 = new SpannableString("《星河站隐私政策》");
        clickString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                intent = new Intent(CodeLoginActivity.this, WebPayActivity.class);
                intent.putExtra("title", "《星河站隐私政策》");
                intent.putExtra("url", "http://beta3.portal.example/wap/ys.php");
                Jump(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.RED);// 设置文字颜色
            }
        }, 0, clickString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        results.append(clickString2);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans,
        // and the agreement links would not respond.
        results.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onHeaderRight() {
        Jump(Register1Activity.class);
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {
        btnSend.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        accountLogin.setOnClickListener(this);
        ivQQ.setOnClickListener(this);
        ivVX.setOnClickListener(this);
    }

    @Override
    public void ResumeDatas() {

    }

    /**
     * Seconds left on the resend countdown; case 7 counts it down and resets it to 60 once it
     * reaches 0.
     */
    private int second = 60;
    /**
     * Latest Message posted by onSuccess; each call creates a new instance, since a Message
     * already queued must not be changed.
     */
    private Message msg;

    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        msg = new Message();
        if (response.body() instanceof AppLoginBean) {
            msg.what = 1;
        } else if (response.body() instanceof IsBindBean) {
            msg.what = 5;
        } else if (response.body() instanceof SMSBean) {
            msg.what = 6;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        if (platform.getName().equals(QQ.NAME)) {
            Message msg = new Message();
            Iterator<Map.Entry<String, Object>> ite = hashMap.entrySet().iterator();
            while (ite.hasNext()) {
                Map.Entry entry = ite.next();

                if (entry.getKey().toString().equals("openid")) {
                    msg.obj = entry.getValue();
                }
            }
            msg.what = 3;
            handler.sendMessage(msg);
        } else if (platform.getName().equals(Wechat.NAME)) {
            Message msg = new Message();
            Iterator<Map.Entry<String, Object>> ite = hashMap.entrySet().iterator();
            while (ite.hasNext()) {
                Map.Entry entry = ite.next();

                if (entry.getKey().toString().equals("unionid")) {
                    msg.obj = entry.getValue();
                }
            }
            msg.what = 4;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
        if (platform.getName().equals(QQ.NAME)) {
            Toast.makeText(this, "QQ登录出错", Toast.LENGTH_SHORT).show();
        } else if (platform.getName().equals(Wechat.NAME)) {
            Toast.makeText(this, "微信登录出错", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        if (platform.getName().equals(QQ.NAME)) {
            Toast.makeText(this, "QQ登录取消", Toast.LENGTH_SHORT).show();
        } else if (platform.getName().equals(Wechat.NAME)) {
            Toast.makeText(this, "微信登录取消", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Created without an explicit Looper, so it binds to the thread that constructs the activity,
     * and handleMessage runs there. RYTokenThread relies on this to hand its result back to that
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    appLoginBean = (AppLoginBean) msg.obj;
                    // A login counts as successful only when error equals "0". The bean is then
                    // stored in Contact and in preferences, the push alias is bound to its uid,
                    // and the chat-token fetch is started before finish().
                    if (appLoginBean != null && appLoginBean.getError().equals("0")) {
                        Contact.appLoginBean = appLoginBean;
                        SharedPreferencesHelper.putuser(appLoginBean);
                        PushManager.getInstance().bindAlias(CodeLoginActivity.this, appLoginBean.getUid());
                        //获取融云token
                        new RYTokenThread(appLoginBean.getUserphone(), appLoginBean.getUsername(), appLoginBean.getUserimg()).start();
                        finish();
                    } else {
                        ToastUtils.show(CodeLoginActivity.this, "登录失败");
                    }
                    break;
                case 2:
                    Gson gson = new Gson();
                    // The raw response text is parsed as JSON into RYTokenBean, and the token is
                    // saved under loginToken in the private config preferences before connecting.
                    RYTokenBean bean = gson.fromJson(msg.obj.toString(), RYTokenBean.class);
                    getSharedPreferences("config", MODE_PRIVATE).edit().putString("loginToken", bean.getToken()).apply();
                    //连接融云
                    RongIM.connect(bean.getToken(), new RongIMClient.ConnectCallback() {
                        @Override
                        public void onTokenIncorrect() {
                            // On a rejected token, a new RYTokenThread is started from the user
                            // stored in Contact, which repeats the fetch-and-connect cycle through
                            // case 2.
                            Log.i("rongyun", "token错误重新获取token");
                            new RYTokenThread(Contact.appLoginBean.getUserphone(), Contact.appLoginBean.getUsername(), Contact.appLoginBean.getUserimg()).start();
                        }

                        @Override
                        public void onSuccess(String s) {
                            ToastUtils.show(CodeLoginActivity.this, "登录成功!");
                            finish();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                    break;
                case 3://QQ的openid
                    // The bind query runs only when a non-empty id came back. Both platforms send
                    // it under the key openid; shibie is "2" for QQ and "1" for WeChat.
                    QQid = msg.obj == null ? null : msg.obj.toString();
                    if (!TextUtils.isEmpty(QQid)) {
                        params = new HashMap<>();
                        params.put("openid", QQid);
                        params.put("shibie", "2");
                        Call<IsBindBean> call = apiAskService.appIsBind(params);
                        sendParams(call, 1);
                    }
                    break;
                case 4://微信unionid
                    VXid = msg.obj == null ? null : msg.obj.toString();
                    if (!TextUtils.isEmpty(VXid)) {
                        params = new HashMap<>();
                        params.put("openid", VXid);
                        params.put("shibie", "1");
                        Call<IsBindBean> call = apiAskService.appIsBind(params);
                        sendParams(call, 1);
                    }
                    break;
                case 5:
                    IsBindBean bind = (IsBindBean) msg.obj;
                    // An error value of "qq" selects the QQ branch, and any other value takes the
                    // WeChat branch. getIsbang() "1" opens Register1Activity with the saved id as
                    // a QQopenid or WXopenid extra; otherwise the returned profile becomes the
                    // login, following the same steps as case 1.
                    if (bind != null) {
                        if (bind.getError().equals("qq")) {
                            if (bind.getIsbang().equals("1")) {
                                intent = new Intent(CodeLoginActivity.this, Register1Activity.class);
                                intent.putExtra("QQopenid", QQid);
                                Jump(intent);
                            } else {
                                // Only uid, userimg, userphone and username are copied from the
                                // bind reply; every other AppLoginBean field keeps its default.
                                appLoginBean = new AppLoginBean();
                                appLoginBean.setUid(bind.getUid());
                                appLoginBean.setUserimg(bind.getUserimg());
                                appLoginBean.setUserphone(bind.getUserphone());
                                appLoginBean.setUsername(bind.getUsername());
                                Contact.appLoginBean = appLoginBean;
                                SharedPreferencesHelper.putuser(appLoginBean);
                                PushManager.getInstance().bindAlias(CodeLoginActivity.this, appLoginBean.getUid());
                                //获取融云token
                                new RYTokenThread(appLoginBean.getUserphone(), appLoginBean.getUsername(), appLoginBean.getUserimg()).start();
                                finish();
                            }
                        } else {
                            if (bind.getIsbang().equals("1")) {
                                intent = new Intent(CodeLoginActivity.this, Register1Activity.class);
                                intent.putExtra("WXopenid", VXid);
                                Jump(intent);
                            } else {
                                appLoginBean = new AppLoginBean();
                                appLoginBean.setUid(bind.getUid());
                                appLoginBean.setUserimg(bind.getUserimg());
                                appLoginBean.setUserphone(bind.getUserphone());
                                appLoginBean.setUsername(bind.getUsername());
                                Contact.appLoginBean = appLoginBean;
                                SharedPreferencesHelper.putuser(appLoginBean);
                                PushManager.getInstance().bindAlias(CodeLoginActivity.this, appLoginBean.getUid());
                                //获取融云token
                                new RYTokenThread(appLoginBean.getUserphone(), appLoginBean.getUsername(), appLoginBean.getUserimg()).start();
                                finish();
                            }
                        }
                    }
                    break;
                case 6://验证码发送
                    SMSBean smsbean = (SMSBean) msg.obj;
                    if (smsbean != null) {
                        // On success the button is disabled and the countdown starts at once
                        // through code 7; a failure toast leaves the button usable.
                        if (smsbean.getError().equals("0")) {
                            ToastUtils.show(CodeLoginActivity.this, "发送成功");
                            btnSend.setEnabled(false);
                            sendEmptyMessage(7);
                        } else {
                            ToastUtils.show(CodeLoginActivity.this, "发送失败");
                        }
                    }
                    break;
                case 7:
                    // Each tick shows the remaining seconds, decrements, and reposts itself after
                    // 1000 ms. The label reads 60s, 59s and so on down to 1s; on the 61st tick
                    // second is 0, so it is reset to 60 and the button is restored, about 60
                    // seconds after sending.
                    if (second > 0) {
                        btnSend.setText(second + "s");
                        second--;
                        sendEmptyMessageDelayed(7, 1000);
                    } else {
                        second = 60;
                        btnSend.setText("发送验证码");
                        btnSend.setEnabled(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Fetches a chat token on a background thread and posts the response text to handler as code
     * 2.
     */
    private class RYTokenThread extends Thread {
        private String phone, name, img;

        /**
         * An empty name or image falls back to a default name or default image address, so neither
         * query value is ever empty; phone goes through String.valueOf, so a null phone becomes
         * the text "null".
         */
        public RYTokenThread(String phone, String name, String img) {
            this.phone = phone;
            if (!TextUtils.isEmpty(name)) {
                this.name = name;
            } else {
                this.name = "用户名";
            }
            if (!TextUtils.isEmpty(img)) {
                this.img = img;
            } else {
                this.img = "http://www.portal.example/sy/adz/image/logo.png";
            }
        }

        @Override
        public void run() {
            Message message = new Message();
            try {
                // The base address comes from the cytara.server system property, with a built-in
                // default, and each query value is URL-encoded as UTF-8.
                URL url = new URL(System.getProperty("cytara.server", "http://portal.example/") + "rongyun/?userid=" + URLEncoder.encode(String.valueOf(phone), "UTF-8")
                        + "&username=" + URLEncoder.encode(name, "UTF-8")
                        + "&userimg=" + URLEncoder.encode(img, "UTF-8"));
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // Connect and read are each limited to 5 seconds, which bounds how long the thread
                // can block.
                urlConnection.setConnectTimeout(5000);
                urlConnection.setReadTimeout(5000);
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                // Only a 200 status fills the message; the lines are joined with no separator
                // between them.
                if (urlConnection.getResponseCode() == 200) {
                    InputStream inputStream = urlConnection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        buffer.append(line);
                    }
                    String str = buffer.toString();
                    message.what = 2;
                    message.obj = str;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The message is sent even after a non-200 status or an IOException. Its what is then
            // 0, and the handler ignores it.
            handler.sendMessage(message);
        }
    }
}
