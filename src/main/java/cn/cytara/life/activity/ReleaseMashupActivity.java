/*
 * Collects prices and rental periods for a rental listing and uploads it together with the
 * category, title, details, photos, city and condition flag passed in as intent extras. The user
 * picks the lease way (daily or monthly) in SelectActivity, and onActivityResult returns it. That
 * choice sets the allowed range of both rental periods, and it decides which pair of period keys
 * and which fangshi value go into the upload. The reply arrives in onSuccess and is forwarded to a
 * Handler; a "success" message sets result code 500 and closes the screen. The hardware back key
 * and the header back view both open a QuitDialog whose confirm action finishes the activity.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytara.lib.activity.SelectActivity;
import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.ReleaseBean;
import cn.cytara.lib.dialog.QuitDialog;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;

import com.zenmelin.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ReleaseMashupActivity extends BaseActivity {
    private QuitDialog dialog;
    private TextView tvLeaseWay;
    private EditText tvLeasePrice;
    private EditText tvCycle;
    private EditText tvCycle1;
    private EditText tvValuation;
    private EditText tvBenefits;
    private EditText tvDeposit;
    private EditText tvFreightPrice;
    private TextView tvFreeMail;
    private Button btnRelease;
    /**
     * Index last returned by SelectActivity; it is only used to look up the label in listWays.
     */
    private int pos = 0;

    /**
     * 出租方式
     */
    private List<String> listWays;
    /**
     * Used both as the request code and as the result code that onActivityResult must see before
     * it reads the selection.
     */
    private static final int WAY = 10001;
    /**
     * Filled from intent extras in initDatas; getStringExtra returns null for a missing extra,
     * which replaces these empty defaults.
     */
    private String photos = "";
    private int neww = 0;
    private String city = "";
    private String xiangqing = "";
    private String title = "";
    private String fenlei;
    private String fenlei1;
    private String fenlei2;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_release_mashup);
    }

    @Override
    public void initViews() {
        // Created here because initDatas sets its text and setListener sets its quit callback, so
        // both rely on initViews running first.
        dialog = new QuitDialog(this);
        tvLeaseWay = (TextView) findViewById(R.id.tvLeaseWay);
        tvLeasePrice = (EditText) findViewById(R.id.tvLeasePrice);
        tvCycle = (EditText) findViewById(R.id.tvCycle);
        tvCycle1 = (EditText) findViewById(R.id.tvCycle1);
        tvValuation = (EditText) findViewById(R.id.tvValuation);
        tvBenefits = (EditText) findViewById(R.id.tvBenefits);
        tvDeposit = (EditText) findViewById(R.id.tvDeposit);
        tvFreightPrice = (EditText) findViewById(R.id.tvFreightPrice);
        tvFreeMail = (TextView) findViewById(R.id.tvFreeMail);
        btnRelease = (Button) findViewById(R.id.btnRelease);
    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("发布宝贝");
        dialog.setTvContent("退出后编辑内容消失,是否退出？");
        // These extras are copied unchanged into the upload map in onClick.
        fenlei = getIntent().getStringExtra("fenlei");
        fenlei1 = getIntent().getStringExtra("fenlei1");
        fenlei2 = getIntent().getStringExtra("fenlei2");
        neww = getIntent().getIntExtra("neww", 0);
        xiangqing = getIntent().getStringExtra("xiangqing");
        title = getIntent().getStringExtra("title");
        photos = getIntent().getStringExtra("photo");
        city = getIntent().getStringExtra("city");
    }

    @Override
    public void setDatas() {
        // Order matters: onActivityResult uses the returned position as an index here, so position
        // 0 is daily and 1 is monthly, and the daily label is the one containing "日" that onClick
        // checks.
        listWays = new ArrayList<>();
        listWays.add("日租");
        listWays.add("月租");

        // Starting at "0" means yf is sent as 0 unless the user types a freight price.
        tvFreightPrice.setText("0");
    }

    @Override
    public void setListener() {
        // This activity is passed as the listener, so every tap arrives in onClick and is
        // dispatched by view id.
        tvLeaseWay.setOnClickListener(this);
        btnRelease.setOnClickListener(this);
        tvFreeMail.setOnClickListener(this);
        findViewById(R.id.rlBack).setOnClickListener(this);
        dialog.setQuitListener(new QuitDialog.QuitListener() {
            @Override
            public void onQuit() {
                finish();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeaseWay:
                intent = new Intent(this, SelectActivity.class);
                intent.putExtra("title", "出租方式");
                intent.putExtra("code", WAY);
                // The cast holds because setDatas creates listWays as an ArrayList.
                intent.putStringArrayListExtra("selects", (ArrayList<String>) listWays);
                Jump(intent, WAY);
                break;
            case R.id.btnRelease:
                // Checks run top to bottom, and the first failure shows one toast and aborts, so
                // nothing is uploaded until every field passes.
                if (TextUtils.isEmpty(tvLeaseWay.getText().toString())) {
                    ToastUtils.show(this, "请选择出租方式！");
                    return;
                }

                if (TextUtils.isEmpty(tvLeasePrice.getText().toString())) {
                    ToastUtils.show(this, "请填写租金！");
                    return;
                }

                if (TextUtils.isEmpty(tvCycle.getText().toString())) {
                    ToastUtils.show(this, "请输入短租期！");
                    return;
                }
                // Daily leases accept 5 to 30 and monthly leases accept 1 to 60; for example,
                // daily with 3 is rejected while monthly with 3 passes.
                if (tvLeaseWay.getText().toString().contains("日")) {
                    if (Integer.parseInt(tvCycle.getText().toString()) < 5 || Integer.parseInt(tvCycle.getText().toString()) > 30) {
                        ToastUtils.show(this, "请输入正确的长租期！");
                        return;
                    }
                } else {
                    if (Integer.parseInt(tvCycle.getText().toString()) < 1 || Integer.parseInt(tvCycle.getText().toString()) > 60) {
                        ToastUtils.show(this, "请输入正确的长租期！");
                        return;
                    }
                }
                if (TextUtils.isEmpty(tvCycle1.getText().toString())) {
                    ToastUtils.show(this, "请输入长租期！");
                    return;
                }
                // The second period is held to the same range as the first, and the code does not
                // compare the two values with each other.
                if (tvLeaseWay.getText().toString().contains("日")) {
                    if (Integer.parseInt(tvCycle1.getText().toString()) < 5 || Integer.parseInt(tvCycle1.getText().toString()) > 30) {
                        ToastUtils.show(this, "请输入正确的长租期！");
                        return;
                    }
                } else {
                    if (Integer.parseInt(tvCycle1.getText().toString()) < 1 || Integer.parseInt(tvCycle1.getText().toString()) > 60) {
                        ToastUtils.show(this, "请输入正确的长租期！");
                        return;
                    }
                }
                if (TextUtils.isEmpty(tvValuation.getText().toString())) {
                    ToastUtils.show(this, "请输入估值！");
                    return;
                }

                if (TextUtils.isEmpty(tvDeposit.getText().toString())) {
                    ToastUtils.show(this, "请输入押金！");
                    return;
                }

                if (TextUtils.isEmpty(tvBenefits.getText().toString())) {
                    ToastUtils.show(this, "请输入保险金！");
                    return;
                }
                final Map<String, String> params = new HashMap<>();
                // Reads the user id from the static login bean, which must be non-null by the time
                // a listing is released.
                params.put("uid", Contact.appLoginBean.getUid());
                // zumai is "2" here, "3" in ReleaseSaleActivity and "1" in ReleaseSellActivity.
                params.put("zumai", "2");
                params.put("photo", photos);
                params.put("title", title);
                params.put("xiangqing", xiangqing);
                params.put("city", city);
                params.put("neww", neww + "");
                params.put("fenlei", fenlei);
                params.put("fenlei1", fenlei1);
                params.put("fenlei2", fenlei2);
                params.put("zujin", tvLeasePrice.getText().toString());
                params.put("daili", tvValuation.getText().toString());
                params.put("yajin", tvDeposit.getText().toString());
                params.put("baozj", tvBenefits.getText().toString());
                params.put("baozjzt", "0");
                params.put("yf", tvFreightPrice.getText().toString());
                // maiduan carries the same value as the first period field.
                params.put("maiduan", tvCycle.getText().toString());
                // The lease way picks the key suffix. Daily sends tvCycle1 as zuqi_big1, tvCycle
                // as zuqi_small1 and fangshi "1"; monthly sends zuqi_big2, zuqi_small2 and fangshi
                // "2".
                if(tvLeaseWay.getText().toString().contains("日")){
                    params.put("zuqi_big1", tvCycle1.getText().toString());
                    params.put("zuqi_small1", tvCycle.getText().toString());
                    params.put("fangshi", "1");
                }else{
                    params.put("zuqi_big2", tvCycle1.getText().toString());
                    params.put("zuqi_small2", tvCycle.getText().toString());
                    params.put("fangshi", "2");
                }


                Call<ReleaseBean> call = apiAskService.appUpload(params);
                // The reply comes back through onSuccess, which hands the body to the handler.
                sendParams(call, 1);
                break;
            case R.id.rlBack:
                dialog.show();
                break;
            case R.id.tvFreeMail:
                // The enabled state of the freight field records the current mode. Going to free
                // shipping locks the field at "0"; leaving it unlocks the field and keeps "0"
                // until the user edits it.
                if (tvFreightPrice.isEnabled()) {
                    tvFreightPrice.setEnabled(false);
                    tvFreightPrice.setText("0");
                    tvFreeMail.setText("包邮");
                } else {
                    tvFreightPrice.setEnabled(true);
                    tvFreeMail.setText("不包邮");
                }

                break;
        }
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or other result never matches WAY, so the label stays as it was and data is
        // not read.
        if (requestCode == WAY && resultCode == WAY) {
            pos = data.getIntExtra("position", 0);
            tvLeaseWay.setText(listWays.get(pos));
        }
    }

    /**
     * Created with no Looper argument, so it runs handleMessage on the thread that constructed the
     * activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ReleaseBean bean = (ReleaseBean) msg.obj;
                // Any reply message other than exactly "success" counts as a failure and keeps the
                // screen open.
                if (bean.getMsg().equals("success")) {
                    setResult(500);
                    finish();
                    ToastUtils.show(ReleaseMashupActivity.this, "发布成功！");
                } else {
                    ToastUtils.show(ReleaseMashupActivity.this, "发布失败！");
                }
            }
        }
    };

    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        Message msg = new Message();
        // For any other body type, what stays 0 and the handler ignores the message.
        if (response.body() instanceof ReleaseBean) {
            msg.what = 1;
            msg.obj = response.body();
        }
        handler.sendMessage(msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed here so leaving always goes through the quit confirmation; other
            // keys return false as not handled here.
            case KeyEvent.KEYCODE_BACK:
                dialog.show();
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            default:
                return false;
        }
    }
}
