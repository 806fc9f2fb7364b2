/*
 * Binds an Alipay account to the signed-in user. onClick checks that the real-name and account
 * fields are filled, then sends them with the uid through apiAskService.bindalipay. onSuccess
 * forwards the CommonBean reply as what 1 to the handler, which reports the result and closes the
 * screen on success.
 */
package cn.cytara.life.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.CommonBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;

import com.zenmelin.base.util.ToastUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class BindAlipayActivity extends BaseActivity {

    private EditText etName;
    private EditText etAccount;
    private TextView tvConfirm;

    /**
     * A reply counts as success when its message contains "success" or "成功" anywhere, not only as
     * an exact match. Any other message shows a generic failure toast, and a null body shows a
     * request-failure toast.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                CommonBean bean = (CommonBean) msg.obj;
                if (bean != null){
                    if (bean.getMsg().contains("success")||bean.getMsg().contains("成功")){
                        ToastUtils.show(BindAlipayActivity.this,"绑定成功!");
                        finish();
                    }else {
                        ToastUtils.show(BindAlipayActivity.this,"绑定失败!");
                    }
                }else {
                    ToastUtils.show(BindAlipayActivity.this,"请求失败!");
                }
            }
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_bind_alipay);
    }

    @Override
    public void initViews() {
        etName = (EditText) findViewById(R.id.etRealName);
        etAccount = (EditText) findViewById(R.id.etAlipay);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("绑定支付宝");
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tvConfirm:
                // 1.数据非空判断
                if (TextUtils.isEmpty(etName.getText().toString())){
                    ToastUtils.show(BindAlipayActivity.this,"请输入支付宝对应的真实姓名");
                    return;
                }
                if (TextUtils.isEmpty(etAccount.getText().toString())){
                    ToastUtils.show(BindAlipayActivity.this,"请输入支付宝账号");
                    return;
                }
                // 2.发送请求
                params = new HashMap<>();
                params.put("uid",Contact.appLoginBean.getUid());
                params.put("account",etAccount.getText().toString());
                params.put("drawname",etName.getText().toString());
                Call<CommonBean> call = apiAskService.bindalipay(params);
                sendParams(call,1);
                break;
        }
    }

    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        //封装Message进行发送
        Message msg = new Message();
        // Only a CommonBean body sets what to 1; any other body leaves what at 0, and the handler
        // drops it.
        if (response.body() instanceof CommonBean){
            msg.what = 1;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }
}
