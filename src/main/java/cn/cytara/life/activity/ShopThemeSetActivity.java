/*
 * Lets a shop owner pick a new background image and save it. Save requests a fresh token, and the
 * handler starts the upload once a non-empty token arrives. onComplete then posts the uploaded
 * address to the theme-change API. The handler reads the API's message to report the outcome,
 * closing the screen on success. onSuccess sorts responses by body type into the handler's two
 * cases.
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
 * 商家模块（店铺主题：更换店铺的背景图片）
 */
public class ShopThemeSetActivity extends BaseActivity {

    private static final int PICK = 100;
    private SimpleDraweeView ivTheme;
    private Button btnSave;
    /**
     * Local path of the saved pick; save is refused while it is empty.
     */
    private String path;//选中的图片

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    TokenBean tokenBean = (TokenBean) msg.obj;
                    if (tokenBean != null && !TextUtils.isEmpty(tokenBean.getToken())) {
                        show();
                        // The token is used only for this single upload, so it is not kept in a
                        // field.
                        QiniuUpload.upload(path, tokenBean.getToken(), upCompletionHandler);
                    } else {
                        ToastUtils.show(ShopThemeSetActivity.this, "请求失败！");
                    }
                    break;
                case 2:
                    CommonBean bean = (CommonBean) msg.obj;
                    // Success is judged from the message text, which must contain "success" or
                    // "成功". Anything else shows the failure toast and keeps the screen open.
                    if (bean != null && (bean.getMsg().contains("success") || bean.getMsg().contains("成功"))) {
                        ToastUtils.show(ShopThemeSetActivity.this, "更换成功！");
                        finish();
                    } else {
                        ToastUtils.show(ShopThemeSetActivity.this, "更换失败！");
                    }
                    break;
            }
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_shop_theme_set);
    }

    @Override
    public void initViews() {
        ivTheme = (SimpleDraweeView) findViewById(R.id.ivTheme);
        btnSave = (Button) findViewById(R.id.btnSave);
    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("店铺主题");
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {
        ivTheme.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTheme:
                QiniuUpload.pickImage(this, PICK);
                break;
            case R.id.btnSave:
                if (TextUtils.isEmpty(path)) {
                    ToastUtils.show(this, "请选择背景图片！");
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
        if (requestCode == PICK && resultCode == RESULT_OK && data != null) {
            // path is overwritten even when saveImage returns null. A failed save therefore also
            // clears an earlier pick, and save will ask for an image again.
            path = QiniuUpload.saveImage(this, data.getData());
            if (path != null) {
                ivTheme.setImageURI(Uri.fromFile(new File(path)));
            }
        }
    }

    @Override
    public void onComplete(String url) {
        // A fresh map for each call, so keys from an earlier request are not carried over.
        params = new HashMap<>();
        // The request body is the logged-in user's uid plus the uploaded address under the key
        // "shopfmian".
        params.put("uid", Contact.appLoginBean.getUid());
        params.put("shopfmian", url);//店铺背景
        Call<CommonBean> call = apiAskService.changeTheme(params);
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
        // TokenBean maps to case 1 and CommonBean to case 2. Any other body gets what 0, which the
        // handler ignores.
        if (response.body() instanceof TokenBean) {
            msg.what = 1;
        } else if (response.body() instanceof CommonBean) {
            msg.what = 2;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }
}
