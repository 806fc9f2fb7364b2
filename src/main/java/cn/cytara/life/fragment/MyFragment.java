/*
 * Shows the logged-in member's profile card and serves as a menu of links to other screens.
 * setDatas and ResumeDatas both request the member record for the uid in Contact.appLoginBean
 * through apiAskService.appHuiyuan. onSuccess wraps the response body in a Message and posts it to
 * handler, whose handleMessage stores it in appHuiyuanBean and passes it to setVipInfo to fill the
 * views. onClick sends each tapped view to an activity, to a web page in WebPayActivity with the
 * uid in the query string, or to a RongIM chat. initViews must fill the view fields before
 * setListener or setVipInfo use them.
 */
package cn.cytara.life.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytara.lib.base.fragment.BaseFragment;
import cn.cytara.lib.bean.AppHuiyuanBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;
import cn.cytara.life.activity.ChooseUpdateActivity;
import cn.cytara.life.activity.CreditScoreActivity;
import cn.cytara.life.activity.FeedBackActivity;
import cn.cytara.life.activity.ModifyAvatarActivity;
import cn.cytara.life.activity.MyBuyedActivity;
import cn.cytara.life.activity.MyCollectListActivity;
import cn.cytara.life.activity.MyIntegralActivity;
import cn.cytara.life.activity.MyReleaseActivity;
import cn.cytara.life.activity.MyTotalActivity;
import cn.cytara.life.activity.SettingActivity;
import cn.cytara.life.activity.ShopSetActivity;
import cn.cytara.life.activity.WebPayActivity;

import com.facebook.drawee.view.SimpleDraweeView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class MyFragment extends BaseFragment {

    /**
     * Filled from a URI by setVipInfo. Tapping it, tvName or tvSign opens ModifyAvatarActivity.
     */
    private SimpleDraweeView ivAvatar;
    /**
     * Has no click listener. Its background is set only by setVipInfo from the viplevel value.
     */
    private ImageView ivLevel;
    private ImageView ivSetting;
    private TextView tvName;//用户名
    private TextView tvSign;//个性签名
    /**
     * tvJi, tvXin, tvQian and tvQuan show the jifen, xyfen, yuee and coupon values from
     * setVipInfo, with the suffixes 分, 分, 元 and 张. Each is also a click target in onClick.
     */
    private TextView tvJi;
    private TextView tvXin;
    private TextView tvQian;
    private TextView tvQuan;
    private TextView tvBuyed;
    /**
     * tvFabu is bound to R.id.tvRelease and tvShop to R.id.tvShopManager, so onClick matches those
     * ids rather than the field names.
     */
    private TextView tvFabu;
    private TextView tvRenz;
    private TextView tvShop;
    private TextView tvInvite;
    private TextView tvCredit;
    private TextView tvMyCollect;
    private TextView tvFankui;
    private TextView tvKefu;
    /**
     * The last member record received from handler. It stays null until the first appHuiyuan
     * response arrives, so a tap on tvBuyed before then passes null to MyBuyedActivity.
     */
    private AppHuiyuanBean appHuiyuanBean;

    @Override
    public void onClick(View v) {
        // Every view registered in setListener has a case here. The three profile views fall
        // through to one shared target.
        switch (v.getId()){
            case R.id.ivAvatar:
            case R.id.tvName:
            case R.id.tvSign:
                Jump(ModifyAvatarActivity.class);
                break;
            case R.id.ivSetting:
                Jump(SettingActivity.class);
                break;
            case R.id.tvBuyed:
                // The member record is passed as the "vipBean" extra, so MyBuyedActivity receives
                // whatever appHuiyuanBean holds at the moment of the tap.
                intent = new Intent(getActivity(), MyBuyedActivity.class);
                intent.putExtra("vipBean", appHuiyuanBean);
                Jump(intent);
                break;
            case R.id.tvRelease:
                Jump(MyReleaseActivity.class);
                break;
            case R.id.tvRenz:
                Jump(ChooseUpdateActivity.class);
                break;
            case R.id.tvShopManager:
                Jump(ShopSetActivity.class);
                break;
            case R.id.tvInvite:
                intent = new Intent(getActivity(), WebPayActivity.class);
                // The page address is built by appending the current uid as the uid query
                // parameter. This and the other two web cases read Contact.appLoginBean directly,
                // so they rely on a login being present.
                intent.putExtra("url", "http://www.lifeapp.example/wap/appyaoqing.php?uid=" + Contact.appLoginBean.getUid());
                intent.putExtra("title", "邀请好友");
                Jump(intent);
                break;
            case R.id.tvCredit:
                intent = new Intent(getActivity(), WebPayActivity.class);
                intent.putExtra("url", "http://www.lifeapp.example/wap/appzmxy.php?uid=" + Contact.appLoginBean.getUid());
                intent.putExtra("title", "芝麻信用");
                Jump(intent);
                break;
            case R.id.tvCollect:
                Jump(MyCollectListActivity.class);
                break;
            case R.id.tvFankui:
                Jump(FeedBackActivity.class);
                break;
            case R.id.tvKefu:
                // The chat opens only when RongIM.getInstance() returns an instance; otherwise the
                // tap does nothing.
                if (RongIM.getInstance() != null) {
                    // Sets the chat identity before opening the conversation: phone number as user
                    // id, username as display name, and userimg parsed as the portrait URI.
                    RongIM.getInstance().setCurrentUserInfo(new
                            UserInfo(Contact.appLoginBean.getUserphone(),
                            Contact.appLoginBean.getUsername(),
                            Uri.parse(Contact.appLoginBean.getUserimg())));
                    RongIM.getInstance().setMessageAttachedUserInfo(true);//true之后的成员变为Userinfo对象
                    // Opens a private conversation with a fixed target id, using 在线客服 as the
                    // screen title.
                    RongIM.getInstance().startPrivateChat(getActivity(), "KEFU153066973130404", "在线客服");
                }
                break;
            case R.id.tvQian:
                Jump(MyTotalActivity.class);
                break;
            case R.id.tvQuan:
                intent = new Intent(getActivity(), WebPayActivity.class);
                // Unlike the other two web cases, this address uses https on a different host. The
                // uid is appended in the same way.
                intent.putExtra("url", "https://xcx.lifeapp.example/appyouhuiquan.php?uid=" + Contact.appLoginBean.getUid());
                intent.putExtra("title", "优惠券");
                Jump(intent);
                break;
            case R.id.tvJi:
                Jump(MyIntegralActivity.class);
                break;
            case R.id.tvXin:
                Jump(CreditScoreActivity.class);
                break;
        }
    }

    @Override
    public void setContentView() {
        // Only stores the layout resource id in the inherited layout field. initViews later looks
        // every widget up in view, so view must already hold this layout by then.
        layout = R.layout.fragment_my;
    }

    @Override
    public void initViews() {
        ivSetting = (ImageView) view.findViewById(R.id.ivSetting);
        ivAvatar = (SimpleDraweeView) view.findViewById(R.id.ivAvatar);
        ivLevel = (ImageView) view.findViewById(R.id.ivLevel);
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvSign = (TextView) view.findViewById(R.id.tvSign);
        tvJi = (TextView) view.findViewById(R.id.tvJi);
        tvXin = (TextView) view.findViewById(R.id.tvXin);
        tvQian = (TextView) view.findViewById(R.id.tvQian);
        tvQuan = (TextView) view.findViewById(R.id.tvQuan);
        tvBuyed = (TextView) view.findViewById(R.id.tvBuyed);
        tvFabu = (TextView) view.findViewById(R.id.tvRelease);
        tvRenz = (TextView) view.findViewById(R.id.tvRenz);
        tvShop = (TextView) view.findViewById(R.id.tvShopManager);
        tvInvite = (TextView) view.findViewById(R.id.tvInvite);
        tvCredit = (TextView) view.findViewById(R.id.tvCredit);
        tvMyCollect = (TextView) view.findViewById(R.id.tvCollect);
        tvFankui = (TextView) view.findViewById(R.id.tvFankui);
        tvKefu = (TextView) view.findViewById(R.id.tvKefu);
    }

    /**
     * Reassigned to a new Message on every onSuccess. A Message that is still queued must not be
     * sent again, which is why this one is not reused.
     */
    private Message msg;
    /**
     * Acts only on what == 1 with a non-null obj. Message.what defaults to 0, so bodies that
     * onSuccess does not mark as AppHuiyuanBean are dropped here.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    appHuiyuanBean = (AppHuiyuanBean) msg.obj;
                    if (appHuiyuanBean != null) {
                        setVipInfo(appHuiyuanBean);
                    }
                    break;
            }
        }
    };

    /**
     * Copies each non-empty field of the member record into its view. An empty or null field
     * leaves that view's earlier text or image in place, except for the coupon count. For example,
     * getJifen() "120" becomes 120分 and getYuee() "3.5" becomes 3.5元.
     */
    public void setVipInfo(AppHuiyuanBean bean) {
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getUserimg())) {
                Uri uri = Uri.parse(bean.getUserimg());
                ivAvatar.setImageURI(uri);
            }
            if (!TextUtils.isEmpty(bean.getViplevel())) {
                // Only the exact strings "1", "2" and "3" pick an icon; any other level keeps the
                // current background. The drawable is looked up through getActivity(), so the
                // fragment must still be attached when this runs.
                if (bean.getViplevel().equals("1"))
                    ivLevel.setBackground(getActivity().getResources().getDrawable(R.mipmap.icon_vip1));
                else if (bean.getViplevel().equals("2"))
                    ivLevel.setBackground(getActivity().getResources().getDrawable(R.mipmap.icon_vip2));
                else if (bean.getViplevel().equals("3"))
                    ivLevel.setBackground(getActivity().getResources().getDrawable(R.mipmap.icon_vip3));
            }
            if (!TextUtils.isEmpty(bean.getUsername())) {
                tvName.setText(bean.getUsername());
            }
            if (!TextUtils.isEmpty(bean.getSignature())) {
                tvSign.setText(bean.getSignature());
            }
            if (!TextUtils.isEmpty(bean.getJifen())) {
                tvJi.setText(bean.getJifen() + "分");
            }
            if (!TextUtils.isEmpty(bean.getXyfen())) {
                tvXin.setText(bean.getXyfen() + "分");
            }
            if (!TextUtils.isEmpty(bean.getYuee())) {
                tvQian.setText(bean.getYuee() + "元");
            }
            // An empty or null coupon value shows 0张 instead of keeping the old text, unlike the
            // other fields.
            if (!TextUtils.isEmpty(bean.getCoupon())) {
                tvQuan.setText(bean.getCoupon() + "张");
            }else tvQuan.setText("0张");
        }

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void setDatas() {
        // Requests the member record only when a login exists. With no login the profile keeps its
        // layout defaults and appHuiyuanBean stays null.
        if (Contact.appLoginBean != null) {
            params = new HashMap<>();
            params.put("uid", Contact.appLoginBean.getUid());
            Call<AppHuiyuanBean> call1 = apiAskService.appHuiyuan(params);
            sendParams(call1, 1);
        }
    }

    @Override
    public void setListener() {
        ivAvatar.setOnClickListener(this);
        tvName.setOnClickListener(this);
        tvSign.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        tvJi.setOnClickListener(this);
        tvQuan.setOnClickListener(this);
        tvXin.setOnClickListener(this);
        tvQian.setOnClickListener(this);
        tvBuyed.setOnClickListener(this);
        tvFabu.setOnClickListener(this);
        tvRenz.setOnClickListener(this);
        tvShop.setOnClickListener(this);
        tvInvite.setOnClickListener(this);
        tvCredit.setOnClickListener(this);
        tvMyCollect.setOnClickListener(this);
        tvFankui.setOnClickListener(this);
        tvKefu.setOnClickListener(this);
    }

    @Override
    public void ResumeDatas() {
        // Repeats the setDatas request, so the profile and appHuiyuanBean are fetched again each
        // time ResumeDatas is called.
        if (Contact.appLoginBean != null) {
            params = new HashMap<>();
            params.put("uid", Contact.appLoginBean.getUid());
            Call<AppHuiyuanBean> call1 = apiAskService.appHuiyuan(params);
            sendParams(call1, 1);
        }
    }

    @Override
    public void onSuccess(Response response, int loading) {
        // Calls the base handler first, then hands the body to handler, so view updates happen in
        // handleMessage rather than inside this callback.
        super.onSuccess(response, loading);
        msg = new Message();
        // Only an AppHuiyuanBean body gets what = 1. Any other body is still attached as obj but
        // is ignored by handleMessage.
        if (response.body() instanceof AppHuiyuanBean) {
            msg.what = 1;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }

}
