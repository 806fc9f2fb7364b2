/*
 * Collects sale price, original price, quantity, deposit and insurance for an item for sale and
 * uploads them with the category, title, details, photos, city and condition flag passed in as
 * intent extras, using zumai "1". The reply arrives in onSuccess and is forwarded to a Handler; a
 * "success" message sets result code 500 and closes the screen. The hardware back key and the
 * header back view both open a QuitDialog whose confirm action finishes the activity.
 */
package cn.cytara.life.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.ReleaseBean;
import cn.cytara.lib.dialog.QuitDialog;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;

import com.zenmelin.base.util.ToastUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class ReleaseSellActivity extends BaseActivity {
    private EditText tvSellPrice;
    private EditText tvOldPrice;
    private EditText tvBenefits;
    private EditText tvDeposit;
    private EditText tvFreightPrice;
    private TextView tvFreeMail;
    private Button btnRelease;
    private EditText etnum;
    private QuitDialog dialog;
    /**
     * Filled from intent extras in initDatas; a missing extra becomes null and replaces these
     * defaults.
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
        setContentView(R.layout.activity_release_sell);
    }

    @Override
    public void initViews() {
        // Created here because initDatas and setListener both configure it.
        dialog = new QuitDialog(this);
        tvSellPrice = (EditText) findViewById(R.id.tvSellPrice);
        tvOldPrice = (EditText) findViewById(R.id.tvOldPrice);
        etnum = (EditText) findViewById(R.id.etnum);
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
        // Starting at "0" means yf is sent as 0 unless the user enters a freight price.
        tvFreightPrice.setText("0");
    }

    @Override
    public void setListener() {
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
        if (v == btnRelease) {
            // The first empty field shows its toast and aborts, so the upload only starts once all
            // five fields are filled.
            if (TextUtils.isEmpty(tvSellPrice.getText().toString())) {
                ToastUtils.show(this, "请输入售价！");
                return;
            }
            if (TextUtils.isEmpty(tvOldPrice.getText().toString())) {
                ToastUtils.show(this, "请输入原价！");
                return;
            }
            if (TextUtils.isEmpty(etnum.getText().toString())) {
                ToastUtils.show(this, "请输入数量！");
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

            // params is not declared in this class, so it is the inherited map; each tap on the
            // button replaces it with a new one.
            params = new HashMap<>();
            // The user id comes from the static login bean, which must be non-null here.
            params.put("uid", Contact.appLoginBean.getUid());
            params.put("zumai", "1");
            params.put("photo", photos);
            params.put("title", title);
            params.put("xiangqing", xiangqing);
            params.put("num", etnum.getText().toString());
            params.put("city", city);
            params.put("neww", neww + "");
            params.put("fenlei", fenlei);
            params.put("fenlei1", fenlei1);
            // A missing or empty third category is sent as "", while fenlei and fenlei1 are passed
            // as they are.
            if (TextUtils.isEmpty(fenlei2)) {
                params.put("fenlei2", "");
            } else {
                params.put("fenlei2", fenlei2);
            }
            // The sale price goes under both shoujia and zujin, and the original price goes under
            // daili.
            params.put("shoujia", tvSellPrice.getText().toString());
            params.put("zujin", tvSellPrice.getText().toString());
            params.put("daili", tvOldPrice.getText().toString());
            params.put("yajin", tvDeposit.getText().toString());
            params.put("baozj", tvBenefits.getText().toString());
            params.put("baozjzt", "0");
            params.put("yf", tvFreightPrice.getText().toString());
            Call<ReleaseBean> call = apiAskService.appUpload(params);
            // The reply comes back through onSuccess.
            sendParams(call, 1);

        } else if (v.getId() == R.id.rlBack) {
            dialog.show();
        } else if(v.getId() == R.id.tvFreeMail){

            // The enabled state of the freight field records the mode. Free shipping disables it
            // and forces "0"; switching back re-enables it with its current text.
            if (tvFreightPrice.isEnabled()) {
                tvFreightPrice.setEnabled(false);
                tvFreightPrice.setText("0");
                tvFreeMail.setText("包邮");
            } else {
                tvFreightPrice.setEnabled(true);
                tvFreeMail.setText("不包邮");
            }
        }
    }

    @Override
    public void ResumeDatas() {

    }

    /**
     * Bound to the looper of the thread that constructed the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ReleaseBean bean = (ReleaseBean) msg.obj;
                // Only the exact message "success" sets result 500 and closes; any other message
                // shows a failure toast and keeps the form.
                if (bean.getMsg().equals("success")) {
                    setResult(500);
                    ToastUtils.show(ReleaseSellActivity.this, "发布成功！");
                    finish();
                } else {
                    ToastUtils.show(ReleaseSellActivity.this, "发布失败！");
                }
            }
        }
    };

    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        Message msg = new Message();
        // obj is set for every body, but what becomes 1 only for a ReleaseBean, so the cast in
        // handleMessage only runs on that type.
        if (response.body() instanceof ReleaseBean) {
            msg.what = 1;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed so that leaving always goes through the confirmation dialog; other
            // keys return false.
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
