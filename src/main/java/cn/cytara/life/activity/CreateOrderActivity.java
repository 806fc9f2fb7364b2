/*
 * Builds the order screen for one item: initDatas sends a default-address request and an
 * item-details request, and onSuccess turns each response into a Message whose what code (1
 * address, 2 item, 3 submitted order) routes it through handler. The item response picks one of
 * two inflated sub-layouts (initSell or initRent), both of which feed initValue, which recomputes
 * the total from the TextViews they fill. Shared fields goods, address, goodsNums and bean (the
 * chosen coupon) are read again at tvPay, which needs both address and goods set before it
 * submits. A returned order number then opens WebPayActivity.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytara.lib.activity.SelectActivity;
import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.AddressBean;
import cn.cytara.lib.bean.AppShopDetailsBean;
import cn.cytara.lib.bean.CouponBean;
import cn.cytara.lib.bean.OrderNumBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmelin.base.util.ToastUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class CreateOrderActivity extends BaseActivity {
    private RelativeLayout rlAddress;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvAddress;
    private TextView seller;
    private SimpleDraweeView good_img;
    private TextView good_name;
    private TextView good_price1;
    private TextView good_price2;
    private TextView sell_way;
    private FrameLayout layer;

    private TextView coupon;
    private EditText terms;
    private TextView deposit;
    private TextView rental;
    private TextView freepay;
    private TextView postage;
    private EditText remarks;

    private TextView reduce;
    private TextView nums;
    private TextView plus;

    private TextView selling;


    private TextView tvTotal;
    private TextView tvPay;

    /**
     * Kept between 1 and 99 by the reduce and plus handlers; in the initSell branch it is sent as
     * num and passed to the coupon picker.
     */
    private int goodsNums = 1;//出售的时候数量
    /**
     * Set from getDaili or getZujin when the item arrives, then overwritten by initValue, which
     * setGoodInfo reaches through initSell or initRent.
     */
    private double price = 0;
    /**
     * Request code for AddressManagerActivity; onActivityResult accepts its result only with
     * result code 222.
     */
    private static final int ADDRESS = 111;
    private AddressBean.DataBean address;
    private String infoid;//接收商品id
    private AppShopDetailsBean goods;
    /**
     * Coupon returned by SelectActivity; while null, tvPay sends an empty yhqid.
     */
    private CouponBean.DataBean bean;


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                AddressBean bean = (AddressBean) msg.obj;
                if (bean != null && bean.getData() != null && !bean.getData().isEmpty()) {
                    // Only the first entry of the returned list is used; an empty or missing list
                    // clears address, so tvPay will refuse to submit.
                    address = bean.getData().get(0);
                } else {
                    address = null;
                }
                setMyInfo(address);
            } else if (msg.what == 2) {
                goods = (AppShopDetailsBean) msg.obj;
                if (goods!=null){
                    if(goods.getZumai().equals("1")){
                        //出售
                        if (!TextUtils.isEmpty(goods.getDaili())) price = Double.parseDouble(goods.getDaili());
                    }else{
                        //出租
                        if (!TextUtils.isEmpty(goods.getZujin())) price = Double.parseDouble(goods.getZujin());
                    }
                    // setGoodInfo inflates the sale or rent sub-layout and then recomputes price
                    // through initValue.
                    setGoodInfo(goods);
                }

            } else if (msg.what == 3) {
                OrderNumBean bean = (OrderNumBean) msg.obj;
                if (bean != null && !TextUtils.isEmpty(bean.getDate())) {//date 即订单号, 没有就是没生成
                    // The value from getDate is put into the payment page URL together with the
                    // logged-in uid.
                    intent = new Intent(CreateOrderActivity.this, WebPayActivity.class);
                    intent.putExtra("title", "提交订单");
                    intent.putExtra("url", "https://xcx.rentshop.example/appdzfzf.php?fid=" + bean.getDate() + "&uid=" + Contact.appLoginBean.getUid());
                    Jump(intent);
                } else {
                    ToastUtils.show(CreateOrderActivity.this, "生成订单失败！");
                }
            }
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_create_order);
    }

    @Override
    public void initViews() {
        rlAddress = (RelativeLayout) findViewById(R.id.rlAddress);
        tvName = (TextView) findViewById(R.id.tvName);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvAddress = (TextView) findViewById(R.id.tvAddress);

        seller = (TextView) findViewById(R.id.seller);
        good_img = (SimpleDraweeView) findViewById(R.id.good_img);
        good_name = (TextView) findViewById(R.id.good_name);
        good_price1 = (TextView) findViewById(R.id.good_price1);
        good_price2 = (TextView) findViewById(R.id.good_price2);
        sell_way = (TextView) findViewById(R.id.sell_way);

        layer = (FrameLayout) findViewById(R.id.layer);

        tvTotal = (TextView) findViewById(R.id.tvTotal);
        tvPay = (TextView) findViewById(R.id.tvPay);
    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("商品订单");
        infoid = getIntent().getStringExtra("infoid");

        // A fresh map for each request, because sendParams receives the map that is current when
        // it is called.
        params = new HashMap<>();
        params.put("uid", Contact.appLoginBean.getUid());
        // Both requests are sent at once; their responses can arrive in either order, and
        // handleMessage deals with each one on its own.
        Call<AddressBean> call1 = apiAskService.defaultAddress(params);
        sendParams(call1, 0);

        params = new HashMap<>();
        params.put("infoid", infoid);
        Call<AppShopDetailsBean> call2 = apiAskService.appShopDetails(params);
        sendParams(call2, 0);
    }



    @Override
    public void setListener() {
        rlAddress.setOnClickListener(this);
        tvPay.setOnClickListener(this);
    }

    @Override
    public void ResumeDatas() {

    }

    /**
     * 初始化出租布局
     */
    private void initRent(AppShopDetailsBean goods) {
        layer.removeAllViews();
        View view = LayoutInflater.from(this).inflate(R.layout.layout_rent_create_order, null);
        terms = (EditText) view.findViewById(R.id.terms);
        // The hint is put together from whichever of the two bounds is present, in days when
        // getFangshi is "1" and in months otherwise; with only the upper bound it has no leading
        // text.
        String s="";
        if(goods.getFangshi().equals("1")){
            if (!TextUtils.isEmpty(goods.getZuqi_small())){
                s="只能租"+goods.getZuqi_small()+"天到";
            }
            if (!TextUtils.isEmpty(goods.getZuqi_big())){
                s=s+goods.getZuqi_big()+"天";
            }
            terms.setHint(s);
        }else{
            if (!TextUtils.isEmpty(goods.getZuqi_small())){
                s="只能租"+goods.getZuqi_small()+"月到";
            }
            if (!TextUtils.isEmpty(goods.getZuqi_big())){
                s=s+goods.getZuqi_big()+"月";
            }
            terms.setHint(s);
        }

        coupon = (TextView) view.findViewById(R.id.coupon);
        coupon.setOnClickListener(this);
        deposit = (TextView) view.findViewById(R.id.deposit);
        if (!TextUtils.isEmpty(goods.getYajin())) {
            deposit.setText(goods.getYajin());
        }
        rental = (TextView) view.findViewById(R.id.rental);
        if (!TextUtils.isEmpty(goods.getZujin())) {
            rental.setText(goods.getZujin());
        }
        freepay = (TextView) view.findViewById(R.id.freepay);
        postage = (TextView) view.findViewById(R.id.postage);
        if (!TextUtils.isEmpty(goods.getYunfei())) {
            postage.setText(goods.getYunfei());
        }
        remarks = (EditText) view.findViewById(R.id.remarks);
        layer.addView(view);
        // terms is still empty here, so t is 0 and the first total is d - f + p.
        initValue(0);
    }


    /**
     * 初始化出售布局
     */
    private void initSell(AppShopDetailsBean goods) {
        layer.removeAllViews();
        View view = LayoutInflater.from(this).inflate(R.layout.layout_sell_create_order, null);
        reduce = (TextView) view.findViewById(R.id.reduce);
        reduce.setOnClickListener(this);
        nums = (TextView) view.findViewById(R.id.nums);
        // goodsNums is not reset, so a second inflation shows the count already chosen.
        nums.setText("" + goodsNums);
        plus = (TextView) view.findViewById(R.id.plus);
        plus.setOnClickListener(this);
        coupon = (TextView) view.findViewById(R.id.coupon);
        coupon.setOnClickListener(this);
        selling = (TextView) view.findViewById(R.id.selling);
        if (!TextUtils.isEmpty(goods.getDaili())) {
            selling.setText(goods.getDaili());
        }
        freepay = (TextView) view.findViewById(R.id.freepay);
        postage = (TextView) view.findViewById(R.id.postage);
        if (!TextUtils.isEmpty(goods.getYunfei())) {
            postage.setText(goods.getYunfei());
        }
        remarks = (EditText) view.findViewById(R.id.remarks);
        layer.addView(view);
        initValue(1);
    }


    /**
     * Type 0 uses the rent fields: t*r + d - f + p; for example terms 3, rental 20, deposit 100,
     * freepay 10, postage 5 gives 3*20+100-10+5 = 155. Type 1 uses the sale fields: n*s - f + p;
     * for example 2 items at 50 with freepay 10 and postage 5 gives 95. The double is appended to
     * the currency sign as is, so 95 shows as "￥95.0".
     */
    private void initValue(int type) {
        if (type == 0) {
            double t=0;
            // Only terms has an empty check; an empty period counts as 0.
            if (!TextUtils.isEmpty(terms.getText().toString().trim())){
                t=Double.parseDouble(terms.getText().toString().trim());
            }
            double d=Double.parseDouble(deposit.getText().toString().trim());
            double r=Double.parseDouble(rental.getText().toString().trim());
            double f=Double.parseDouble(freepay.getText().toString().trim());
            double p=Double.parseDouble(postage.getText().toString().trim());
            price =t * r + d - f + p;
        } else if (type == 1) {
            double n = Double.parseDouble(nums.getText().toString().trim());
            double s=Double.parseDouble(selling.getText().toString().trim());
            double f=Double.parseDouble(freepay.getText().toString().trim());
            double p=Double.parseDouble(postage.getText().toString().trim());
            price =  n* s - f + p;
        }
        tvTotal.setText("￥" + price);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlAddress) {
            intent = new Intent(this, AddressManagerActivity.class);
            intent.putExtra("from", "CreateOrder");
            startActivityForResult(intent, ADDRESS);
        } else if (v.getId() == R.id.coupon) {
            intent = new Intent(this, SelectActivity.class);
            intent.putExtra("title", "优惠券");
            // In the initSell branch the picker gets the item count; otherwise it gets the rental
            // cut to an int, for example "25.8" becomes 25, and 0 when the text is empty.
            if (goods.getZumai().equals("1")){
                intent.putExtra("nums",goodsNums);
            }else{
                if (!TextUtils.isEmpty(rental.getText().toString())){
                    intent.putExtra("nums",(int) Double.parseDouble(rental.getText().toString()));
                }else{
                    intent.putExtra("nums",0);
                }
            }
            intent.putExtra("infoid",goods.getInfoid());
            intent.putExtra("code", 10006);
            // 10006 is used both as the request code and as the code onActivityResult expects
            // back.
            startActivityForResult(intent, 10006);
        } else if (v.getId() == R.id.tvPay) {
            if (address == null) {
                ToastUtils.show(this, "请选择收货地址!");
            } else {
                if (goods!=null) {
                    int num=0;
                    if (goods.getZumai().equals("1")){
                        num=goodsNums;
                    }else{
                        // An empty period leaves num at 0 and skips the bound check. A value
                        // outside getZuqi_small..getZuqi_big stops the submit: with bounds 3 and
                        // 30, an entry of 40 shows the toast and returns.
                        if (!TextUtils.isEmpty(terms.getText().toString())){
                            num=Integer.parseInt(terms.getText().toString());
                            if ((!TextUtils.isEmpty(goods.getZuqi_big()) && num > Integer.parseInt(goods.getZuqi_big()))
                                    || (!TextUtils.isEmpty(goods.getZuqi_small()) && num < Integer.parseInt(goods.getZuqi_small()))){
                                ToastUtils.show(this, "请输入正确的租期");
                                return;
                            }
                        }
                    }
                    params = new HashMap<>();
                    params.put("uid", Contact.appLoginBean.getUid());
                    params.put("infoid", infoid);
                    // The sale branch sends the count as num and "0" as zuqi; the rent branch
                    // always sends num "1" and puts the period in zuqi.
                    if (goods.getZumai().equals("1")){
                        params.put("num", ""+num);
                        params.put("zuqi","0");//出售就0
                    }else{
                        params.put("num","1");
                        params.put("zuqi",""+num);//租的时间
                    }
                    if (bean!=null){
                        params.put("yhqid",bean.getYhqid());//优惠券ID 有就传 无就空
                    }else{
                        params.put("yhqid", "");
                    }
                    params.put("beizhu", remarks.getText().toString());
                    Call<OrderNumBean> call = apiAskService.apptijiao(params);
                    // The reply is an OrderNumBean, which onSuccess maps to what 3.
                    sendParams(call, 0);
                } else {
                    ToastUtils.show(this, "商品信息获取不正确,请退回上个页面");
                }
            }
        } else if (v.getId() == R.id.reduce) {
            // At 1 the count stays at 1, and neither the view nor the total changes.
            if (goodsNums > 1) {
                goodsNums -= 1;
                if (nums != null) {
                    nums.setText("" + goodsNums);
                }
                initValue(1);
            } else {
                goodsNums = 1;
            }
        } else if (v.getId() == R.id.plus) {
            if (goodsNums < 99) {
                goodsNums += 1;
                if (nums != null) {
                    nums.setText("" + goodsNums);
                }
                initValue(1);
            } else {
                goodsNums = 99;
            }
        }

    }

    @Override
    public void setDatas() {

    }

    @Override
    public void onSuccess(Response response, int num) {
        super.onSuccess(response, num);
        // A body that matches none of the three types keeps what at 0, and handleMessage ignores
        // it.
        Message msg = new Message();
        if (response.body() instanceof AddressBean) {
            msg.what = 1;
        } else if (response.body() instanceof AppShopDetailsBean) {
            msg.what = 2;
        } else if (response.body() instanceof OrderNumBean) {
            msg.what = 3;
        }
        msg.obj = response.body();
        // Posting to handler moves the view updates into handleMessage.
        handler.sendMessage(msg);
    }

    /**
     * 展示地址信息
     */
    private void setMyInfo(AddressBean.DataBean bean) {
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getName())) {
                tvName.setText("收货人:" + bean.getName());
            }
            if (!TextUtils.isEmpty(bean.getTell())) {
                tvPhone.setText(bean.getTell());
            }
            // The province starts the line with setText, and city, getDiqu and getDizhi are then
            // appended in that order with no separators.
            if (!TextUtils.isEmpty(bean.getProvince())) {
                tvAddress.setText("收货地址:" + bean.getProvince());
            }
            if (!TextUtils.isEmpty(bean.getCity())) {
                tvAddress.append(bean.getCity());
            }
            if (!TextUtils.isEmpty(bean.getDiqu())) {
                tvAddress.append(bean.getDiqu());
            }
            if (!TextUtils.isEmpty(bean.getDizhi())) {
                tvAddress.append(bean.getDizhi());
            }
        } else {
            tvName.setText("选择收货地址");
        }
    }

    /**
     * 获取设置商品信息
     */
    private void setGoodInfo(AppShopDetailsBean bean) {
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getUsername())) {
                seller.setText("货主:" + bean.getUsername());
            }else {
                seller.setText("货主:");
            }
            if (!TextUtils.isEmpty(bean.getImg())) {
                // getImg may hold several comma-separated entries; only the first is shown.
                good_img.setImageURI(Uri.parse(bean.getImg().split(",")[0]));
            }
            if (!TextUtils.isEmpty(bean.getTitle())) {
                good_name.setText(bean.getTitle());
            }

            // This branch also inflates the sub-layout, so it runs before the price labels below
            // and sets price through initValue.
            if (!TextUtils.isEmpty(bean.getZumai())) {
                if(bean.getZumai().equals("1")){
                    sell_way.setText("交易方式:" + "出售");
                    initSell(bean);
                }else{
                    sell_way.setText("交易方式:" + "出租");
                    initRent(bean);
                }
            }   else{
                sell_way.setText("交易方式:");
            }

            //显示那块价格方式 1按天 2按月
            if (bean.getFangshi().equals("1")) {
                if (!TextUtils.isEmpty(bean.getZujin())) {
                    good_price1.setText("租金:" + bean.getZujin() + "/天");
                }
                if (!TextUtils.isEmpty(bean.getDaili())) {
                    good_price2.setText("估价:"  + bean.getDaili());
                }
            }else if(bean.getFangshi().equals("2")){
                if (!TextUtils.isEmpty(bean.getZujin())) {
                    good_price1.setText("租金:" + bean.getZujin() + "/月");
                }
                if (!TextUtils.isEmpty(bean.getDaili())) {
                    good_price2.setText("估价:"  + bean.getDaili());
                }
            }else {
                if (!TextUtils.isEmpty(bean.getDaili())) {
                    good_price1.setText("售价:￥"  + bean.getDaili());
                }
                if (!TextUtils.isEmpty(bean.getYuanjia())) {
                    good_price2.setText("原价:￥"  + bean.getYuanjia());
                }
            }
        }
    }



                @Override
                protected void onActivityResult(int requestCode, int resultCode, Intent data) {
                    if (requestCode == 10006 && resultCode == 10006) {
                        bean = (CouponBean.DataBean)data.getSerializableExtra("coupon");
                        if (coupon != null) {
                            // freepay gets the coupon money, and initValue subtracts it, so the
                            // new total already includes the discount.
                            coupon.setText("优惠券￥"  + bean.getMoney());
                        }
                        if (freepay!=null){
                            freepay.setText(bean.getMoney());
                        }
                        // The same getZumai test as setGoodInfo picks the formula, matching
                        // whichever sub-layout is inflated.
                        if (goods.getZumai().equals("1")){
                            initValue(1);
                        }else{
                            initValue(0);
                        }
                    } else if (requestCode == ADDRESS && resultCode == 222) {
                        address = (AddressBean.DataBean) data.getSerializableExtra("address");
                        setMyInfo(address);
                    }
                }

            }
