/*
 * Settings screen whose rows open the profile, Alipay binding, phone change, password, address and
 * about screens. Logout clears the shared-preferences helper, removes the loginToken entry from
 * the "config" preferences, drops the in-memory login bean, sets Contact.exit and goes to
 * HomeActivity. onClick does the routing, and setListener must have run for any of it to take
 * effect.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;
import cn.cytara.life.utils.SharedPreferencesHelper;

public class SettingActivity extends BaseActivity {

    private TextView tvInfo; // 基本信息
    private TextView tvBindAlipay; // 绑定支付宝
    private TextView tvChangeMobile; // 更换手机
    private TextView tvPwd; // 修改密码
    private TextView tvAddress; // 收货地址
    private TextView tvAbout; // 关于
    private Button btnQuit; // 退出登录
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnQuit: // 退出登录
                // Stored data is cleared before the in-memory login bean is nulled; any code that
                // reads Contact.appLoginBean afterwards sees null.
                SharedPreferencesHelper.clear();
                getSharedPreferences("config", MODE_PRIVATE).edit().remove("loginToken").apply();
                Contact.appLoginBean = null;
                Contact.exit = true;
                Jump(HomeActivity.class);
                break;
            case R.id.tvAbout: {
                // The about page is shown in WebPayActivity, which gets its title and page address
                // through intent extras.
                Intent intent = new Intent(SettingActivity.this, WebPayActivity.class);
                intent.putExtra("title", "关于");
                intent.putExtra("url", "http://shop.example/wap/about.php");
                Jump(intent);
                break;
            }
            case R.id.tvAddress:
                Jump(AddressManagerActivity.class);
                break;
            case R.id.tvBindAlipay:
                Jump(BindAlipayActivity.class);
                break;
            case R.id.tvChangeMobile:
                Jump(ChangeMobileActivity.class);
                break;
            case R.id.tvInfo: // 基本信息
                Jump(UserInfoActivity.class);
                break;
            case R.id.tvPwd: // 修改密码
                Jump(ChangePWActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void initViews() {
        tvInfo = (TextView) findViewById(R.id.tvInfo);
        tvBindAlipay = (TextView) findViewById(R.id.tvBindAlipay);
        tvChangeMobile = (TextView) findViewById(R.id.tvChangeMobile);
        tvPwd = (TextView) findViewById(R.id.tvPwd);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvAbout = (TextView) findViewById(R.id.tvAbout);
        btnQuit = (Button) findViewById(R.id.btnQuit);
    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("设置");
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {
        // All seven views share this activity's onClick, which tells them apart by view id.
        tvInfo.setOnClickListener(this);
        tvBindAlipay.setOnClickListener(this);
        tvChangeMobile.setOnClickListener(this);
        tvPwd.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        tvAbout.setOnClickListener(this);
        btnQuit.setOnClickListener(this);
    }

    @Override
    public void ResumeDatas() {

    }
    
}
