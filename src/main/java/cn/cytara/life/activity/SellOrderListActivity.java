/*
 * Shows a seller's orders in four tabs (awaiting delivery, return requested, returned, paid),
 * loading them one page at a time from the API service. A tab change, a pull gesture or a date
 * filter calls getOrderData or the date listener, which build request params and send the call.
 * onSuccess tags each response by its body type and posts it to the handler, which replaces the
 * list on page 1 or appends on later pages, then pushes the list into the current adapter. The
 * fields check (current tab), page and params are shared across these paths, and the lists and
 * adapters are replaced whenever a page-1 request starts.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.CommonBean;
import cn.cytara.lib.bean.Sorder2BackBean;
import cn.cytara.lib.bean.Sorder2DeliverBean;
import cn.cytara.lib.bean.Sorder2ReturnBean;
import cn.cytara.lib.bean.SorderPayedBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;
import cn.cytara.life.adapter.Sorder2BackAdapter;
import cn.cytara.life.adapter.Sorder2DeliveryAdapter;
import cn.cytara.life.adapter.Sorder2ReturnAdapter;
import cn.cytara.life.adapter.SorderPayedAdapter;
import cn.cytara.life.utils.AdapterListener;
import cn.cytara.life.utils.DatePicker;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenmelin.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SellOrderListActivity extends BaseActivity {

    /**
     * The checked button picks which of the four order lists is requested and shown.
     */
    private RadioGroup group; // 物流，
    private PullToRefreshListView listView;
    /**
     * 0 is awaiting delivery, 1 is return requested, 2 is returned and 3 is paid; getOrderData
     * treats any other value like 0.
     */
    private int check = 0; // 选择了哪一个
    private List<Sorder2DeliverBean.DataBean> delives; // 等待发货数据
    private List<Sorder2BackBean.DataBean> backs; // 申请退货
    private List<Sorder2ReturnBean.DataBean> returns; // 已退货
    private List<SorderPayedBean.DataBean> payeds; // 已付款
    private Sorder2DeliveryAdapter addelivery; // 等待发货
    private Sorder2BackAdapter adback; // 申请退货
    private Sorder2ReturnAdapter adreturn; // 已退货
    private SorderPayedAdapter adpayed; // 已付款
    /**
     * Set back to 1 on a tab change, a pull-down, a successful action and opening the date dialog;
     * a pull-up increments it. The handler reads it to decide between replacing and appending.
     */
    private int page = 1; //第几页数据

    private TextView tvScreen; // 筛选，只在已付款时可见
    private Calendar calendar; // 日历
    /**
     * Starting date for the date dialog, with month stored 1-based.
     */
    private int year, month, day;
    private DatePicker datePicker;

    private TextView tvTotalMoney, tvTotalNums;
    private LinearLayout llTotal;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_sell_order_list);
    }

    /**
     * what 1 to 4 carry the four list bean types and what 5 carries the CommonBean result of an
     * action; a null bean only shows a failure toast and leaves the list as it was.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1){
                Sorder2DeliverBean bean = (Sorder2DeliverBean) msg.obj;
                if(bean!=null){
                    if(bean.getData()!=null){
                        // For example, after a pull-up sets page to 2, the new rows go after the
                        // first page's rows; appending relies on delives having been created by
                        // initDatas or getOrderData before the request.
                        if(page==1){
                            delives = bean.getData();
                        }else{
                            delives.addAll(bean.getData());
                        }
                    }
                    // Reattached on each response because a page-1 request may have swapped in a
                    // new adapter instance that has no listener yet.
                    setAdapterListener(addelivery);
                    addelivery.setList(delives);
                }else{
                    ToastUtils.show(SellOrderListActivity.this, "请求失败!");
                }
            }else if(msg.what==2){
                Sorder2BackBean bean = (Sorder2BackBean) msg.obj;
                if(bean!=null){
                    if(bean.getData()!=null){
                        if(page==1){
                            backs = bean.getData();
                        }else{
                            backs.addAll(bean.getData());
                        }
                    }
                    setAdapterListener(adback);
                    adback.setList(backs);
                }else{
                    ToastUtils.show(SellOrderListActivity.this, "请求失败!");
                }
            }else if(msg.what==3){
                Sorder2ReturnBean bean = (Sorder2ReturnBean) msg.obj;
                if(bean!=null){
                    if(bean.getData()!=null){
                        if(page==1){
                            returns = bean.getData();
                        }else{
                            returns.addAll(bean.getData());
                        }
                    }
                    setAdapterListener(adreturn);
                    adreturn.setList(returns);
                }else{
                    ToastUtils.show(SellOrderListActivity.this, "请求失败!");
                }
            }else if(msg.what==4){
                SorderPayedBean bean = (SorderPayedBean) msg.obj;
                if(bean!=null){
                    if(bean.getData()!=null){
                        if(page==1){
                            payeds = bean.getData();
                        }else{
                            payeds.addAll(bean.getData());
                        }
                    }else if(page==1){
                        payeds = new ArrayList<>();
                    }
                    // The order count and total amount come from the same response as the rows.
                    setTotal(bean);
                    adpayed.setList(payeds);
                    setAdapterListener(adpayed);
                }else{
                    ToastUtils.show(SellOrderListActivity.this, "请求失败!");
                }
            }else if(msg.what==5){
                CommonBean bean = (CommonBean) msg.obj;
                if(bean!=null){
                    // Success is judged by the message text containing either marker; the current
                    // tab is then reloaded from its first page.
                    if(bean.getMsg().contains("success") || bean.getMsg().contains("成功")){
                        page = 1;
                        getOrderData(check, page);
                    }else{
                        ToastUtils.show(SellOrderListActivity.this, "操作失败!");
                    }
                }else{
                    ToastUtils.show(SellOrderListActivity.this, "请求失败!");
                }
            }
        }
    };

    @Override
    public void initViews() {
        group = (RadioGroup) findViewById(R.id.group);
        tvScreen = (TextView) findViewById(R.id.tvTime);
        listView = (PullToRefreshListView) findViewById(R.id.lvOrder);
        llTotal = (LinearLayout) findViewById(R.id.ll_total);
        tvTotalMoney = (TextView) findViewById(R.id.tvTotalMoney);
        tvTotalNums = (TextView) findViewById(R.id.tvTotalNums);
    }

    // listview的adapter中的事件监听
    private void setAdapterListener(final BaseAdapter adapter){
        // Chooses click handling by the adapter's concrete type; only the first matching branch
        // runs.
        if(adapter instanceof Sorder2DeliveryAdapter){ // 等待发货的， 点击处理
            ((Sorder2DeliveryAdapter) adapter).setListener(new AdapterListener() {
                @Override
                public void onClickHandler(View v, int position) {
                    // Only the row's handler_btn1 acts; position indexes delives, so it must be
                    // the same list the adapter is showing.
                    if(v.getId()==R.id.handler_btn1){
                        intent = new Intent(SellOrderListActivity.this, HandleGoodsActivity.class);
                        intent.putExtra("userid", delives.get(position).getUserid());
                        intent.putExtra("good_name", delives.get(position).getTitle());
                        intent.putExtra("infoid", delives.get(position).getInfoid());
                        intent.putExtra("handle", 1); // 待发货的商品
                        startActivity(intent);
                    }
                }
            });
        }else if(adapter instanceof Sorder2BackAdapter){ // 申请退货的

            ((Sorder2BackAdapter) adapter).setListener(new AdapterListener() {
                @Override
                public void onClickHandler(View v, int position) {
                    if(v.getId()==R.id.handler_btn1){
                        // A return-request row opens the same handling screen, passing only the
                        // handle extra.
                        intent = new Intent(SellOrderListActivity.this, HandleGoodsActivity.class);
                        intent.putExtra("handle", 1);
                        Jump(intent);
                    }
                }
            });
        }else if(adapter instanceof Sorder2ReturnAdapter){ // 已退货的

            ((Sorder2ReturnAdapter) adapter).setListener(new AdapterListener() {
                @Override
                public void onClickHandler(View v, int position) {
                    if(v.getId()==R.id.handler_btn1){

                    }
                }
            });
        }else if(adapter instanceof SorderPayedAdapter){ // 已付款的

        }
    }

    @Override
    public void initDatas() {
        // Sets up the default awaiting-delivery tab and requests its first page directly instead
        // of through getOrderData, with the date filter and totals hidden.
        includeHeader.setTitle("物流信息");
        calendar = Calendar.getInstance();
        datePicker = new DatePicker(SellOrderListActivity.this);
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March is read as 2 and stored as 3.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        group.check(R.id.delivery_goods); // 默认设置为等待发货
        tvScreen.setVisibility(View.GONE);
        llTotal.setVisibility(View.GONE);
        delives = new ArrayList<>();
        addelivery = new Sorder2DeliveryAdapter(delives);
        listView.setAdapter(addelivery);
        params = new HashMap<>();
        // Needs a logged-in user, since the uid is read from Contact.appLoginBean.
        params.put("uid", Contact.appLoginBean.getUid());
        params.put("page", page+"");
        Call<Sorder2DeliverBean> call = apiAskService.sorder2deliver(params);
        sendParams(call, 1);

        tvScreen.setOnClickListener(this);
    }

    // 显示已付款订单的总数和总金额
    private void setTotal(SorderPayedBean bean){
        if(bean!=null){
            if(!TextUtils.isEmpty(bean.getCount())){
                tvTotalNums.setText("订单总数:\r\n"+bean.getCount());
            }else{
                tvTotalNums.setText("订单总数:");
            }
            if(!TextUtils.isEmpty(bean.getTotalp())){
                tvTotalMoney.setText("总金额:\r\n"+bean.getTotalp());
            }else{
                tvTotalMoney.setText("总金额:");
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tvTime){ // 日期
            // Resetting page means that when the filtered paid response arrives the handler
            // replaces the list rather than appending to it.
            page = 1;
            datePicker.selectDateDialog(tvScreen, year+"-"+month+"-"+day);
        }
    }

    @Override
    public void setListener() {

        // Pull-down is handled by onPullDownToRefresh and pull-up by onPullUpToRefresh in
        // RefreshListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH); //为ListView列表同时设置上拉刷新和下拉刷新
        ILoadingLayout startLabels = listView
                .getLoadingLayoutProxy(true, false);// 获取下拉刷新View

        startLabels.setPullLabel("正在下拉刷新...");// 下拉
        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 释放

        ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false,
                true);// 获取上拉加载View

        endLabels.setPullLabel("正在上拉刷新...");// 上拉
        endLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以刷新");// 释放
        listView.setOnRefreshListener(new RefreshListener());

        group.setOnCheckedChangeListener(new GroupChangeListener());

        tvScreen.setOnClickListener(this);
        // A non-empty date sends a screensorder request with the date and uid but no page; its
        // SorderPayedBean response reaches the handler as what 4 and, with page reset in onClick,
        // replaces the paid list and totals. An empty string sends nothing.
        datePicker.setListener(new DatePicker.ConfirmDateListener() {
            @Override
            public void confirmDate(String string) {
                if(!TextUtils.isEmpty(string)){
                    params = new HashMap<>();
                    params.put("riqi", string);
                    params.put("uid", Contact.appLoginBean.getUid());
                    Call<SorderPayedBean> call = apiAskService.screensorder(params);
                    sendParams(call, 1);
                }

            }
        });
    }

    /**
     * Each branch sets check, resets page to 1 and reloads; the date filter and totals row are
     * visible only on the paid tab.
     */
    private class GroupChangeListener implements RadioGroup.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedID) {
            if(checkedID == R.id.delivery_goods){
                tvScreen.setVisibility(View.GONE);
                llTotal.setVisibility(View.GONE);
                check = 0;
                page = 1;
                getOrderData(check, page);
            }else if(checkedID == R.id.return_goods){
                tvScreen.setVisibility(View.GONE);
                llTotal.setVisibility(View.GONE);
                check = 1;
                page = 1;
                getOrderData(check, page);
            }else if(checkedID == R.id.back_goods){
                tvScreen.setVisibility(View.GONE);
                llTotal.setVisibility(View.GONE);
                check = 2;
                page = 1;
                getOrderData(check, page);
            }else if(checkedID == R.id.payed_goods){ // 已付款的需要有日历来进行筛选
                tvScreen.setVisibility(View.VISIBLE);
                llTotal.setVisibility(View.VISIBLE);
                check = 3;
                page = 1;
                getOrderData(check, page);
            }else{
                tvScreen.setVisibility(View.GONE);
                llTotal.setVisibility(View.GONE);
                check = 0;
                page = 1;
                getOrderData(check, page);
            }
        }
    }

    // listview刷新监听： 上拉下拉
    private class RefreshListener implements PullToRefreshBase.OnRefreshListener2{

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) { //  刷新
            page = 1;
            getOrderData(check, page);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) { // 加载更多
            // Incremented before the request so the handler, seeing page above 1, appends the rows
            // that come back.
            page++;
            getOrderData(check, page);
        }
    }

    // 按订单类型获取数据，并设置对应的adapter
    private void getOrderData(int pos, int page){

        params = new HashMap<>();
        params.put("uid", Contact.appLoginBean.getUid());
        params.put("page", page+"");
        if(pos==0){ // 等待发货
            // Pages after the first keep the existing list and adapter so new rows go after the
            // ones already shown.
            if(page==1){ // 加载更多时接在已有的后面
                delives = new ArrayList<>();
                addelivery = new Sorder2DeliveryAdapter(delives);
                listView.setAdapter(addelivery);
            }
            Call<Sorder2DeliverBean> call = apiAskService.sorder2deliver(params);
            sendParams(call, 1);
        }else if(pos == 1){ // 申请退货
            if(page==1){
                backs = new ArrayList<>();
                adback = new Sorder2BackAdapter(backs);
                listView.setAdapter(adback);
            }
            Call<Sorder2BackBean> call = apiAskService.sorder2back(params);
            sendParams(call, 1);
        }else if(pos == 2){ // 已退货
            if(page==1){
                returns = new ArrayList<>();
                adreturn = new Sorder2ReturnAdapter(returns);
                listView.setAdapter(adreturn);
            }
            Call<Sorder2ReturnBean> call = apiAskService.sorder2return(params);
            sendParams(call, 1);
        }else if(pos == 3){ // 已付款订单
            if(page==1){
                payeds = new ArrayList<>();
                adpayed = new SorderPayedAdapter(payeds);
                listView.setAdapter(adpayed);
            }
            Call<SorderPayedBean> call = apiAskService.sorderpayed(params);
            sendParams(call, 1);
        }else{ // 默认与等待发货一致
            if(page==1){
                delives = new ArrayList<>();
                addelivery = new Sorder2DeliveryAdapter(delives);
                listView.setAdapter(addelivery);
            }
            Call<Sorder2DeliverBean> call = apiAskService.sorder2deliver(params);
            sendParams(call, 1);
        }
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        listView.onRefreshComplete();
        Message msg = new Message();
        if(response.body() instanceof Sorder2DeliverBean){
            msg.what = 1;
        }else if(response.body() instanceof Sorder2BackBean){
            msg.what = 2;
        }else if(response.body() instanceof Sorder2ReturnBean){
            msg.what = 3;
        }else if(response.body() instanceof SorderPayedBean){
            msg.what = 4;
        }else if(response.body() instanceof CommonBean){
            msg.what = 5;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }


    @Override
    public void ResumeDatas() {

    }
    

}
