/*
 * Provides the form for creating a new shop coupon or editing an existing one, chosen by whether a
 * "coupon" extra arrived in the starting intent. initDatas reads the extras, sets the header title
 * and, in edit mode, fills the fields through setCoupon. The submit click validates every field in
 * order, then posts either modifyQRCoupon with the coupon id or setQRCoupon with the user's uid,
 * and the handler closes the screen when the reply text reports success.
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
import cn.cytara.lib.bean.ShopCouponBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;
import cn.cytara.life.utils.DatePicker;

import com.zenmelin.base.util.ToastUtils;

import java.util.Calendar;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 商家扫码优惠券添加与修改
 */
public class ShopQRCouponSetActivity extends BaseActivity {
    private EditText name, discount, sill, circulation, draw1, draw2, draw3;
    private TextView start, end, submit;
    /**
     * Non-null only when editing; it decides both the prefill and which endpoint the submit uses.
     */
    private ShopCouponBean.DataBean coupon;
    private String title;
    private Calendar calendar;
    /**
     * year, month and day hold today's date, used only as the starting value for the date pickers.
     */
    private int year;
    private int month;
    private int day;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Success is read from the message text alone; on success the form closes and the list
            // screen is left to reload.
            if (msg.what == 1) {
                CommonBean bean = (CommonBean) msg.obj;
                if (bean != null) {
                    if (bean.getMsg().contains("success") || bean.getMsg().contains("成功")) {
                        finish();
                    } else {
                        ToastUtils.show(ShopQRCouponSetActivity.this, "失败！");
                    }
                } else {
                    ToastUtils.show(ShopQRCouponSetActivity.this, "请求失败！");
                }
            }
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_shop_coupon_set);
    }

    @Override
    public void initViews() {
        name = (EditText) findViewById(R.id.etCouponName);
        start = (TextView) findViewById(R.id.tvStartTime);
        end = (TextView) findViewById(R.id.tvEndTime);
        discount = (EditText) findViewById(R.id.etDiscount);
        sill = (EditText) findViewById(R.id.etSill);
        circulation = (EditText) findViewById(R.id.etCirculation);
        draw1 = (EditText) findViewById(R.id.etVIP1Draw);
        draw2 = (EditText) findViewById(R.id.etVIP2Draw);
        draw3 = (EditText) findViewById(R.id.etVIP3Draw);
        submit = (TextView) findViewById(R.id.tvSubmitCoupon);
    }

    @Override
    public void initDatas() {
        calendar = Calendar.getInstance();
        title = getIntent().getStringExtra("title");
        coupon = (ShopCouponBean.DataBean) getIntent().getSerializableExtra("coupon");
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get a human month: a stored 2 becomes 3
        // in the "year-month-day" string given to the pickers, which has no zero padding.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // A missing or empty title falls back to a fixed header text.
        if (TextUtils.isEmpty(title)) {
            includeHeader.setTitle("扫码优惠券设置");
        } else {
            includeHeader.setTitle(title);
        }
        if (coupon != null) {
            setCoupon(coupon);
        }
    }

    /**
     * Copies each non-empty bean value into its field; empty values leave the field as the layout
     * set it, which the submit check then reports.
     */
    private void setCoupon(ShopCouponBean.DataBean data) {
        if (!TextUtils.isEmpty(data.getName())) {
            name.setText(data.getName());
        }
        if (!TextUtils.isEmpty(data.getTime1())) {
            start.setText(data.getTime1());
        }
        if (!TextUtils.isEmpty(data.getTime2())) {
            end.setText(data.getTime2());
        }
        if (!TextUtils.isEmpty(data.getMoney())) {
            discount.setText(data.getMoney());
        }
        if (!TextUtils.isEmpty(data.getManjian())) {
            sill.setText(data.getManjian());
        }
        if (!TextUtils.isEmpty(data.getFaxing())) {
            circulation.setText(data.getFaxing());
        }
        if (!TextUtils.isEmpty(data.getHuiyuan1())) {
            draw1.setText(data.getHuiyuan1());
        }
        if (!TextUtils.isEmpty(data.getHuiyuan2())) {
            draw2.setText(data.getHuiyuan2());
        }
        if (!TextUtils.isEmpty(data.getHuiyuan3())) {
            draw3.setText(data.getHuiyuan3());
        }
    }

    @Override
    public void setListener() {
        start.setOnClickListener(this);
        end.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tvStartTime) {
            DatePicker datePicker = new DatePicker(this);
            // The picker is given the TextView to fill and today's date as its start; the chosen
            // text is what the submit check and params later read.
            datePicker.selectDateDialog(start, year + "-" + month + "-" + day);
        } else if (i == R.id.tvEndTime) {
            DatePicker datePicker = new DatePicker(this);
            datePicker.selectDateDialog(end, year + "-" + month + "-" + day);
        } else if (i == R.id.tvSubmitCoupon) {
            // Fields are checked one by one in screen order; only the first empty one is reported
            // and no request is sent until all are filled.
            if (TextUtils.isEmpty(name.getText().toString())) {
                ToastUtils.show(this, "请输入优惠券名称");
            } else if (TextUtils.isEmpty(start.getText().toString())) {
                ToastUtils.show(this, "请输入使用时间区间");
            } else if (TextUtils.isEmpty(end.getText().toString())) {
                ToastUtils.show(this, "请输入使用时间区间");
            } else if (TextUtils.isEmpty(discount.getText().toString())) {
                ToastUtils.show(this, "请输入优惠金额");
            } else if (TextUtils.isEmpty(sill.getText().toString())) {
                ToastUtils.show(this, "请输入门槛金额");
            } else if (TextUtils.isEmpty(circulation.getText().toString())) {
                ToastUtils.show(this, "请输入发行数量");
            } else if (TextUtils.isEmpty(draw1.getText().toString())) {
                ToastUtils.show(this, "请输入VIP1领取数量");
            } else if (TextUtils.isEmpty(draw2.getText().toString())) {
                ToastUtils.show(this, "请输入VIP2领取数量");
            } else if (TextUtils.isEmpty(draw3.getText().toString())) {
                ToastUtils.show(this, "请输入VIP3领取数量");
            } else {
                // Edit and create send the same nine form values under the same server keys
                // (circulation as faxing, discount as money, sill as man, the three VIP counts as
                // huiyuan1 to huiyuan3); only edit sends id and only create sends uid.
                if (coupon != null) {
                    params = new HashMap<>();
                    params.put("id", coupon.getId());
                    params.put("faxing", circulation.getText().toString());
                    params.put("money", discount.getText().toString());
                    params.put("man", sill.getText().toString());
                    params.put("time1", start.getText().toString());
                    params.put("time2", end.getText().toString());
                    params.put("name", name.getText().toString());
                    params.put("huiyuan1", draw1.getText().toString());
                    params.put("huiyuan2", draw2.getText().toString());
                    params.put("huiyuan3", draw3.getText().toString());
                    Call<CommonBean> call = apiAskService.modifyQRCoupon(params);
                    sendParams(call, 1);
                } else {
                    params = new HashMap<>();
                    // Reads the uid from the shared login bean with no null check, so creating a
                    // coupon assumes a signed-in user.
                    params.put("uid", Contact.appLoginBean.getUid());
                    params.put("faxing", circulation.getText().toString());
                    params.put("money", discount.getText().toString());
                    params.put("man", sill.getText().toString());
                    params.put("time1", start.getText().toString());
                    params.put("time2", end.getText().toString());
                    params.put("name", name.getText().toString());
                    params.put("huiyuan1", draw1.getText().toString());
                    params.put("huiyuan2", draw2.getText().toString());
                    params.put("huiyuan3", draw3.getText().toString());
                    Call<CommonBean> call = apiAskService.setQRCoupon(params);
                    sendParams(call, 1);
                }
            }
        }
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void onSuccess(Response response, int mark) {
        super.onSuccess(response, mark);
        Message msg = new Message();
        // Only CommonBean replies set what to 1; any other body leaves it at 0 and the handler
        // does nothing.
        if (response.body() instanceof CommonBean) {
            msg.what = 1;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }
}
