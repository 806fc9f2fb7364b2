/*
 * Second registration step. It reads the phone, SMS code, referee and optional openids passed from
 * Register1Activity, checks that the two password fields are filled and equal, and submits the
 * registration. The reply goes through onSuccess to the handler. A success message sets result 991
 * and finishes the activity, which lets Register1Activity close as well.
 */
package cn.cytara.life.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.RegisterBean;
import cn.cytara.lib.view.ClearEditText;
import cn.cytara.life.R;

import com.zenmelin.base.util.ToastUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class Register2Activity extends BaseActivity {

    private ClearEditText etPassWord1;
    private ClearEditText etPassWord2;
    private Button btnRegister;
    private String phone;
    private String code;
    private String thumb;
    /**
     * The optional third-party identifiers, QQopenid here and WXopenid below, are each added to
     * the request only when non-empty.
     */
    private String QQopenid;
    private String WXopenid;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what is 1 only for a RegisterBean body; any other reply shows the request-failed
            // toast.
            if (msg.what == 1) {
                RegisterBean bean = (RegisterBean) msg.obj;
                // Success is detected by the message containing "success" or the Chinese word for
                // success. The server's message is shown as a toast in either case, after finish
                // has been requested.
                if (bean.getMsg().contains("success") || bean.getMsg().contains("成功")) {
                    // 991 is the result code Register1Activity waits for before closing itself.
                    setResult(991);
                    finish();
                }
                ToastUtils.show(Register2Activity.this, bean.getMsg());
            } else
                ToastUtils.show(Register2Activity.this, "请求失败");
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_register2);
    }

    @Override
    public void initViews() {
        etPassWord1 = (ClearEditText) findViewById(R.id.etPwd1);
        etPassWord2 = (ClearEditText) findViewById(R.id.etPwd2);
        btnRegister = (Button) findViewById(R.id.btnRegister);
    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("注册");
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        thumb = getIntent().getStringExtra("thumb");
        QQopenid = getIntent().getStringExtra("QQopenid");
        WXopenid = getIntent().getStringExtra("WXopenid");
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {
        btnRegister.setOnClickListener(this);
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnRegister) {
            if (TextUtils.isEmpty(etPassWord1.getText().toString())) {
                ToastUtils.show(this, "请设置登录密码");
                return;
            }
            if (TextUtils.isEmpty(etPassWord2.getText().toString())) {
                ToastUtils.show(this, "请再次输入密码");
                return;
            }
            // The passwords must match exactly; no length or strength rule is applied here.
            if (!etPassWord1.getText().toString().equals(etPassWord2.getText().toString())) {
                ToastUtils.show(this, "两次密码不一致");
                return;
            }
            params = new HashMap<>();
            params.put("mobile", phone);
            params.put("password", etPassWord1.getText().toString());
            // The same SMS code is sent twice, under both "code" and "yzm".
            params.put("code", code);
            // thumb carries the referee text entered in step one.
            params.put("thumb", thumb);
            params.put("yzm", code);
            if (!TextUtils.isEmpty(QQopenid)) {
                params.put("qqopenid", QQopenid);
            }
            if (!TextUtils.isEmpty(WXopenid)) {
                params.put("wxopenid", WXopenid);
            }
            Call<RegisterBean> call = apiAskService.register(params);
            sendParams(call, 0);
        }
    }

    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        Message msg = new Message();
        // Only a RegisterBean body is tagged 1. Anything else leaves what = 0, which the handler
        // reports as a failed request.
        if (response.body() instanceof RegisterBean) {
            msg.what = 1;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }
}
