/*
 * Shows a rented item passed in through the intent and sends a renewal request for it. initDatas
 * reads the ReletBean.DataBean extra. setDatas fills the image, trade mode, due date and price
 * views from it. setListener adds a text watcher that recomputes the total as the renewal period
 * is typed, and it hooks up the pay button. Tapping pay posts infoid and the entered zuqi through
 * buyercontinuerent. onSuccess forwards the CommonBean reply to a Handler, which shows a toast
 * with the result and closes the screen when msg is "success".
 */
package cn.cytara.life.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.CommonBean;
import cn.cytara.lib.bean.ReletBean;
import cn.cytara.life.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmelin.base.util.ToastUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class ReletActivity extends BaseActivity {
    private SimpleDraweeView good_icon;
    private TextView good_title;
    private TextView good_trade_mode;
    private TextView good_trade_date;
    private TextView good_price;
    //续租时间
    private EditText time;
    private TextView totalpay;
    //支付
    private TextView paybtn;
    /**
     * Item being renewed, read from the "bean" extra in initDatas. onClick, setDatas and the text
     * watcher each check it for null, so a missing extra leaves the screen inert.
     */
    private ReletBean.DataBean bean;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.paybtn:
                if (bean != null) {
                    // Only emptiness is checked here; the raw text is sent as zuqi without
                    // comparing it to the range in the hint.
                    if (TextUtils.isEmpty(time.getText().toString())) {
                        ToastUtils.show(this, "请输入续租时间!");
                        return;
                    }

                    // A fresh map replaces the inherited params, so no key from an earlier request
                    // is carried into this one.
                    params = new HashMap<>();
                    params.put("infoid", bean.getInfoid());
                    params.put("zuqi", time.getText().toString());

                    Call<CommonBean> call = apiAskService.buyercontinuerent(params);
                    sendParams(call, 1);
                }
                break;

        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_relet);
    }

    @Override
    public void initViews() {
        good_icon = (SimpleDraweeView) findViewById(R.id.good_icon);
        good_title = (TextView) findViewById(R.id.good_title);
        good_trade_mode = (TextView) findViewById(R.id.good_trade_mode);
        good_trade_date = (TextView) findViewById(R.id.good_trade_date);
        good_price = (TextView) findViewById(R.id.good_price);
        time = (EditText) findViewById(R.id.time);
        totalpay = (TextView) findViewById(R.id.totalpay);
        paybtn = (TextView) findViewById(R.id.paybtn);
    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("续租");

        bean = (ReletBean.DataBean) getIntent().getSerializableExtra("bean");
    }

    @Override
    public void setDatas() {
        if (bean != null) {
            // img may hold several comma-separated URLs and only the first is shown; for example
            // "a.jpg,b.jpg" displays "a.jpg".
            Uri uri = Uri.parse(bean.getImg().split(",")[0]);
            good_icon.setImageURI(uri);
            good_title.setText(bean.getTitle());

            //商品属性
            String text = "交易方式:";
            String pr = "";
            // getYwyuedu chooses both the trade-mode label and the price line: "0" is rent, "1" is
            // sale with sale and original price, "2" is rent-to-own and "3" is mixed rent and
            // sale. Any other value leaves the label as a bare "交易方式:" and the price line empty.
            if (bean.getYwyuedu().equals("0")) {
                text += "出租";
                // The price line is built as HTML so that the getZujin amount renders red and
                // enlarged, followed by getContent as the second figure; Html.fromHtml turns it
                // into styled text further down.
                pr += "<font color='#FF0000'><big>租金:￥" + bean.getZujin() + "</big></font>&nbsp;&nbsp;估价:￥" + bean.getContent();
            } else if (bean.getYwyuedu().equals("1")) {
                text += "出售";
                pr += "<font color='#FF0000'><big>售价:￥" + bean.getZujin() + "</big></font>&nbsp;&nbsp;原价:￥" + bean.getContent();
            } else if (bean.getYwyuedu().equals("2")) {
                text += "以租代售";
                pr += "<font color='#FF0000'><big>租金:￥" + bean.getZujin() + "</big></font>&nbsp;&nbsp;估价:￥" + bean.getContent();
            } else if (bean.getYwyuedu().equals("3")) {
                text += "租售混合";
                pr += "<font color='#FF0000'><big>租金:￥" + bean.getZujin() + "</big></font>&nbsp;&nbsp;估价:￥" + bean.getContent();
            }
            good_trade_mode.setText(text);
            good_trade_date.setText("到期时间:" + bean.getHhjs());
            good_price.setText(Html.fromHtml(pr));

            // getFangshi "1" prompts for 5 to 30 days, and any other value prompts for 1 to 60
            // months; the hint only guides input.
            if (bean.getFangshi().equals("1")) {
                time.setHint("请输入续租天5～30");
            } else {
                time.setHint("请输入续租月1～60");
            }
        }
    }

    @Override
    public void setListener() {
        time.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field returns early, so the last computed total stays on screen.
                if (TextUtils.isEmpty(s.toString()) || bean == null) {
                    return;
                }
                // The total is the typed period times getZujin, both parsed as doubles; for
                // example 3 and "120" give 360.0, shown as "合计:  360.0".
                double total = Double.parseDouble(s.toString()) * Double.parseDouble(bean.getZujin());
                totalpay.setText("合计:  " + total);
            }
        });

        paybtn.setOnClickListener(this);
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        // Only a CommonBean body gets what = 1. Any other body keeps what 0, and the handler
        // ignores it.
        Message msg = new Message();
        if (response.body() instanceof CommonBean) {
            msg.what = 1;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }

    /**
     * The Handler is created while the activity is constructed, so handleMessage runs on the main
     * thread, where the toast and finish calls happen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                CommonBean commonBean = (CommonBean) msg.obj;
                if (commonBean != null && commonBean.getMsg() != null) {
                    // Only an exact "success" msg counts as accepted and closes the screen. A null
                    // bean or null msg shows nothing at all.
                    if (commonBean.getMsg().equals("success")) {
                        ToastUtils.show(ReletActivity.this, "续租请求成功！");
                        finish();
                    } else {
                        ToastUtils.show(ReletActivity.this, "续租请求失败！");
                    }
                }
            }
        }
    };
}
