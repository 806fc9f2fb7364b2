/*
 * Shows the details of one listing, identified by the "infoid" intent extra, together with its
 * comment list, and lets a logged-in user post a comment. initDatas sends the detail request,
 * choosing one of two endpoints by the "selling" extra, and the comment-list request. onSuccess
 * tags each response by its body type and posts it to the handler, which fills the views, shows
 * the comments, or reacts to a posted comment. Posting goes through CommentDialog: onClick opens
 * it only when a login bean exists, and its quit callback submits the text. A successful reply to
 * that post triggers a fresh comment-list fetch.
 */
package cn.cytara.life.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.AppShopDetailsBean;
import cn.cytara.lib.bean.CommentBean;
import cn.cytara.lib.bean.CommonBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;
import cn.cytara.life.adapter.CoverAdapter;
import cn.cytara.life.adapter.CommentAdapter;
import cn.cytara.life.utils.CommentDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmelin.base.util.StringUtils;
import com.zenmelin.base.util.ToastUtils;
import com.zenmelin.base.view.ScrollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class DetailsWithNoPayActivity extends BaseActivity {
    private ListView comment;
    private AppShopDetailsBean appShopDetailsBean;
    private CoverAdapter coverAdapter;
    private CommentAdapter adapter;
    private TextView tvConsult;
    private ScrollGridView svgCovers;
    private SimpleDraweeView ivAvatar;
    private String infoid;
    private boolean selling;
    /**
     * Holds the latest Message only; onSuccess assigns a fresh instance on every call instead of
     * reusing one that may still be queued.
     */
    private Message msg;
    private TextView tvName, tvStatus, tvType, tvTitle, tvPrice, tvOldPrice,
            tvLocation, tvPostage, tvContent, tvBrowse, tvSellNum, tvTradeNum,
            tvCreditNum;
    private CommentDialog dialog;
    /**
     * Routes replies by msg.what, which onSuccess sets from the body type: 1 is listing details, 2
     * is the result of posting a comment, 3 is the comment list. Any other value, including the 0
     * left when no type matches, falls through to default and is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    appShopDetailsBean = (AppShopDetailsBean) msg.obj;
                    if (appShopDetailsBean != null) {
                        setDetails();
                    }
                    break;
                case 2:
                    CommonBean bean = (CommonBean) msg.obj;
                    if (bean != null) {
                        // A reply without a message string gets neither a toast nor a refresh.
                        if (null == bean.getMsg()) {
                            break;
                        }
                        // On success the comment list is requested again with only infoid; params
                        // is replaced, so the uid and article from the post are not sent with it.
                        if (bean.getMsg().contains("success")) {
                            params = new HashMap<>();
                            params.put("infoid", infoid);
                            Call<CommentBean> call = apiAskService
                                    .appliuyan(params);
                            sendParams(call, 0);
                        } else {
                            ToastUtils.show(DetailsWithNoPayActivity.this,
                                    "评论失败!");
                        }
                    }
                    break;
                case 3:
                    CommentBean commentBean = (CommentBean) msg.obj;
                    if (commentBean != null && commentBean.getData() != null) {
                        comment.setVisibility(View.VISIBLE);
                        adapter = new CommentAdapter(commentBean.getData());
                        comment.setAdapter(adapter);
                    } else {
                        // INVISIBLE keeps the list's layout space, and any adapter set by an
                        // earlier reply stays attached.
                        comment.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Copies the loaded listing into the views. Text fields that come back empty keep whatever the
     * layout already shows, except the two price labels, which fall back to 0.
     */
    private void setDetails() {
        if (appShopDetailsBean != null) {
            if (!TextUtils.isEmpty(appShopDetailsBean.getTitle())) {
                tvTitle.setText(appShopDetailsBean.getTitle());
            }
            // zumai "1" marks a sale, where daili is the selling price and yuanjia the original
            // price. Any other value is a rental, where zujin is the rent and daili is shown as
            // the estimated value.
            if (appShopDetailsBean.getZumai().equals("1")) {
                if (!TextUtils.isEmpty(appShopDetailsBean.getDaili())) {
                    tvPrice.setText("售价:￥" + appShopDetailsBean.getDaili());
                } else {
                    tvPrice.setText("售价:￥0");
                }
                if (!TextUtils.isEmpty(appShopDetailsBean.getYuanjia())) {
                    tvOldPrice.setText("原价:" + appShopDetailsBean.getYuanjia());
                } else {
                    tvOldPrice.setText("原价:0");
                }
                tvType.setText("交易方式：出售");
            } else {
                // fangshi "1" prices the rent per day, any other value per month; for example
                // zujin "30" with fangshi "2" shows 租金:￥30/月.
                if (appShopDetailsBean.getFangshi().equals("1")) {
                    if (!TextUtils.isEmpty(appShopDetailsBean.getZujin())) {
                        tvPrice.setText("租金:￥" + appShopDetailsBean.getZujin()
                                + "/天");
                    } else {
                        tvPrice.setText("租金:￥0/天");
                    }
                } else {
                    if (!TextUtils.isEmpty(appShopDetailsBean.getZujin())) {
                        tvPrice.setText("租金:￥" + appShopDetailsBean.getZujin()
                                + "/月");
                    } else {
                        tvPrice.setText("租金:￥0/月");
                    }
                }
                if (!TextUtils.isEmpty(appShopDetailsBean.getDaili())) {
                    tvOldPrice.setText("估价:￥" + appShopDetailsBean.getDaili());
                } else {
                    tvOldPrice.setText("估价:￥0");
                }
                tvType.setText("交易方式：出租");

            }
            // neww "0" shows brand new; every other value, including an empty string, shows
            // second-hand.
            if (appShopDetailsBean.getNeww().equals("0")) {
                tvStatus.setText("全新");
            } else {
                tvStatus.setText("二手");
            }
            if (!TextUtils.isEmpty(appShopDetailsBean.getShoparea())) {
                tvLocation.setText(appShopDetailsBean.getShoparea());
            }
            if (!TextUtils.isEmpty(appShopDetailsBean.getContent())) {
                tvContent.setText(appShopDetailsBean.getContent());
            }
            if (!TextUtils.isEmpty(appShopDetailsBean.getUserimg())) {
                Uri uri = Uri.parse(appShopDetailsBean.getUserimg());
                ivAvatar.setImageURI(uri);
            }
            if (!TextUtils.isEmpty(appShopDetailsBean.getUsername())) {
                tvName.setText(appShopDetailsBean.getUsername());
            }
            if (!TextUtils.isEmpty(appShopDetailsBean.getDianji())) {
                tvBrowse.setText("浏览:" + appShopDetailsBean.getDianji());
            }
            // yunfei "0" shows free shipping; any other value shows that shipping is charged.
            if (appShopDetailsBean.getYunfei().equals("0")) {
                tvPostage.setText("包邮");
            } else {
                tvPostage.setText("不包邮");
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
            // Splits the comma-separated img string by hand. "a.jpg,b.jpg,c.jpg" yields a.jpg and
            // b.jpg inside the loop, and c.jpg is added from the remainder afterwards. With a
            // trailing comma the remainder is empty and is skipped, so "a.jpg," gives one image.
            List<String> imgs = new ArrayList<>();
            String img = appShopDetailsBean.getImg();
            while (img.indexOf(",") > -1) {
                imgs.add(img.substring(0, img.indexOf(",")));
                img = img.substring(img.indexOf(",") + 1);
            }
            if (!StringUtils.isEmpty(img)) {
                imgs.add(img);
            }

            coverAdapter = new CoverAdapter(imgs);
            svgCovers.setAdapter(coverAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvConsult:
                if (Contact.appLoginBean == null) {//没有登录
                    Jump(CodeLoginActivity.class);
                } else {
                    // This is the only call to dialog.show() in this class, and it runs only when
                    // a login bean exists, which the quit callback in setListener relies on when
                    // it reads the uid.
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_details_with_nopay);
    }

    @Override
    public void initViews() {
        // Created here because setListener attaches the quit callback to it and onClick shows it,
        // and both dereference this field.
        dialog = new CommentDialog(this);
        tvTitle = (TextView) findViewById(R.id.tvGoodsTitle);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvType = (TextView) findViewById(R.id.tvType);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvOldPrice = (TextView) findViewById(R.id.tvOldPrice);
        tvBrowse = (TextView) findViewById(R.id.tvBrowse);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        tvPostage = (TextView) findViewById(R.id.tvPostage);
        comment = (ListView) findViewById(R.id.comment);
        tvContent = (TextView) findViewById(R.id.tvContent);
        svgCovers = (ScrollGridView) findViewById(R.id.svgCovers);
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
        // Stored in a field because the comment post and the later comment refresh both send it
        // again.
        infoid = getIntent().getStringExtra("infoid");
        selling = getIntent().getBooleanExtra("selling", false);
        params = new HashMap<>();
        params.put("infoid", infoid);
        // The selling flag, false when the extra is absent, only picks the details endpoint. Both
        // calls return AppShopDetailsBean and reach handler case 1.
        if (selling) {
            Call<AppShopDetailsBean> call1 = apiAskService.appShopDetails(params);
            sendParams(call1, 1);
        } else {
            Call<AppShopDetailsBean> call1 = apiAskService.appShopDetails1(params);
            sendParams(call1, 1);
        }
        // The comment-list request reuses the same params map, which holds only infoid at this
        // point.
        Call<CommentBean> call2 = apiAskService.appliuyan(params);
        sendParams(call2, 0);
    }

    @Override
    public void setDatas() {
    }

    @Override
    public void setListener() {
        tvConsult.setOnClickListener(this);
        dialog.setQuitListener(new CommentDialog.QuitListener() {
            @Override
            public void onQuit() {
                // An empty comment only produces a toast and sends no request.
                if (!TextUtils.isEmpty(dialog.getComment())) {
                    // params is rebuilt so that no keys from earlier requests are sent with the
                    // post.
                    params = new HashMap<>();
                    params.put("uid", Contact.appLoginBean.getUid());
                    params.put("article", dialog.getComment());
                    params.put("infoid", infoid);
                    Call<CommonBean> call = apiAskService.appliuyanwr(params);
                    sendParams(call, 0);
                } else {
                    ToastUtils.show(DetailsWithNoPayActivity.this, "你没输入评论内容!");
                }
            }
        });
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        // Routing depends only on the body type, not on the loading argument. A null body, or one
        // that matches none of the three bean types, leaves what at 0, and the handler drops it.
        msg = new Message();
        if (response.body() instanceof AppShopDetailsBean) {
            msg.what = 1;
        } else if (response.body() instanceof CommonBean) {
            msg.what = 2;
        } else if (response.body() instanceof CommentBean) {
            msg.what = 3;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }
}
