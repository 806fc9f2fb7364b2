/*
 * Lets the user pick personal, self-employed or company registration and opens the matching
 * screen, passing the chosen label as registerType. Personal goes straight to RegisterActivity;
 * the other two open RegisterLicenseActivity first. When the opened screen returns result 999,
 * this screen finishes too.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.life.R;

/**
 * 注册类型选择
 */

public class RegisterTypeActivity extends BaseActivity{

    private TextView tvPersonal,tvSelfEmployed,tvCompany;
    /**
     * Each option has its own request code, but onActivityResult does not check them, so a 999
     * from any of the three closes this screen.
     */
    private static final int PERSONAL=444;
    private static final int SELFEMPLOYED=555;
    private static final int COMPANY=666;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_register_type);
    }

    @Override
    public void initViews() {
        tvPersonal=(TextView)findViewById(R.id.tvPersonal);
        tvSelfEmployed=(TextView)findViewById(R.id.tvSelfEmployed);
        tvCompany=(TextView)findViewById(R.id.tvCompany);
    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("注册");
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvPersonal:
                Intent intent1=new Intent(this,RegisterActivity.class);
                // This label must match the strings RegisterActivity compares against, or pressing
                // register there sends nothing.
                intent1.putExtra("registerType","个人注册");//传递个人注册信息
                startActivityForResult(intent1,PERSONAL);
                break;
            case R.id.tvSelfEmployed:
                Intent intent2=new Intent(this,RegisterLicenseActivity.class);
                intent2.putExtra("registerType","个体户注册");
                startActivityForResult(intent2,SELFEMPLOYED);
                break;
            case R.id.tvCompany:
                Intent intent3=new Intent(this,RegisterLicenseActivity.class);
                intent3.putExtra("registerType","公司注册");
                startActivityForResult(intent3,COMPANY);
                break;
        }
    }

    @Override
    public void setListener() {
        tvPersonal.setOnClickListener(this);
        tvSelfEmployed.setOnClickListener(this);
        tvCompany.setOnClickListener(this);
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, including the cancel produced by the back key, leaves this screen
        // open for another choice.
        if (resultCode==999){//注册成功finish当前界面
            finish();
        }
    }

}
