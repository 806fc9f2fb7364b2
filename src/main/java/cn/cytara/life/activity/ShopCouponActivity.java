/*
 * Shows the logged-in merchant's coupons in a list with pull-down refresh and pull-up paging, and
 * lets each row be edited or deleted. Every list request sends "uid" and "page" to getCoupon
 * through sendParams. onSuccess stops the refresh animation and passes the response body to the
 * handler as message 1 for a ShopCouponBean or message 2 for a CommonBean. Message 1 replaces or
 * extends the list. Message 2, on a success reply, resets to page 1 and reloads. The page counter
 * and the data list are shared by the refresh listener, the handler and the row callbacks.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.CommonBean;
import cn.cytara.lib.bean.ShopCouponBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;
import cn.cytara.life.adapter.CouponAdapter;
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

/**
 * 商家优惠券
 */
public class ShopCouponActivity extends BaseActivity {

    private PullToRefreshListView listView;
    private TextView tvAddCoupon;
    private CouponAdapter adapter;

    /**
     * One-based page number sent as "page". Pull-down, ResumeDatas and a successful delete reset
     * it to 1; pull-up increments it.
     */
    private int page = 1;
    /**
     * The same list the adapter shows after setList, so a row position from the adapter indexes
     * straight into it.
     */
    private List<ShopCouponBean.DataBean> data;

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {//获取优惠卷
                ShopCouponBean bean = (ShopCouponBean) msg.obj;
                if (bean != null) {
                    if (bean.getData() != null) {
                        // Page 1 replaces the list, so a refresh drops older rows: after pages 1
                        // and 2 have loaded, a pull-down leaves only the page-1 rows.
                        if (page == 1) {
                            data = bean.getData();
                        } else {
                            // Later pages are appended in the order the replies arrive.
                            data.addAll(bean.getData());
                        }
                    } else {
                        // A reply without data clears the list only on page 1. On later pages the
                        // rows already shown stay, and the page counter keeps its advanced value.
                        if (page == 1) {
                            data = new ArrayList<>();
                        }
                        ToastUtils.show(ShopCouponActivity.this, "没有跟多的数据了！");
                    }
                    adapter.setList(data);
                } else {
                    ToastUtils.show(ShopCouponActivity.this, "请求失败！");
                }
            } else if (msg.what == 2) {//删除优惠券
                CommonBean bean = (CommonBean) msg.obj;
                if (bean != null) {
                    // Success is judged by the reply text containing either the English or the
                    // Chinese success word; getMsg must be non-null here.
                    if (bean.getMsg().contains("success") || bean.getMsg().contains("成功")) {
                        // After a delete the list reloads from page 1, so adapter positions match
                        // the server's current rows again.
                        page = 1;
                        params = new HashMap<>();
                        params.put("uid", Contact.appLoginBean.getUid());
                        params.put("page", page + "");
                        Call<ShopCouponBean> call = apiAskService.getCoupon(params);
                        sendParams(call, 1);

                        ToastUtils.show(ShopCouponActivity.this, "操作成功!");
                    } else {
                        ToastUtils.show(ShopCouponActivity.this, "操作失败!");
                    }
                }
            }
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_shop_coupon);
    }

    @Override
    public void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.lvCoupon);
        tvAddCoupon = (TextView) findViewById(R.id.tvAddCoupon);
    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("商家优惠券");

        // The list and adapter exist before the first request, so the handler always has an
        // adapter to update.
        data = new ArrayList<>();
        adapter = new CouponAdapter(data);
        listView.setAdapter(adapter);

        params = new HashMap<>();
        params.put("uid", Contact.appLoginBean.getUid());
        params.put("page", page + "");
        Call<ShopCouponBean> call = apiAskService.getCoupon(params);
        sendParams(call, 1);
    }

    @Override
    public void setListener() {
        tvAddCoupon.setOnClickListener(this);

        // BOTH enables pull-down and pull-up; RefreshListener handles each direction.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // 下拉刷新显示内容
        ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下拉达到一定距离时，显示的提示
        // 上拉加载显示内容
        ILoadingLayout endLoadingLayout = listView.getLoadingLayoutProxy(false, true);
        endLoadingLayout.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        endLoadingLayout.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLoadingLayout.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示

        listView.setOnRefreshListener(new RefreshListener());

        adapter.setListener(new AdapterListener() {
            @Override
            public void onClickHandler(View view, int position) {
                if (view.getId() == R.id.tvModify) {//修改
                    intent = new Intent(ShopCouponActivity.this, ShopCouponSetActivity.class);
                    intent.putExtra("title", "优惠券修改");
                    // Passes the row's DataBean as the "coupon" extra. ShopCouponSetActivity reads
                    // it back and, because it is non-null, opens in edit mode.
                    intent.putExtra("coupon", data.get(position));
                    Jump(intent);
                } else if (view.getId() == R.id.tvDelete) {//删除
                    params = new HashMap<>();
                    // A delete sends only the coupon id. The CommonBean reply comes back as
                    // message 2.
                    params.put("id", data.get(position).getId());
                    Call<CommonBean> call = apiAskService.delCoupon(params);
                    sendParams(call, 1);
                }
            }
        });
    }

    private class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            page = 1;
            params = new HashMap<>();
            params.put("page", page + "");
            params.put("uid", Contact.appLoginBean.getUid());
            Call<ShopCouponBean> call = apiAskService.getCoupon(params);
            sendParams(call, 1);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // The page is incremented before the request, so being on page 2 sends "3".
            page += 1;
            params = new HashMap<>();
            params.put("page", page + "");
            params.put("uid", Contact.appLoginBean.getUid());
            Call<ShopCouponBean> call = apiAskService.getCoupon(params);
            sendParams(call, 1);
        }
    }

    @Override
    public void setDatas() {

    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvAddCoupon) {//添加优惠券
            // No "coupon" extra is passed, so the form opens in create mode with its default
            // title.
            intent = new Intent(this, ShopCouponSetActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void ResumeDatas() {
        // Reloads from page 1, which also picks up coupons added or changed in the form.
        page = 1;
        params = new HashMap<>();
        params.put("uid", Contact.appLoginBean.getUid());
        params.put("page", page + "");
        Call<ShopCouponBean> call = apiAskService.getCoupon(params);
        sendParams(call, 1);
    }

    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);

        // Runs for every successful reply, deletes included, so the list's refresh indicator is
        // ended whichever request finished.
        listView.onRefreshComplete();

        // what stays 0 when the body is neither type, and the handler ignores that message.
        Message msg = new Message();
        if (response.body() instanceof ShopCouponBean) {
            msg.what = 1;
        } else if (response.body() instanceof CommonBean) {
            msg.what = 2;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }

}
