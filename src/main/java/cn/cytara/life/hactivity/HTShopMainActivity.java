/*
 * Shows a shop's home page: a header with the shop's avatar, name, VIP level, counts and a banner
 * of featured goods sits above a paged goods list, with collect, contact and search actions.
 * initDatas reads the shop id and calls getShopM, which sends a shop-info request and a goods-page
 * request. Responses reach onSuccess, which tags each one by its body type and passes it to the
 * handler; there setShopMInfo fills the header, and the goods list is replaced or extended. The
 * shared page field decides both which page is requested and whether results replace or append.
 * Collect and contact need a login and a loaded shop bean.
 */
package cn.cytara.life.hactivity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.CommonBean;
import cn.cytara.lib.bean.ShopMCouponBean;
import cn.cytara.lib.hbean.HTShopMBean;
import cn.cytara.lib.hbean.HTShopMGoodsBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.lib.view.XListView;
import cn.cytara.lib.view.core.PLA_AdapterView;
import cn.cytara.life.R;
import cn.cytara.life.activity.CodeLoginActivity;
import cn.cytara.life.activity.ShopSearchActivity;
import cn.cytara.life.htadapter.HTShopMGoodsAdapter;

import com.balysv.materialmenu.MaterialMenuView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.stx.xhb.xbanner.XBanner;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

//商家主页
public class HTShopMainActivity extends BaseActivity {

    /**
     * Read from the "shopid" intent extra in initDatas; an empty value closes the activity before
     * any request is sent.
     */
    private String shopID;
    //返回按钮
    private MaterialMenuView back;
    //滑动按钮
    private TextView scroll1, scroll2;
    //搜索按钮
    private ImageView ivSearch;
    //列表头部
    private View header;
    //商家头像
    private SimpleDraweeView ivShop;
    //商家名
    private TextView tvShopName;
    //等级
    private ImageView ivLevel;
    //在售数量
    private TextView tvSells;
    //成交量
    private TextView tvDeals;
    //收藏量
    private TextView tvCollects;

    //动态轮播
    private XBanner dynamic;

    //列表
    private XListView listview;
    private HTShopMGoodsAdapter adapter;
    /**
     * Backing list shared with the adapter; item clicks index into it, so it must stay in the same
     * order as the rows shown.
     */
    private List<HTShopMGoodsBean.DataBean> goods;
    //收藏按钮
    private TextView tvCollect;
    //联系按钮
    private TextView tvContact;

    /**
     * Last shop-info response, null until the first one arrives; collect and contact do nothing
     * while it is null or has no data.
     */
    private HTShopMBean shopMBean;
    /**
     * Chooses how a successful collect result is handled: 1 refetches the shop, any other value
     * requests the shop coupon with "sid" and then resets to 1.
     */
    private int tag = 1;
    /**
     * One-based goods page: 1 replaces the list, larger values append to it.
     */
    private int page = 1;
    /**
     * Every response is routed here by onSuccess, so all UI updates run on the looper this handler
     * was created on, the main thread for an activity field. msg.what is 1 for shop info, 2 for a
     * goods page and 3 for a collect result.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {    //商家信息
                shopMBean = (HTShopMBean) msg.obj;
                if (shopMBean != null) {
                    // Success is decided by the message text containing "success" or "成功", not by
                    // a status code.
                    if (shopMBean.getMsg().contains("success") || shopMBean.getMsg().contains("成功")) {
                        if (shopMBean.getData() != null) {
                            setShopMInfo(shopMBean);    //设置信息
                        }
                    } else {
                        com.zenmelin.base.util.ToastUtils.show(HTShopMainActivity.this, "数据请求失败！");
                    }
                } else {
                    com.zenmelin.base.util.ToastUtils.show(HTShopMainActivity.this, "请求失败！");
                }
            } else if (msg.what == 2) { //商家商品
                HTShopMGoodsBean bean = (HTShopMGoodsBean) msg.obj;
                if (bean != null) {
                    if (bean.getData() != null) {
                        // Page 1 swaps in the server list, for example after a refresh; later
                        // pages add onto the existing list, so page 2 with 10 items on top of 10
                        // gives 20 rows.
                        if (page == 1) {
                            goods = bean.getData();
                        } else {
                            goods.addAll(bean.getData());
                        }

                        adapter.setDatas(goods);
                    } else {
                        com.zenmelin.base.util.ToastUtils.show(HTShopMainActivity.this, "没有商品了！");
                    }
                } else {
                    com.zenmelin.base.util.ToastUtils.show(HTShopMainActivity.this, "请求失败！");
                }

                // The current page shows which gesture started the request, so only that indicator
                // is stopped; this runs even when the request failed, so the spinner never stays
                // up.
                if (page > 1) {
                    listview.stopLoadMore();
                } else {
                    listview.stopRefresh();
                }
            } else if (msg.what == 3) { //收藏结果
                CommonBean bean = (CommonBean) msg.obj;
                if (bean != null) {
                    if (bean.getMsg().contains("success") || bean.getMsg().contains("成功")) {
                        if (tag == 1) {
                            page = 1;   //重取第一页，不把当前页再接上
                            getShopM(shopID);
                            com.zenmelin.base.util.ToastUtils.show(HTShopMainActivity.this, "收藏成功！");
                        } else {
                            tag = 1;
                            params = new HashMap<>();
                            if (Contact.appLoginBean != null) {
                                params.put("uid", Contact.appLoginBean.getUid());
                            }
                            params.put("sid", shopID);
                            Call<ShopMCouponBean> call3 = apiAskService.shopMCoupon(params);
                            sendParams(call3, 1);
                        }
                    } else {
                        if (tag == 1) {
                            com.zenmelin.base.util.ToastUtils.show(HTShopMainActivity.this, "收藏失败！");
                        } else {
                            tag = 1;
                            com.zenmelin.base.util.ToastUtils.show(HTShopMainActivity.this, bean.getMsg());
                        }
                    }
                } else {
                    com.zenmelin.base.util.ToastUtils.show(HTShopMainActivity.this, "请求失败！");
                }
            }
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.htactivity_shop_main);
    }

    @Override
    public void initViews() {
        back = findViewById(R.id.btn_back);
        scroll1 = findViewById(R.id.tvScroll1);
        scroll2 = findViewById(R.id.tvScroll2);
        ivSearch = findViewById(R.id.ivSearch);

        // Inflated without a parent and attached as a list header at the end of initViews, so its
        // rows scroll with the goods.
        header = LayoutInflater.from(this).inflate(R.layout.htshop_main_header, null);
        ivShop = header.findViewById(R.id.ivShop);
        tvShopName = header.findViewById(R.id.tvShopName);
        ivLevel = header.findViewById(R.id.ivLevel);
        tvSells = header.findViewById(R.id.tvSells);
        tvDeals = header.findViewById(R.id.tvDeals);
        tvCollects = header.findViewById(R.id.tvCollects);
        dynamic = header.findViewById(R.id.dynamic);

        listview = findViewById(R.id.lvGoods);

        tvCollect = findViewById(R.id.tvCollect);
        tvContact = findViewById(R.id.tvContact);

        listview.addHeaderView(header);
    }

    //设置商家信息
    private void setShopMInfo(HTShopMBean bean) {
        // Every field below is set only when its value is non-empty, so missing values keep
        // whatever the layout or an earlier response showed.
        if (bean.getData() != null) {
            //店铺头部logo
            if (!TextUtils.isEmpty(bean.getData().getShop_user_info().getUsername())) {
                // The username value of shop_user_info is parsed as the avatar image URI.
                ivShop.setImageURI(Uri.parse(bean.getData().getShop_user_info().getUsername()));
            }
            if (!TextUtils.isEmpty(bean.getData().getShop_user_info().getShuyu())) {    //店铺名
                tvShopName.setText(bean.getData().getShop_user_info().getShuyu());
            }
            if (!TextUtils.isEmpty(bean.getData().getShop_user_info().getIs_shoucang())) {  //是否已收藏
                Drawable draw1 = getResources().getDrawable(R.mipmap.img_collect_n);
                Drawable draw2 = getResources().getDrawable(R.mipmap.img_collect_s);

                // Only "1" counts as already collected; any other non-empty value shows the
                // unfilled icon.
                if (bean.getData().getShop_user_info().getIs_shoucang().equals("1")) {  //已收藏
                    // setCompoundDrawables draws nothing unless bounds are set, so each icon is
                    // sized to its intrinsic minimum first.
                    draw2.setBounds(0, 0, draw2.getMinimumWidth(), draw2.getMinimumHeight());
                    tvCollect.setCompoundDrawables(null, draw2, null, null);
                } else {
                    draw1.setBounds(0, 0, draw1.getMinimumWidth(), draw1.getMinimumHeight());
                    tvCollect.setCompoundDrawables(null, draw1, null, null);
                }
            }
            // Only levels "1" to "3" have icons; any other value leaves ivLevel unchanged.
            if (!TextUtils.isEmpty(bean.getData().getShop_user_info().getViplevel())) { //会员级别
                if (bean.getData().getShop_user_info().getViplevel().equals("1")) {
                    ivLevel.setBackground(getResources().getDrawable(R.mipmap.icon_vip1));
                } else if (bean.getData().getShop_user_info().getViplevel().equals("2")) {
                    ivLevel.setBackground(getResources().getDrawable(R.mipmap.icon_vip2));
                } else if (bean.getData().getShop_user_info().getViplevel().equals("3")) {
                    ivLevel.setBackground(getResources().getDrawable(R.mipmap.icon_vip3));
                }
            }

            if (!TextUtils.isEmpty(bean.getData().getShop_other_info().getZaishoumai())) { //在售数量
                tvSells.setText(bean.getData().getShop_other_info().getZaishoumai());
            }

            if (!TextUtils.isEmpty(bean.getData().getShop_other_info().getChengjiaoliang())) {   //成交量
                tvDeals.setText(bean.getData().getShop_other_info().getChengjiaoliang());
            }

            if (!TextUtils.isEmpty(bean.getData().getShop_other_info().getShouchang())) {   //收藏量
                tvCollects.setText(bean.getData().getShop_other_info().getShouchang());
            }

            //动态商品
            dynamic.setData(R.layout.item_new_goods, bean.getData().getTao_goods_info(), null);
            // Each banner page is bound from one featured-goods bean; this runs again on every
            // refetch and replaces the previous adapter and listener.
            dynamic.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    HTShopMBean.DataBean.TaoGoodsInfoBean bean = (HTShopMBean.DataBean.TaoGoodsInfoBean) model;
                    //图片
                    SimpleDraweeView img = view.findViewById(R.id.ivGoods);
                    // img may hold several comma-separated URLs; only the first is shown, so
                    // "a.jpg,b.jpg" shows "a.jpg".
                    img.setImageURI(Uri.parse(bean.getImg().split(",")[0]));
                    //名字
                    TextView name = view.findViewById(R.id.tvGoodsName);
                    name.setText(bean.getChtitle());
                    //价格
                    TextView price = view.findViewById(R.id.tvGoodsPrice);
                    price.setText("价格:" + bean.getZswprice());
                }
            });
            dynamic.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, Object model, int position) {
                    // The banner position indexes the same tao_goods_info list passed to setData,
                    // so page 0 opens the first featured item's detail by its id.
                    if (bean.getData() != null) {
                        if (bean.getData().getTao_goods_info().size() > 0) {
                            intent = new Intent(HTShopMainActivity.this, HTGoodsDetailActivity.class);
                            intent.putExtra("infoid", bean.getData().getTao_goods_info().get(position).getId());
                            startActivity(intent);
                        }
                    }

                }
            });
        }
    }

    @Override
    public void initDatas() {
        // Hides the banner's page indicator dots.
        dynamic.setPointsIsVisible(false);
        //获取商家id
        shopID = getIntent().getStringExtra("shopid");
        //绑定商品适配器
        goods = new ArrayList<>();
        // The list and adapter must exist before getShopM, because the goods response calls
        // adapter.setDatas.
        adapter = new HTShopMGoodsAdapter(goods);
        listview.setAdapter(adapter);

        if (!TextUtils.isEmpty(shopID)) {
            getShopM(shopID);
        } else {
            finish();
        }
    }

    //获取商家主页信息
    private void getShopM(String shopID) {
        //商家主页信息
        params = new HashMap<>();
        if (Contact.appLoginBean != null) {
            params.put("uid", Contact.appLoginBean.getUid());
        }
        params.put("shop_id", shopID);
        Call<HTShopMBean> call1 = apiAskService.htshopMian(params);
        sendParams(call1, 1);

        //商家商品
        params = new HashMap<>();
        if (Contact.appLoginBean != null) {
            params.put("uid", Contact.appLoginBean.getUid());
        }
        params.put("shop_id", shopID);
        // Sends whatever page currently holds, so callers that want a fresh list set page to 1
        // first, as the collect handler does.
        params.put("page", page + "");
        Call<HTShopMGoodsBean> call2 = apiAskService.htshopMGoods(params);
        sendParams(call2, 1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tvScroll1:
                break;
            case R.id.tvScroll2:
                // Row 1 is the header added in initViews, which holds the featured-goods banner.
                listview.smoothScrollToPosition(1); // 店铺动态在头部这一行
                break;
            case R.id.ivSearch:
                intent = new Intent(HTShopMainActivity.this, ShopSearchActivity.class);
                // Passes a "haitaoshop" source marker and this shop's id so the search screen can
                // limit results to this seller.
                intent.putExtra("from", "haitaoshop");
                intent.putExtra("sellerid", shopID);
                Jump(intent);
                break;
            case R.id.tvCollect:
                // Without a login the user is sent to the login screen and no request is made.
                if (Contact.appLoginBean == null) {
                    Jump(CodeLoginActivity.class);
                    return;
                } else if (shopMBean != null && shopMBean.getData() != null) {
                    //收藏店铺
                    params = new HashMap<>();
                    params.put("uid", Contact.appLoginBean.getUid());
                    // Uses the id inside the loaded shop info, not the shopid intent extra, so
                    // collecting waits for the first shop-info response.
                    params.put("shop_id", shopMBean.getData().getShop_user_info().getId());
                    Call<CommonBean> call = apiAskService.collectShop(params);
                    sendParams(call, 1);
                }
                break;
            case R.id.tvContact:
                if (Contact.appLoginBean == null) {
                    Jump(CodeLoginActivity.class);
                    return;
                } else if (shopMBean != null && shopMBean.getData() != null) {
                    if (RongIM.getInstance() != null) {
                        // Registers the logged-in user, with the phone number as user id, before
                        // the chat opens so outgoing messages carry this name and avatar.
                        RongIM.getInstance().setCurrentUserInfo(
                                new UserInfo(Contact.appLoginBean.getUserphone(), Contact.appLoginBean.getUsername(), Uri.parse(Contact.appLoginBean.getUserimg())));
                        RongIM.getInstance().setMessageAttachedUserInfo(true);

                        // Opens a private chat with the shop owner's userid, titled with the shop
                        // name from shuyu; if RongIM has no instance nothing happens.
                        RongIM.getInstance().startPrivateChat(HTShopMainActivity.this,
                                shopMBean.getData().getShop_user_info().getUserid(),
                                shopMBean.getData().getShop_user_info().getShuyu());
                    }
                }
                break;
        }
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void setListener() {
        back.setOnClickListener(this);
        scroll1.setOnClickListener(this);
        scroll2.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        tvCollect.setOnClickListener(this);
        tvContact.setOnClickListener(this);

        // Enables the pull-up load-more footer, which calls onLoadMore below.
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(new RefreshListener());
        listview.setOnItemClickListener(new ItemClickListener());
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void onSuccess(Response response, int loading) {
        // The base handling runs first; the body is then forwarded with a message code picked by
        // its type, and a body matching none of the three types keeps what 0, which the handler
        // ignores.
        super.onSuccess(response, loading);
        Message msg = new Message();
        if (response.body() instanceof HTShopMBean) {
            msg.what = 1;
        } else if (response.body() instanceof HTShopMGoodsBean) {
            msg.what = 2;
        } else if (response.body() instanceof CommonBean) {
            msg.what = 3;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }

    /**
     * 上拉下拉样式
     */
    private class RefreshListener implements XListView.IXListViewListener {
        @Override
        public void onRefresh() {
            // The 300 ms delay lets the pull gesture finish before the request; only the goods
            // list is refetched, not the shop header.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    page = 1;

                    params = new HashMap<>();
                    if (Contact.appLoginBean != null) {
                        params.put("uid", Contact.appLoginBean.getUid());
                    }
                    params.put("shop_id", shopID);
                    params.put("page", page + "");
                    Call<HTShopMGoodsBean> call = apiAskService.htshopMGoods(params);
                    sendParams(call, 1);
                }
            }, 300);
        }

        @Override
        public void onLoadMore() {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // page is raised before the request, so the response handler sees a value
                    // above 1, appends the items and stops the load-more indicator rather than the
                    // refresh one.
                    page++;

                    params = new HashMap<>();
                    if (Contact.appLoginBean != null) {
                        params.put("uid", Contact.appLoginBean.getUid());
                    }
                    params.put("shop_id", shopID);
                    params.put("page", page + "");
                    Call<HTShopMGoodsBean> call = apiAskService.htshopMGoods(params);
                    sendParams(call, 1);
                }
            }, 300);
        }

        @Override
        public void onScroll(int item, int ScrollY) {

        }
    }

    //跳转到商品详细
    private class ItemClickListener implements PLA_AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
            // The first two adapter positions are not goods rows, so position 2 maps to goods
            // index 0 and position 5 to index 3; smaller positions are ignored.
            if (position >= 2) {
                intent = new Intent(HTShopMainActivity.this, HTGoodsDetailActivity.class);
                intent.putExtra("infoid", goods.get(position - 2).getId());
                Jump(intent);
            }
        }
    }
}
