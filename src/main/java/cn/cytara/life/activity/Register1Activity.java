/*
 * First registration step. It collects a phone number, an optional referee and an SMS code, asks
 * the server to send the code, and then forwards all three values to Register2Activity. One
 * handler drives two things: what == 2 handles the SMS reply, and on success it starts the what ==
 * 1 countdown, which re-posts itself every second while the send button stays disabled. Step two
 * is opened for a result, so this screen closes itself once registration has finished.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.SMSBean;
import cn.cytara.lib.view.ClearEditText;
import cn.cytara.life.R;

import com.zenmelin.base.util.ToastUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class Register1Activity extends BaseActivity {
    private Button btnSend;
    private Button btnNext;
    private ClearEditText etPhone;
    private ClearEditText etReferee;
    private ClearEditText etCode;
    /**
     * Seconds left in the resend countdown; reset to 60 when it reaches 0, ready for the next
     * send.
     */
    private int second = 60;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // countdown before the code can be requested again
                if (second > 0) {
                    // Shows the current value, then decrements and re-posts after 1000 ms. The
                    // button reads 60s, 59s … 1s and is re-enabled on the tick after 1s, about 60
                    // seconds after the send.
                    btnSend.setText(second + "s");
                    second--;
                    sendEmptyMessageDelayed(1, 1000);
                } else {
                    second = 60;
                    btnSend.setText("发送验证码");
                    btnSend.setEnabled(true);
                }
            } else if (msg.what == 2) {
                SMSBean bean = (SMSBean) msg.obj;
                if (bean != null) {
                    // Error code "0" means the code was sent, and only then is the button disabled
                    // and the countdown started. A null bean produces no toast at all.
                    if (bean.getError().equals("0")) {
                        ToastUtils.show(Register1Activity.this, "发送成功");
                        btnSend.setEnabled(false);
                        // The first tick runs immediately, so "60s" appears without a one-second
                        // delay.
                        handler.sendEmptyMessage(1);
                    } else {
                        ToastUtils.show(Register1Activity.this, "发送失败");
                    }
                }

            }
        }
    };


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_register1);
    }


    @Override
    public void initViews() {
        etPhone = (ClearEditText) findViewById(R.id.etPhone);
        etCode = (ClearEditText) findViewById(R.id.etCode);
        etReferee = (ClearEditText) findViewById(R.id.etReferee);
        btnSend = (Button) findViewById(R.id.btnSend);
        btnNext = (Button) findViewById(R.id.btnNext);
    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("注册");
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {
        btnSend.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSend:
                // Only emptiness is checked here; the format of the number is left to the server.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtils.show(this, "请输入手机号码!");
                    return;
                }
                params = new HashMap<>();
                params.put("mobile", etPhone.getText().toString());
                Call<SMSBean> call = apiAskService.smsSend(params);
                sendParams(call, 0);
                break;
            case R.id.btnNext:
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtils.show(this, "请输入手机号码!");
                    return;
                }
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    ToastUtils.show(this, "请输入验证码!");
                    return;
                }

                // The referee text travels under the key "thumb". The SMS code is only checked for
                // emptiness here and is sent to the server in step two.
                intent = new Intent(this, Register2Activity.class);
                intent.putExtra("thumb", etReferee.getText().toString());
                intent.putExtra("phone", etPhone.getText().toString());
                intent.putExtra("code", etCode.getText().toString());
                // Third-party openids from the launching intent are passed straight through and
                // are null when absent.
                intent.putExtra("QQopenid", getIntent().getStringExtra("QQopenid"));
                intent.putExtra("WXopenid", getIntent().getStringExtra("WXopenid"));
                // Request code 990 is matched in onActivityResult together with result 991.
                startActivityForResult(intent, 990);
                break;
        }
    }

    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        Message msg = new Message();
        // Only an SMSBean body is tagged 2; anything else keeps what = 0 and the handler ignores
        // it.
        if (response.body() instanceof SMSBean) {
            msg.what = 2;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 991 is returned once registration has completed
        if (requestCode == 990 & resultCode == 991)
            finish();
    }
}
