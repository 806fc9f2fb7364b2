/*
 * Collects a new account's name, phone, verification code, passwords and optional referrer,
 * requests an SMS code, and submits registration to one of two endpoints chosen by the register
 * type passed in the intent. Network results arrive in onSuccess, which tags each response body by
 * its class and posts it to the handler. Toasts, button state and finishing therefore all happen
 * on the handler's thread. The handler also runs the resend countdown by reposting message 2 to
 * itself each second. A successful registration sets result 999 and closes the screen.
 */
package cn.cytara.life.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.CommonBean;
import cn.cytara.lib.bean.RegisterBean;
import cn.cytara.lib.bean.SMSBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.lib.view.ClearEditText;
import cn.cytara.life.R;

import com.zenmelin.base.util.ToastUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 注册界面
 */

public class RegisterActivity extends BaseActivity{

    private ClearEditText etName, etPhone, etCode, etPwd1, etPwd2,etReferee;
    private Button btnSend, btnResiger;
    private SMSBean smsBean;
    /**
     * Compared against the three register labels in onClick, and shown as the header title when it
     * is not empty.
     */
    private String type;//注册的类型
    /**
     * Seconds left before the send button is enabled again; message 2 counts it down and resets it
     * to 60 when it reaches zero.
     */
    private int second=60;
    /**
     * license and card come from intent extras and are sent as yyzz and faren; when either is
     * empty or missing, an empty string is sent instead.
     */
    private String license;//分享营业执照
    private String card;//法人身份证
    /**
     * 处理短信、注册结果及验证码倒计时
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    smsBean= (SMSBean) msg.obj;
                    if (smsBean!=null){
                        // An error value of "0" counts as sent: the button is disabled and the
                        // countdown starts at once with an immediate tick.
                        if (smsBean.getError().equals("0")){
                            ToastUtils.show(RegisterActivity.this,"发送成功");
                            btnSend.setEnabled(false);
                            sendEmptyMessage(2);
                        }else ToastUtils.show(RegisterActivity.this,"发送失败");
                    }
                    break;
                case 2:
                    // Shows the current value, then decrements and reposts after 1000 ms. Starting
                    // at 60, the button reads 60s, 59s … 1s. The tick after 1s finds 0, restores
                    // the label, enables the button and resets the counter for the next send.
                    if (second>0){
                        btnSend.setText(second+"s");
                        second--;
                        sendEmptyMessageDelayed(2,1000);
                    }else {
                        second=60;
                        btnSend.setText("发送验证码");
                        btnSend.setEnabled(true);
                    }
                    break;
                case 3:
                    CommonBean commonBean= (CommonBean) msg.obj;
                    if (commonBean!=null){
                        // Success is judged by the server message containing 成功. Result 999 tells
                        // RegisterTypeActivity to finish as well, so the user does not land back
                        // on the type choice.
                        if (commonBean.getMsg().contains("成功")){
                            ToastUtils.show(RegisterActivity.this,"注册成功");
                            setResult(999);
                            finish();
                        }else {
                            ToastUtils.show(RegisterActivity.this,commonBean.getMsg());
                        }
                    }else ToastUtils.show(RegisterActivity.this,"请求失败");
                    break;
                case 4:
                    // Same handling as message 3, but for the RegisterBean returned by the
                    // self-employed and company registration endpoint.
                    RegisterBean appbean= (RegisterBean) msg.obj;
                    if (appbean!=null){
                        if (appbean.getMsg().contains("成功")){
                            ToastUtils.show(RegisterActivity.this,"注册成功");
                            setResult(999);
                            finish();
                        }else {
                            ToastUtils.show(RegisterActivity.this,appbean.getMsg());}
                    }else ToastUtils.show(RegisterActivity.this,"请求失败");
                    break;
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSend:
                // The name is checked here too, although only the phone number is sent when
                // requesting the code.
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    ToastUtils.show(this,"请输入用户名");
                } else if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtils.show(this,"请输入手机号");
                } else if (!Contact.isMobileNO(etPhone.getText().toString())) {
                    ToastUtils.show(this,"手机号格式不正确");
                } else {
                    // A fresh map for each request keeps keys from an earlier attempt out of this
                    // one.
                    params = new HashMap<>();
                    params.put("mobile", etPhone.getText().toString());
                    Call<SMSBean> call = apiAskService.smsSend(params);
                    sendParams(call, 0);
                }
                break;
            case R.id.btnResiger:
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    ToastUtils.show(this,"请输入用户名");
                } else if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtils.show(this,"请输入手机号");
                } else if (TextUtils.isEmpty(etCode.getText().toString())) {
                    ToastUtils.show(this,"请输入验证码");
                } else if (TextUtils.isEmpty(etPwd1.getText().toString())) {
                    ToastUtils.show(this,"请输入密码");
                } else if (TextUtils.isEmpty(etPwd2.getText().toString())) {
                    ToastUtils.show(this,"请再次输入密码");
                } else if (!etPwd2.getText().toString().equals(etPwd1.getText().toString())) {
                    ToastUtils.show(this,"两次输入的密码不一致");
                } else {
                    params = new HashMap<>();
                    params.put("mobile", etPhone.getText().toString());
                    params.put("password", etPwd2.getText().toString());//密码
                    params.put("yzm", etCode.getText().toString());//自己写的验证码
                    if (!TextUtils.isEmpty(etReferee.getText().toString()))//推荐人不是必须填的
                        params.put("thumb", etReferee.getText().toString());//推荐人的id
                    // Personal registration sends username to appRegister and gets a CommonBean,
                    // which the handler treats as message 3. The other two types send nickname to
                    // appRegisterQY with shibie 1 or 2 and get a RegisterBean, handled as message
                    // 4. A type matching none of the three labels sends nothing.
                    Call<CommonBean> call;
                    if (type.equals("个人注册")) {
                        params.put("username", etName.getText().toString());
                        call = apiAskService.appRegister(params);
                        sendParams(call, 1);
                    } else if (type.equals("个体户注册")) {
                        params.put("nickname", etName.getText().toString());
                        params.put("shibie", "1");
                        if (TextUtils.isEmpty(license))//营业执照可以为空
                            params.put("yyzz", "");//营业执照的分享id
                        else
                            params.put("yyzz", license);
                        Call<RegisterBean> call1 =apiAskService.appRegisterQY(params) ;
                        sendParams(call1, 1);
                    } else if (type.equals("公司注册")) {
                        params.put("nickname", etName.getText().toString());
                        params.put("shibie", "2");
                        if (TextUtils.isEmpty(card))//法人身份证可以为空
                            params.put("faren", "");
                        else
                            params.put("faren", card);//法人的id
                        if (TextUtils.isEmpty(license))//营业执照可以为空
                            params.put("yyzz", "");
                        else
                            params.put("yyzz", license);//营业执照的分享id
                        Call<RegisterBean> call1 =apiAskService.appRegisterQY(params) ;
                        sendParams(call1, 1);
                    }
                }
                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_resiger);
    }

    @Override
    public void initViews() {
        etName = (ClearEditText) findViewById(R.id.etLoginName);
        etPhone = (ClearEditText) findViewById(R.id.etPhone);
        etCode = (ClearEditText) findViewById(R.id.etCode);
        etPwd1 = (ClearEditText) findViewById(R.id.etPwd1);
        etPwd2 = (ClearEditText) findViewById(R.id.etPwd2);
        etReferee=(ClearEditText)findViewById(R.id.etReferee);
        btnSend = (Button) findViewById(R.id.btnSend);
        btnResiger = (Button) findViewById(R.id.btnResiger);
    }

    @Override
    public void initDatas() {
        // RegisterTypeActivity's personal option supplies only registerType, so license and card
        // are null on that path and go out as empty strings.
        type=getIntent().getStringExtra("registerType");//注册类型
        license=getIntent().getStringExtra("license");//营业执照分享id
        card=getIntent().getStringExtra("card");//法人身份证
        if (TextUtils.isEmpty(type)){
            includeHeader.setTitle("注册");
        }else {
            includeHeader.setTitle(type);
        }
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {
        btnSend.setOnClickListener(this);
        btnResiger.setOnClickListener(this);
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response,loading);
        // what stays 0 when the body matches none of the three classes. The handler has no case
        // for 0, so such a response causes no UI change here.
        Message msg=new Message();
        if (response.body() instanceof SMSBean){//短信验证码
            msg.what=1;
        }else if (response.body() instanceof CommonBean){//注册成功
            msg.what=3;
        }else if (response.body() instanceof RegisterBean){
            msg.what=4;
        }
        msg.obj=response.body();
        handler.sendMessage(msg);
    }

}
