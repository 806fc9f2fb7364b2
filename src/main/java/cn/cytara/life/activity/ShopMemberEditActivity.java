/*
 * Edits one existing member tier that arrives as a serialized row in the "member" intent extra.
 * initDatas reads that row and setMember copies its fields into the form. On submit, onClick
 * checks that all four inputs are filled, then sends them with the row's id to modifyMember.
 * onSuccess posts the CommonBean reply to a Handler, which shows a toast and closes the screen on
 * success.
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
import cn.cytara.lib.bean.MemberBean;
import cn.cytara.life.R;

import com.zenmelin.base.util.ToastUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class ShopMemberEditActivity extends BaseActivity {

    private TextView tvLevel;
    private EditText vipname,vipdiscount,vippay1,vippay2;
    private TextView tvSubmit;

    /**
     * The row being edited, taken from the launching intent. Its id is the only field sent
     * unchanged. Every other value is read back from the inputs.
     */
    private MemberBean.DataBean member;

    /**
     * The reply is posted here from onSuccess so the toast and finish run on the looper thread
     * that built the activity.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                CommonBean bean = (CommonBean) msg.obj;
                if (bean != null){
                    // The message text decides success: it must contain "success" or "成功". Only on
                    // success does the screen close. A failure toast keeps the form open for
                    // another try.
                    if (bean.getMsg().contains("success")||bean.getMsg().contains("成功")){
                        ToastUtils.show(ShopMemberEditActivity.this,"修改成功！");
                        finish();
                    }else {
                        ToastUtils.show(ShopMemberEditActivity.this,"修改失败！");
                    }
                }else {
                    ToastUtils.show(ShopMemberEditActivity.this,"请求失败！");
                }
            }
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_shop_member_edit);
    }

    @Override
    public void initViews() {
        tvLevel = (TextView) findViewById(R.id.tvMemberLevel);
        vipname = (EditText) findViewById(R.id.etVIPName);
        vipdiscount = (EditText) findViewById(R.id.etVIPDiscount);
        vippay1 = (EditText) findViewById(R.id.etVIPPay1);
        vippay2 = (EditText) findViewById(R.id.etVIPPay2);
        tvSubmit = (TextView) findViewById(R.id.tvEditVIP);
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("修改会员设置");

        // This may be null if the extra is missing. setMember then leaves the form blank, and
        // submit later reports "数据出错！" instead of sending.
        member = (MemberBean.DataBean) getIntent().getSerializableExtra("member");
        setMember(member);

    }

    @Override
    public void setListener() {
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvEditVIP){
            // Checks run in the order name, discount, low bound, high bound, and only the first
            // empty one is reported. The two bound checks share one message. Only emptiness is
            // checked, not the format or ordering of the numbers.
            if (TextUtils.isEmpty(vipname.getText().toString())){
                ToastUtils.show(this,"请输入会员名称!");
            }else if (TextUtils.isEmpty(vipdiscount.getText().toString())){
                ToastUtils.show(this,"请输入会员享受折扣！");
            }else if (TextUtils.isEmpty(vippay1.getText().toString())){
                ToastUtils.show(this,"请输入会员消费区间！");
            }else if (TextUtils.isEmpty(vippay2.getText().toString())){
                ToastUtils.show(this,"请输入会员消费区间！");
            }else {
                if (member != null){
                    // Keys sent to modifyMember: id, name, low, high and sale, with the discount
                    // sent as sale. All values except id are the raw input text.
                    params = new HashMap<>();
                    params.put("id",member.getId());
                    params.put("name",vipname.getText().toString());
                    params.put("low",vippay1.getText().toString());
                    params.put("high",vippay2.getText().toString());
                    params.put("sale",vipdiscount.getText().toString());
                    Call<CommonBean> call = apiAskService.modifyMember(params);
                    sendParams(call,1);
                }else {
                    ToastUtils.show(this,"数据出错！");
                }
            }
        }
    }

    /**
     * Each input is filled only when the matching field is non-empty, so empty or null values
     * leave the layout's defaults. For example, grade "2" makes the level label read "第2级会员".
     */
    private void setMember(MemberBean.DataBean member){
        if (member != null){
            if (!TextUtils.isEmpty(member.getGrade()))
                tvLevel.setText("第"+member.getGrade()+"级会员");
            if (!TextUtils.isEmpty(member.getName()))
                vipname.setText(member.getName());
            if (!TextUtils.isEmpty(member.getSale()))
            vipdiscount.setText(member.getSale());
            if (!TextUtils.isEmpty(member.getLow()))
            vippay1.setText(member.getLow());
                if (!TextUtils.isEmpty(member.getHigh()))
            vippay2.setText(member.getHigh());
        }
    }

    @Override
    public void onSuccess(Response response, int requestCode) {
        super.onSuccess(response, requestCode);
        Message msg = new Message();
        // Any other body type leaves what at 0, which the handler ignores.
        if (response.body() instanceof CommonBean){
            msg.what = 1;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }

    @Override
    public void ResumeDatas() {

    }
}
