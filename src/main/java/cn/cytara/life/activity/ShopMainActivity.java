/*
 * Shows one shop's home screen: a header with the shop's details, coupons and a goods banner,
 * above a pull-to-refresh list of its goods. initDatas reads the shop id from the intent, and
 * getShopM sends three requests: shop info, goods page and coupons. onSuccess tags each response
 * with a message code chosen by its body type and hands it to the handler, where handleMessage
 * fills the header, the goods list or the coupon list. Collecting the shop and taking a coupon
 * both answer with a CommonBean, so the tag field records which one is in flight. The page field
 * ties pagination requests to how their replies are merged.
 */
package cn.cytara.life.activity;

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
import cn.cytara.lib.bean.ShopMBean;
import cn.cytara.lib.bean.ShopMCouponBean;
import cn.cytara.lib.bean.ShopMGoodsBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.lib.view.HorizontalListView;
import cn.cytara.lib.view.XListView;
import cn.cytara.lib.view.core.PLA_AdapterView;
import cn.cytara.life.R;
import cn.cytara.life.adapter.ShopMCouponAdapter;
import cn.cytara.life.adapter.ShopMGoodsAdapter;
import cn.cytara.life.utils.AdapterListener;

import com.balysv.materialmenu.MaterialMenuView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmelin.base.util.ToastUtils;
import com.stx.xhb.xbanner.XBanner;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Relies on the base activity's shared params map, intent field, sendParams and Jump; the params
 * map is rebuilt before every request because each request reuses it.
 */
public class ShopMainActivity extends BaseActivity {

    private MaterialMenuView back;
    private TextView scroll1, scroll2;
    private ImageView ivSearch;

    private View header;
    private SimpleDraweeView ivShopTheme, ivShop, ivShopLevel;  // 店铺主题，店铺头像，店铺等级
    private TextView tvShopName, tvSells, tvDeals, tvCollects; // 店铺名称，总销量等
    private ImageView ivLevel; // 会员等级
    private HorizontalListView lvCoupon;  // 优惠券列表
    private XBanner dynamic;  // 店铺动态

    private XListView listview;

    private TextView tvCollect, tvContact, tvMember; // 收藏，联系，会员中心

    /**
     * Seller id from the "shopid" extra; it is sent as maijiaid, sid and seller depending on the
     * request.
     */
    private String shopID;
    private int tag = 1;  // 1是收藏店铺，2是领取优惠券
    /**
     * Goods page of the latest goods request; handleMessage reads it to decide between replacing
     * and appending, and between stopRefresh and stopLoadMore.
     */
    private int page = 1;
    private ShopMGoodsAdapter adapter;
    private ShopMCouponAdapter couponAdapter;
    /**
     * Value of the "from" extra, which decides where the back button goes.
     */
    private String from;
    /**
     * Null until the first shop-info response arrives; the collect and contact clicks do nothing
     * while it is null.
     */
    private ShopMBean shopMBean;

    /**
     * Replaced by the first page's list and appended to on later pages; ItemClickListener indexes
     * it with the list position minus two.
     */
    private List<ShopMGoodsBean.DataBean> goods;
    /**
     * Backing list for the coupon row; the coupon click handler indexes it by the adapter
     * position.
     */
    private List<ShopMCouponBean.DataBean> coupons;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_shop_main);
    }

    @Override
    public void initViews() {
        back = (MaterialMenuView) findViewById(R.id.btn_back);
        scroll1 = (TextView) findViewById(R.id.tvScroll1);
        scroll2 = (TextView) findViewById(R.id.tvScroll2);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);

        // Inflated without a parent because it becomes a list header below, so it scrolls with the
        // goods instead of staying fixed.
        header = LayoutInflater.from(this).inflate(R.layout.shop_main_header, null);
        ivShopTheme = (SimpleDraweeView) header.findViewById(R.id.ivShopTheme);
        ivShop = (SimpleDraweeView) header.findViewById(R.id.ivShop);
        tvShopName = (TextView) header.findViewById(R.id.tvShopName);
        ivShopLevel = (SimpleDraweeView) header.findViewById(R.id.ivShopLevel);
        ivLevel = (ImageView) header.findViewById(R.id.ivLevel);
        tvSells = (TextView) header.findViewById(R.id.tvSells);
        tvDeals = (TextView) header.findViewById(R.id.tvDeals);
        tvCollects = (TextView) header.findViewById(R.id.tvCollects);
        lvCoupon = (HorizontalListView) header.findViewById(R.id.lvCoupon);
        dynamic = (XBanner) header.findViewById(R.id.dynamic);


        listview = (XListView) findViewById(R.id.lvGoods);

        tvCollect = (TextView) findViewById(R.id.tvCollect);
        tvContact = (TextView) findViewById(R.id.tvContact);
        tvMember = (TextView) findViewById(R.id.tvMember);

        // The header takes one of the leading list positions, which is why ItemClickListener skips
        // the first two positions.
        listview.addHeaderView(header);
    }

    /**
     * Each text or image is set only when the server value is non-empty, so an empty field keeps
     * whatever the view already showed, such as a count from an earlier load.
     */
    private void setShopMInfo(ShopMBean bean) {
        if (bean != null) {

            if (!TextUtils.isEmpty(bean.getShopfmian())) {
                ivShopTheme.setImageURI(Uri.parse(bean.getShopfmian()));
            }
            if (!TextUtils.isEmpty(bean.getShopimg())) {
                ivShop.setImageURI(Uri.parse(bean.getShopimg()));
            }

            if (!TextUtils.isEmpty(bean.getShopname())) {
                tvShopName.setText(bean.getShopname());
            }

            if (!TextUtils.isEmpty(bean.getShopsc())) {
                Drawable draw1 = getResources().getDrawable(R.mipmap.img_collect_n);
                Drawable draw2 = getResources().getDrawable(R.mipmap.img_collect_s);

                // "1" marks the shop as already collected; any other non-empty value shows the
                // uncollected icon. setCompoundDrawables draws with the drawable's own bounds, so
                // setBounds must run first or the icon has zero size.
                if (bean.getShopsc().equals("1")) {
                    draw2.setBounds(0, 0, draw2.getMinimumWidth(), draw2.getMinimumHeight());
                    tvCollect.setCompoundDrawables(null, draw2, null, null);
                } else {
                    draw1.setBounds(0, 0, draw1.getMinimumWidth(), draw1.getMinimumHeight());
                    tvCollect.setCompoundDrawables(null, draw1, null, null);
                }
            }

            if (!TextUtils.isEmpty(bean.getShopvip())) {
                // Only "1", "2" and "3" map to a badge; any other value leaves the current
                // background in place.
                if (bean.getShopvip().equals("1")) {
                    ivLevel.setBackground(getResources().getDrawable(R.mipmap.icon_vip1));
                } else if (bean.getShopvip().equals("2")) {
                    ivLevel.setBackground(getResources().getDrawable(R.mipmap.icon_vip2));
                } else if (bean.getShopvip().equals("3")) {
                    ivLevel.setBackground(getResources().getDrawable(R.mipmap.icon_vip3));
                }
            }

            if (!TextUtils.isEmpty(bean.getShopdj())) {
                ivShopLevel.setImageURI(Uri.parse(bean.getShopdj()));
            }

            if (!TextUtils.isEmpty(bean.getShopzaishou())) {
                tvSells.setText(bean.getShopzaishou());
            }

            if (!TextUtils.isEmpty(bean.getShopcj())) {
                tvDeals.setText(bean.getShopcj());
            }

            if (!TextUtils.isEmpty(bean.getShopscang())) {
                tvCollects.setText(bean.getShopscang());
            }

            // The banner items come from the shop bean's data list; loadBanner below receives each
            // element as model and casts it back to ShopMBean.DataBean.
            dynamic.setData(R.layout.item_new_goods, bean.getData(), null);
            dynamic.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object model, View view, int position) {
                    ShopMBean.DataBean bean = (ShopMBean.DataBean) model;

                    SimpleDraweeView img = (SimpleDraweeView) view.findViewById(R.id.ivGoods);
                    img.setImageURI(Uri.parse(bean.getImg()));

                    TextView name = (TextView) view.findViewById(R.id.tvGoodsName);
                    name.setText(bean.getTitle());

                    TextView price = (TextView) view.findViewById(R.id.tvGoodsPrice);
                    price.setText("价格:" + bean.getDaili());
                }
            });

            dynamic.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, Object model, int position) {
                    // Here bean is the setShopMInfo parameter, not the shadowing local in
                    // loadBanner, so position indexes the same list the banner was given.
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        // 跳转到商品详情页
                        intent = new Intent(ShopMainActivity.this, GoodsDetailsActivity.class);
                        intent.putExtra("infoid", bean.getData().get(position).getInfoid());
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void initDatas() {
        // Hides the banner's page indicator dots.
        dynamic.setPointsIsVisible(false);

        from = getIntent().getStringExtra("from");
        shopID = getIntent().getStringExtra("shopid");

        goods = new ArrayList<>();
        adapter = new ShopMGoodsAdapter(goods);
        listview.setAdapter(adapter);

        coupons = new ArrayList<>();
        couponAdapter = new ShopMCouponAdapter(coupons);
        lvCoupon.setAdapter(couponAdapter);

        // Without a shop id none of the requests can be built, so the page closes instead.
        if(!TextUtils.isEmpty(shopID)) {
            getShopM(shopID);
        } else {
            finish(); // 没有店铺ID时结束页面
        }
    }

    /**
     * Sends three independent requests with the same seller id. The uid is added only when someone
     * is logged in. Shop info and goods send it as maijiaid, and coupons as sid. The goods request
     * uses the current page value, so it is page 1 only when page has not been advanced.
     */
    private void getShopM(String shopID) {
        // 获取店铺首页信息
        params = new HashMap<>();
        if (Contact.appLoginBean != null) {
            params.put("uid", Contact.appLoginBean.getUid());
        }
        params.put("maijiaid", shopID);
        Call<ShopMBean> call1 = apiAskService.shopMian(params);
        sendParams(call1, 1);

        // 获取店铺下商品
        params = new HashMap<>();
        if (Contact.appLoginBean != null) {
            params.put("uid", Contact.appLoginBean.getUid());
        }
        params.put("maijiaid", shopID);
        params.put("page", page + "");
        Call<ShopMGoodsBean> call2 = apiAskService.shopMGoods(params);
        sendParams(call2, 1);

        // 获取店铺优惠券信息
        params = new HashMap<>();
        if (Contact.appLoginBean != null) {
            params.put("uid", Contact.appLoginBean.getUid());
        }
        params.put("sid", shopID);
        Call<ShopMCouponBean> call3 = apiAskService.shopMCoupon(params);
        sendParams(call3, 1);
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void setListener() {
        // All of these views route to onClick below, which switches on the view id.
        back.setOnClickListener(this);
        scroll1.setOnClickListener(this);
        scroll2.setOnClickListener(this);
        ivSearch.setOnClickListener(this);

        tvCollect.setOnClickListener(this);
        tvContact.setOnClickListener(this);
        tvMember.setOnClickListener(this);

        // Enables the pull-up footer, so onLoadMore fires when the list is dragged past its end.
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(new RefreshListener());
        listview.setOnItemClickListener(new ItemClickListener());
    }

    public void setAdapterListener(ShopMCouponAdapter adapter) {
        // Sets tag to 2 before sending, so when the CommonBean reply arrives handleMessage treats
        // it as a coupon claim rather than a shop collect. The listener is attached again after
        // every coupon response.
        adapter.setListener(new AdapterListener() {
            @Override
            public void onClickHandler(View view, int position) {
                tag = 2;
                // 领取优惠券
                params = new HashMap<>();
                if (Contact.appLoginBean != null) {
                    params.put("uid", Contact.appLoginBean.getUid());
                }
                params.put("qid", coupons.get(position).getId());
                Call<CommonBean> call = apiAskService.takeMCoupon(params);
                sendParams(call, 1);
            }
        });
    }

    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        // Maps the body type to a message code: 1 shop info, 2 goods, 3 collect or coupon result,
        // 4 coupons. A body of any other type, or a null body, leaves what at 0, which no branch
        // of handleMessage handles.
        Message msg = new Message();
        if (response.body() instanceof ShopMBean) {
            msg.what = 1;
        } else if (response.body() instanceof ShopMGoodsBean) {
            msg.what = 2;
        } else if (response.body() instanceof CommonBean) {
            msg.what = 3;
        } else if (response.body() instanceof ShopMCouponBean) {
            msg.what = 4;
        }
        msg.obj = response.body();
        // Passing the body through the handler runs the view updates in handleMessage, on the
        // thread whose looper the handler was created with.
        handler.sendMessage(msg);
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // No "from" extra or "ShopSet" simply closes the page, "GoodsDetail" goes to the
                // home screen, and any other value leaves the button with no effect.
                if (TextUtils.isEmpty(from)) {
                    finish();
                } else {
                    if (from.equals("ShopSet")) {
                        finish();
                    } else if (from.equals("GoodsDetail")) {
                        Jump(HomeActivity.class);
                    }
                }
                break;
            case R.id.tvScroll1:
                // 点击店铺首页
                listview.smoothScrollToPosition(0);
                break;
            case R.id.tvScroll2:
                // 点击店铺动态
                listview.smoothScrollToPosition(1); // 店铺动态在头部这一行
                break;
            case R.id.ivSearch:
                // 店铺商品搜索
                intent = new Intent(this, ShopSearchActivity.class);
                intent.putExtra("sellerid", shopID);
                intent.putExtra("from", "shop");
                Jump(intent);
                break;
            case R.id.tvCollect:
                // 收藏店铺
                if (shopMBean == null) {
                    break;
                }
                // The collect request is skipped when the last shop info says "1"; otherwise it
                // sends the shop's own id under maijiaa with tag still 1, so its reply is handled
                // as a collect.
                if ("1".equals(shopMBean.getShopsc())) {
                    ToastUtils.show(this, "已收藏");
                } else {
                    // 收藏店铺
                    params = new HashMap<>();
                    if (Contact.appLoginBean != null) {
                        params.put("uid", Contact.appLoginBean.getUid());
                    }
                    params.put("maijiaa", shopMBean.getShopid());
                    Call<CommonBean> call = apiAskService.collectShop(params);
                    sendParams(call, 1);
                }
                break;
            case R.id.tvContact:
                // 联系店铺客服
                if (Contact.appLoginBean == null) {
                    Jump(CodeLoginActivity.class);
                } else if (shopMBean != null && RongIM.getInstance() != null) {
                    // Registers the current user by phone, name and avatar, then opens a private
                    // chat with the shop's phone number as the target id and the shop name as the
                    // title.
                    RongIM.getInstance().setCurrentUserInfo(new UserInfo(Contact.appLoginBean.getUserphone(), Contact.appLoginBean.getUsername(), Uri.parse(Contact.appLoginBean.getUserimg())));
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    RongIM.getInstance().startPrivateChat(this, shopMBean.getShoptell(), shopMBean.getShopname());
                }
                break;
            case R.id.tvMember:
                // 会员中心
                if (Contact.appLoginBean == null) {
                    Jump(CodeLoginActivity.class);
                    break;
                }
                // The member page is a web page opened with the user's uid and this shop's id as
                // query parameters.
                String url = "http://www.shop.example/vip/sellercenter.php?uid=" + Contact.appLoginBean.getUid() + "&seller=" + shopID;
                intent = new Intent(this, WebPayActivity.class);
                intent.putExtra("title", "会员中心");
                intent.putExtra("url", url);
                Jump(intent);
                break;
        }
    }

    /**
     * 下拉刷新和上拉加载监听器
     */
    private class RefreshListener implements XListView.IXListViewListener {

        /**
         * Resets page to 1 before the request, so the reply replaces the goods list and ends with
         * stopRefresh. The 300 ms delay lets the pull animation show before the request starts.
         */
        @Override
        public void onRefresh() {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 获取店铺下商品
                    page = 1;
                    params = new HashMap<>();
                    if (Contact.appLoginBean != null) {
                        params.put("uid", Contact.appLoginBean.getUid());
                    }
                    params.put("maijiaid", shopID);
                    params.put("page", page + "");
                    Call<ShopMGoodsBean> call = apiAskService.shopMGoods(params);
                    sendParams(call, 1);
                }
            }, 300);
        }

        @Override
        public void onLoadMore() {
            // Advances page before the request, so from page 2 onward the reply is appended and
            // ends with stopLoadMore; for example, a second pull-up asks for page 3.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 获取店铺下商品
                    page++;
                    params = new HashMap<>();
                    if (Contact.appLoginBean != null) {
                        params.put("uid", Contact.appLoginBean.getUid());
                    }
                    params.put("maijiaid", shopID);
                    params.put("page", page + "");
                    Call<ShopMGoodsBean> call = apiAskService.shopMGoods(params);
                    sendParams(call, 1);
                }
            }, 300);
        }

        @Override
        public void onScroll(int item, int ScrollY) {

        }

    }

    private class ItemClickListener implements PLA_AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(PLA_AdapterView<?> parent, final View view, final int position, long id) {
            // The first two list positions are treated as header rows, so position 2 opens goods
            // index 0 and position 5 opens index 3.
            if (position >= 2) {
                intent = new Intent(ShopMainActivity.this, GoodsDetailsActivity.class);
                intent.putExtra("infoid", goods.get(position - 2).getInfoid());
                Jump(intent);
            }
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dispatches on the message code set in onSuccess; each branch casts msg.obj to the
            // matching response type.
            if (msg.what == 1) {
                shopMBean = (ShopMBean) msg.obj;
                if (shopMBean != null) {
                    // Success is judged only by the message text containing "success" or "成功"; any
                    // other text shows a failure toast and leaves the header unchanged.
                    if (shopMBean.getMsg().contains("success") || shopMBean.getMsg().contains("成功")) {
                        // 店铺主页信息加载成功
                        setShopMInfo(shopMBean);
                    } else {
                        ToastUtils.show(ShopMainActivity.this, "数据请求失败！");
                    }
                } else {
                    ToastUtils.show(ShopMainActivity.this, "请求失败！");
                }
            } else if (msg.what == 2) {
                // 店铺商品加载
                ShopMGoodsBean bean = (ShopMGoodsBean) msg.obj;
                if (bean != null) {
                    if (bean.getData() != null) {
                        // On page 1 goods takes the response's list itself, and later pages append
                        // to that same list, so after pages of 10 and 4 items the adapter holds
                        // 14.
                        if (page == 1) {
                            goods = bean.getData();
                        } else {
                            goods.addAll(bean.getData());
                        }
                        adapter.setList(goods);
                    } else {
                        // A reply with null data shows this toast and leaves the current goods as
                        // they are.
                        ToastUtils.show(ShopMainActivity.this, "没有商品了！");
                    }
                } else {
                    ToastUtils.show(ShopMainActivity.this, "请求失败！");
                }
                // Stops whichever indicator matches the request that produced this reply, judged
                // by the current page value.
                if (page > 1) {
                    listview.stopLoadMore();
                } else {
                    listview.stopRefresh();
                }
            } else if (msg.what == 3) {
                CommonBean bean = (CommonBean) msg.obj;
                if (bean != null) {
                    if (bean.getMsg().contains("success") || bean.getMsg().contains("成功")) {
                        // tag 1 means a shop collect. A successful collect reloads all three
                        // requests through getShopM, so the collect icon is redrawn from the new
                        // collect flag.
                        if (tag == 1) {
                            // 收藏店铺成功
                            getShopM(shopID);
                            ToastUtils.show(ShopMainActivity.this, "收藏成功！");
                        } else {
                            // 领取优惠券
                            tag = 1;
                            // 重新获取优惠券数据
                            params = new HashMap<>();
                            if (Contact.appLoginBean != null) {
                                params.put("uid", Contact.appLoginBean.getUid());
                            }
                            params.put("sid", shopID);
                            Call<ShopMCouponBean> call = apiAskService.shopMCoupon(params);
                            sendParams(call, 1);
                        }
                    } else {
                        if (tag == 1) {
                            // 收藏店铺失败
                            ToastUtils.show(ShopMainActivity.this, "收藏失败！");
                        } else {
                            // 领取优惠券
                            tag = 1;
                            // For a failed coupon claim the server's own message is shown instead
                            // of a fixed text.
                            ToastUtils.show(ShopMainActivity.this, bean.getMsg());
                        }
                    }
                } else {
                    ToastUtils.show(ShopMainActivity.this, "请求失败！");
                }

            } else if (msg.what == 4) {
                ShopMCouponBean bean = (ShopMCouponBean) msg.obj;
                if (bean != null) {
                    if (bean.getData() != null) {
                        // When data is null the previous coupon list stays. The adapter is
                        // refreshed either way, and the click listener is set on it again.
                        coupons = bean.getData();
                    }
                    couponAdapter.setList(coupons);
                    setAdapterListener(couponAdapter);
                } else {
                    ToastUtils.show(ShopMainActivity.this, "请求失败！");
                }
            }

        }
    };
}
