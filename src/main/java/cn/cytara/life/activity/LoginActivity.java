/*
 * Signs a user in by phone and password or through QQ or WeChat authorization, then records the
 * session and fetches a RongIM chat token. Click handlers, network replies and ShareSDK callbacks
 * do not act on results directly; each wraps its result in a Message with a numeric what code and
 * sends it to the handler. In the handler, codes 1 and 5 complete a login, 3 and 4 ask the server
 * whether a third-party id is bound, and 2 connects RongIM. Both login paths store the account in
 * the static Contact.appLoginBean before starting RYTokenThread, and the RongIM retry path reads
 * that field back.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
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
import cn.cytara.lib.utils.Contact;
import cn.cytara.lib.view.ClearEditText;
import cn.cytara.life.R;
import cn.cytara.life.utils.SharedPreferencesHelper;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.zenmelin.base.util.StringUtils;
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

public class LoginActivity extends BaseActivity implements PlatformActionListener {

    private ClearEditText etPhone;
    private ClearEditText etPwd;
    private CheckBox agree;
    private TextView results;
    private Button btnLogin;
    private Button codeLogin;
    private ImageView ivQQ;
    private ImageView ivVX;

    private String QQid;
    private String VXid;

    private AppLoginBean appLoginBean;
    /**
     * Reassigned to a fresh Message on every onSuccess call, so earlier messages still queued are
     * not changed.
     */
    private Message msg;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs it. Field
     * initializers run when Android creates the activity on the main thread, so every case below
     * runs on the main thread, including replies sent from RYTokenThread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://账号密码登录结果
                    appLoginBean = (AppLoginBean) msg.obj;
                    // Only an error string of "0" counts as success; a null body or any other code
                    // shows the failure toast.
                    if (appLoginBean != null && appLoginBean.getError().equals("0")) {
                        Contact.appLoginBean = appLoginBean;
                        SharedPreferencesHelper.putuser(appLoginBean);
                        PushManager.getInstance().bindAlias(LoginActivity.this, appLoginBean.getUid());
                        // The token request starts before finish(). Its reply still reaches this
                        // handler after the activity finishes, because a Handler keeps delivering
                        // queued messages regardless of the activity's state.
                        new RYTokenThread(appLoginBean.getUserphone(), appLoginBean.getUsername(), appLoginBean.getUserimg()).start();
                        finish();
                    } else {
                        ToastUtils.show(LoginActivity.this, "登录失败");
                    }
                    break;
                case 2://融云Token

                    Gson gson = new Gson();
                    // msg.obj is the raw response text collected by RYTokenThread; a case 2
                    // message is only sent when that text was read.
                    RYTokenBean ryTokenBean = gson.fromJson(msg.obj.toString(), RYTokenBean.class);
                    // Saves the token under "loginToken" in the private "config" preferences;
                    // apply() writes asynchronously.
                    getSharedPreferences("config", MODE_PRIVATE).edit().putString("loginToken", ryTokenBean.getToken()).apply();

                    RongIM.connect(ryTokenBean.getToken(), new RongIMClient.ConnectCallback() {
                        @Override
                        public void onTokenIncorrect() {
                            Log.i("rongyun", "token错误重新获取token");
                            // Reads the account from the static Contact.appLoginBean because this
                            // callback runs later, outside the handler case that set it. The new
                            // thread produces another case 2 message, which connects again with
                            // the fresh token.
                            new RYTokenThread(Contact.appLoginBean.getUserphone(), Contact.appLoginBean.getUsername(), Contact.appLoginBean.getUserimg()).start();
                        }

                        @Override
                        public void onSuccess(String s) {
                            ToastUtils.show(LoginActivity.this, "登录成功!");
                            // finish() may run a second time here, because case 1 and case 5
                            // already called it after starting the token thread.
                            finish();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }

                    });
                    break;
                case 3:
                    // onComplete leaves obj null when the QQ data had no openid; a null or empty
                    // id sends no request.
                    QQid = msg.obj == null ? null : msg.obj.toString();
                    if (!TextUtils.isEmpty(QQid)) {
                        params = new HashMap<>();
                        params.put("openid", QQid);
                        // "shibie" is "2" for QQ and "1" for WeChat (case 4). The server's
                        // IsBindBean reply comes back through onSuccess as case 5.
                        params.put("shibie", "2");
                        Call<IsBindBean> call = apiAskService.appIsBind(params);
                        sendParams(call, 1);
                    }

                    break;
                case 4:
                    // Holds the WeChat unionid, not an openid, because that is the key onComplete
                    // extracts for WeChat.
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
                    IsBindBean bean = (IsBindBean) msg.obj;
                    if (bean != null) {
                        // A reply whose error is "qq" is treated as QQ. Any other value falls to
                        // the WeChat branch, which uses VXid.
                        if (bean.getError().equals("qq")) {//QQ登录
                            // An unbound account goes to registration with the id in the extra
                            // "QQopenid", so the new account can be linked to it. The WeChat
                            // branch uses "WXopenid" instead.
                            if (bean.getIsbang().equals("1")) {//没绑定
                                intent = new Intent(LoginActivity.this, Register1Activity.class);
                                intent.putExtra("QQopenid", QQid);
                                Jump(intent);
                            } else {//绑定过
                                // Only uid, image, phone and name are copied from the bind reply.
                                // After that the steps match the password login in case 1.
                                appLoginBean = new AppLoginBean();
                                appLoginBean.setUid(bean.getUid());
                                appLoginBean.setUserimg(bean.getUserimg());
                                appLoginBean.setUserphone(bean.getUserphone());
                                appLoginBean.setUsername(bean.getUsername());
                                Contact.appLoginBean = appLoginBean;
                                SharedPreferencesHelper.putuser(appLoginBean);
                                PushManager.getInstance().bindAlias(LoginActivity.this, appLoginBean.getUid());
                                new RYTokenThread(appLoginBean.getUserphone(), appLoginBean.getUsername(), appLoginBean.getUserimg()).start();
                                finish();
                            }
                        } else {
                            if (bean.getIsbang().equals("1")) {//没绑定
                                intent = new Intent(LoginActivity.this, Register1Activity.class);
                                intent.putExtra("WXopenid", VXid);
                                Jump(intent);
                            } else {//绑定过
                                appLoginBean = new AppLoginBean();
                                appLoginBean.setUid(bean.getUid());
                                appLoginBean.setUserimg(bean.getUserimg());
                                appLoginBean.setUserphone(bean.getUserphone());
                                appLoginBean.setUsername(bean.getUsername());
                                Contact.appLoginBean = appLoginBean;
                                SharedPreferencesHelper.putuser(appLoginBean);
                                PushManager.getInstance().bindAlias(LoginActivity.this, appLoginBean.getUid());
                                new RYTokenThread(appLoginBean.getUserphone(), appLoginBean.getUsername(), appLoginBean.getUserimg()).start();
                                finish();
                            }
                        }

                    }

                    break;
            }
        }
    };


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initViews() {
        etPhone = (ClearEditText) findViewById(R.id.etPhone);
        etPwd = (ClearEditText) findViewById(R.id.etPwd);
        agree = (CheckBox) findViewById(R.id.agree);
        results = (TextView) findViewById(R.id.results);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        codeLogin = (Button) findViewById(R.id.codeLogin);
        ivQQ = (ImageView) findViewById(R.id.ivQQ);
        ivVX = (ImageView) findViewById(R.id.ivWeixin);
    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("用户登录");
        includeHeader.setRight("我要注册");
        includeHeader.setRightVisible(View.VISIBLE);

        // setText replaces any earlier text, so the appends below always start from this prefix.
        results.setText("我已认真阅读并同意");
        SpannableString clickString = new SpannableString("《示例网用户协议》");
        // The span covers the whole bracketed title. Clicking it opens WebPayActivity with title
        // and url extras. EXCLUSIVE_EXCLUSIVE keeps text appended later from joining the span.
        clickString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                intent = new Intent(LoginActivity.this, WebPayActivity.class);
                intent.putExtra("title", "《示例网用户协议》");
                intent.putExtra("url", "http://beta3.app.example/wap/xieyi.php");
                Jump(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //这句将字体颜色设置为红色
                ds.setColor(Color.RED);
            }
        }, 0, clickString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        results.append(clickString);
        // A plain connector between the two clickable titles, so it does not respond to clicks.
        results.append(new SpannableString("及"));
        SpannableString clickString2 = new SpannableString("《示例网隐私政策》");
        clickString2.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                intent = new Intent(LoginActivity.this, WebPayActivity.class);
                intent.putExtra("title", "《示例网隐私政策》");
                intent.putExtra("url", "http://beta3.app.example/wap/ys.php");
                Jump(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //这句将字体颜色设置为红色
                ds.setColor(Color.RED);
            }
        }, 0, clickString2.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        results.append(clickString2);
        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpan, and
        // neither title would open.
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
        // All four views route to onClick, which tells them apart by id.
        btnLogin.setOnClickListener(this);
        codeLogin.setOnClickListener(this);
        ivQQ.setOnClickListener(this);
        ivVX.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                // The checks run in order and the first failure shows its toast and stops. For
                // example, with the box checked and phone "123", only "手机号格式不正确" appears and the
                // password is never checked.
                if (!agree.isChecked()) {
                    ToastUtils.show(LoginActivity.this, "请同意相关协议后登录");
                    break;
                }
                if (StringUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtils.show(this, "请输入手机号");
                    break;
                }
                if (!Contact.isMobileNO(etPhone.getText().toString())) {
                    ToastUtils.show(this, "手机号格式不正确");
                    break;
                }
                if (StringUtils.isEmpty(etPwd.getText().toString())) {
                    ToastUtils.show(this, "请输入密码");
                    break;
                }
                params = new HashMap<>();
                params.put("mobile", etPhone.getText().toString());
                params.put("password", etPwd.getText().toString());
                // Both fields are read again from the inputs. The reply body is an AppLoginBean,
                // which onSuccess maps to handler case 1.
                Call<AppLoginBean> call = apiAskService.appLogin(params);
                sendParams(call, 1);
                break;
            case R.id.codeLogin:
                Jump(CodeLoginActivity.class);
                // Closing this screen after the jump means going back from the code login screen
                // does not return here.
                finish();
                break;
            case R.id.ivQQ:
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.removeAccount(true);   //移除授权状态和本地缓存，下次授权回重新授权
                qq.SSOSetting(false);   //SSO授权，传false默认是客户端授权
                qq.setPlatformActionListener(this); // 设置授权事件回调
                if (qq.isClientValid()) {
                }


                // return ends onClick just as break would, so this path differs only in showing
                // the toast.
                if (qq.isAuthValid()) {
                    Toast.makeText(this, "已经授权过了", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The outcome arrives later through onComplete, onError or onCancel, which
                    // were registered as the listener above.
                    qq.showUser(null);// 授权并获取用户信息
                }

                break;
            case R.id.ivWeixin:
                // The same authorization steps as the QQ case, for WeChat; a completed WeChat
                // authorization ends up in handler case 4.
                Platform platf = ShareSDK.getPlatform(Wechat.NAME);
                platf.removeAccount(true);   //移除授权状态和本地缓存，下次授权回重新授权
                platf.SSOSetting(false);   //SSO授权，传false默认是客户端授权
                platf.setPlatformActionListener(this); // 设置授权事件回调
                if (platf.isClientValid()) {
                }


                if (platf.isAuthValid()) {
                    Toast.makeText(this, "已经授权过了", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    platf.showUser(null);// 授权并获取用户信息
                }

                break;
        }
    }

    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        msg = new Message();
        if (response.body() instanceof AppLoginBean) {
            msg.what = 1;
        } else if (response.body() instanceof IsBindBean) {
            msg.what = 5;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }

    /**
     * Runs on its own thread because Android does not allow network calls on the main thread. Its
     * result goes back through the handler.
     */
    private class RYTokenThread extends Thread {//获取融云token
        private String phone;
        private String name;
        private String img;

        public RYTokenThread(String phone, String name, String img) {
            this.phone = phone;
            // An empty or null name becomes "用户名" and an empty image becomes a fixed default image
            // address, so the request never carries blank values.
            if (!TextUtils.isEmpty(name)) {
                this.name = name;
            } else {
                this.name = "用户名";
            }
            if (!TextUtils.isEmpty(img)) {
                this.img = img;
            } else {
                this.img = "http://www.app.example/sy/adz/image/logo.png";
            }

        }

        @Override
        public void run() {

            // what starts at 0. If the response is not 200 or an exception is thrown, the message
            // is still sent with what 0 and the handler ignores it.
            Message message = new Message();

            try {
                // The base address comes from the system property "cytara.server" or falls back to
                // a default. Name and image are URL-encoded as UTF-8, while phone is appended
                // unencoded; for example, the name "Tom Li" is sent as "Tom+Li".
                URL url = new URL(System.getProperty("cytara.server", "http://app.example/") + "rongyun/?userid=" + phone +
                        "&username=" + URLEncoder.encode(name, "UTF-8") + "&userimg=" + URLEncoder.encode(img, "UTF-8"));



                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                // 5 * 1000 = 5000 ms for each of the connect and read timeouts.
                urlConnection.setConnectTimeout(5 * 1000);
                urlConnection.setReadTimeout(5 * 1000);
                urlConnection.setRequestMethod("GET");

                urlConnection.connect();

                int code = urlConnection.getResponseCode();

                if (code == 200) {
                    InputStream is = urlConnection.getInputStream();

                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    StringBuffer sb = new StringBuffer();
                    String line = null;
                    // Lines are joined without separators, which leaves single-line JSON unchanged
                    // for the Gson parse in case 2.
                    while (((line = br.readLine()) != null)) {
                        sb.append(line);
                    }

                    String result = sb.toString();
                    message.what = 2;
                    message.obj = result;
                }

            } catch (MalformedURLException e) {

                e.printStackTrace();
            } catch (IOException e) {

                e.printStackTrace();
            }
            // Sent whether or not the request succeeded; only the what code tells the handler
            // whether obj holds a reply.
            handler.sendMessage(message);
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Chooses the field to extract by platform name: "openid" for QQ and "unionid" for WeChat.
        // A missing key leaves obj null, which cases 3 and 4 skip.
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
        // Prints the stack trace, then shows a toast naming the platform; other platforms get only
        // the trace.
        throwable.printStackTrace();
        if (platform.getName().equals(QQ.NAME)) {
            Toast.makeText(this, "QQ登录出错", Toast.LENGTH_SHORT).show();
        } else if (platform.getName().equals(Wechat.NAME)) {
            Toast.makeText(this, "微信登录出错", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Cancellation only shows a toast; no message is sent, so no server request follows.
        if (platform.getName().equals(QQ.NAME)) {
            Toast.makeText(this, "QQ登录取消", Toast.LENGTH_SHORT).show();
        } else if (platform.getName().equals(Wechat.NAME)) {
            Toast.makeText(this, "微信登录取消", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void ResumeDatas() {

    }
}
