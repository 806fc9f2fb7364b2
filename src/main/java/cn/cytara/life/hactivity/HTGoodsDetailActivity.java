/*
 * Shows one product's detail page: a header view with a banner, price, labels, option rows and a
 * seller block sits above a list of recommended products, with contact, home, cart and buy buttons
 * below. initDatas reads the product id from the intent and sends the detail, seller and
 * recommendation requests. onSuccess turns each Retrofit response into a handler message chosen by
 * its body type, and the handler fills the views on the main thread. The loaded detail bean gates
 * most taps, feeds the spec, parameter and share dialogs, and supplies the product id for the cart
 * and buy requests. The chosen quantity and unit kind live in goodnums and box, and tag records
 * whether the last action was add-to-cart or buy-now, so the spec dialog's callback knows which
 * request to send.
 */
package cn.cytara.life.hactivity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.CommonBean;
import cn.cytara.lib.bean.SellerInfoBean;
import cn.cytara.lib.hbean.HTGoodDetailsBean;
import cn.cytara.lib.hbean.HTRecommendBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.lib.view.XListView;
import cn.cytara.lib.view.core.PLA_AdapterView;
import cn.cytara.life.R;
import cn.cytara.life.activity.CodeLoginActivity;
import cn.cytara.life.htadapter.GoodsImageAdapter;
import cn.cytara.life.htadapter.HTRecommendAdapter;
import cn.cytara.life.utils.CouponDes1Dialog;
import cn.cytara.life.utils.CouponDesDialog;
import cn.cytara.life.utils.Params1Dialog;
import cn.cytara.life.utils.ParamsDialog;
import cn.cytara.lib.dialog.ServiceDialog;
import cn.cytara.life.utils.ShareDialog;
import cn.cytara.life.utils.StandardDialog;
import cn.cytara.life.view.InScrollListview;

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
 * Implements the share callback interface so every platform share started in ShareClick reports
 * completion, error or cancel back to onComplete, onError and onCancel below.
 */
public class HTGoodsDetailActivity extends BaseActivity implements PlatformActionListener {
    private RelativeLayout rlStandard;//选规格
    private RelativeLayout rlParameter;//商品参数
    private RelativeLayout rlPostage;//选运费
    private RelativeLayout rlCoupon;//选优惠券
    private RelativeLayout rlService;//商品服务
    private InScrollListview lvInfo;//商品详情
    /**
     * Starts GONE in initDatas and becomes visible only when setSellerinfo gets a non-null seller
     * bean, so the shop block never shows empty placeholders.
     */
    private LinearLayout layout;//为空隐藏
    private RelativeLayout layerShop;//店铺布局
    private SimpleDraweeView ivAvatar;//店头像
    private TextView tvName;//店名称
    private ImageView ivShop;//店铺标识
    private TextView tvSellNum;//销售量
    private TextView tvTradeNum;//成交量
    private TextView tvCreditNum;//信用分
    private TextView tvLink;//关联产品

    //头布局
    private View headView;
    /**
     * Auto-play is started in onResume and stopped in onStop, so the banner only scrolls while the
     * screen is in front.
     */
    private XBanner banner;
    private TextView tvGoodName;//商品名
    private TextView tvPrice;//商品价格
    private TextView selfsell;//自营标识
    /**
     * Shows the chosen quantity followed by the product unit, or by 箱 for boxes, and is cleared
     * when another recommended product is opened.
     */
    private TextView standrard;//规格展示
    private ImageView imgHot;//热销标签

    //尾部控件
    private TextView tvShop;//回到首页
    private TextView tvContact;//联系客服
    private TextView tvOnceBuy;//立即购买
    private TextView tvAddCar;//加入购物车
    private XListView recommend;//推荐
    /**
     * Backs the recommendation rows; list positions run two ahead of indexes in this list, as the
     * item click handler shows.
     */
    private List<HTRecommendBean.DataBean> data;//展示数据
    private HTRecommendAdapter adapter;
    private CouponDesDialog desDialog;//优惠券类型一弹窗
    private CouponDes1Dialog des1Dialog;//优惠券类型二弹窗
    private StandardDialog standardDialog;//选择规格尺寸弹窗
    private ParamsDialog paramsDialog;//商品参数弹窗
    private Params1Dialog params1Dialog;//商品参数弹窗（报关单参数）
    private ServiceDialog serviceDialog;//服务说明弹窗
    private GoodsImageAdapter infoAdapter;//商品图片集合适配器

    /**
     * Null until the detail response arrives; while it is null onClick ignores the link, coupon,
     * spec, parameter, cart and buy taps, and onHeaderRight keeps the share dialog closed.
     */
    private HTGoodDetailsBean detailsBean;//商品详情
    private SellerInfoBean sellerInfoBean;//店铺详情数据
    private String infoid;//商品id
    /**
     * Keeps its last value after a request, so it also decides what a later choice in the spec
     * dialog sends; 0 means neither button has been tapped yet.
     */
    private int tag = 0;//1加入购物车，2立即购买
    private ShareDialog share;//分享弹窗
    //刚开始没选上时，判断
    private int goodnums = 0;//购物数量
    /**
     * Sent to the server as danx together with goodnums as nums.
     */
    private int box = 0; //0未选，1按单位，2箱

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_htgoods_details);
    }

    @Override
    public void initViews() {
        // Inflated without a parent because it is added below as a list header, so all of these
        // views scroll together with the recommendations.
        headView = LayoutInflater.from(this).inflate(R.layout.htgood_detail_head, null);
        banner = headView.findViewById(R.id.banner);
        tvGoodName = headView.findViewById(R.id.tvGoodName);
        tvPrice = headView.findViewById(R.id.tvPrice);
        selfsell = headView.findViewById(R.id.selfsell);
        imgHot = headView.findViewById(R.id.goodshot);

        rlStandard = headView.findViewById(R.id.choose_standard);
        standrard = headView.findViewById(R.id.standard);
        rlPostage = headView.findViewById(R.id.choose_postage);
        rlCoupon = headView.findViewById(R.id.choose_coupon);
        rlService = headView.findViewById(R.id.choose_service);
        rlParameter = headView.findViewById(R.id.choose_parameter);

        lvInfo = headView.findViewById(R.id.lvGoodsInfo);

        layout = headView.findViewById(R.id.layout_shop);
        layerShop = headView.findViewById(R.id.layerShop);
        ivAvatar = headView.findViewById(R.id.ivAvatar);
        tvName = headView.findViewById(R.id.tvName);
        ivShop = headView.findViewById(R.id.ivShop);
        tvSellNum = headView.findViewById(R.id.tvSellNum);
        tvTradeNum = headView.findViewById(R.id.tvTradeNum);
        tvCreditNum = headView.findViewById(R.id.tvCreditNum);
        tvLink = headView.findViewById(R.id.tvLink);

        recommend = findViewById(R.id.lvRecommend);
        // Both pull-to-refresh and load-more are off; the recommendation list is filled once from
        // a single request.
        recommend.setPullLoadEnable(false);
        recommend.setPullRefreshEnable(false);
        // Added here, before initDatas sets the adapter on this list.
        recommend.addHeaderView(headView);

        tvShop = findViewById(R.id.tvShop);
        tvContact = findViewById(R.id.tvContact);
        tvOnceBuy = findViewById(R.id.tvOnceBuy);
        tvAddCar = findViewById(R.id.tvAddCar);

    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("商品详情");
        includeHeader.setRight("分享");
        includeHeader.setRightVisible(View.VISIBLE);
        desDialog = new CouponDesDialog(this);//优惠券类型一弹窗
        des1Dialog = new CouponDes1Dialog(this);//优惠券类型二弹窗
        standardDialog = new StandardDialog(this);//选择规格尺寸弹窗
        paramsDialog = new ParamsDialog(this);//商品参数弹窗
        params1Dialog = new Params1Dialog(this);//商品参数弹窗（报关单参数）
        serviceDialog = new ServiceDialog(this);//服务说明弹窗
        tvLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//关联商品下横线
        share = new ShareDialog(this);
        layout.setVisibility(View.GONE);
        infoid = getIntent().getStringExtra("infoid");
        // Without an id neither the detail nor the seller request is sent, so detailsBean stays
        // null and the gated buttons do nothing.
        if (!TextUtils.isEmpty(infoid)) {
            getDetails(infoid);
        }
        /**推荐商品*/
        data = new ArrayList<>();
        adapter = new HTRecommendAdapter(data);
        recommend.setAdapter(adapter);
        Call<HTRecommendBean> callR = apiAskService.recommendgoods();
        sendParams(callR, 0);
    }
    /**
     * 获取商品详情及它的商铺详情
     */
    private void getDetails(String id) {
        /**获取商品详情*/
        params = new HashMap<>();
        // params is a shared field; a fresh map is built for each request so the seller request
        // does not also carry fid.
        params.put("fid", id);
        Call<HTGoodDetailsBean> callG = apiAskService.goodsdetails(params);
        // The two requests go out back to back and may answer in either order; onSuccess routes
        // each by body type, so neither depends on the other.
        sendParams(callG, 0);
        /**获取商铺详情*/
        params = new HashMap<>();
        params.put("goods_id", id);
        Call<SellerInfoBean> calld = apiAskService.sellerinfo(params);
        sendParams(calld, 0);
    }

    @Override
    public void onHeaderRight() {
        // ShareClick reads the title, price, id and images from detailsBean, so the dialog only
        // opens once the detail has loaded.
        if (share != null && detailsBean != null) {
            share.show();
        }
    }
    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * handleMessage runs on the main looper where views may be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The what codes are set in onSuccess: 1 product detail, 2 recommendations, 3 cart or
            // buy result, 4 seller info.
            if (msg.what == 1) {
                detailsBean = (HTGoodDetailsBean) msg.obj;
                if (detailsBean != null) {
                    setGoodData(detailsBean);
                } else {
                    ToastUtils.show(HTGoodsDetailActivity.this, "请求失败!");
                }
            } else if (msg.what == 2) {
                HTRecommendBean bean = (HTRecommendBean) msg.obj;
                if (bean != null) {
                    if (bean.getData() != null) {
                        // New rows are appended and the list is never cleared, so the
                        // recommendations only grow while this screen is open.
                        data.addAll(bean.getData());
                    }
                    adapter.setDatas(data);
                } else {
                    ToastUtils.show(HTGoodsDetailActivity.this, "推荐商品请求失败！");
                }
            } else if (msg.what == 3) {
                CommonBean bean = (CommonBean) msg.obj;
                if (bean != null) {
                    // Success is judged only by the message text containing success or 成功, so
                    // getMsg must not be null here.
                    if (bean.getMsg().contains("success") || bean.getMsg().contains("成功")) {
                        // tag 1 came from the cart button and only shows a toast; any other value
                        // came from buy-now and opens the order screen.
                        if (tag == 1) {
                            ToastUtils.show(HTGoodsDetailActivity.this, "加入购物车成功！");
                        } else {
                            Jump(HTCreateOrderActivity.class);
                        }
                    } else {
                        if (tag == 1) {
                            ToastUtils.show(HTGoodsDetailActivity.this, "加入购物车失败！");
                        } else {
                            ToastUtils.show(HTGoodsDetailActivity.this, "订单提交失败！");
                        }
                    }
                } else {
                    ToastUtils.show(HTGoodsDetailActivity.this, "请求失败！");
                }
            } else if (msg.what == 4) {
                sellerInfoBean = (SellerInfoBean) msg.obj;
                if (sellerInfoBean != null) {
                    setSellerinfo(sellerInfoBean.getData());
                } else {
                    ToastUtils.show(HTGoodsDetailActivity.this, "请求失败!");
                }
            }
        }
    };

    /**
     * Each text view is only overwritten when its value is non-empty, so an empty field keeps
     * whatever the view showed before, including values from an earlier product.
     */
    public void setSellerinfo(SellerInfoBean.DataBean bean) {
        if (bean != null) {
            layout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getHead_pic())) {
                /**图像*/
                ivAvatar.setImageURI(Uri.parse(bean.getHead_pic()));
            }
            /**昵称*/
            if (!TextUtils.isEmpty(bean.getSeller_name())) {
                tvName.setText(bean.getSeller_name());
            }
            /**销售量*/
            if (!TextUtils.isEmpty(bean.getGoods_count())) {
                tvSellNum.setText(bean.getGoods_count());
            }
            /**成交量*/
            if (!TextUtils.isEmpty(bean.getDeals_count())) {
                tvTradeNum.setText(bean.getDeals_count());
            }
            /**信用分*/
            if (!TextUtils.isEmpty(bean.getXyf())) {
                tvCreditNum.setText(bean.getXyf());
            }
            /**店铺标识*/
            if (!TextUtils.isEmpty(bean.getType())) {
                // Type 0, 1 and 2 pick the person, shop and company icons; an empty type falls
                // back to the person icon, while any other non-empty value leaves the icon
                // unchanged.
                if (bean.getType().equals("0")) {
                    ivShop.setBackgroundResource(R.mipmap.img_person_s);
                } else if (bean.getType().equals("1")) {
                    ivShop.setBackgroundResource(R.mipmap.img_shop_s);
                } else if (bean.getType().equals("2")) {
                    ivShop.setBackgroundResource(R.mipmap.img_company_s);
                }
            } else {
                ivShop.setBackgroundResource(R.mipmap.img_person_s);
            }
        } else {
            layout.setVisibility(View.GONE);
        }

    }

    /**商品详情*/
    public void setGoodData(HTGoodDetailsBean bean) {
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getImg())) {
                // The image field is a comma-separated list; for example a.jpg,b.jpg gives two
                // banner pages in that order.
                String[] img = bean.getImg().split(",");
                /**轮播图*/
                final List<String> imgs = new ArrayList<>();
                for (String str : img) {
                    imgs.add(str);
                }
                banner.setData(R.layout.layout_detail_banner, imgs, null);
                // The loader indexes the captured imgs list by page position, so list and banner
                // data must stay in the same order.
                banner.loadImage(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        ((SimpleDraweeView) view).setImageURI(Uri.parse(imgs.get(position)));
                    }
                });
            }
            /**商品名称*/
            if (!TextUtils.isEmpty(bean.getChtitle())) {
                tvGoodName.setText(bean.getChtitle());
            }
            /**商品价格*/
            if (!TextUtils.isEmpty(bean.getZswprice())) {
                tvPrice.setText("￥" + bean.getZswprice());
            }
            /**关联链接*/
            if (!TextUtils.isEmpty(bean.getApp_link_goods_id())) {
                // A linked id of 0 means no linked product and hides the link; an empty id leaves
                // its visibility as it was.
                if (bean.getApp_link_goods_id().equals("0")) {
                    tvLink.setVisibility(View.GONE);
                } else {
                    tvLink.setVisibility(View.VISIBLE);
                }
            }
            if (!TextUtils.isEmpty(bean.getEntitle())) {
                // A value of 20 hides the cart button but keeps its space, since INVISIBLE still
                // takes part in layout.
                if (bean.getEntitle().equals("20")) {
                    tvAddCar.setVisibility(View.INVISIBLE);
                } else {
                    tvAddCar.setVisibility(View.VISIBLE);
                }
            }
            /**自营标签*/
            if (!TextUtils.isEmpty(bean.getGgunit())) {
                // A value of 0 shows the self-sell label; onClick uses the same value to pick
                // des1Dialog over desDialog for coupons.
                if (bean.getGgunit().equals("0")) {
                    selfsell.setVisibility(View.VISIBLE);
                } else {
                    selfsell.setVisibility(View.GONE);
                }
            } else {
                selfsell.setVisibility(View.GONE);
            }
            /**热销标签*/
            if (!TextUtils.isEmpty(bean.getHotlevel())) {
                if (bean.getHotlevel().equals("0")) {
                    imgHot.setVisibility(View.GONE);
                } else if (bean.getHotlevel().equals("1")) {//0不热销，1-3热销等级
                    imgHot.setVisibility(View.VISIBLE);
                    imgHot.setImageResource(R.mipmap.img_hot1);
                } else if (bean.getHotlevel().equals("2")) {
                    imgHot.setVisibility(View.VISIBLE);
                    imgHot.setImageResource(R.mipmap.img_hot2);
                } else if (bean.getHotlevel().equals("3")) {
                    imgHot.setVisibility(View.VISIBLE);
                    imgHot.setImageResource(R.mipmap.img_hot3);
                } else {
                    imgHot.setVisibility(View.GONE);
                }
            } else {
                imgHot.setVisibility(View.GONE);
            }
            // The detail image list reuses the same comma-split images as the banner, but only
            // when agentprice is non-empty; otherwise the adapter is cleared so images of a
            // previously shown product do not stay.
            if (!TextUtils.isEmpty(bean.getAgentprice()) && !TextUtils.isEmpty(bean.getImg())) {
                List<String> infos = new ArrayList<>();
                for (String str : bean.getImg().split(",")) {
                    infos.add(str);
                }
                infoAdapter = new GoodsImageAdapter(infos);
                lvInfo.setAdapter(infoAdapter);
            } else {
                lvInfo.setAdapter(null);
            }
        }
    }


    @Override
    public void setListener() {
        rlStandard.setOnClickListener(this);
        rlPostage.setOnClickListener(this);
        rlCoupon.setOnClickListener(this);
        rlService.setOnClickListener(this);
        rlParameter.setOnClickListener(this);
        tvContact.setOnClickListener(this);
        layerShop.setOnClickListener(this);
        tvShop.setOnClickListener(this);
        tvAddCar.setOnClickListener(this);
        tvOnceBuy.setOnClickListener(this);
        tvLink.setOnClickListener(this);
        /**点击轮播图*/
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, int position) {
            }
        });
        /**点击推荐商品*/
        recommend.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
                // The first two positions are not recommendation rows, so position 2 maps to data
                // index 0 and position 5 to index 3.
                if (position >= 2) {
                    // Loads the new product into this same screen; detailsBean still holds the old
                    // product until the new response arrives.
                    getDetails(data.get(position - 2).getId());
                    /**规格重选*/
                    goodnums = 0;
                    box = 0;
                    standrard.setText("");
                    // Scrolls back to the header so the newly loaded product is in view.
                    recommend.smoothScrollToPosition(0);
                }
            }
        });
        share.setOnItemClickListener(new ShareClick());
        share.setCancelButtonOnClickListener(this);
        // OutListener receives the quantity and unit kind chosen in the spec dialog.
        standardDialog.setListener(new OutListener());
    }

    @Override
    public void onClick(View v) {
        // Only these six views need the detail bean first; contact, home, service, shop and share
        // cancel still run while it is null.
        if (detailsBean == null && (v == tvLink || v == rlCoupon || v == rlStandard || v == rlParameter || v == tvAddCar || v == tvOnceBuy)) {
            return;//商品详情未到或请求失败
        }
        switch (v.getId()) {
            case R.id.tvLink://关联链接
                // Opens another instance of this screen with the linked product's id as infoid.
                if (!detailsBean.getApp_link_goods_id().equals("0")) {
                    intent = new Intent(this, HTGoodsDetailActivity.class);
                    intent.putExtra("infoid", detailsBean.getApp_link_goods_id());
                    Jump(intent);
                }
                break;
            case R.id.choose_coupon://优惠券弹窗
                // The constant is on the left so a null value selects desDialog instead of
                // throwing.
                if ("0".equals(detailsBean.getGgunit())) {
                    if (des1Dialog != null) {
                        des1Dialog.show();
                    }
                } else {
                    if (desDialog != null) {
                        desDialog.show();
                    }
                }
                break;
            case R.id.choose_service:
                if (serviceDialog != null) {
                    serviceDialog.show();
                }
                break;
            case R.id.tvContact://聊天
                // A null login bean means no user is logged in, so the login screen opens instead.
                if (Contact.appLoginBean == null) {
                    Jump(CodeLoginActivity.class);
                } else {
                    if (RongIM.getInstance() != null) {
                        // Registers the logged-in user with the phone number as id, attaches that
                        // info to outgoing messages, then opens a private chat with the fixed
                        // service target.
                        RongIM.getInstance().setCurrentUserInfo(new UserInfo(Contact.appLoginBean.getUserphone(),
                                Contact.appLoginBean.getUsername(), Uri.parse(Contact.appLoginBean.getUserimg())));
                        RongIM.getInstance().setMessageAttachedUserInfo(true);
                        /**启动客服*/
                        RongIM.getInstance().startPrivateChat(this, "KEFU153066973130404", "客服");
                    }
                }
                break;
            case R.id.tvShop:
                if (Contact.appLoginBean == null) {
                    Jump(CodeLoginActivity.class);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("curTab", 2);
                    // Returns result code 1002 with curTab 2 to the screen that started this one,
                    // then closes; what the caller does with them is decided there.
                    setResult(1002, intent);
                    finish();
                }
                break;
            case R.id.choose_standard:/**规格选择*/
                // Both the entitle and ggnum values must be integer strings, since parseInt throws
                // on anything else.
                standardDialog.setInfo(Integer.parseInt(detailsBean.getEntitle()), detailsBean.getUnit(), Integer.parseInt(detailsBean.getGgnum()));
                standardDialog.show();
                break;
            case R.id.choose_parameter://参数
                // A value of 9 opens params1Dialog, which also takes brand, price, origin and
                // year; every other value uses the shorter paramsDialog.
                if (detailsBean.getEntitle().equals("9")) {
                    params1Dialog.setiInfo(detailsBean.getBrand(), detailsBean.getGgid(), detailsBean.getGgnum(), detailsBean.getAddviprice(), detailsBean.getOrigin(), detailsBean.getGoodyear(), detailsBean.getStocknum(), detailsBean.getEncode());
                    params1Dialog.show();
                } else {
                    paramsDialog.setiInfo(detailsBean.getGgid(), detailsBean.getGgnum(), detailsBean.getUnit(), detailsBean.getOrigin(), detailsBean.getStocknum(), detailsBean.getEncode());
                    paramsDialog.show();
                }
                break;
            case R.id.layerShop:
                // Reads the seller id from sellerInfoBean, which is only filled after the seller
                // response arrives.
                intent = new Intent(this, HTShopMainActivity.class);
                intent.putExtra("from", "HTGoodsDetail");
                intent.putExtra("shopid", sellerInfoBean.getData().getSeller_id());
                Jump(intent);
                break;
            case R.id.tvAddCar://加入购物车
                tag = 1;
                // The dialog gets the current product's values before the login check, so it is
                // ready whenever it is shown.
                standardDialog.setInfo(Integer.parseInt(detailsBean.getEntitle()), detailsBean.getUnit(), Integer.parseInt(detailsBean.getGgnum()));
                if (Contact.appLoginBean == null) {
                    Jump(CodeLoginActivity.class);
                } else {
                    // With a spec already chosen, for example 3 boxes (goodnums 3, box 2), the
                    // request is sent at once with nums 3 and danx 2 and no dialog is shown.
                    if (goodnums != 0) {
                        addShop(goodnums, box);
                    } else {
                        if (standardDialog != null) {
                            standardDialog.show();
                        }
                    }
                }
                break;
            case R.id.tvOnceBuy://立即购买
                tag = 2;
                standardDialog.setInfo(Integer.parseInt(detailsBean.getEntitle()), detailsBean.getUnit(), Integer.parseInt(detailsBean.getGgnum()));
                if (Contact.appLoginBean == null) {
                    Jump(CodeLoginActivity.class);
                } else {
                    if (goodnums != 0) {
                        atonceBuy(goodnums, box);
                    } else {
                        if (standardDialog != null) {
                            standardDialog.show();
                        }
                    }
                }
                break;
            case R.id.share_cancel://点击分享页面“取消”
                if (share != null) {
                    share.dismiss();
                }
                break;
        }
    }

    /**加入购物车*/
    private void addShop(int nums, int box) {
        // The answer comes back as a CommonBean, which the handler handles as what 3 and reports
        // using tag.
        params = new HashMap<>();
        params.put("uid", Contact.appLoginBean.getUid());
        params.put("fid", detailsBean.getId());
        params.put("nums", "" + nums);
        params.put("danx", "" + box);
        Call<CommonBean> call = apiAskService.addShopCar(params);
        sendParams(call, 1);
    }

    /**立即购买*/
    private void atonceBuy(int nums, int box) {
        // Same fields as addShop except the product id is sent as goodid; the result is also read
        // as what 3.
        params = new HashMap<>();
        params.put("uid", Contact.appLoginBean.getUid());
        params.put("goodid", detailsBean.getId());
        params.put("nums", "" + nums);
        params.put("danx", "" + box);
        Call<CommonBean> call = apiAskService.atOncebuy(params);
        sendParams(call, 1);
    }

    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        Message msg = new Message();
        // A body of any other type leaves what at its default of 0, which the handler ignores.
        if (response.body() instanceof HTGoodDetailsBean) {
            msg.what = 1;
        } else if (response.body() instanceof HTRecommendBean) {
            msg.what = 2;
        } else if (response.body() instanceof CommonBean) {
            msg.what = 3;
        } else if (response.body() instanceof SellerInfoBean) {
            msg.what = 4;
        }
        msg.obj = response.body();
        // Posting to the handler moves the view work onto the main thread, whichever thread this
        // callback ran on.
        handler.sendMessage(msg);
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void setDatas() {

    }

    /**
     * outbox 1 means the product unit and 2 means boxes; any other value clears the choice back to
     * 0 and 0.
     */
    private class OutListener implements StandardDialog.DialogOutputListener {
        @Override
        public void output(int outbox, int outNums) {
            if (outbox == 1) {
                // For example outNums 3 with the unit string 件 shows 3件 on the spec row.
                standrard.setText(outNums + detailsBean.getUnit());
                box = outbox;
                goodnums = outNums;
            } else if (outbox == 2) {
                standrard.setText(outNums + "箱");
                box = outbox;
                goodnums = outNums;
            } else {
                box = 0;
                goodnums = 0;
            }
            // tag 1 sends add-to-cart and tag 2 sends buy-now; with tag 0 the choice is only
            // stored for the next button tap.
            if (tag == 1) {
                addShop(goodnums, box);
            } else if (tag == 2) {
                atonceBuy(goodnums, box);
            }

        }
    }

    /**
     * Builds one share from the loaded detail and sends it to the platform matching the tapped
     * item's text.
     */
    private class ShareClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            String title = detailsBean.getChtitle();
            String text = "价格:" + detailsBean.getZswprice();
            // The shared page address carries the product id as its fid parameter.
            String url = "http://www.shop.example/haigou/htspxq.php?fid=" + detailsBean.getId();
            // Uses only the first image; for a.jpg,b.jpg this is a.jpg.
            String imgurl = detailsBean.getImg().split(",")[0];
            // Each item is a map whose ItemText value picks the branch below; text that matches no
            // branch shares nothing, but the dialog still closes.
            HashMap<String, Object> item = (HashMap<String, Object>) arg0.getItemAtPosition(arg2);
            //微信好友
            if (item.get("ItemText").equals("微信好友")) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE); //非常重要：一定要设置分享属性
                sp.setTitle(title);  //分享标题
                sp.setText(text);   //分享文本
                sp.setImageUrl(imgurl);//网络图片url
                sp.setUrl(url);   //网友点进链接后，可以看到分享的详情
                //获取平台对象
                Platform wechat = ShareSDK.getPlatform(cn.sharesdk.wechat.friends.Wechat.NAME);
                wechat.setPlatformActionListener(HTGoodsDetailActivity.this); // 设置分享事件回调
                // 执行图文分享
                wechat.share(sp);
            }//微信朋友圈
            else if (item.get("ItemText").equals("朋友圈")) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE); //非常重要：一定要设置分享属性
                sp.setTitle(title);  //分享标题
                sp.setText(text);   //分享文本
                sp.setImageUrl(imgurl);//网络图片url
                sp.setUrl(url);   //网友点进链接后，可以看到分享的详情
                //获取平台对象
                Platform wechatMoments = ShareSDK.getPlatform(cn.sharesdk.wechat.moments.WechatMoments.NAME);
                wechatMoments.setPlatformActionListener(HTGoodsDetailActivity.this); // 设置分享事件回调
                // 执行图文分享
                wechatMoments.share(sp);
            }// QQ
            else if (item.get("ItemText").equals("QQ")) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE);
                // This branch alone also sets the title link, pointing it at the same page address
                // as the share.
                sp.setTitleUrl(url); // 标题的超链接
                sp.setTitle(title);
                sp.setText(text);
                sp.setImageUrl(imgurl);
                sp.setUrl(url);
                Platform qq = ShareSDK.getPlatform(cn.sharesdk.tencent.qq.QQ.NAME);
                qq.setPlatformActionListener(HTGoodsDetailActivity.this); // 设置分享事件回调
                // 执行图文分享
                qq.share(sp);
            }//QQ空间
            else if (item.get("ItemText").equals("Qzone")) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(Platform.SHARE_WEBPAGE); //非常重要：一定要设置分享属性
                sp.setTitle(title);  //分享标题
                sp.setText(text);   //分享文本
                sp.setImageUrl(imgurl);//网络图片url
                sp.setUrl(url);   //网友点进链接后，可以看到分享的详情
                //获取平台对象
                Platform qzone = ShareSDK.getPlatform(cn.sharesdk.tencent.qzone.QZone.NAME);
                qzone.setPlatformActionListener(HTGoodsDetailActivity.this); // 设置分享事件回调
                // 执行图文分享
                qzone.share(sp);
            }
            //关闭分享弹窗
            share.dismiss();
        }

    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Called by the share platform after a finished share started in ShareClick.
        ToastUtils.show(this, "分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtils.show(this, "分享失败");
        // Prints the failure after telling the user, so the cause shows in the log.
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtils.show(this, "取消分享");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the banner whenever the screen comes back to the front.
        banner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the banner once the screen is no longer visible, pairing with the start in
        // onResume.
        banner.stopAutoPlay();
    }
}
