/*
 * Shows the buy-out summary for one item passed in through the intent and lets the user request
 * the buy-out. initDatas reads the serialized BuyOffBean.DataBean under the key "bean". setDatas
 * then fills the item header and derives the paid amount and buy-out price from it, so it needs
 * initViews and initDatas to have run first. The pay button sends the item's infoid, and the
 * CommonBean reply travels through onSuccess to the handler, which closes the screen on success.
 */
package cn.cytara.life.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.BuyOffBean;
import cn.cytara.lib.bean.CommonBean;
import cn.cytara.life.R;
import cn.cytara.life.utils.Tools;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmelin.base.util.ToastUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class BuyOffActivity extends BaseActivity {

    private SimpleDraweeView good_icon;
    private TextView good_title,good_trade_mode,good_trade_date,good_price,price,rent,payed;
    private TextView buyoff;   //收购价减已付金额可得到买断价格
    private TextView totalpay,paybtn;  //底部判断价格

    /**
     * Null when the intent carries no "bean" extra; setDatas then skips every field and the pay
     * button does nothing.
     */
    private BuyOffBean.DataBean bean;  //接收过来的数据

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                CommonBean commonBean = (CommonBean) msg.obj;
                if (commonBean!=null && commonBean.getMsg()!=null){
                    // Only an exact "success" message counts; a null body or a null message shows
                    // nothing.
                    if (commonBean.getMsg().equals("success")){
                        ToastUtils.show(BuyOffActivity.this,"买断请求成功！");
                        finish();
                    }else {
                        ToastUtils.show(BuyOffActivity.this,"买断请求失败！");
                    }
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.paybtn:
                if (bean!=null){
                    params = new HashMap<>();
                    params.put("infoid",bean.getInfoid());
                    Call<CommonBean> call = apiAskService.buyerbuy(params);
                    sendParams(call,1);
                }
                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_buy_off);
    }

    @Override
    public void initViews() {
        good_icon = (SimpleDraweeView) findViewById(R.id.good_icon);
        good_title = (TextView) findViewById(R.id.good_title);
        good_trade_mode = (TextView) findViewById(R.id.good_trade_mode);
        good_trade_date = (TextView) findViewById(R.id.good_trade_date);
        good_price = (TextView) findViewById(R.id.good_price);
        price = (TextView) findViewById(R.id.price);
        rent = (TextView) findViewById(R.id.rent);
        payed = (TextView) findViewById(R.id.payed);
        buyoff = (TextView) findViewById(R.id.buyoff);
        totalpay = (TextView) findViewById(R.id.totalpay);
        paybtn = (TextView) findViewById(R.id.paybtn);
    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("买断");
        //获取可变数据
        bean = (BuyOffBean.DataBean) getIntent().getSerializableExtra("bean");
    }

    @Override
    public void setDatas() {
        if (bean!=null){
            // The image field holds a comma-separated list, and only its first entry is shown.
            Uri uri = Uri.parse(bean.getImg().split(",")[0]);
            good_icon.setImageURI(uri);
            good_title.setText(bean.getTitle());
            //交易方式
            String str = "交易方式:";
            String pr = "";
            // The ywyuedu code picks the trade-mode label and price line: 0 rent, 1 sale, 2
            // rent-to-own, 3 mixed. Any other code leaves only the "交易方式:" prefix and an empty
            // price line. Every branch shows getZujin as the red headline price with getShoujia
            // beside it; only the labels differ.
            if (bean.getYwyuedu().equals("0")){
                str += "出租";
                pr += "<font color='#FF0000'><big>租金:￥" + bean.getZujin() +"</big></font>&nbsp;&nbsp;估价:￥"+bean.getShoujia();
            }else if (bean.getYwyuedu().equals("1")){
                str += "出售";
                pr += "<font color='#FF0000'><big>售价:￥" + bean.getZujin() +"</big></font>&nbsp;&nbsp;原价:￥"+bean.getShoujia();
            }else if (bean.getYwyuedu().equals("2")){
                str += "以租代售";
                pr += "<font color='#FF0000'><big>租金:￥" + bean.getZujin() +"</big></font>&nbsp;&nbsp;估价:￥"+bean.getShoujia();
            }else if (bean.getYwyuedu().equals("3")){
                str += "租售混合";
                pr += "<font color='#FF0000'><big>租金:￥" + bean.getZujin() +"</big></font>&nbsp;&nbsp;估价:￥"+bean.getShoujia();
            }
            good_trade_mode.setText(str);
            good_trade_date.setText("到期时间:"+bean.getHhjs());
            good_price.setText(Html.fromHtml(pr));
            //底部提示部分
            price.setText(bean.getShoujia());
            rent.setText(Tools.getTime(bean.getAddtime(),bean.getFangshi()));
            //已付金额
            if (bean.getFangshi().equals("1")){
                payed.setText(""+(Double.valueOf(bean.getTotalp())-Double.valueOf(bean.getYajin())));
            }else {
                payed.setText(TextUtils.isEmpty(bean.getFenqi()) ? "0" : bean.getFenqi());
            }
            //买断价格
            buyoff.setText(""+(Double.valueOf(bean.getShoujia())-Double.valueOf(payed.getText().toString())));
        }
        // This line runs outside the null check, so without a bean the total repeats whatever text
        // buyoff has from the layout.
        totalpay.setText("合计:  " + buyoff.getText().toString());
    }

    @Override
    public void setListener() {
        paybtn.setOnClickListener(this);
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        //封装Message进行发送
        Message msg = new Message();
        if (response.body() instanceof CommonBean){
            msg.what = 1;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }
}
