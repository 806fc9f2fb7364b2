/*
 * Shows the signed-in shop's coupons in a list that pages through the getQRCoupon endpoint and
 * offers buttons to add a coupon, edit or delete a row, and show a QR code for the shop. Each
 * request builds a fresh params map and goes through sendParams; onSuccess turns the reply into a
 * Message and the handler updates the list on the thread that built the activity. Loading,
 * refresh, paging and the reload after a delete all share the page counter and the data list, and
 * the handler uses page to decide between replacing and appending.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.CommonBean;
import cn.cytara.lib.bean.ShopCouponBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;
import cn.cytara.life.adapter.QRCouponAdapter;
import cn.cytara.life.utils.AdapterListener;
import cn.cytara.life.utils.QRDialog;
import cn.cytara.life.zxing.encoding.EncodingHandler;

import com.google.zxing.WriterException;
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
 * 商家扫码优惠券列表
 */
public class ShopQRCouponActivity extends BaseActivity {
    private TextView tvAddCoupon, tvCreateQR;
    private PullToRefreshListView listView;
    private QRCouponAdapter adapter;
    /**
     * Rows shown by the adapter; row positions from adapter clicks index into this list, so it
     * must stay the same list the adapter was last given.
     */
    private List<ShopCouponBean.DataBean> data;
    /**
     * Page number last requested; 1 means the next list reply replaces data rather than being
     * appended.
     */
    private int page = 1;
    private QRDialog dialog;
    /**
     * Created with no looper argument, so messages run on the looper of the thread that built the
     * activity; onSuccess posts here so the list and toasts change on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A list reply: page 1 swaps in the new rows, later pages are appended, and the
            // adapter is always given the result.
            if (msg.what == 1) {
                ShopCouponBean bean = (ShopCouponBean) msg.obj;
                if (bean != null) {
                    if (bean.getData() != null) {
                        if (page == 1) {
                            data = bean.getData();
                        } else {
                            data.addAll(bean.getData());
                        }
                    } else {
                        ToastUtils.show(ShopQRCouponActivity.this, "没有跟多的数据了！");
                    }
                    adapter.setList(data);
                } else {
                    ToastUtils.show(ShopQRCouponActivity.this, "请求失败！");
                }
            } else if (msg.what == 2) {
                CommonBean bean = (CommonBean) msg.obj;
                if (bean != null) {
                    if (bean.getMsg().contains("success") || bean.getMsg().contains("成功")) {
                        page = 1;
                        params = new HashMap<>();
                        params.put("uid", Contact.appLoginBean.getUid());
                        params.put("page", "" + page);
                        Call<ShopCouponBean> call = apiAskService.getQRCoupon(params);
                        sendParams(call, 1);
                        ToastUtils.show(ShopQRCouponActivity.this, "操作成功!");
                    } else {
                        ToastUtils.show(ShopQRCouponActivity.this, "操作失败!");
                    }
                }
            }
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_shop_qrcoupon);
    }

    @Override
    public void initViews() {
        dialog = new QRDialog(this);
        listView = (PullToRefreshListView) findViewById(R.id.lvCoupon);
        tvAddCoupon = (TextView) findViewById(R.id.tvAddCoupon);
        tvCreateQR = (TextView) findViewById(R.id.tvCreateQR);
    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("商家优惠券");
        data = new ArrayList<>();
        adapter = new QRCouponAdapter(data);
        listView.setAdapter(adapter);
        params = new HashMap<>();
        params.put("uid", Contact.appLoginBean.getUid());
        params.put("page", "" + page);
        Call<ShopCouponBean> call = apiAskService.getQRCoupon(params);
        sendParams(call, 1);
    }

    @Override
    public void setListener() {
        tvAddCoupon.setOnClickListener(this);
        tvCreateQR.setOnClickListener(this);
        // BOTH enables pull-down (reload page 1) and pull-up (next page), handled by
        // RefreshListener.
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
        adapter.setListener(new AdapterListener() {
            @Override
            public void onClickHandler(View v, int position) {
                if (v.getId() == R.id.tvModify) {
                    intent = new Intent(ShopQRCouponActivity.this, ShopQRCouponSetActivity.class);
                    intent.putExtra("title", "优惠券修改");
                    // The row bean is passed whole under "coupon"; ShopQRCouponSetActivity reads
                    // it back with getSerializableExtra and switches to edit mode.
                    intent.putExtra("coupon", data.get(position));
                    Jump(intent);
                } else if (v.getId() == R.id.tvDelete) {
                    // Delete sends only the coupon id; the reply is a CommonBean, so onSuccess
                    // routes it to the handler's case 2, which reloads the list, even though mark
                    // is 1.
                    params = new HashMap<>();
                    params.put("id", data.get(position).getId());
                    Call<CommonBean> call = apiAskService.delCoupon(params);
                    sendParams(call, 1);
                }
            }
        });
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tvAddCoupon) {
            intent = new Intent(this, ShopQRCouponSetActivity.class);
            intent.putExtra("title", "添加优惠券");
            startActivity(intent);
        } else if (i == R.id.tvCreateQR) {
            // The QR code encodes this address with the shop's uid appended as fid; nothing is
            // shown when no user is signed in.
            String url = "http://www.shop-coupons.example/wap/dianpuyhq.php?fid=";
            if (Contact.appLoginBean != null) {
                url += Contact.appLoginBean.getUid();
                if (!TextUtils.isEmpty(url)) {
                    Bitmap mBitmap = null;
                    try {
                        // Encodes at a size of 500; on a WriterException the bitmap stays null and
                        // no dialog appears.
                        mBitmap = EncodingHandler.createQRCode(url, 500);
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }
                    if (mBitmap != null) {
                        ToastUtils.show(this, "二维码生成成功!");
                        dialog.setInformation("二维码", mBitmap);
                        dialog.show();
                    }
                } else {
                    ToastUtils.show(this, "文本信息不能为空!");
                }
            }
        }
    }

    @Override
    public void onSuccess(Response response, int mark) {
        super.onSuccess(response, mark);
        // Ends the pull-to-refresh animation for every successful reply, including deletes.
        listView.onRefreshComplete();
        Message msg = new Message();
        // The reply type, not mark, picks the handler case; a body of any other type, or null,
        // leaves what at 0 and the handler ignores it.
        if (response.body() instanceof ShopCouponBean) {
            msg.what = 1;
        } else if (response.body() instanceof CommonBean) {
            msg.what = 2;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }

    @Override
    public void ResumeDatas() {

    }

    /**
     * Both directions rebuild params with page and uid; pull-down resets page to 1, pull-up
     * increments it first, e.g. from 2 to 3, so the reply is appended.
     */
    private class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            page = 1;
            params = new HashMap<>();
            params.put("page", page + "");
            params.put("uid", Contact.appLoginBean.getUid());
            Call<ShopCouponBean> call = apiAskService.getQRCoupon(params);
            sendParams(call, 1);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            page++;
            params = new HashMap<>();
            params.put("page", page + "");
            params.put("uid", Contact.appLoginBean.getUid());
            Call<ShopCouponBean> call = apiAskService.getQRCoupon(params);
            sendParams(call, 1);
        }
    }
}
