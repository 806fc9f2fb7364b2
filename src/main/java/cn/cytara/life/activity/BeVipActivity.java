/*
 * Shows the signed-in user's member profile and lets them pick and redeem a VIP package with
 * points. initDatas requests the profile for Contact.appLoginBean's uid. Each response body
 * reaches onSuccess, which wraps it in a Message for the handler, and the handler routes it by
 * body type to setTopDatas or to the redemption result. showVipItem fills the two expandable
 * panels, and tapping one of their four items sets shibie and the total text; the pay button then
 * sends shibie as the vip code.
 */
package cn.cytara.life.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.AppHuiyuanBean;
import cn.cytara.lib.bean.BeVipBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmelin.base.util.ToastUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class BeVipActivity extends BaseActivity {

    private SimpleDraweeView ivAvatar;
    private TextView nike, balance, level,buy_vip3;
    private TextView buy_vip2;
    private FrameLayout fl_vip2,fl_vip3;
    private TextView totalpay;
    private TextView paybtn;


    private TextView vip1,vip2,vip3,vip4;
    private String vip1_txt,vip2_txt,vip3_txt,vip4_txt;

    /**
     * Selected package code: 0 means none chosen, 1–4 are the items of the fl_vip2 panel in order
     * and 5–8 those of fl_vip3. It is sent as the vip parameter and is not reset when a panel is
     * closed.
     */
    private int shibie = 0;  //当前选择兑换会员种类

    /**
     * Built with the no-argument constructor while the activity object is created, so messages run
     * on that thread's looper. what 1 carries an AppHuiyuanBean and what 2 a BeVipBean; any other
     * what, such as 0 for an unmatched body, is ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                //会员中心数据
                AppHuiyuanBean bean = (AppHuiyuanBean) msg.obj;
                if (bean != null){
                    setTopDatas(bean);
                }
            }else if (msg.what == 2){
                BeVipBean bean = (BeVipBean) msg.obj;
                if (bean!=null && bean.getMsg()!=null){
                    // Only an exact "success" message closes the screen. Any other message shows
                    // the bean's error text, and a null message shows nothing.
                    if (bean.getMsg().equals("success")){
                        ToastUtils.show(BeVipActivity.this,"兑换会员成功！");
                        finish();
                    }else {
                        ToastUtils.show(BeVipActivity.this,bean.getError());
                    }
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buy_vip2:
                // The button toggles its panel: a panel that already holds the inflated item view
                // is emptied, otherwise it is filled, so repeated taps never stack two item views.
                if (fl_vip2.getChildCount()!=0){
                    fl_vip2.removeAllViews();
                }else {
                    showVipItem(2);
                }
                break;
            case R.id.buy_vip3:
                if (fl_vip3.getChildCount()!=0){
                    fl_vip3.removeAllViews();
                }else {
                    showVipItem(3);
                }
                break;
            case R.id.paybtn:
                // Blocks payment until an item has been tapped; shibie keeps its last value even
                // if its panel has since been closed.
                if (shibie == 0){
                    ToastUtils.show(BeVipActivity.this,"请先选择购买的VIP");
                }else {
                    params = new HashMap<>();
                    params.put("uid",Contact.appLoginBean.getUid());
                    params.put("vip",""+shibie);
                    Call<BeVipBean> call = apiAskService.appExchangeVip(params);
                    sendParams(call,1);
                }
                break;
            case R.id.vip1:
                // The item's grandparent tells which panel it sits in, and anything other than
                // fl_vip2 is taken as the fl_vip3 panel. For example, vip3 in the fl_vip3 panel
                // gives code 7 and a total of 2888 points. These totals repeat the prices in
                // showVipItem's texts, so the two must be changed together.
                if (v.getParent().getParent() == fl_vip2){
                    shibie = 1;
                    totalpay.setText("合计:5888分");
                }else {
                    shibie = 5;
                    totalpay.setText("合计:10888分");
                }
                break;
            case R.id.vip2:
                if (v.getParent().getParent() == fl_vip2){
                    shibie = 2;
                    totalpay.setText("合计:2888分");
                }else {
                    shibie = 6;
                    totalpay.setText("合计:5888分");
                }
                break;
            case R.id.vip3:
                if (v.getParent().getParent() == fl_vip2){
                    shibie = 3;
                    totalpay.setText("合计:1388分");
                }else {
                    shibie = 7;
                    totalpay.setText("合计:2888分");
                }
                break;
            case R.id.vip4:
                if (v.getParent().getParent() == fl_vip2){
                    shibie = 4;
                    totalpay.setText("合计:500分");
                }else {
                    shibie = 8;
                    totalpay.setText("合计:1000分");
                }
                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_be_vip);
    }

    @Override
    public void initViews() {
        includeHeader.setTitle("成为VIP");
        ivAvatar = (SimpleDraweeView) findViewById(R.id.ivAvatar);
        nike = (TextView) findViewById(R.id.nike);
        balance = (TextView) findViewById(R.id.balance);
        level = (TextView) findViewById(R.id.level);
        buy_vip2 = (TextView) findViewById(R.id.buy_vip2);
        fl_vip2 = (FrameLayout) findViewById(R.id.fl_vip2);
        buy_vip3 = (TextView) findViewById(R.id.buy_vip3);
        fl_vip3 = (FrameLayout) findViewById(R.id.fl_vip3);
        totalpay = (TextView) findViewById(R.id.totalpay);
        paybtn = (TextView) findViewById(R.id.paybtn);
    }

    @Override
    public void initDatas() {
        //将不变的数据放在initDatas()中进行加载
        //获取appHuiyuan接口数据
        params = new HashMap<>();
        params.put("uid",Contact.appLoginBean.getUid());
        Call<AppHuiyuanBean> call = apiAskService.appHuiyuan(params);
        sendParams(call,1);
    }

    @Override
    public void setDatas() {

    }

    /**
     * Fills the header from the profile. Each field is written only when it is non-empty, so a
     * missing value keeps whatever the layout shows; a null bean closes the screen.
     */
    private void setTopDatas(AppHuiyuanBean bean) {
        if (bean!= null){
            //头像
            if (!TextUtils.isEmpty(bean.getUserimg())){
                ivAvatar.setImageURI(Uri.parse(bean.getUserimg()));
            }
            //昵称
            if (!TextUtils.isEmpty(bean.getUsername())){
                nike.setText(bean.getUsername());
            }
            //积分
            if (!TextUtils.isEmpty(bean.getJifen())){
                balance.setText("当前积分:" + bean.getJifen());
            }
            //VIP级别
            if (!TextUtils.isEmpty(bean.getViplevel())){
                level.setText("当前级别:VIP" + bean.getViplevel());
            }
        }else {
            finish();
        }
    }

    /**
     * Only the two panel buttons and the pay button are wired here; the item listeners are
     * attached in showVipItem each time a panel is filled.
     */
    @Override
    public void setListener() {
        buy_vip2.setOnClickListener(this);
        buy_vip3.setOnClickListener(this);
        paybtn.setOnClickListener(this);
    }

    @Override
    public void ResumeDatas() {

    }

    /**
     * Tags the body by its runtime type so the handler can tell the profile reply from the
     * redemption reply. The loading argument goes only to the superclass and plays no part in this
     * routing. A body of another type, or null, leaves what at 0.
     */
    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        //封装Message进行发送
        Message msg = new Message();
        if (response.body() instanceof AppHuiyuanBean){
            msg.what = 1;
        }else if (response.body() instanceof BeVipBean){
            msg.what = 2;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }

    /**
     * Inflates a fresh four-item view, picks the HTML texts for panel 2 or 3 and adds the view to
     * that panel. It then renders each text through Html.fromHtml and routes the item clicks back
     * to onClick. The vip1–vip4 fields always refer to the most recently inflated view; onClick
     * passes only 2 or 3.
     */
    private void showVipItem(int vip){
        View view = LayoutInflater.from(BeVipActivity.this).inflate(R.layout.choosevip_layout,null);

        vip1 = (TextView) view.findViewById(R.id.vip1);
        vip2 = (TextView) view.findViewById(R.id.vip2);
        vip3 = (TextView) view.findViewById(R.id.vip3);
        vip4 = (TextView) view.findViewById(R.id.vip4);

        if (vip == 2){
            vip1_txt = "<big>包年VIP会员5888分</big> <br/> 享受12个月vip会员特权";
            vip2_txt = "<big>半年VIP会员2888分</big> <br/> 享受6个月vip会员特权";
            vip3_txt = "<big>季度VIP会员1388分</big> <br/>享受3个月vip会员特权";
            vip4_txt = "<big>月度VIP会员500分</big> <br/>享受1个月vip会员特权";
            fl_vip2.addView(view); //将用于选择的会员类型添加进布局
        }else if (vip == 3){
            vip1_txt = "<big>包年VIP会员10888分</big> <br/>享受12个月vip会员特权";
            vip2_txt = "<big>半年VIP会员5888分</big> <br/> 享受6个月vip会员特权";
            vip3_txt = "<big>季度VIP会员2888分</big> <br/> 享受3个月vip会员特权";
            vip4_txt = "<big>月度VIP会员1000分</big> <br/>享受1个月vip会员特权";
            fl_vip3.addView(view); //将用于选择的会员类型添加进布局
        }

        vip1.setText(Html.fromHtml(vip1_txt));
        vip1.setOnClickListener(this);
        vip2.setText(Html.fromHtml(vip2_txt));
        vip2.setOnClickListener(this);
        vip3.setText(Html.fromHtml(vip3_txt));
        vip3.setOnClickListener(this);
        vip4.setText(Html.fromHtml(vip4_txt));
        vip4.setOnClickListener(this);
    }
}
