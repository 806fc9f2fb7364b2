/*
 * Drives an order-confirmation screen that shows the shipping address, the order's goods split
 * into two lists, coupons, an optional invoice form and a computed total, then submits or cancels
 * the order. initDatas fires the order-preview and default-address requests. onSuccess tags each
 * response by its body type and posts it to the handler, which updates prices, address or the
 * submit/cancel outcome. Coupon and address picks come back through onActivityResult and
 * re-request the preview so totals are recomputed. submitTag tells the handler whether a
 * CommonBean reply belongs to a submit (1) or a cancel (0).
 */
package cn.cytara.life.hactivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.cytara.lib.activity.SelectActivity;
import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.AddressBean;
import cn.cytara.lib.bean.CommonBean;
import cn.cytara.lib.bean.CouponBean;
import cn.cytara.lib.hbean.HTCreateOrderBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;
import cn.cytara.life.activity.AddressManagerActivity;
import cn.cytara.life.activity.WebPayActivity;
import cn.cytara.life.htadapter.HTOrderCustomAdapter;
import cn.cytara.life.htadapter.HTOrderSelfAdapter;
import cn.cytara.life.utils.Tools;
import cn.cytara.life.view.InScrollListview;

import com.zenmelin.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HTCreateOrderActivity extends BaseActivity {

    private RelativeLayout rlAddress;
    private TextView tvAddress, tvName, tvPhone;
    private FrameLayout layerself, layercustom;
    private View self, custom, invoice;
    private LinearLayout container, ll_identify;
    private InScrollListview selfgoods, customgoods;
    private TextView tvSubtotal, tvPostage, tvCoupon, tvRevenue, tvTotal, tvSubmit;
    private TextView selfcoupon, customcoupon;
    private RadioGroup group;
    private EditText et_name, et_identify;
    private Switch swicths;
    /**
     * Replaced by the list from each preview response; the adapter is handed the new list through
     * setOrderData.
     */
    private List<HTCreateOrderBean.DataBean.ZiyinListBean> selfdata;
    private HTOrderSelfAdapter selfadapter;
    private List<HTCreateOrderBean.DataBean.DsfListBean> customdata;
    private HTOrderCustomAdapter customadapter;
    private AddressBean.DataBean address;

    /**
     * Used both as the request code and as the result code expected back from the address screen.
     */
    private final int ADDRESS = 222;

    /**
     * Money values as doubles; coup is always recomputed as selfcoup + customcoup, and total as
     * revenue + subtotal + postage - coup.
     */
    private double total = 0, subtotal = 0, postage = 0, coup = 0, revenue = 0, selfcoup = 0, customcoup = 0;

    /**
     * Latest order preview, null until the first preview response arrives; the coupon buttons, the
     * tax recomputation and the payment URL all read from it.
     */
    private HTCreateOrderBean createOrderBean;
    /**
     * Coupon picked for the self list; read at submit only when selfcoup is non-zero.
     */
    private CouponBean.DataBean selfData;
    private CouponBean.DataBean customData;

    /**
     * 1 after a submit, 0 after a cancel; the handler branches on it because both replies are
     * CommonBean.
     */
    private int submitTag = 0;

    @Override
    public void setContentView() {
        setContentView(R.layout.htactivity_create_order);
    }

    @Override
    public void initViews() {
        rlAddress = (RelativeLayout) findViewById(R.id.rlAddress);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvName = (TextView) findViewById(R.id.tvName);
        tvPhone = (TextView) findViewById(R.id.tvPhone);

        layerself = (FrameLayout) findViewById(R.id.layer_self);
        // Inflated without a parent and kept detached until setPriceDetails attaches it to
        // layerself, so the section shows only when the response carries that list.
        self = LayoutInflater.from(this).inflate(R.layout.layout_htcreate_order_self, null);
        selfgoods = (InScrollListview) self.findViewById(R.id.self_goods);
        selfcoupon = (TextView) self.findViewById(R.id.self_coupon);

        layercustom = (FrameLayout) findViewById(R.id.layer_costom);
        custom = LayoutInflater.from(this).inflate(R.layout.layout_htcreate_order_custom, null);
        customgoods = (InScrollListview) custom.findViewById(R.id.custom_goods);
        customcoupon = (TextView) custom.findViewById(R.id.custom_coupon);

        swicths = (Switch) findViewById(R.id.switchs);
        container = (LinearLayout) findViewById(R.id.container);
        // Invoice form stays detached until the switch is turned on, when CheckListener adds it to
        // container.
        invoice = LayoutInflater.from(this).inflate(R.layout.htlayer_invoice, null);
        group = (RadioGroup) invoice.findViewById(R.id.group);
        et_name = (EditText) invoice.findViewById(R.id.et_name);
        ll_identify = (LinearLayout) invoice.findViewById(R.id.ll_identify);
        et_identify = (EditText) invoice.findViewById(R.id.et_identify);

        tvSubtotal = (TextView) findViewById(R.id.tvSubtotal);
        tvPostage = (TextView) findViewById(R.id.tvPostage);
        tvCoupon = (TextView) findViewById(R.id.tvCoupon);
        tvRevenue = (TextView) findViewById(R.id.tvRevenue);
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("提交订单");

        selfdata = new ArrayList<>();
        selfadapter = new HTOrderSelfAdapter(selfdata);
        selfgoods.setAdapter(selfadapter);

        customdata = new ArrayList<>();
        customadapter = new HTOrderCustomAdapter(customdata);
        customgoods.setAdapter(customadapter);

        // params is a shared field rebuilt before every request, so each call gets its own map.
        params = new HashMap<>();
        params.put("uid", Contact.appLoginBean.getUid());
        Call<HTCreateOrderBean> call = apiAskService.htcreateorder(params);
        // Responses are routed by body type in onSuccess, so the preview and address replies can
        // arrive in either order.
        sendParams(call, 1);

        params = new HashMap<>();
        params.put("uid", Contact.appLoginBean.getUid());
        params.put("id", "1");
        Call<AddressBean> call1 = apiAskService.defaultAddress(params);
        sendParams(call1, 1);
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void setDatas() {

    }

    /**
     * Recomputes all displayed prices from the response plus local coupon amounts, e.g. subtotal
     * 100, postage 10, coupons 20 with the switch on gives revenue (100 + 10 - 20) * 0.17 = 15.3
     * and total 105.3; with the switch off total is 90.
     */
    private void setPriceDetails(HTCreateOrderBean data) {
        if (data != null) {
            // An empty value keeps the previous subtotal or postage; a non-numeric one makes
            // Double.parseDouble throw NumberFormatException.
            if (!TextUtils.isEmpty(data.getXiaoji())) {
                subtotal = Double.parseDouble(data.getXiaoji());
                tvSubtotal.setText(data.getXiaoji());
            }
            if (!TextUtils.isEmpty(data.getYunf())) {
                postage = Double.parseDouble(data.getYunf());
                tvPostage.setText(data.getYunf());
            }
            // A View can have only one parent, so the sections are detached before being re-added
            // on each preview; otherwise addView would throw IllegalStateException.
            if (layerself.getChildCount() > 0) {
                layerself.removeAllViews();
            }
            if (layercustom.getChildCount() > 0) {
                layercustom.removeAllViews();
            }
            if (data.getData() != null) {
                if (data.getData().getZiyin_list() != null) {
                    selfdata = data.getData().getZiyin_list();
                    selfadapter.setOrderData(selfdata);
                    layerself.addView(self);
                }
                if (data.getData().getDsf_list() != null) {
                    customdata = data.getData().getDsf_list();
                    customadapter.setOrderData(customdata);
                    layercustom.addView(custom);
                }
            }
            // Coupon amounts come from the local picks in onActivityResult, not from the response.
            coup = selfcoup + customcoup;
            tvCoupon.setText(Tools.doubleToString(coup));//优惠券金额
            if (swicths.isChecked()) {
                revenue = (subtotal + postage - coup) * 0.17;//税费
            } else {
                revenue = 0;
            }
            tvRevenue.setText(Tools.doubleToString(revenue));
            total = revenue + subtotal + postage - coup;
            tvTotal.setText(Tools.doubleToString(total));
        }
    }

    /**
     * Null shows the prompt to pick an address; each field is written only when non-empty, and
     * diqu is prefixed to dizhi without its own check.
     */
    private void setMyInfo(AddressBean.DataBean data) {
        if (data != null) {
            if (!TextUtils.isEmpty(data.getName())) {
                tvName.setText("收货人:" + data.getName());
            }
            if (!TextUtils.isEmpty(data.getDizhi())) {
                tvAddress.setText("收货地址:" + data.getDiqu() + data.getDizhi());
            }
            if (!TextUtils.isEmpty(data.getTell())) {
                tvPhone.setText(data.getTell());
            }

        } else {
            tvName.setText("选择收货地址");
        }
    }

    @Override
    public void setListener() {
        rlAddress.setOnClickListener(this);
        selfcoupon.setOnClickListener(this);
        customcoupon.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        swicths.setOnCheckedChangeListener(new CheckListener());
        group.setOnCheckedChangeListener(new GroupListener());
    }

    /**
     * The coupon branches rely on createOrderBean already being set by a preview response, since
     * they read its order id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlAddress:
                intent = new Intent(this, AddressManagerActivity.class);
                intent.putExtra("from", "HTCreateOrder");
                startActivityForResult(intent, ADDRESS);
                break;
            // The request code equals the code extra, and onActivityResult accepts the pick only
            // when the result code matches it too.
            case R.id.self_coupon:
                intent = new Intent(this, SelectActivity.class);
                intent.putExtra("title", "优惠券");
                intent.putExtra("orderid", createOrderBean.getOrderid());
                intent.putExtra("code", 10008);
                startActivityForResult(intent, 10008);
                break;
            case R.id.custom_coupon:
                intent = new Intent(this, SelectActivity.class);
                intent.putExtra("title", "优惠券");
                intent.putExtra("orderid", createOrderBean.getOrderid());
                intent.putExtra("code", 10012);
                startActivityForResult(intent, 10012);
                break;
            case R.id.tvSubmit:
                params = new HashMap<>();
                // With the invoice switch on, a title is required, and a tax number only when the
                // company option is checked; any failed check shows a toast and sends nothing.
                if (swicths.isChecked()) {//开票标志
                    params.put("is_tax", "1");
                    if (TextUtils.isEmpty(et_name.getText().toString())) {
                        ToastUtils.show(this, "请输入发票的抬头");
                        return;
                    }
                    params.put("taxman", et_name.getText().toString());//发票抬头
                    if (group.getCheckedRadioButtonId() == R.id.rb_company) {
                        if (TextUtils.isEmpty(et_identify.getText().toString())) {
                            ToastUtils.show(this, "请输入公司税号");
                            return;
                        }
                        params.put("taxconfig", et_identify.getText().toString());//公司税号
                    } else {
                        params.put("taxconfig", "");//公司税号
                    }
                } else {
                    params.put("is_tax", "0");//不开发票
                    params.put("taxman", "");//发票抬头
                    params.put("taxconfig", "");//公司税号
                }
                // A zero amount is taken to mean no coupon was picked, so empty id and amount are
                // sent.
                if (selfcoup == 0) {
                    params.put("yhqid", "");//自营优惠券ID
                    params.put("yhqmoney", "");//自营优惠券金额
                } else {
                    params.put("yhqid", selfData.getYhqid());//自营优惠券ID
                    params.put("yhqmoney", selfData.getMoney());//自营优惠券金额
                }
                if (customcoup == 0) {
                    params.put("yhqid_sp", "");//第三方优惠券ID
                    params.put("yhqmoney_sp", "");//第三方优惠券金额
                } else {
                    params.put("yhqid_sp", customData.getMid());//第三方优惠券ID
                    params.put("yhqmoney_sp", customData.getMoney());//第三方优惠券金额
                }
                // Postage is sent as the double's string form, e.g. 10 becomes "10.0".
                params.put("expresstri", "" + postage);//运费
                params.put("uid", Contact.appLoginBean.getUid());//用户id
                // Set before sending so the handler treats the reply as a submit and opens
                // payment.
                submitTag = 1;
                Call<CommonBean> call = apiAskService.submitHTorder(params);
                sendParams(call, 1);
                break;

            default:
                break;
        }
    }

    /**
     * Back sends a cancel request instead of closing at once; the activity finishes only when the
     * handler sees a successful reply.
     */
    @Override
    public void onBack() {
        params = new HashMap<>();
        params.put("uid", Contact.appLoginBean.getUid());
        submitTag = 0;
        Call<CommonBean> call = apiAskService.cancleorder(params);
        sendParams(call, 0);
    }

    /**
     * Maps body types to message codes 1 preview, 2 address, 3 submit/cancel; any other body
     * leaves what at 0, which the handler ignores.
     */
    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        Message msg = new Message();
        if (response.body() instanceof HTCreateOrderBean) {
            msg.what = 1;
        } else if (response.body() instanceof AddressBean) {
            msg.what = 2;
        } else if (response.body() instanceof CommonBean) {
            msg.what = 3;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }

    /**
     * Created with no Looper argument during construction, so messages are handled on the main
     * thread where views may be touched.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {

            if (msg.what == 1) {
                createOrderBean = (HTCreateOrderBean) msg.obj;
                if (createOrderBean != null) {
                    setPriceDetails(createOrderBean);
                }
            } else if (msg.what == 2) {
                AddressBean addrBean = (AddressBean) msg.obj;
                if (addrBean != null) {
                    if (addrBean.getData() != null && !addrBean.getData().isEmpty()) {
                        setMyInfo(addrBean.getData().get(0));
                    } else {
                        ToastUtils.show(HTCreateOrderActivity.this, "没有默认地址！");
                    }
                } else {
                    ToastUtils.show(HTCreateOrderActivity.this, "地址请求失败！");
                }
            } else if (msg.what == 3) {
                CommonBean data = (CommonBean) msg.obj;
                if (data != null) {
                    // Success is judged only by the message text containing "success" or "成功".
                    if (data.getMsg().contains("success") || data.getMsg().contains("成功")) {
                        if (submitTag == 0) {
                            setResult(555);
                            finish();
                        } else {
                            // The payment page is addressed by the user id and the order id from
                            // the last preview.
                            String url = "https://pay.shop.example/taodzfpay.php?uid="
                                    + Contact.appLoginBean.getUid() + "&fid=" + createOrderBean.getOrderid();
                            intent = new Intent(HTCreateOrderActivity.this, WebPayActivity.class);
                            intent.putExtra("title", "海GO支付");
                            intent.putExtra("url", url);
                            startActivityForResult(intent, 678);
                        }
                    } else {
                        ToastUtils.show(HTCreateOrderActivity.this, "取消订单失败！");
                    }
                } else {
                    ToastUtils.show(HTCreateOrderActivity.this, "请求失败！");
                }
            }
        }
    };

    /**
     * Each accepted pick stores the coupon, parses its amount into selfcoup or customcoup and
     * re-requests the preview, whose response recomputes totals in setPriceDetails.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10008 && resultCode == 10008) {
            selfData = (CouponBean.DataBean) data.getSerializableExtra("coupon");
            selfcoup = Double.parseDouble(selfData.getMoney());
            selfcoupon.setText("优惠券 ￥" + selfData.getMoney());
            params = new HashMap<>();
            params.put("uid", Contact.appLoginBean.getUid());
            Call<HTCreateOrderBean> call = apiAskService.htcreateorder(params);
            sendParams(call, 1);
        }
        if (requestCode == 10012 && resultCode == 10012) {
            customData = (CouponBean.DataBean) data.getSerializableExtra("coupon");
            customcoup = Double.parseDouble(customData.getMoney());
            customcoupon.setText("优惠券 ￥" + customData.getMoney());
            params = new HashMap<>();
            params.put("uid", Contact.appLoginBean.getUid());
            Call<HTCreateOrderBean> call = apiAskService.htcreateorder(params);
            sendParams(call, 1);
        } else if (requestCode == ADDRESS && resultCode == ADDRESS) {
            // Picked address is shown directly, then the preview is fetched again.
            address = (AddressBean.DataBean) data.getSerializableExtra("address");
            setMyInfo(address);
            params = new HashMap<>();
            params.put("uid", Contact.appLoginBean.getUid());
            Call<HTCreateOrderBean> call = apiAskService.htcreateorder(params);
            sendParams(call, 1);
        } else if (requestCode == 678) {
            finish();
        }
    }


    /**
     * Adds or removes the invoice form and recomputes the tax from the cached preview; before any
     * preview arrives setPriceDetails does nothing.
     */
    private class CheckListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean b) {
            if (b) {
                container.addView(invoice);
            } else {
                // container holds only the invoice form here, so clearing it removes just that
                // form.
                container.removeAllViews();
            }
            // 本地重新计算总价格
            setPriceDetails(createOrderBean);
        }
    }

    /**
     * Personal hides the tax-number row; company shows it, matching the submit rule that asks for
     * a tax number only for company.
     */
    private class GroupListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.rb_personal) {
                et_name.setHint("请输入抬头名称");
                ll_identify.setVisibility(View.GONE);
            } else if (checkedId == R.id.rb_company) {
                et_name.setHint("请输入单位名称");
                ll_identify.setVisibility(View.VISIBLE);
            }
        }
    }
}
