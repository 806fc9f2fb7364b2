/*
 * Shows the user's balance, deposit and bond amounts, lets each one expand into a detail list, and
 * handles top-up and two kinds of withdrawal. initDatas asks for the summary. Each details label
 * either collapses its frame or requests that list. Recharge opens a web payment page, and the
 * withdraw buttons post the amount and the login password. Responses arrive in onSuccess, which
 * tags them by body type and posts them to the handler, where the views are updated. The withdraw
 * requests depend on appYueeBean, which only the summary response sets, and every request reads
 * the uid from Contact.appLoginBean.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.AppYueeBean;
import cn.cytara.lib.bean.CommonBean;
import cn.cytara.lib.bean.MoneyDetialBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;
import cn.cytara.life.adapter.MoneyDetialAdapter;

import com.zenmelin.base.util.ToastUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 余额充值
 */
public class MyTotalActivity extends BaseActivity {

    /**
     * Amount labels for balance, deposit and bond; handler case 1 fills them and shows "0" when
     * the server value is empty.
     */
    private TextView tvTotal, tvDeposit, tvBond;
    private TextView tvTotalDetails, tvDepositDetails, tvBondDetails;
    /**
     * Each frame holds the inflated detail list for one amount; onClick treats a frame that has a
     * child as expanded, so a tap removes the list instead of fetching it again.
     */
    private FrameLayout flTotal, flDeposit, flBond;
    private EditText etRecharge, etBalance, etPwd1, etCashback, etPwd2;
    private TextView tvRecharge, tvName1, tvAccount1, tvBalance, tvName2, tvAccount2, tvCashback;
    private LinearLayout rule;
    /**
     * onSuccess replaces this with a new Message on every call, so a message already queued on the
     * handler is never changed.
     */
    private Message msg;
    private MoneyDetialAdapter adapter;
    private ListView listView;
    /**
     * Latest summary response; both withdraw branches read the payout account and name from it and
     * send nothing until it has arrived.
     */
    private AppYueeBean appYueeBean;

    /**
     * Built with the no-argument constructor while the activity is constructed, so it is bound to
     * that thread's looper and the view updates below run there, whichever thread delivered the
     * response.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    appYueeBean = (AppYueeBean) msg.obj;
                    if (appYueeBean != null) {
                        if (!TextUtils.isEmpty(appYueeBean.getYuee())) {
                            tvTotal.setText(appYueeBean.getYuee());
                        } else {
                            tvTotal.setText("0");
                        }
                        if (!TextUtils.isEmpty(appYueeBean.getYajin())) {
                            tvDeposit.setText(appYueeBean.getYajin());
                        } else {
                            tvDeposit.setText("0");
                        }
                        if (!TextUtils.isEmpty(appYueeBean.getBzj())) {
                            tvBond.setText(appYueeBean.getBzj());
                        } else {
                            tvBond.setText("0");
                        }
                        // Name and account go into both withdraw sections; an empty value leaves
                        // whatever text the layout already had.
                        if (!TextUtils.isEmpty(appYueeBean.getDrawman())) {
                            tvName1.setText(appYueeBean.getDrawman());
                            tvName2.setText(appYueeBean.getDrawman());
                        }
                        if (!TextUtils.isEmpty(appYueeBean.getAccount())) {
                            tvAccount1.setText(appYueeBean.getAccount());
                            tvAccount2.setText(appYueeBean.getAccount());
                        }
                    }
                    break;
                case 2:
                    MoneyDetialBean moneyBean = (MoneyDetialBean) msg.obj;
                    if (moneyBean != null) {
                        // With no data the adapter is built with null, so the panel still opens,
                        // just with no rows.
                        if (moneyBean.getData() != null) {
                            adapter = new MoneyDetialAdapter(moneyBean.getData());
                        } else {
                            adapter = new MoneyDetialAdapter(null);
                        }
                        // The panel is chosen from the text of the response code, not from which
                        // button sent the request: a code containing "yajin" leads to showListView
                        // with 3, which is the deposit frame; a code matching none of the three
                        // keywords builds the adapter but shows nothing.
                        if (moneyBean.getCode().contains("余额")) {
                            showListView(adapter,2);
                        } else if (moneyBean.getCode().contains("yajin")) {
                            showListView(adapter,3);
                        }else if (moneyBean.getCode().contains("bzj")) {
                            showListView(adapter,4);
                        }
                    }
                    break;
                case 3:
                    CommonBean commonBean = (CommonBean) msg.obj;
                    if (commonBean != null && commonBean.getMsg() != null) {
                        // Only an exact "success" message shows the success toast and closes the
                        // screen; any other message keeps it open with a failure toast, and a
                        // missing bean or message shows the server error text instead.
                        if (commonBean.getMsg().equals("success")) {
                            ToastUtils.show(MyTotalActivity.this,"提现成功!");
                            finish();
                        }else {
                            ToastUtils.show(MyTotalActivity.this,"提现失败!");
                        }
                    }else {
                        ToastUtils.show(MyTotalActivity.this,commonBean.getError());
                    }

                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every tap starts a new map holding the uid; the detail branches add only the yee
        // selector, 2, 3 or 4, next to the 1 that initDatas uses for the summary.
        params = new HashMap<>();
        params.put("uid", Contact.appLoginBean.getUid());
        if (id == R.id.tvTotalDetails) {
            // A second tap on an open panel just clears it and sends no request.
            if (flTotal.getChildCount()!=0){
                flTotal.removeAllViews();
            }else {
                params.put("yee", "2");
                Call<MoneyDetialBean> call = apiAskService.appMoney(params);
                sendParams(call, 1);
            }
        } else if (id == R.id.tvDepositDetails) {
            if (flDeposit.getChildCount()!=0){
                flDeposit.removeAllViews();
            }else {
                params.put("yee", "3");
                Call<MoneyDetialBean> call = apiAskService.appMoney(params);
                sendParams(call, 1);
            }
        } else if (id == R.id.tvBondDetails) {
            if (flBond.getChildCount()!=0){
                flBond.removeAllViews();
            }else {
                params.put("yee", "4");
                Call<MoneyDetialBean> call = apiAskService.appMoney(params);
                sendParams(call, 1);
            }
        } else if (id == R.id.tvRecharge) {
            if (TextUtils.isEmpty(etRecharge.getText().toString())) {
                ToastUtils.show(this, "请输入充值金额！");
            }else {
                Intent intent=new Intent(this,WebPayActivity.class);
                // Uri.encode percent-escapes the typed amount so it cannot break the query, e.g.
                // "1 0" becomes "1%200"; the uid is appended as it is.
                String url="https://pay.example/appyueepay.php?uid="+Contact.appLoginBean.getUid()
                        +"&money="+Uri.encode(etRecharge.getText().toString());
                intent.putExtra("url",url);
                intent.putExtra("title","充值");
                Jump(intent);
            }
        } else if (id == R.id.tvBalanceWithdraw) {

            if (TextUtils.isEmpty(etBalance.getText().toString())) {
                ToastUtils.show(this, "请输入余额提现金额！");
            }else if (TextUtils.isEmpty(etPwd1.getText().toString())) {
                ToastUtils.show(this, "请输入登录密码！");
            } else if (appYueeBean != null) {
                // A fresh map, so the request carries only these five keys; the balance endpoint
                // takes zfb, username and money, while the cashback branch below sends the same
                // values under account, drawname and jine.
                params = new HashMap<>();
                params.put("uid", Contact.appLoginBean.getUid());
                params.put("zfb",appYueeBean.getAccount());
                params.put("username", appYueeBean.getDrawman());
                params.put("money", etBalance.getText().toString());
                params.put("password", etPwd1.getText().toString());
                Call<CommonBean> call = apiAskService.balanceWithdraw(params);
                sendParams(call, 1);
            }
        } else if (id == R.id.tvCashbackWithdraw) {
            if (TextUtils.isEmpty(etCashback.getText().toString())) {
                ToastUtils.show(this, "请输入返现提现金额！");
            }else if (TextUtils.isEmpty(etPwd2.getText().toString())) {
                ToastUtils.show(this, "请输入登录密码！");
            }else if (appYueeBean != null) {
                params = new HashMap<>();
                params.put("uid", Contact.appLoginBean.getUid());
                params.put("account",appYueeBean.getAccount());
                params.put("drawname", appYueeBean.getDrawman());
                params.put("jine", etCashback.getText().toString());
                params.put("password", etPwd2.getText().toString());
                Call<CommonBean> call = apiAskService.cashbackWithdraw(params);
                sendParams(call, 1);
            }
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_my_total);
    }

    @Override
    public void initViews() {
        includeHeader.setTitle("余额");
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        tvDeposit = (TextView) findViewById(R.id.tvDeposit);
        tvBond = (TextView) findViewById(R.id.tvBond);
        tvTotalDetails = (TextView) findViewById(R.id.tvTotalDetails);
        tvDepositDetails = (TextView) findViewById(R.id.tvDepositDetails);
        tvBondDetails = (TextView) findViewById(R.id.tvBondDetails);
        flTotal = (FrameLayout) findViewById(R.id.flTotal);
        flDeposit = (FrameLayout) findViewById(R.id.flDeposit);
        flBond = (FrameLayout) findViewById(R.id.flBond);
        etRecharge = (EditText) findViewById(R.id.etRecharge);
        tvRecharge = (TextView) findViewById(R.id.tvRecharge);
        rule = (LinearLayout) findViewById(R.id.ll_rule);
        tvName1 = (TextView) findViewById(R.id.tvRealName1);
        tvAccount1 = (TextView) findViewById(R.id.tvAccount1);
        etBalance = (EditText) findViewById(R.id.etBalanceWithdraw);
        etPwd1 = (EditText) findViewById(R.id.etPassWord1);
        tvBalance = (TextView) findViewById(R.id.tvBalanceWithdraw);
        tvName2 = (TextView) findViewById(R.id.tvRealName2);
        tvAccount2 = (TextView) findViewById(R.id.tvAccount2);
        etCashback = (EditText) findViewById(R.id.etCashbackWithdraw);
        etPwd2 = (EditText) findViewById(R.id.etPassWord2);
        tvCashback = (TextView) findViewById(R.id.tvCashbackWithdraw);

    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void initDatas() {
        // Requests the summary with yee 1; its AppYueeBean answer is routed to handler case 1.
        params = new HashMap<>();
        params.put("uid", Contact.appLoginBean.getUid());
        params.put("yee", "1");
        Call<AppYueeBean> call = apiAskService.appYuee(params);
        sendParams(call, 1);
    }

    private void showListView(MoneyDetialAdapter adapter, int detial) {
        // Inflates a new list layout on each call with no parent, then attaches it to the frame
        // picked by detial: 2 total, 3 deposit, 4 bond; any other value leaves it unattached. The
        // listView field keeps only the most recent list.
        View view = LayoutInflater.from(this).inflate(R.layout.money_detial_layout, null);
        listView = view.findViewById(R.id.listview);
        listView.setAdapter(adapter);
        if (detial==2) {
            flTotal.addView(view);
        }else if (detial==3){
            flDeposit.addView(view);
        }else if (detial==4){
            flBond.addView(view);
        }
    }


    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {
        tvTotalDetails.setOnClickListener(this);
        tvDepositDetails.setOnClickListener(this);
        tvBondDetails.setOnClickListener(this);
        tvRecharge.setOnClickListener(this);
        rule.setOnClickListener(this);
        tvBalance.setOnClickListener(this);
        tvCashback.setOnClickListener(this);
    }

    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        msg = new Message();
        // Sorts the response by body type into message codes 1, 2 and 3 for the handler; a body of
        // any other type leaves what at 0, which no handler case matches.
        if (response.body() instanceof AppYueeBean) {
            msg.what = 1;
        } else if (response.body() instanceof MoneyDetialBean) {
            msg.what = 2;
        }else if (response.body() instanceof CommonBean) {
            msg.what = 3;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }
}
