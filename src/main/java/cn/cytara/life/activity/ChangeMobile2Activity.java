/*
 * Second step of changing the bound phone number: the user enters the new number, requests an SMS
 * code and submits both. onClick either starts a 60-second resend countdown and sends appsmsSend,
 * or sends changephoneconfirm with uid, mobile and code. onSuccess tags each response body by type
 * (1 for AppCommonBean, 2 for CommonBean) and posts it to the handler. The handler reports the
 * send result, or on a "success" msg drops the saved login and opens HomeActivity. The countdown
 * runnable and the click handler share the interval and flag fields.
 */
package cn.cytara.life.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.AppCommonBean;
import cn.cytara.lib.bean.CommonBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;
import cn.cytara.life.utils.SharedPreferencesHelper;

import com.zenmelin.base.util.ToastUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/*
   * Describe: 点击“更换手机号”跳转过来的界面
 */
public class ChangeMobile2Activity extends BaseActivity {
    private EditText etMobile, etCode;
    private TextView getCode;
    private Button changebtn;
    /**
     * Seconds left before another code may be requested. It is reset to 60 when the countdown
     * ends.
     */
    private int interval = 60;
    /**
     * True while a code may be requested. The countdown runnable sets it false on its first tick
     * and back to true when it finishes.
     */
    private boolean flag = true;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                AppCommonBean appCommonBean = (AppCommonBean) msg.obj;
                if (appCommonBean != null) {
                    // An error value of "0" means the SMS send went through; any other value is
                    // reported as failure.
                    if (appCommonBean.getError().equals("0")) {
                        ToastUtils.show(ChangeMobile2Activity.this, "发送成功");
                    } else {
                        ToastUtils.show(ChangeMobile2Activity.this, "发送失败");
                    }
                }
            } else if (msg.what == 2) {
                CommonBean commonBean = (CommonBean) msg.obj;
                if (commonBean != null && commonBean.getMsg() != null) {
                    // Only the exact msg "success" counts. Otherwise the server's error text is
                    // shown, and a null bean or msg is ignored silently.
                    if (commonBean.getMsg().equals("success")) {
                        //手机号修改成功,清除登录信息后回到首页
                        Contact.appLoginBean = null;
                        SharedPreferencesHelper.clear();
                        Jump(HomeActivity.class);
                    } else {
                        ToastUtils.show(ChangeMobile2Activity.this, commonBean.getError());
                    }
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.getCode) {
            if (TextUtils.isEmpty(etMobile.getText().toString())) {
                ToastUtils.show(this, "请填写手机号码");
            } else {
                if (flag) {
                    // Countdown trace: the first run shows 60 and posts itself again after 1000 ms
                    // with interval 59. The run that shows 1 leaves interval at 0, so the next
                    // run, about 60 seconds after the click, restores the label and flag. Clicks
                    // while flag is false send nothing.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (interval <= 0) {
                                interval = 60;
                                flag = true;
                                getCode.setText("获取验证码");
                            } else {
                                handler.postDelayed(this, 1000);
                                flag = false;
                                getCode.setText(interval + "S后可重发");
                                interval--;
                            }
                        }
                    });
                    //发送验证码接口,通用发短信接口
                    params = new HashMap<>();
                    params.put("mobile", etMobile.getText().toString());
                    Call<AppCommonBean> call = apiAskService.appsmsSend(params);
                    sendParams(call, 1);
                }
            }
        } else if (i == R.id.btnChange) {
            if (TextUtils.isEmpty(etMobile.getText().toString())) {
                ToastUtils.show(this, "请填写手机号码");
            } else if (TextUtils.isEmpty(etCode.getText().toString())) {
                ToastUtils.show(this, "请填写验证码");
            } else {
                //提交信息接口
                params = new HashMap<>();
                // Needs a logged-in user, since appLoginBean supplies the uid.
                params.put("uid", Contact.appLoginBean.getUid());
                params.put("mobile", etMobile.getText().toString());
                params.put("code", etCode.getText().toString());
                Call<CommonBean> call = apiAskService.changephoneconfirm(params);
                sendParams(call, 1);
            }
        }
    }


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_change_mobile2);
    }

    @Override
    public void initViews() {
        etMobile = (EditText) findViewById(R.id.etMobile);
        etCode = (EditText) findViewById(R.id.etCode);
        getCode = (TextView) findViewById(R.id.getCode);
        changebtn = (Button) findViewById(R.id.btnChange);

    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("换绑手机号");
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {
        getCode.setOnClickListener(this);
        changebtn.setOnClickListener(this);
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void onSuccess(Response response, int Loading) {
        super.onSuccess(response, Loading);

        // A body of neither type keeps what 0 and the handler ignores it.
        Message msg = new Message();
        if (response.body() instanceof AppCommonBean) {
            msg.what = 1;
        } else if (response.body() instanceof CommonBean) {
            msg.what = 2;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }
}
