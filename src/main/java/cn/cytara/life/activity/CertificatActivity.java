/*
 * Runs identity verification in steps: the photo tile starts an image pick, onActivityResult saves
 * and previews the image, and submit checks the three inputs before requesting an upload token.
 * onSuccess tags each response by body type for the handler; a token starts the photo upload,
 * whose url onComplete sends with the name and number, and a success message closes the screen.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
 * Describe: 实名认证（未认证时填写姓名、身份证号并上传身份证照片）
 */
public class CertificatActivity extends BaseActivity {

    private static final int PICK = 100;
    private EditText etName, etNumber;
    private SimpleDraweeView ivCard;
    private Button btnSubmit;
    private String path;//身份证照片

    /**
     * Created on the main thread during construction, so it uses that looper; what 1 carries a
     * TokenBean and what 2 a CommonBean, as set in onSuccess.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    TokenBean tokenBean = (TokenBean) msg.obj;
                    // A missing or empty token ends the flow here with a toast, so no upload
                    // starts.
                    if (tokenBean != null && !TextUtils.isEmpty(tokenBean.getToken())) {
                        show();
                        QiniuUpload.upload(path, tokenBean.getToken(), upCompletionHandler);
                    } else {
                        ToastUtils.show(CertificatActivity.this, "请求失败！");
                    }
                    break;
                case 2:
                    CommonBean bean = (CommonBean) msg.obj;
                    // Success is recognised only by msg containing either marker text; any other
                    // text, or a null bean, counts as failure.
                    if (bean != null && (bean.getMsg().contains("success") || bean.getMsg().contains("成功"))) {
                        ToastUtils.show(CertificatActivity.this, "认证成功！");
                        // Result code 999 is what the calling screen receives in onActivityResult.
                        setResult(999);
                        finish();
                    } else {
                        ToastUtils.show(CertificatActivity.this, "认证失败！");
                    }
                    break;
            }
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_certificat);
    }

    @Override
    public void initViews() {
        etName = (EditText) findViewById(R.id.etName);
        etNumber = (EditText) findViewById(R.id.etNumber);
        ivCard = (SimpleDraweeView) findViewById(R.id.ivCard);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("实名认证");
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {
        ivCard.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivCard:
                QiniuUpload.pickImage(this, PICK);
                break;
            case R.id.btnSubmit:
                // Checks run in the order name, number, photo; the first empty one shows its
                // toast, and break ends the click without a request.
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    ToastUtils.show(this, "请输入真实姓名！");
                    break;
                }
                if (TextUtils.isEmpty(etNumber.getText().toString())) {
                    ToastUtils.show(this, "请输入身份证号！");
                    break;
                }
                if (TextUtils.isEmpty(path)) {
                    ToastUtils.show(this, "请上传身份证照片！");
                    break;
                }
                // Only the token is fetched here; the submission itself waits until the upload
                // completes in onComplete.
                Call<TokenBean> call = apiAskService.qiniuToken();
                sendParams(call, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and other request codes; a null path from saveImage leaves the
        // old preview in place.
        if (requestCode == PICK && resultCode == RESULT_OK && data != null) {
            path = QiniuUpload.saveImage(this, data.getData());
            if (path != null) {
                ivCard.setImageURI(Uri.fromFile(new File(path)));
            }
        }
    }

    @Override
    public void onComplete(String url) {
        params = new HashMap<>();
        // Requires a logged-in user: with Contact.appLoginBean null this line throws.
        params.put("uid", Contact.appLoginBean.getUid());
        params.put("name", etName.getText().toString());//真实姓名
        params.put("number", etNumber.getText().toString());//身份证号
        params.put("zsimg", url);//身份证照片
        Call<CommonBean> call = apiAskService.appshiming(params);
        // Uses the same loading value 1 as the token request, so onSuccess tells the two apart by
        // body type, not by loading.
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
        // A body of any other type leaves what at 0, which no handler case matches, so the message
        // is dropped.
        if (response.body() instanceof TokenBean) {
            msg.what = 1;
        } else if (response.body() instanceof CommonBean) {
            msg.what = 2;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }
}
