/*
 * First step of a business sign-up. The user picks a licence photo and, for the company type, a
 * legal-person ID photo. Both are uploaded, and the resulting addresses are passed to
 * RegisterActivity. Tapping next checks the picks and requests an upload token, and onSuccess
 * hands the token to the handler, which starts the licence upload. onComplete chains the ID upload
 * for companies and then opens RegisterActivity. The license and card fields are the shared state
 * that tells onComplete which upload just ended.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.base.activity.QiniuUpload;
import cn.cytara.lib.bean.TokenBean;
import cn.cytara.life.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmelin.base.util.ToastUtils;

import java.io.File;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 个体户/公司注册的第一步：上传营业执照（公司另传法人身份证），再进入注册界面
 */
public class RegisterLicenseActivity extends BaseActivity {

    /**
     * Request codes for the two image picks and for the registration screen; onActivityResult
     * tells them apart.
     */
    private static final int LICENSE = 100;
    private static final int CARD = 101;
    private static final int REGISTER = 102;
    private SimpleDraweeView ivLicense, ivCard;
    private View llCard;
    private Button btnNext;
    private String type;//注册的类型
    private boolean company;//公司注册要法人身份证
    private String licensePath, cardPath;//选中的图片
    private String license, card;//上传后的地址
    /**
     * Token from the latest token response, kept so onComplete can reuse it for the second upload.
     */
    private String token;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                TokenBean tokenBean = (TokenBean) msg.obj;
                if (tokenBean != null && !TextUtils.isEmpty(tokenBean.getToken())) {
                    token = tokenBean.getToken();
                    // Clearing both addresses makes the next onComplete treat its url as the
                    // licence, so a repeated tap of next starts the chain again from the licence.
                    license = null;
                    card = null;
                    show();
                    QiniuUpload.upload(licensePath, token, upCompletionHandler);
                } else {
                    ToastUtils.show(RegisterLicenseActivity.this, "请求失败！");
                }
            }
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_register_license);
    }

    @Override
    public void initViews() {
        ivLicense = (SimpleDraweeView) findViewById(R.id.ivLicense);
        ivCard = (SimpleDraweeView) findViewById(R.id.ivCard);
        llCard = findViewById(R.id.llCard);
        btnNext = (Button) findViewById(R.id.btnNext);
    }

    @Override
    public void initDatas() {
        type = getIntent().getStringExtra("registerType");
        // Only the exact type "公司注册" requires the ID photo. Any other or missing type needs the
        // licence alone.
        company = "公司注册".equals(type);
        includeHeader.setTitle(TextUtils.isEmpty(type) ? "注册" : type);
        llCard.setVisibility(company ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {
        ivLicense.setOnClickListener(this);
        ivCard.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLicense:
                QiniuUpload.pickImage(this, LICENSE);
                break;
            case R.id.ivCard:
                QiniuUpload.pickImage(this, CARD);
                break;
            case R.id.btnNext:
                if (TextUtils.isEmpty(licensePath)) {
                    ToastUtils.show(this, "请上传营业执照！");
                    break;
                }
                // For a company both picks must exist before any upload begins, because onComplete
                // uploads cardPath without checking it.
                if (company && TextUtils.isEmpty(cardPath)) {
                    ToastUtils.show(this, "请上传法人身份证！");
                    break;
                }
                Call<TokenBean> call = apiAskService.qiniuToken();
                sendParams(call, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The registration screen's result is handled before the RESULT_OK check because success
        // comes back as 999. That code is then passed on to this screen's own caller.
        if (requestCode == REGISTER) {
            if (resultCode == 999) {//注册成功
                setResult(999);
                finish();
            }
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // The picked image is saved locally first. A null path means nothing was kept, and the
        // current pick stays as it was.
        String path = QiniuUpload.saveImage(this, data.getData());
        if (path == null) {
            return;
        }
        if (requestCode == LICENSE) {
            licensePath = path;
            ivLicense.setImageURI(Uri.fromFile(new File(path)));
        } else if (requestCode == CARD) {
            cardPath = path;
            ivCard.setImageURI(Uri.fromFile(new File(path)));
        }
    }

    /**
     * 营业执照上传完再传法人身份证，都传完进入注册界面
     */
    @Override
    public void onComplete(String url) {
        // Example for a company: the first url goes to license and the ID upload starts, then the
        // second url lands in card and RegisterActivity opens. For other types the first url goes
        // straight through, and card is sent as "".
        if (license == null) {
            license = url;
            if (company) {
                QiniuUpload.upload(cardPath, token, upCompletionHandler);
                return;
            }
        } else {
            card = url;
        }
        intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("registerType", type);
        intent.putExtra("license", license);//营业执照
        intent.putExtra("card", company ? card : "");//法人身份证
        Jump(intent, REGISTER);
    }

    @Override
    public void onFail() {
        ToastUtils.show(this, "图片上传失败！");
    }

    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        Message msg = new Message();
        // Only a TokenBean gets what 1. Any other body is posted with what 0, which the handler
        // ignores.
        if (response.body() instanceof TokenBean) {
            msg.what = 1;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }
}
