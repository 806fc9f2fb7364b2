/*
 * Shows the signed-in user's buy and rental orders, split into five status tabs. Each tab has its
 * own list and adapter, and they share one pull-to-refresh list view. A tab change or a pull calls
 * getOrderData, which sends the request for the current tab and page. onSuccess tags the reply
 * body by its type and posts it to the handler, which stores or appends the rows and hands them to
 * the adapter. Row buttons for cancel or confirm receipt send an action request, and a successful
 * CommonBean reply reloads page 1 of the current tab.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RadioGroup;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.Border2BackBean;
import cn.cytara.lib.bean.Border2PayBean;
import cn.cytara.lib.bean.Border2ReceiveBean;
import cn.cytara.lib.bean.Border2ReturnBean;
import cn.cytara.lib.bean.BorderFinishBean;
import cn.cytara.lib.bean.CommonBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;
import cn.cytara.life.adapter.Border2BackAdapter;
import cn.cytara.life.adapter.Border2PayAdapter;
import cn.cytara.life.adapter.Border2ReceiveAdapter;
import cn.cytara.life.adapter.Border2ReturnAdapter;
import cn.cytara.life.adapter.BorderFinishAdapter;
import cn.cytara.life.utils.AdapterListener;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenmelin.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class BuyOrderListActivity extends BaseActivity {

    private RadioGroup group;
    private PullToRefreshListView listView;
    /**
     * Index of the selected tab, from 0 to 4, in the same order as the pos branches in
     * getOrderData; ItemClick and the reload after an action both read it.
     */
    private int check = 0;
    /**
     * One adapter per tab; getOrderData replaces the adapter for a tab each time it loads page 1,
     * so a listener must be attached again after that.
     */
    private Border2PayAdapter payAdapter;
    private Border2ReceiveAdapter receiveAdapter;
    private Border2ReturnAdapter returnAdapter;
    private Border2BackAdapter backAdapter;
    private BorderFinishAdapter finishAdapter;
    /**
     * Row data for each tab; the handler replaces a list on page 1 and appends to it on later
     * pages, so the adapter always shows every page loaded so far.
     */
    private List<Border2PayBean.DataBean> pays;
    private List<Border2ReceiveBean.DataBean> receives;
    private List<Border2ReturnBean.DataBean> returns;
    private List<Border2BackBean.DataBean> backs;
    private List<BorderFinishBean.DataBean> finishs;
    /**
     * One-based page number, shared by all tabs, sent as a string; pull-up increments it and every
     * other reload sets it back to 1.
     */
    private int page = 1;

    /**
     * Receives the reply bodies that onSuccess posts; msg.what gives the body type, and the page
     * field is read when the message arrives, not when the request was sent.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Pending-payment tab: a reply with null data keeps the current rows but still
            // refreshes the adapter, and a null body only shows a failure toast.
            if (msg.what == 1) {
                Border2PayBean bean = (Border2PayBean) msg.obj;
                if (bean != null) {
                    if (bean.getData() != null) {
                        // For example, after a pull-up sets page to 2, the new rows are appended
                        // to pays, so a list of 10 rows grows to 20.
                        if (page == 1) {
                            pays = bean.getData();
                        } else {
                            pays.addAll(bean.getData());
                        }
                    }
                    // Listeners are attached here and not when the adapter is made, so the click
                    // handlers read the newest pays list.
                    setAdapterListener(payAdapter);
                    payAdapter.setList(pays);
                } else {
                    ToastUtils.show(BuyOrderListActivity.this, "请求失败!");
                }
            } else if (msg.what == 2) {
                Border2ReceiveBean bean = (Border2ReceiveBean) msg.obj;
                if (bean != null) {
                    if (bean.getData() != null) {
                        if (page == 1) {
                            receives = bean.getData();
                        } else {
                            receives.addAll(bean.getData());
                        }
                    }
                    setAdapterListener(receiveAdapter);
                    receiveAdapter.setList(receives);
                } else {
                    ToastUtils.show(BuyOrderListActivity.this, "请求失败!");
                }
            } else if (msg.what == 3) {
                Border2ReturnBean bean = (Border2ReturnBean) msg.obj;
                if (bean != null) {
                    if (bean.getData() != null) {
                        if (page == 1) {
                            returns = bean.getData();
                        } else {
                            returns.addAll(bean.getData());
                        }
                    }
                    setAdapterListener(returnAdapter);
                    returnAdapter.setList(returns);
                } else {
                    ToastUtils.show(BuyOrderListActivity.this, "请求失败!");
                }
            } else if (msg.what == 4) {
                Border2BackBean bean = (Border2BackBean) msg.obj;
                if (bean != null) {
                    if (bean.getData() != null) {
                        if (page == 1) {
                            backs = bean.getData();
                        } else {
                            backs.addAll(bean.getData());
                        }
                    }
                    setAdapterListener(backAdapter);
                    backAdapter.setList(backs);
                } else {
                    ToastUtils.show(BuyOrderListActivity.this, "请求失败!");
                }
            } else if (msg.what == 5) {
                // Reply to a cancel or confirm-receipt action; success is judged by a substring in
                // the message text, in either English or Chinese.
                CommonBean bean = (CommonBean) msg.obj;
                if (bean != null) {
                    if (bean.getMsg().contains("success") || bean.getMsg().contains("成功")) {
                        // Reloads the tab that was open when the reply came, from page 1, so the
                        // changed order moves out of or within the list.
                        page = 1;
                        getOrderData(check, page);
                    } else {
                        ToastUtils.show(BuyOrderListActivity.this, "操作失败!");
                    }
                } else {
                    ToastUtils.show(BuyOrderListActivity.this, "请求失败!");
                }
            } else if (msg.what == 6) {
                BorderFinishBean bean = (BorderFinishBean) msg.obj;
                if (bean != null) {
                    if (bean.getData() != null) {
                        if (page == 1) {
                            finishs = bean.getData();
                        } else {
                            finishs.addAll(bean.getData());
                        }
                    }
                    // The finished tab attaches no button listener; its adapter only shows rows.
                    finishAdapter.setList(finishs);
                } else {
                    ToastUtils.show(BuyOrderListActivity.this, "请求失败!");
                }
            }
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_buy_order_list);
    }

    @Override
    public void initViews() {
        group = findViewById(R.id.group);
        listView = findViewById(R.id.lvOrder);
    }

    /**
     * Chooses the click listener by the adapter's concrete type; the finished-orders adapter
     * matches none of the branches and gets no listener.
     */
    private void setAdapterListener(BaseAdapter adapter) {
        if (adapter instanceof Border2PayAdapter) {
            ((Border2PayAdapter) adapter).setListener(new AdapterListener() {
                @Override
                public void onClickHandler(View v, int position) {
                    switch (v.getId()) {
                        case R.id.btn_cancel: {
                            // Cancel sends the order's infoid to delOrder; the CommonBean reply
                            // goes through the handler's what 5 branch and reloads the list.
                            params = new HashMap<>();
                            params.put("infoid", pays.get(position).getInfoid());
                            Call<CommonBean> call = apiAskService.delOrder(params);
                            sendParams(call, 1);
                        }
                        break;
                        case R.id.btn_pay: {
                            // Builds the payment page address from the order's infoid and the
                            // signed-in user's uid, then opens it in WebPayActivity with a page
                            // title.
                            String url = "https://xcx.rental-app.example/appdzfzf.php?fid=" + pays.get(position).getInfoid() + "&uid=" + Contact.appLoginBean.getUid();
                            intent = new Intent(BuyOrderListActivity.this, WebPayActivity.class);
                            intent.putExtra("title", "订单支付");
                            intent.putExtra("url", url);
                            Jump(intent);
                        }
                        break;
                    }
                }
            });
        } else if (adapter instanceof Border2ReceiveAdapter) {
            ((Border2ReceiveAdapter) adapter).setListener(new AdapterListener() {
                @Override
                public void onClickHandler(View v, int position) {
                    switch (v.getId()) {
                        // The logistics button has no action.
                        case R.id.btn_logistics: {

                        }
                        break;
                        case R.id.btn_receive: {
                            // Confirm receipt sends the order's infoid under the key "id" to
                            // takeOrder; like cancel, a successful reply reloads page 1.
                            params = new HashMap<>();
                            params.put("id", receives.get(position).getInfoid());
                            Call<CommonBean> call = apiAskService.takeOrder(params);
                            sendParams(call, 1);
                        }
                        break;
                    }
                }
            });
        } else if (adapter instanceof Border2ReturnAdapter) {
            ((Border2ReturnAdapter) adapter).setListener(new AdapterListener() {
                @Override
                public void onClickHandler(View v, int position) {
                    switch (v.getId()) {
                        case R.id.btn_return: {
                            // Opens HandleGoodsActivity with handle 3 and the row's daili and
                            // infoid.
                            intent = new Intent(BuyOrderListActivity.this, HandleGoodsActivity.class);
                            intent.putExtra("handle", 3);
                            intent.putExtra("userid", returns.get(position).getDaili());
                            intent.putExtra("infoid", returns.get(position).getInfoid());
                            startActivity(intent);
                        }
                        break;
                    }
                }
            });
        } else if (adapter instanceof Border2BackAdapter) {
            ((Border2BackAdapter) adapter).setListener(new AdapterListener() {
                @Override
                public void onClickHandler(View v, int position) {
                    switch (v.getId()) {
                        case R.id.btn_back: {
                            // Same screen as the return tab but with handle 2, and it also passes
                            // the row's own id.
                            intent = new Intent(BuyOrderListActivity.this, HandleGoodsActivity.class);
                            intent.putExtra("handle", 2);
                            intent.putExtra("userid", backs.get(position).getDaili());
                            intent.putExtra("infoid", backs.get(position).getInfoid());
                            intent.putExtra("id", backs.get(position).getId());
                            startActivity(intent);
                        }
                        break;
                    }
                }
            });
        }
    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("租售列表");
        // Starts on the pending-payment tab with an empty list and adapter, then asks for page 1
        // of that tab.
        group.check(R.id.stay_pay);
        pays = new ArrayList<>();
        payAdapter = new Border2PayAdapter(pays);
        listView.setAdapter(payAdapter);

        params = new HashMap<>();
        params.put("uid", Contact.appLoginBean.getUid());
        params.put("page", page + "");
        Call<Border2PayBean> call = apiAskService.border2pay(params);
        sendParams(call, 1);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setListener() {
        // BOTH turns on pull-down refresh and pull-up paging; the two loading layouts get their
        // own labels.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLayout = listView.getLoadingLayoutProxy(true, false);
        startLayout.setPullLabel("正在下拉刷新...");
        startLayout.setRefreshingLabel("正在玩命加载中...");
        startLayout.setReleaseLabel("放开以刷新");
        ILoadingLayout endLayout = listView.getLoadingLayoutProxy(false, true);
        endLayout.setPullLabel("正在上拉刷新...");
        endLayout.setRefreshingLabel("正在玩命加载中...");
        endLayout.setReleaseLabel("放开以刷新");
        listView.setOnRefreshListener(new RefreshListener());
        listView.setOnItemClickListener(new ItemClick());
        group.setOnCheckedChangeListener(new GroupChangeListener());
    }

    /**
     * Builds the uid and page parameters and picks the endpoint by tab index. On page 1 it also
     * installs a new empty list and adapter, which clears the rows of the previous tab before the
     * reply comes. The page parameter shadows the page field.
     */
    private void getOrderData(int pos, int page) {
        params = new HashMap<>();
        params.put("uid", Contact.appLoginBean.getUid());
        params.put("page", page + "");
        if (pos == 0) {
            if (page == 1) {
                pays = new ArrayList<>();
                payAdapter = new Border2PayAdapter(pays);
                listView.setAdapter(payAdapter);
            }
            Call<Border2PayBean> call = apiAskService.border2pay(params);
            sendParams(call, 1);
        } else if (pos == 1) {
            if (page == 1) {
                receives = new ArrayList<>();
                receiveAdapter = new Border2ReceiveAdapter(receives);
                listView.setAdapter(receiveAdapter);
            }
            Call<Border2ReceiveBean> call = apiAskService.border2receive(params);
            sendParams(call, 1);
        } else if (pos == 2) {
            if (page == 1) {
                returns = new ArrayList<>();
                returnAdapter = new Border2ReturnAdapter(returns);
                listView.setAdapter(returnAdapter);
            }
            Call<Border2ReturnBean> call = apiAskService.border2return(params);
            sendParams(call, 1);
        } else if (pos == 3) {
            if (page == 1) {
                backs = new ArrayList<>();
                backAdapter = new Border2BackAdapter(backs);
                listView.setAdapter(backAdapter);
            }
            Call<Border2BackBean> call = apiAskService.border2back(params);
            sendParams(call, 1);
        } else if (pos == 4) {
            if (page == 1) {
                finishs = new ArrayList<>();
                finishAdapter = new BorderFinishAdapter(finishs);
                listView.setAdapter(finishAdapter);
            }
            Call<BorderFinishBean> call = apiAskService.borderfinish(params);
            sendParams(call, 1);
        } else {
            pays = new ArrayList<>();
            payAdapter = new Border2PayAdapter(pays);
            listView.setAdapter(payAdapter);
            Call<Border2PayBean> call = apiAskService.border2pay(params);
            sendParams(call, 1);
        }
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void onSuccess(Response obj, int loading) {
        super.onSuccess(obj, loading);
        listView.onRefreshComplete();
        // If the body matches none of the listed types, what stays 0 and the handler ignores the
        // message.
        Message msg = new Message();
        if (obj.body() instanceof Border2PayBean) {
            msg.what = 1;
        } else if (obj.body() instanceof Border2ReceiveBean) {
            msg.what = 2;
        } else if (obj.body() instanceof Border2ReturnBean) {
            msg.what = 3;
        } else if (obj.body() instanceof Border2BackBean) {
            msg.what = 4;
        } else if (obj.body() instanceof CommonBean) {
            msg.what = 5;
        } else if (obj.body() instanceof BorderFinishBean) {
            msg.what = 6;
        }
        msg.obj = obj.body();
        handler.sendMessage(msg);
    }

    private class ItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only the pending-receipt tab opens order details; position - 1 skips the leading row
            // the pull-to-refresh list places before the data, so row 1 maps to receives index 0.
            if (check == 1) {
                intent = new Intent(BuyOrderListActivity.this, OrderDetailsActivity.class);
                intent.putExtra("orderid", receives.get(position - 1).getInfoid());
                intent.putExtra("ctime", receives.get(position - 1).getAddtime());
                Jump(intent);
            }
        }
    }

    private class GroupChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Every tab change resets page to 1 and reloads; for example, stay_receive sets check
            // to 1, getOrderData(1, 1) requests border2receive, and the reply arrives as what 2.
            if (checkedId == R.id.stay_pay) {
                check = 0;
                page = 1;
                getOrderData(check, page);
            } else if (checkedId == R.id.stay_receive) {
                check = 1;
                page = 1;
                getOrderData(check, page);
            } else if (checkedId == R.id.stay_return) {
                check = 2;
                page = 1;
                getOrderData(check, page);
            } else if (checkedId == R.id.stay_back) {
                check = 3;
                page = 1;
                getOrderData(check, page);
            } else if (checkedId == R.id.orderfinish) {
                check = 4;
                page = 1;
                getOrderData(check, page);
            } else {
                check = 0;
                page = 1;
                getOrderData(check, page);
            }
        }
    }

    private class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Pull-down reloads the current tab from page 1, replacing its rows.
            page = 1;
            getOrderData(check, page);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Pull-up asks for the next page, and the handler appends those rows to the current
            // tab's list.
            page += 1;
            getOrderData(check, page);
        }
    }
}
