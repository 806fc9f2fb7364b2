/*
 * Upgrades the account to merchant or company. The user uploads a licence photo and, for the
 * company type, a legal-person ID photo, and both addresses go to the upgrade API. Submit
 * validates the picks and asks for an upload token, then the handler starts the licence upload.
 * onComplete chains the ID upload when needed and then posts the upgrade request, and the handler
 * reports the API's verdict. license and card record how far the upload chain has got, and token
 * is kept for its second step.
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
import cn.cytara.lib.bean.CommonBean;
import cn.cytara.lib.bean.TokenBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmelin.base.util.ToastUtils;

import java.io.File;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Describe: 帐号升级（商户升级 / 公司升级）：上传营业执照（公司另传法人身份证）
 */
public class UpdateLicenseActivity extends BaseActivity {

    /**
     * Request codes for the two image picks; onActivityResult stores the saved path in the
     * matching field.
     */
    private static final int LICENSE = 100;
    private static final int CARD = 101;
    private SimpleDraweeView ivLicense, ivCard;
    private View llCard;
    private Button btnSubmit;
    private String type;//升级类型
    private boolean company;//公司升级要法人身份证
    private String licensePath, cardPath;//选中的图片
    private String license, card;//上传后的地址
    private String token;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    TokenBean tokenBean = (TokenBean) msg.obj;
                    if (tokenBean != null && !TextUtils.isEmpty(tokenBean.getToken())) {
                        token = tokenBean.getToken();
                        // Resetting both addresses makes the next onComplete count its url as the
                        // licence, so a repeated submit starts the chain over.
                        license = null;
                        card = null;
                        show();
                        QiniuUpload.upload(licensePath, token, upCompletionHandler);
                    } else {
                        ToastUtils.show(UpdateLicenseActivity.this, "请求失败！");
                    }
                    break;
                case 2:
                    CommonBean bean = (CommonBean) msg.obj;
                    // The upgrade counts as done only if the message contains "success" or "成功".
                    // In that case 999 is set as the result for the caller and the screen closes.
                    if (bean != null && (bean.getMsg().contains("success") || bean.getMsg().contains("成功"))) {
                        ToastUtils.show(UpdateLicenseActivity.this, "提交成功！");
                        setResult(999);
                        finish();
                    } else {
                        ToastUtils.show(UpdateLicenseActivity.this, "提交失败！");
                    }
                    break;
            }
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_update_license);
    }

    @Override
    public void initViews() {
        ivLicense = (SimpleDraweeView) findViewById(R.id.ivLicense);
        ivCard = (SimpleDraweeView) findViewById(R.id.ivCard);
        llCard = findViewById(R.id.llCard);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
    }

    @Override
    public void initDatas() {
        type = getIntent().getStringExtra("UpdateType");
        // Only the exact type "公司升级" shows the ID section and needs the second upload.
        company = "公司升级".equals(type);
        includeHeader.setTitle(TextUtils.isEmpty(type) ? "帐号升级" : type);
        llCard.setVisibility(company ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {
        ivLicense.setOnClickListener(this);
        ivCard.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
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
            case R.id.btnSubmit:
                if (TextUtils.isEmpty(licensePath)) {
                    ToastUtils.show(this, "请上传营业执照！");
                    break;
                }
                // Both picks are checked before the token request because onComplete uploads
                // cardPath with no check of its own.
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
        // A cancelled pick or one with no data leaves the earlier selection in place.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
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
     * 营业执照上传完再传法人身份证，都传完提交升级
     */
    @Override
    public void onComplete(String url) {
        // Example for a company: url 1 becomes license and starts the ID upload, then url 2
        // becomes card and the request is sent. For a merchant, url 1 is the only upload and goes
        // straight to the request.
        if (license == null) {
            license = url;
            if (company) {
                QiniuUpload.upload(cardPath, token, upCompletionHandler);
                return;
            }
        } else {
            card = url;
        }
        params = new HashMap<>();
        params.put("uid", Contact.appLoginBean.getUid());
        // "faren" is added only for a company. A merchant request therefore carries just uid,
        // shibie and yyzz.
        params.put("shibie", company ? "2" : "1");//1 商户 2 公司
        params.put("yyzz", license);//营业执照
        if (company)
            params.put("faren", card);//法人身份证
        Call<CommonBean> call = apiAskService.appUserUpdate(params);
        sendParams(call, 1);
    }

    @Override
    public void onFail() {
        ToastUtils.show(this, "图片上传失败！");
    }

    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        Message msg = new Message();
        // TokenBean goes to case 1 and CommonBean to case 2. Any other body is posted as what 0
        // and dropped by the handler.
        if (response.body() instanceof TokenBean) {
            msg.what = 1;
        } else if (response.body() instanceof CommonBean) {
            msg.what = 2;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }
}
