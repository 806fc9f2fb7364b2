/*
 * Loads one order by the id passed in the launching intent and shows its recipient, shop, goods,
 * prices, quantity and creation time in a header above a list of recommended goods. initViews
 * inflates the header and attaches it to the list. initDatas installs an empty adapter and sends
 * the detail request. onSuccess forwards the response to the handler, which checks it and calls
 * initOrder to fill the header and hand the recommendations to the adapter.
 */
package cn.cytara.life.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.OrderDetailsBean;
import cn.cytara.lib.view.XListView;
import cn.cytara.life.R;
import cn.cytara.life.adapter.RecommendAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmelin.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class OrderDetailsActivity extends BaseActivity {
    /**
     * Hosts the order header as its header view and the recommended goods as its rows.
     */
    private XListView listView;
    private View view;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvAddress;
    private SimpleDraweeView ivShopIcon;
    private TextView tvShopName;
    private SimpleDraweeView good_img;
    private TextView good_name;
    private TextView tvPrice1;
    private TextView tvPrice2;
    private TextView tvNums;
    private TextView tvGoodsPrice;
    private TextView tvPostage;
    private TextView tvOrderPay;
    private TextView tvPayed;
    private TextView tvLinkSeller;
    private TextView tvLinkCustom;
    private TextView tvOrderNo;
    private TextView tvCTime;
    private List<OrderDetailsBean.DataBean.RecommendGoodsBean>
            data;
    private RecommendAdapter adapter;
    private String fid;
    /**
     * Creation time taken from the launching intent, not from the response, and shown as given.
     */
    private String ctime;
    private OrderDetailsBean orderBean;
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1){
              orderBean= (OrderDetailsBean) msg.obj;
                // The whole chain down to order_data is checked here because initOrder
                // dereferences it with no further checks.
                if (orderBean!=null && orderBean.getData()!=null && orderBean.getData().getOrder_data()!=null) {
                    initOrder(orderBean);
                }else {
                    ToastUtils.show(OrderDetailsActivity.this,"请求失败");
                }
            }

        }
    };



    @Override
    public void setContentView() {
        setContentView(R.layout.activity_order_details);
    }

    @Override
    public void initViews() {
        listView = (XListView) findViewById(R.id.lvGoods);
        // The header is inflated with no parent and every detail view is looked up inside it, not
        // in the activity layout; it joins the list through addHeaderView.
        view = LayoutInflater.from(this).inflate(R.layout.order_details_header, null);
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvPhone = (TextView) view.findViewById(R.id.tvPhone);
        tvAddress = (TextView) view.findViewById(R.id.tvAddress);
        ivShopIcon = (SimpleDraweeView) view.findViewById(R.id.ivShopIcon);
        tvShopName = (TextView) view.findViewById(R.id.tvShopName);
        good_img = (SimpleDraweeView) view.findViewById(R.id.good_img);
        good_name = (TextView) view.findViewById(R.id.good_name);
        tvPrice1 = (TextView) view.findViewById(R.id.tvPrice1);
        tvPrice2 = (TextView) view.findViewById(R.id.tvPrice2);
        tvNums = (TextView) view.findViewById(R.id.tvNums);
        tvGoodsPrice = (TextView) view.findViewById(R.id.tvGoodsPrice);
        tvPostage = (TextView) view.findViewById(R.id.tvPostage);
        tvOrderPay = (TextView) view.findViewById(R.id.tvOrderPay);
        tvPayed = (TextView) view.findViewById(R.id.tvPayed);
        tvLinkSeller = (TextView) view.findViewById(R.id.tvLinkSeller);
        tvLinkCustom = (TextView) view.findViewById(R.id.tvLinkCustom);
        tvOrderNo = (TextView) view.findViewById(R.id.tvOrderNo);
        tvCTime = (TextView) view.findViewById(R.id.tvCTime);
        listView.addHeaderView(view);
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("订单详情");
        // fid holds the order id from the "orderid" extra; without one no request is sent, the
        // header keeps its layout defaults and the list stays empty.
        fid=getIntent().getStringExtra("orderid");
        ctime=getIntent().getStringExtra("ctime");
        data=new ArrayList<>();
        // Starts with an empty list so the list view has an adapter before the response arrives;
        // initOrder later supplies the recommended goods.
        adapter=new RecommendAdapter(data);
        listView.setAdapter(adapter);

        if (!TextUtils.isEmpty(fid)){
            params=new HashMap<>();
            params.put("fid",fid);
            Call<OrderDetailsBean> call=apiAskService.orderDetails(params);
            sendParams(call,1);
        }
    }

    @Override
    public void setDatas() {

    }
    /**
     * Copies order fields into the header and skips any that are empty, so the layout text stays.
     * Some values feed several views: with totalp "59.00", tvPrice2 shows "x59.00" while
     * tvGoodsPrice and tvPayed both show "￥59.00"; content likewise appears with "x" in tvPrice1
     * and with "￥" in tvOrderPay.
     */
    private void initOrder(OrderDetailsBean bean){
        if (!TextUtils.isEmpty(bean.getData().getOrder_data().getShr_name())){
            tvName.setText(bean.getData().getOrder_data().getShr_name());
        }
        if (!TextUtils.isEmpty(bean.getData().getOrder_data().getShr_tel())){
            tvPhone.setText(bean.getData().getOrder_data().getShr_tel());
        }
        if (!TextUtils.isEmpty(bean.getData().getOrder_data().getShr_address())){
            tvAddress.setText(bean.getData().getOrder_data().getShr_address());
        }
        //店铺logo
        if (!TextUtils.isEmpty(bean.getData().getOrder_data().getUsername())){
            // The username value is parsed as the image URI for the shop logo.
            ivShopIcon.setImageURI(Uri.parse(bean.getData().getOrder_data().getUsername()));
        }
        if (!TextUtils.isEmpty(bean.getData().getOrder_data().getShuyu())) {
            tvShopName.setText(bean.getData().getOrder_data().getShuyu());
        }
        if (!TextUtils.isEmpty(bean.getData().getOrder_data().getGoods_pic())){
            good_img.setImageURI(Uri.parse(bean.getData().getOrder_data().getGoods_pic()));
        }
        if (!TextUtils.isEmpty(bean.getData().getOrder_data().getTitle())){
            good_name.setText(bean.getData().getOrder_data().getTitle());
        }
        if (!TextUtils.isEmpty(bean.getData().getOrder_data().getContent())){
            tvPrice1.setText("x"+bean.getData().getOrder_data().getContent());
        }
        if (!TextUtils.isEmpty(bean.getData().getOrder_data().getTotalp())){
            tvPrice2.setText("x"+bean.getData().getOrder_data().getTotalp());
        }
        if (!TextUtils.isEmpty(bean.getData().getOrder_data().getNum())){
            tvNums.setText("x"+bean.getData().getOrder_data().getNum());
        }
        if (!TextUtils.isEmpty(bean.getData().getOrder_data().getTotalp())){
            tvGoodsPrice.setText("￥"+bean.getData().getOrder_data().getTotalp());
        }
        if (!TextUtils.isEmpty(bean.getData().getOrder_data().getYunfei())){
            tvPostage.setText("￥"+bean.getData().getOrder_data().getYunfei());
        }
        if (!TextUtils.isEmpty(bean.getData().getOrder_data().getContent())){
            tvOrderPay.setText("￥"+bean.getData().getOrder_data().getContent());
        }
        if (!TextUtils.isEmpty(bean.getData().getOrder_data().getTotalp())){
            tvPayed.setText("￥"+bean.getData().getOrder_data().getTotalp());
        }
        // Order number and time come from the intent values, not from the response.
        if (!TextUtils.isEmpty(fid)){
            tvOrderNo.setText("订单编号:"+fid);
        }
        if (!TextUtils.isEmpty(ctime)){
            tvCTime.setText("创建时间:"+ctime);
        }
        // Recommended goods reach the adapter only when the response includes the list; a null
        // list leaves the current rows.
        if (bean.getData().getRecommend_goods()!=null){
            adapter.setList(bean.getData().getRecommend_goods());
        }

    }

    @Override
    public void setListener() {
        tvLinkSeller.setOnClickListener(this);
        tvLinkCustom.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        // Only an OrderDetailsBean body sets what to 1; any other body leaves it at 0 and the
        // handler drops it.
        Message msg=new Message();
        if (response.body() instanceof OrderDetailsBean){
            msg.what=1;
        }
        msg.obj=response.body();
        handler.sendMessage(msg);
    }
}
