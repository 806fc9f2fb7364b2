/*
 * Lets the user pick an account upgrade: personal certification, merchant or company. initDatas
 * and ResumeDatas both request appIsAuthenticate for the current uid. onSuccess posts the
 * ISAuthenticateBean to the handler, which stores it in authen and restyles the three buttons
 * through setAuthenticate. Clicks read authen to choose between the certified view and the
 * certification form. Child screens started with AUTHENTICATE can close this one through
 * onActivityResult.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.ISAuthenticateBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;

import com.zenmelin.base.util.ToastUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Describe: 升级选择
 */

public class ChooseUpdateActivity extends BaseActivity {

    /**
     * Request code shared by every startActivityForResult call here and checked in
     * onActivityResult.
     */
    private static final int AUTHENTICATE = 123;
    private Button btn_personal, btn_shops, btn_company;
    /**
     * Latest certification status. It is null until the first response and is overwritten by each
     * response, null included.
     */
    private ISAuthenticateBean authen;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                authen = (ISAuthenticateBean) msg.obj;
                if (authen != null) {
                    setAuthenticate(authen);
                } else {
                    ToastUtils.show(ChooseUpdateActivity.this, "请求失败!");
                }
            }
        }
    };


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_choose_update);
    }

    @Override
    public void initViews() {
        btn_personal = (Button) findViewById(R.id.btn_personal_auth);
        btn_shops = (Button) findViewById(R.id.btn_shops_auth);
        btn_company = (Button) findViewById(R.id.btn_company_auth);
    }

    /** 初始化界面状态  已认证然后刷新*/
    private void setAuthenticate(ISAuthenticateBean bean) {

        // For each of gr, geti and qye, "1" selects the _s drawable, any other non-empty value
        // selects the plain one, and an empty or null value leaves the button as it was. Example:
        // gr "1", geti "0", qye "" gives personal_auth_s, shops_auth and an untouched company
        // button.
        if (bean != null) {
            //加载状态
            if (!TextUtils.isEmpty(bean.getGr())) {
                if (bean.getGr().equals("1")) {
                    btn_personal.setBackground(getResources().getDrawable(R.mipmap.personal_auth_s));
                } else
                    btn_personal.setBackground(getResources().getDrawable(R.mipmap.personal_auth));

            }

            if (!TextUtils.isEmpty(bean.getGeti())) {
                if (bean.getGeti().equals("1")) {
                    btn_shops.setBackground(getResources().getDrawable(R.mipmap.shops_auth_s));
                } else
                    btn_shops.setBackground(getResources().getDrawable(R.mipmap.shops_auth));

            }

            if (!TextUtils.isEmpty(bean.getQye())) {
                if (bean.getQye().equals("1")) {
                    btn_company.setBackground(getResources().getDrawable(R.mipmap.company_auth_s));
                } else
                    btn_company.setBackground(getResources().getDrawable(R.mipmap.company_auth));
            }
        }
    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("帐号升级");

        params = new HashMap<>();
        params.put("uid", Contact.appLoginBean.getUid());
        Call<ISAuthenticateBean> call = apiAskService.appIsAuthenticate(params);
        sendParams(call, 1);
    }

    @Override
    public void setListener() {
        btn_personal.setOnClickListener(this);
        btn_shops.setOnClickListener(this);
        btn_company.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        int i = view.getId();
        if (i == R.id.btn_personal_auth) {
            //已认证界面
            if (authen != null && "1".equals(authen.getGr())) {
                // Before any status arrives authen is null, so the personal button opens the
                // certification form even for a certified user.
                intent = new Intent(this, CertificatedActivity.class);
                Jump(intent);
            } else {  //未认证界面
                intent = new Intent(this, CertificatActivity.class);
                startActivityForResult(intent, AUTHENTICATE);  //必须是startActivityForResult才可运行onActivityResult()回调
            }

        } else if (i == R.id.btn_shops_auth) {
            // Merchant and company upgrades ignore authen and always open UpdateLicenseActivity;
            // they are told apart only by the UpdateType extra.
            intent = new Intent(this, UpdateLicenseActivity.class);
            intent.putExtra("UpdateType", "商户升级");
            startActivityForResult(intent, AUTHENTICATE);
        } else if (i == R.id.btn_company_auth) {
            intent = new Intent(this, UpdateLicenseActivity.class);
            intent.putExtra("UpdateType", "公司升级");
            startActivityForResult(intent, AUTHENTICATE);
        }
    }

    @Override
    public void ResumeDatas() {
        //回退到此页面，重新加载
        params = new HashMap<>();
        // Uses the same request and handler path as initDatas, so the buttons reflect any
        // certification done in a child screen.
        params.put("uid", Contact.appLoginBean.getUid());
        Call<ISAuthenticateBean> call = apiAskService.appIsAuthenticate(params);
        sendParams(call, 1);
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void onSuccess(Response response, int Loading) {
        super.onSuccess(response, Loading);
        Message msg = new Message();
        // Any other body type leaves what at 0 and is ignored, so authen keeps its previous value.
        if (response.body() instanceof ISAuthenticateBean) {
            msg.what = 1;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }

    /**
     * 身份认证返回回调, 此处实现自身的销毁
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 999 from a child started with AUTHENTICATE closes this screen; any
        // other result leaves it open.
        if (requestCode == AUTHENTICATE && resultCode == 999) {
            finish();
        }

    }
}
