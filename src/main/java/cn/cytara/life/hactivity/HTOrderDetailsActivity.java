/*
 * Shows the details of one order. The order id and creation time come from the launching Intent,
 * and the id is sent as "fid" in the order-details request. The response reaches onSuccess, which
 * tags it and posts it to handler. On the main thread, handler checks that data and order_data
 * exist, then initOrder fills the header views, the goods list and the recommendation list. The
 * header is inflated in initViews and attached to the XListView so that it scrolls with the
 * recommendation rows. initDatas and setListener use fields that initViews assigns.
 */
package cn.cytara.life.hactivity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.hbean.HTOrderDetailsBean;
import cn.cytara.lib.view.XListView;
import cn.cytara.life.R;
import cn.cytara.life.htadapter.HTOrderGoodsAdapter;
import cn.cytara.life.htadapter.HTOrderRecommendAdapter;
import cn.cytara.life.view.InScrollListview;

import com.zenmelin.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HTOrderDetailsActivity extends BaseActivity {

    /**
     * Outer list whose rows come from recommendAdapter, with the order summary attached above them
     * as a header.
     */
    private XListView listView;
    private View view;

    private TextView tvName;
    private TextView tvPhone;
    private TextView tvAddress;
    private TextView tvTax;
    private InScrollListview goodlist;
    private HTOrderGoodsAdapter goodsAdapter;
    private TextView tvGoodsPrice;
    private TextView tvPostage;
    private TextView tvCoupon;
    private TextView tvPayed;
    private TextView tvLinkSeller;
    private TextView tvLinkCustom;
    private TextView tvOrderNo;
    private TextView tvCTime;

    /**
     * Order id from the Intent extra "orderid"; it is sent as "fid" and also shown as the order
     * number.
     */
    private String fid;
    /**
     * Creation time from the Intent extra "ctime"; it is only displayed and never sent with the
     * request.
     */
    private String ctime;

    private HTOrderRecommendAdapter recommendAdapter;
    /**
     * Starts empty and is bound to listView before the request; the fetched items reach the
     * adapter later through setOrderData.
     */
    private List<HTOrderDetailsBean.DataBean.RecommendGoodsBean> recommenddata;

    @Override
    public void setContentView() {
        setContentView(R.layout.htactivity_order_details);
    }

    @Override
    public void initViews() {
        listView = (XListView) findViewById(R.id.lvGoods);

        // Inflated without a parent so it can be added as a list header; its child views are
        // looked up from this view, not from the activity.
        view = LayoutInflater.from(this).inflate(R.layout.htorder_details_header,null);
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvPhone = (TextView) view.findViewById(R.id.tvPhone);
        tvAddress = (TextView) view.findViewById(R.id.tvAddress);
        tvTax = (TextView) view.findViewById(R.id.tvTax);
        goodlist = (InScrollListview) view.findViewById(R.id.goodslist);
        tvGoodsPrice = (TextView) view.findViewById(R.id.tvGoodsPrice);
        tvPostage = (TextView) view.findViewById(R.id.tvPostage);
        tvCoupon = (TextView) view.findViewById(R.id.tvCoupon);
        tvPayed = (TextView) view.findViewById(R.id.tvPayed);
        tvLinkSeller = (TextView) view.findViewById(R.id.tvLinkSeller);
        tvLinkCustom = (TextView) view.findViewById(R.id.tvLinkCustom);
        tvOrderNo = (TextView) view.findViewById(R.id.tvOrderNo);
        tvCTime = (TextView) view.findViewById(R.id.tvCTime);

        // Added here, before initDatas calls setAdapter, so the header is in place when the
        // adapter is attached.
        listView.addHeaderView(view);
    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("订单详情");
        fid = getIntent().getStringExtra("orderid");
        ctime = getIntent().getStringExtra("ctime");

        recommenddata = new ArrayList<>();
        recommendAdapter = new HTOrderRecommendAdapter(recommenddata);
        // The adapter is set while still empty so the header is visible before any data arrives.
        listView.setAdapter(recommendAdapter);

        //订单详情
        if (!TextUtils.isEmpty(fid)){
            params = new HashMap<>();
            params.put("fid",fid);
            Call<HTOrderDetailsBean> call = apiAskService.htorderdetails(params);
            sendParams(call,1);
        }
    }

    /**
     * Called only from handler after data and order_data were found non-null; it reads rowadd and
     * rowtax without further checks. Each field is set only when non-empty, so an empty value
     * keeps the layout text. The invoice line is the exception and always gets its label. Prices
     * get a yuan sign, e.g. temgtot "99.00" shows as ￥99.00.
     */
    private void initOrder(HTOrderDetailsBean bean){
        //地址
        if (!TextUtils.isEmpty(bean.getData().getOrder_data().getRowadd().getName())){
            tvName.setText(bean.getData().getOrder_data().getRowadd().getName());
        }
        if (!TextUtils.isEmpty(bean.getData().getOrder_data().getRowadd().getTelnum())){
            tvPhone.setText(bean.getData().getOrder_data().getRowadd().getTelnum());
        }
        if (!TextUtils.isEmpty(bean.getData().getOrder_data().getRowadd().getAddress())){
            tvAddress.setText(bean.getData().getOrder_data().getRowadd().getAddress());
        }
        if (!TextUtils.isEmpty(bean.getData().getOrder_data().getRowadd().getAddress())){
            tvAddress.setText(bean.getData().getOrder_data().getRowadd().getAddress());
        }
        if (!TextUtils.isEmpty(bean.getData().getOrder_data().getRowtax().getTaxman())){
            tvTax.setText("发票抬头:" + bean.getData().getOrder_data().getRowtax().getTaxman());
        }else{
            tvTax.setText("发票抬头:");
        }

        //商品信息
        if (bean.getData().getOrder_details() != null){
            goodsAdapter = new HTOrderGoodsAdapter(this,bean.getData().getOrder_details());
            goodlist.setAdapter(goodsAdapter);
        }

        //商品总价
        if (!TextUtils.isEmpty(bean.getData().getOrder_data().getTemgtot())){
            tvGoodsPrice.setText("￥" + bean.getData().getOrder_data().getTemgtot());
        }
        //邮费
        if (!TextUtils.isEmpty(bean.getData().getOrder_data().getYunfei())){
            tvPostage.setText("￥" + bean.getData().getOrder_data().getYunfei());
        }
        //优惠金额
        if (!TextUtils.isEmpty(bean.getData().getOrder_data().getRowtax().getYhqmoney())){
            tvCoupon.setText("￥" + bean.getData().getOrder_data().getRowtax().getYhqmoney());
        }
        //实付款
        if (!TextUtils.isEmpty(bean.getData().getOrder_data().getActurral_pay())){
            tvPayed.setText("￥" + bean.getData().getOrder_data().getActurral_pay());
        }
        //订单编号
        if (!TextUtils.isEmpty(fid)){
            tvOrderNo.setText("订单编号:" + fid);
        }
        //创建时间
        if (!TextUtils.isEmpty(ctime)){
            tvCTime.setText("创建时间:" + ctime);
        }

        //猜你喜欢
        if (bean.getData().getRecommend_goods() != null)
            recommendAdapter.setOrderData(bean.getData().getRecommend_goods());
    }

    @Override
    public void setListener() {
        // Both pull gestures are off, so the list only shows what the single request returned.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        tvLinkSeller.setOnClickListener(this);
        tvLinkCustom.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tvLinkSeller:
                break;
            case R.id.tvLinkCustom:
                break;
        }
    }

    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        // what stays 0 when the body is not an HTOrderDetailsBean; handler ignores such messages
        // even though the body is still attached.
        Message msg = new Message();
        if (response.body() instanceof  HTOrderDetailsBean){
            msg.what = 1;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }

    @Override
    public void setDatas() {

    }

    /**
     * Created without a Looper argument during activity construction, so it is tied to the main
     * thread's Looper and handleMessage can touch views.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                HTOrderDetailsBean orderBean = (HTOrderDetailsBean) msg.obj;
                // A null body, data or order_data shows the failure toast instead of filling the
                // views.
                if (orderBean != null && orderBean.getData() != null && orderBean.getData().getOrder_data() != null){
                    initOrder(orderBean);
                }else{
                    ToastUtils.show(HTOrderDetailsActivity.this,"请求失败");
                }
            }
        }
    };

    @Override
    public void ResumeDatas() {

    }
}
