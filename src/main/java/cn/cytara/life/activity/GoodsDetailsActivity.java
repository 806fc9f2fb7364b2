/*
 * Shows one listed item fetched by its infoid and lets the user message the seller, place an
 * order, add the item to the cart, favourite the shop, leave a comment or share the listing. Every
 * server reply comes through onSuccess. It marks a Message with a code for the reply's bean type
 * and passes it to the handler, which updates fields and views. The field tag tells apart the two
 * actions whose replies are both CommonBean. The field bind is refreshed from overBind and decides
 * whether ordering and chatting go ahead or lead to certification first. The views and the comment
 * dialog created in initViews are used by setListener and by the handler, so initViews has to run
 * before either of them.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.AddShopBean;
import cn.cytara.lib.bean.AppShopDetailsBean;
import cn.cytara.lib.bean.CommentBean;
import cn.cytara.lib.bean.CommonBean;
import cn.cytara.lib.bean.OverBindBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;
import cn.cytara.life.adapter.CommentAdapter;
import cn.cytara.life.htadapter.GoodsImageAdapter;
import cn.cytara.life.utils.CommentDialog;
import cn.cytara.life.utils.ShareDialog;
import cn.cytara.life.view.InScrollListview;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmelin.base.util.StringUtils;
import com.zenmelin.base.util.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class GoodsDetailsActivity extends BaseActivity implements PlatformActionListener {

    /**
     * Tells the handler what a CommonBean reply answers: 1 means a comment submission and 2 means
     * a shop favourite. Set it just before sending either request, because the shared reply type
     * carries no other hint.
     */
    private int tag = 1;
    /**
     * Holds the error value of the last overBind reply. Only 1 sends the user to
     * CertificatActivity. Until a reply arrives it stays 0, which lets ordering and chatting
     * proceed.
     */
    private int bind = 0;//0 已经绑定 1未绑定
    private String infoid;
    private ImageView ivShop;
    /**
     * Rebuilt for every reply in onSuccess, so each message sent to the handler is a new object.
     */
    private Message msg;
    private ShareDialog share;
    private TextView tvTitle, tvLocation, tvBrowse, tvTradeNum, tvCreditNum, tvPay, tvContact, tvCollect,
            tvName, tvSign, tvContent, tvSellNum, tvAddShop, tvPostage, tvPrice, tvOldPrice, tvStatus, tvType, tvConsult;
    private SimpleDraweeView ivAvatar;
    private AppShopDetailsBean appShopDetailsBean;
    private GoodsImageAdapter coverAdapter;
    private InScrollListview svgCovers;
    private RelativeLayout layerShop;
    private ListView comment;
    private CommentAdapter adapter;
    private CommentDialog dialog;
    private ScrollView scrollview;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_goods_details);
    }

    @Override
    public void initViews() {
        // Created here rather than in setListener because setListener registers its quit callback
        // and the handler path depends on it.
        dialog = new CommentDialog(this);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        tvAddShop = (TextView) findViewById(R.id.tvAddShop);
        tvContact = (TextView) findViewById(R.id.tvContact);
        tvCollect = (TextView) findViewById(R.id.tvCollect);
        layerShop = (RelativeLayout) findViewById(R.id.layerShop);
        tvPay = (TextView) findViewById(R.id.tvPay);
        tvTitle = (TextView) findViewById(R.id.tvGoodsTitle);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvType = (TextView) findViewById(R.id.tvType);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvOldPrice = (TextView) findViewById(R.id.tvOldPrice);
        tvSign = (TextView) findViewById(R.id.tvSign);
        ivShop = (ImageView) findViewById(R.id.ivShop);
        tvBrowse = (TextView) findViewById(R.id.tvBrowse);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        tvPostage = (TextView) findViewById(R.id.tvPostage);
        comment = (ListView) findViewById(R.id.comment);
        tvContent = (TextView) findViewById(R.id.tvContent);
        // The image list sits inside the page's ScrollView, and setDetails fills it with one entry
        // per image path.
        svgCovers = (InScrollListview) findViewById(R.id.svgCovers);
        ivAvatar = (SimpleDraweeView) findViewById(R.id.ivAvatar);
        tvName = (TextView) findViewById(R.id.tvName);
        tvSellNum = (TextView) findViewById(R.id.tvSellNum);
        tvTradeNum = (TextView) findViewById(R.id.tvTradeNum);
        tvCreditNum = (TextView) findViewById(R.id.tvCreditNum);
        tvConsult = (TextView) findViewById(R.id.tvConsult);
    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("宝贝详情");
        includeHeader.setRight("分享");
        includeHeader.setRightVisible(0);
        share = new ShareDialog(this);
        // Every later request for this item uses this id: details, comments, cart, comment
        // submission, ordering and the share link.
        infoid = getIntent().getStringExtra("infoid");
        params = new HashMap<>();
        params.put("infoid", infoid);
        // The details request and the comment list request below share one params map that holds
        // only infoid. Only after both are built is params replaced for the binding check.
        Call<AppShopDetailsBean> call = apiAskService.appShopDetails(params);
        sendParams(call, 1);
        tag = 1;
        Call<CommentBean> calls = apiAskService.appliuyan(params);
        sendParams(calls, 0);
        // The binding check needs a uid, so guests skip it and keep bind at 0. Actions that need
        // it send guests to login first anyway.
        if (Contact.appLoginBean != null) {
            params = new HashMap<>();
            params.put("uid", Contact.appLoginBean.getUid());
            Call<OverBindBean> calll = apiAskService.overBind(params);
            sendParams(calll, 0);
        }
    }

    @Override
    public void onHeaderRight() {
        // Sharing needs the loaded details for its title, text, image and link, so the dialog
        // stays closed until the details reply has arrived.
        if (share != null && appShopDetailsBean != null) {
            share.show();
        }
    }


    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {
        tvContact.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        tvConsult.setOnClickListener(this);
        tvAddShop.setOnClickListener(this);
        tvCollect.setOnClickListener(this);
        layerShop.setOnClickListener(this);
        // Fires when the comment dialog closes. Only non-empty text is submitted. tag is set to 1
        // first so the CommonBean reply is read as a comment result.
        dialog.setQuitListener(new CommentDialog.QuitListener() {
            @Override
            public void onQuit() {
                if (!TextUtils.isEmpty(dialog.getComment())) {
                    tag = 1;
                    params = new HashMap<>();
                    // Safe to read the login here only because tvConsult opens this dialog solely
                    // for logged-in users.
                    params.put("uid", Contact.appLoginBean.getUid());
                    params.put("article", dialog.getComment());
                    params.put("infoid", infoid);
                    Call<CommonBean> calls = apiAskService.appliuyanwr(params);
                    sendParams(calls, 0);
                } else {
                    ToastUtils.show(GoodsDetailsActivity.this, "你没输入评论内容!");
                }
            }
        });
        share.setOnItemClickListener(new ShareClick());
        // The cancel button routes back into onClick under R.id.share_cancel.
        share.setCancelButtonOnClickListener(this);
    }

    @Override
    public void ResumeDatas() {
        // Repeats the binding lookup from initDatas so that bind reflects the latest server answer
        // each time this hook runs.
        if (Contact.appLoginBean != null) {
            params = new HashMap<>();
            params.put("uid", Contact.appLoginBean.getUid());
            Call<OverBindBean> calll = apiAskService.overBind(params);
            sendParams(calll, 0);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layerShop://商铺
                // The seller's user id doubles as the shop id. Before the details arrive there is
                // none, so the click does nothing.
                if (appShopDetailsBean == null) break;
                intent = new Intent(this, ShopMainActivity.class);
                intent.putExtra("from", "GoodsDetail");
                intent.putExtra("shopid", appShopDetailsBean.getUserid());//商铺id
                Jump(intent);
                break;
            case R.id.share_cancel:
                if (share != null) {
                    share.dismiss();
                }
                break;
            case R.id.tvAddShop://加入购物车
                // Cart, favourite, consult, contact and order each send guests to
                // CodeLoginActivity instead of acting.
                if (Contact.appLoginBean == null) {
                    Jump(CodeLoginActivity.class);
                } else {
                    params = new HashMap<>();
                    params.put("infoid", infoid);
                    params.put("uid", Contact.appLoginBean.getUid());//用户身份
                    Call<AddShopBean> call = apiAskService.appaddgwc(params);
                    // The reply is an AddShopBean, so it does not depend on tag.
                    sendParams(call, 0);
                }
                break;
            case R.id.tvCollect://收藏
                if (Contact.appLoginBean == null) {
                    Jump(CodeLoginActivity.class);
                } else if (appShopDetailsBean != null) {
                    // Set before sending so that the CommonBean reply shows a favourite message
                    // rather than reloading comments.
                    tag = 2;
                    params = new HashMap<>();
                    params.put("uid", Contact.appLoginBean.getUid());//用户身份
                    params.put("maijiaa", appShopDetailsBean.getUserid());//商铺id
                    Call<CommonBean> call = apiAskService.collectShop(params);
                    sendParams(call, 1);
                }
                break;
            case R.id.tvConsult://咨询
                if (Contact.appLoginBean == null) {
                    Jump(CodeLoginActivity.class);
                } else {
                    dialog.show();
                }
                break;
            case R.id.tvContact://联系卖家
                if (Contact.appLoginBean == null) {
                    Jump(CodeLoginActivity.class);
                } else {
                    // A bind of 1 from the server forces certification before chatting. Any other
                    // value, including the default 0, allows the chat.
                    if (bind==1) {//未绑定
                        Jump(CertificatActivity.class);
                    }else{
                        if (RongIM.getInstance() != null && appShopDetailsBean != null) {
                            // The current user is identified to the chat service by phone number,
                            // and the seller is reached by the tel from the details. The two sides
                            // are keyed the same way.
                            RongIM.getInstance().setCurrentUserInfo(new UserInfo(Contact.appLoginBean.getUserphone(),
                                    Contact.appLoginBean.getUsername(),
                                    Uri.parse(Contact.appLoginBean.getUserimg())));
                            // Asks the chat library to attach this user info to outgoing messages,
                            // so the seller sees the name and avatar set just above.
                            RongIM.getInstance().setMessageAttachedUserInfo(true);
                            RongIM.getInstance().startPrivateChat(this, appShopDetailsBean.getTel(), appShopDetailsBean.getUsername());
                        }
                    }
                }
                break;
            case R.id.tvPay://下单
                if (Contact.appLoginBean == null) {
                    Jump(CodeLoginActivity.class);
                } else {
                    // The same binding gate as contacting the seller. Ordering only needs infoid,
                    // so it works even before the details load.
                    if (bind==1) {//未绑定
                        Jump(CertificatActivity.class);
                    }else {
                        intent = new Intent(this, CreateOrderActivity.class);
                        intent.putExtra("infoid", infoid);
                        Jump(intent);
                    }
                }
                break;
        }
    }


    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        msg = new Message();
        if (response.body() instanceof AppShopDetailsBean) {
            msg.what = 1;
        } else if (response.body() instanceof CommonBean) {
            msg.what = 2;
        } else if (response.body() instanceof CommentBean) {
            msg.what = 3;
        } else if (response.body() instanceof AddShopBean) {
            msg.what = 4;
        }else if (response.body() instanceof OverBindBean) {
            msg.what = 5;
        }
        msg.obj = response.body();
        // Handing the body to the handler keeps all view and field updates in one place, on the
        // handler's thread.
        handler.sendMessage(msg);
    }

    /**
     * Created with no Looper argument, so it runs on the thread that builds the activity, which is
     * where views may be touched.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            CommonBean commonBean;
            OverBindBean bindBean;
            AddShopBean addShopBean;
            switch (msg.what) {
                case 1:
                    appShopDetailsBean = (AppShopDetailsBean) msg.obj;
                    if (appShopDetailsBean != null) {
                        setDetails();
                    }
                    // Filling the text and image list changes the page height, so the page is
                    // scrolled back to the top after each details reply.
                    scrollview.scrollTo(0,0);
                    break;
                case 2:
                    commonBean = (CommonBean) msg.obj;
                    if (commonBean != null && commonBean.getMsg() != null) {
                        // A reply counts as success when its msg contains "success". A null body
                        // or null msg shows no message at all.
                        if (commonBean.getMsg().contains("success")) {
                            if (tag == 1) {//提交评论
                                tag = 1;
                                // After a comment is saved, the comment list is fetched again with
                                // only infoid. Its CommentBean reply lands in case 3 and replaces
                                // the list.
                                params = new HashMap<>();
                                params.put("infoid", infoid);
                                Call<CommentBean> calls = apiAskService.appliuyan(params);
                                sendParams(calls, 0);
                            } else {//收藏
                                ToastUtils.show(GoodsDetailsActivity.this, "收藏成功!");
                            }
                        } else {
                            if (tag == 1) {
                                ToastUtils.show(GoodsDetailsActivity.this, "评论失败!");
                            } else {
                                ToastUtils.show(GoodsDetailsActivity.this, "收藏失败!");
                            }
                        }
                    }
                    break;
                case 3:
                    CommentBean commentBean = (CommentBean) msg.obj;
                    if (commentBean != null && commentBean.getData() != null) {
                        comment.setVisibility(View.VISIBLE);
                        // Each reply builds a new adapter rather than updating the old one. With
                        // no data the list goes INVISIBLE, which keeps its layout space.
                        adapter = new CommentAdapter(commentBean.getData());
                        comment.setAdapter(adapter);
                    } else {
                        comment.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 4:
                    addShopBean = (AddShopBean) msg.obj;
                    if (addShopBean != null) {
                        if (addShopBean.getMsg().contains("success")) {
                            ToastUtils.show(GoodsDetailsActivity.this, "添加购物车成功!");
                        } else {
                            ToastUtils.show(GoodsDetailsActivity.this, "添加购物车失败!");
                        }
                    } else {
                        ToastUtils.show(GoodsDetailsActivity.this, "请求失败!");
                    }
                    break;
                case 5:
                    bindBean = (OverBindBean) msg.obj;
                    if (bindBean != null) {
                        // Copies the server's error value straight into bind. A null body leaves
                        // the previous value in place and only shows a toast.
                        bind = bindBean.getError();
                    } else {
                        ToastUtils.show(GoodsDetailsActivity.this, "请求失败!");
                    }
                    break;
            }
        }
    };

    /**
     * Fills the page from appShopDetailsBean. Optional text fields that come back empty keep
     * whatever the layout already shows. zumai, fangshi, neww and yunfei are compared with literal
     * codes to choose which labels appear.
     */
    private void setDetails() {
        if (appShopDetailsBean != null) {
            if (!TextUtils.isEmpty(appShopDetailsBean.getTitle())) {
                tvTitle.setText(appShopDetailsBean.getTitle());
            }
            // zumai "1" is the sale case, where daili is the price and yuanjia the original price.
            // Any other value is treated as a rental.
            if (appShopDetailsBean.getZumai().equals("1")) {//出售
                if (!TextUtils.isEmpty(appShopDetailsBean.getDaili())) {
                    tvPrice.setText("售价:￥" + appShopDetailsBean.getDaili());
                }else{
                    tvPrice.setText("售价:￥0");
                }
                if (!TextUtils.isEmpty(appShopDetailsBean.getYuanjia())) {
                    tvOldPrice.setText("原价:" + appShopDetailsBean.getYuanjia());
                }else{
                    tvOldPrice.setText("原价:0");
                }
                tvType.setText("交易方式：出售");
            } else {
                // For rentals, fangshi "1" prices per day and anything else per month, and daili
                // becomes the estimate. For example, with zumai "2", fangshi "1" and zujin "30"
                // the price line reads 租金:￥30/天.
                if (appShopDetailsBean.getFangshi().equals("1")) {//日出租
                    if (!TextUtils.isEmpty(appShopDetailsBean.getZujin())) {
                        tvPrice.setText("租金:￥" + appShopDetailsBean.getZujin() + "/天");
                    }else{
                        tvPrice.setText("租金:￥0/天");
                    }
                } else {//月出租
                    if (!TextUtils.isEmpty(appShopDetailsBean.getZujin())) {
                        tvPrice.setText("租金:￥" + appShopDetailsBean.getZujin() + "/月");
                    }else{
                        tvPrice.setText("租金:￥0/月");
                    }
                }
                if (!TextUtils.isEmpty(appShopDetailsBean.getDaili())) {
                    tvOldPrice.setText("估价:￥" + appShopDetailsBean.getDaili());
                }else{
                    tvOldPrice.setText("估价:￥0");
                }
                tvType.setText("交易方式：出租");
            }
            if (appShopDetailsBean.getNeww().equals("0")) {
                tvStatus.setText("全新");
            } else {
                tvStatus.setText("二手");
            }
            if (!TextUtils.isEmpty(appShopDetailsBean.getShoparea())) {
                tvLocation.setText(appShopDetailsBean.getShoparea());
            }
            if (!TextUtils.isEmpty(appShopDetailsBean.getContent())) {
                tvContent.setText(Html.fromHtml(appShopDetailsBean.getContent()));
            }
            if (!TextUtils.isEmpty(appShopDetailsBean.getUserimg())) {
                Uri uri = Uri.parse(appShopDetailsBean.getUserimg());
                ivAvatar.setImageURI(uri);
            }
            if (!TextUtils.isEmpty(appShopDetailsBean.getUsername())) {
                tvName.setText(appShopDetailsBean.getUsername());
            }
            if (!TextUtils.isEmpty(appShopDetailsBean.getUsersign())) {
                tvSign.setText(appShopDetailsBean.getUsersign());
            }
            if (!TextUtils.isEmpty(appShopDetailsBean.getDianji())) {
                tvBrowse.setText("浏览:" + appShopDetailsBean.getDianji());
            }
            if (appShopDetailsBean.getYunfei().equals("0")) {
                tvPostage.setText("包邮");
            } else {
                tvPostage.setText("不包邮");
            }
            // Seller type "0", "1" or "2" picks the person, shop or company icon. An empty type
            // falls back to the person icon, and any other value leaves the background unchanged.
            if (!TextUtils.isEmpty(appShopDetailsBean.getType())) {
                if (appShopDetailsBean.getType().equals("0")) {
                    ivShop.setBackgroundResource(R.mipmap.img_person_s);
                } else if (appShopDetailsBean.getType().equals("1")) {
                    ivShop.setBackgroundResource(R.mipmap.img_shop_s);
                } else if (appShopDetailsBean.getType().equals("2")) {
                    ivShop.setBackgroundResource(R.mipmap.img_company_s);
                }
            } else {
                ivShop.setBackgroundResource(R.mipmap.img_person_s);
            }
            if (!TextUtils.isEmpty(appShopDetailsBean.getUserxyz())) {
                tvCreditNum.setText(appShopDetailsBean.getUserxyz());
            }
            if (!TextUtils.isEmpty(appShopDetailsBean.getUserzsbb())) {
                tvSellNum.setText(appShopDetailsBean.getUserzsbb());
            }
            if (!TextUtils.isEmpty(appShopDetailsBean.getUserljjy())) {
                tvTradeNum.setText(appShopDetailsBean.getUserljjy());
            }
            List<String> imgs = new ArrayList<>();
            //解析图片路径
            String img =appShopDetailsBean.getImg();
            // Splits the comma-separated img string by repeatedly cutting at the first comma. For
            // "a.jpg,b.jpg,c.jpg" the loop adds a.jpg and b.jpg and leaves c.jpg in img.
            for (;img.indexOf(",")> -1;){
                imgs.add(img.substring(0,img.indexOf(",")));
                img = img.substring(img.indexOf(",")+1);
            }
            // Adds what remains after the last comma only when it is non-empty. A trailing comma
            // therefore adds no blank entry, so "a.jpg,b.jpg," yields two images.
            if (!StringUtils.isEmpty(img)){
                imgs.add(img);
            }
            coverAdapter = new GoodsImageAdapter(imgs);
            svgCovers.setAdapter(coverAdapter);
        }
    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // The three share callbacks only report the result. The ShareClick listener registers this
        // activity on each platform before sharing.
        ToastUtils.show(GoodsDetailsActivity.this, "分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtils.show(GoodsDetailsActivity.this, "分享失败");
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtils.show(GoodsDetailsActivity.this, "取消分享");
    }

    /**
     * Builds one set of share values from the loaded details and sends them to the platform that
     * matches the tapped entry's "ItemText" label. It is only reachable after onHeaderRight checks
     * that appShopDetailsBean is loaded.
     */
    private class ShareClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String title = appShopDetailsBean.getTitle();
            // The link carries the item's infoid, so the page it opens matches this listing.
            String url = "http://www.marketplace.example/wap/spxqmb2.php?fid=" + appShopDetailsBean.getInfoid();
            // The text is the raw content followed by the link on a new line.
            String text = appShopDetailsBean.getContent() + "\n" + url;
            // Uses only the first comma-separated entry of img, matching the first image shown in
            // setDetails.
            String imgurl = appShopDetailsBean.getImg().split(",")[0];
            HashMap<String, Object> item = (HashMap<String, Object>) parent.getItemAtPosition(position);
            if (item.get("ItemText").equals("微信好友")) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(4);
                sp.setTitle(title);
                sp.setText(text);
                sp.setImageUrl(imgurl);
                sp.setUrl(url);
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(GoodsDetailsActivity.this);
                wechat.share(sp);
            } else if (item.get("ItemText").equals("朋友圈")) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(4);
                sp.setTitle(title);
                sp.setText(text);
                sp.setImageUrl(imgurl);
                sp.setUrl(url);
                Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                wechatMoments.setPlatformActionListener(GoodsDetailsActivity.this);
                wechatMoments.share(sp);
            } else if (item.get("ItemText").equals("QQ")) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(4);
                // The QQ branch is the only one that also sets a title URL, and it points at the
                // same link as setUrl.
                sp.setTitleUrl(url);
                sp.setTitle(title);
                sp.setText(text);
                sp.setImageUrl(imgurl);
                sp.setUrl(url);
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(GoodsDetailsActivity.this);
                qq.share(sp);
            } else if (item.get("ItemText").equals("Qzone")) {
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setShareType(4);
                sp.setTitle(title);
                sp.setText(text);
                sp.setImageUrl(imgurl);
                sp.setUrl(url);
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                qzone.setPlatformActionListener(GoodsDetailsActivity.this);
                qzone.share(sp);
            }
            // Closes the dialog after every tap, including a label that matches no branch.
            share.dismiss();
        }
    }
}
