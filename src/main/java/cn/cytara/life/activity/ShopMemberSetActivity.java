/*
 * Creates the shop's member tiers from a form with up to three levels, where level one is always
 * present and levels two and three are shown or hidden by their add buttons. On submit, onClick
 * checks every field of each visible level. It then sends all fifteen values plus the uid to
 * setMember in one request, along with flags naming which optional levels were visible. onSuccess
 * posts the CommonBean reply to a Handler, which closes the screen on success. Visibility of the
 * two optional layouts is the only state shared between the toggle clicks and the submit path.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.CommonBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;

import com.zenmelin.base.util.ToastUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class ShopMemberSetActivity extends BaseActivity {

    /**
     * Containers for the optional second and third levels. Their visibility decides both whether
     * those fields are checked and whether the erjipb and sanjipb flags are sent.
     */
    private LinearLayout VIP2layer, VIP3layer;

    private EditText vip1name, vip2name, vip3name;
    private EditText vip1discount, vip2discount, vip3discount;
    /**
     * pay1 and pay2 are each level's low and high spending bounds, sent as lowN and highN.
     */
    private EditText vip1pay1, vip1pay2, vip2pay1, vip2pay2, vip3pay1, vip3pay2;

    private TextView addVIP2, addVIP3;
    private TextView tvSubmit;

    /**
     * Bound to the looper of the thread that builds the activity. onSuccess posts replies here so
     * finish runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                CommonBean bean = (CommonBean) msg.obj;
                if (bean != null){
                    // Only a message containing "成功" or "success" closes the screen. Any other
                    // reply, or a null body, leaves the form open without a toast.
                    if (bean.getMsg().contains("成功") || bean.getMsg().contains("success")) {
                        finish();
                    }
                }
            }

        }
    };



    @Override
    public void setContentView() {
        setContentView(R.layout.activity_shop_member_set);
    }

    @Override
    public void initViews() {
        VIP2layer = (LinearLayout) findViewById(R.id.layer_VIP2);
        VIP3layer = (LinearLayout) findViewById(R.id.layer_VIP3);
        vip1name = (EditText) findViewById(R.id.etVIP1Name);
        vip2name = (EditText) findViewById(R.id.etVIP2Name);
        vip3name = (EditText) findViewById(R.id.etVIP3Name);
        vip1discount = (EditText) findViewById(R.id.etVIP1Discount);
        vip2discount = (EditText) findViewById(R.id.etVIP2Discount);
        vip3discount = (EditText) findViewById(R.id.etVIP3Discount);
        vip1pay1 = (EditText) findViewById(R.id.etVIP1Pay1);
        vip1pay2 = (EditText) findViewById(R.id.etVIP1Pay2);
        vip2pay1 = (EditText) findViewById(R.id.etVIP2Pay1);
        vip2pay2 = (EditText) findViewById(R.id.etVIP2Pay2);
        vip3pay1 = (EditText) findViewById(R.id.etVIP3Pay1);
        vip3pay2 = (EditText) findViewById(R.id.etVIP3Pay2);
        addVIP2 = (TextView) findViewById(R.id.tvAddVIP2);
        addVIP3 = (TextView) findViewById(R.id.tvAddVIP3);
        tvSubmit = (TextView) findViewById(R.id.tvSubmitVIP);
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("会员设置");
        // The first level's low bound starts at "0", so with no edit the first range begins at
        // zero. The user can still change it.
        vip1pay1.setText("0");
    }

    @Override
    public void setListener() {
        addVIP2.setOnClickListener(this);
        addVIP3.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each add button toggles its layout between GONE and VISIBLE. A second tap hides the
        // level again, which removes it from validation and from the flags, but its typed text
        // stays in the fields.
        if (v.getId() == R.id.tvAddVIP2) {
            if (VIP2layer.getVisibility() == View.GONE) {
                VIP2layer.setVisibility(View.VISIBLE);
            } else {
                VIP2layer.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.tvAddVIP3) {
            // Level three toggles on its own, so it can be shown while level two is hidden.
            if (VIP3layer.getVisibility() == View.GONE) {
                VIP3layer.setVisibility(View.VISIBLE);
            } else {
                VIP3layer.setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.tvSubmitVIP) {
            // Level one is always required. Its fields are checked in the order name, discount,
            // low, high, and the first empty one is reported, which stops the submit.
            if (TextUtils.isEmpty(vip1name.getText().toString())) {
                ToastUtils.show(ShopMemberSetActivity.this, "请输入一级会员名称！");
            } else if (TextUtils.isEmpty(vip1discount.getText().toString())) {
                ToastUtils.show(ShopMemberSetActivity.this, "请输入一级会员享受折扣！");
            } else if (TextUtils.isEmpty(vip1pay1.getText().toString())) {
                ToastUtils.show(ShopMemberSetActivity.this, "请输入一级会员消费区间！");
            } else if (TextUtils.isEmpty(vip1pay2.getText().toString())) {
                ToastUtils.show(ShopMemberSetActivity.this, "请输入一级会员消费区间！");
            } else {
                //判断二级
                if (VIP2layer.getVisibility() == View.VISIBLE) {
                    // Level two is checked only while its layout is visible. Any empty field shows
                    // a toast and returns before a request is built.
                    if (TextUtils.isEmpty(vip2name.getText().toString())) {
                        ToastUtils.show(ShopMemberSetActivity.this, "请输入二级会员名称！");
                        return;
                    } else if (TextUtils.isEmpty(vip2discount.getText().toString())) {
                        ToastUtils.show(ShopMemberSetActivity.this, "请输入二级会员享受折扣！");
                        return;
                    } else if (TextUtils.isEmpty(vip2pay1.getText().toString())) {
                        ToastUtils.show(ShopMemberSetActivity.this, "请输入二级会员消费区间！");
                        return;
                    } else if (TextUtils.isEmpty(vip2pay2.getText().toString())) {
                        ToastUtils.show(ShopMemberSetActivity.this, "请输入二级会员消费区间！");
                        return;
                    }
                }

                //判断三级
                if (VIP3layer.getVisibility() == View.VISIBLE) {
                    // Level three is checked the same way and independently of level two. A
                    // visible third level is validated even when the second is hidden.
                    if (TextUtils.isEmpty(vip3name.getText().toString())) {
                        ToastUtils.show(ShopMemberSetActivity.this, "请输入三级会员名称！");
                        return;
                    } else if (TextUtils.isEmpty(vip3discount.getText().toString())) {
                        ToastUtils.show(ShopMemberSetActivity.this, "请输入三级会员享受折扣！");
                        return;
                    } else if (TextUtils.isEmpty(vip3pay1.getText().toString())) {
                        ToastUtils.show(ShopMemberSetActivity.this, "请输入三级会员消费区间！");
                        return;
                    } else if (TextUtils.isEmpty(vip3pay2.getText().toString())) {
                        ToastUtils.show(ShopMemberSetActivity.this, "请输入三级会员消费区间！");
                        return;
                    }
                }

                // All three levels' fields are sent whatever their visibility, so a hidden level
                // contributes whatever text its inputs hold, possibly empty. The erjipb and
                // sanjipb flags below are the only markers of which optional levels are in use.
                params = new HashMap<>();
                params.put("uid", Contact.appLoginBean.getUid());
                params.put("huiyuan1", vip1name.getText().toString());
                params.put("huiyuan2", vip2name.getText().toString());
                params.put("huiyuan3", vip3name.getText().toString());
                params.put("low1", vip1pay1.getText().toString());
                params.put("low2", vip2pay1.getText().toString());
                params.put("low3", vip3pay1.getText().toString());
                params.put("high1", vip1pay2.getText().toString());
                params.put("high2", vip2pay2.getText().toString());
                params.put("high3", vip3pay2.getText().toString());
                params.put("sale1", vip1discount.getText().toString());
                params.put("sale2", vip2discount.getText().toString());
                params.put("sale3", vip3discount.getText().toString());
                // A flag is added with value "1" only for a visible level. A hidden level has no
                // flag key in the map at all.
                if (VIP3layer.getVisibility() == View.VISIBLE) {
                    params.put("sanjipb", "1");
                }
                if (VIP2layer.getVisibility() == View.VISIBLE) {
                    params.put("erjipb", "1");
                }
                Call<CommonBean> call = apiAskService.setMember(params);
                sendParams(call, 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The activity closes only when requestCode is 432 and resultCode is 234. Any other result
        // is ignored.
        if (requestCode == 432) {
            if (resultCode == 234) {
                finish();
            }
        }
    }

    @Override
    public void onSuccess(Response response, int requestCode) {
        super.onSuccess(response, requestCode);
        Message msg = new Message();
        // Any other body type leaves what at 0, and the handler does nothing with it.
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
