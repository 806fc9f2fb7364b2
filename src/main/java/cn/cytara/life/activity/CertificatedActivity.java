/*
 * Fetches the logged-in user's real-name certification record and shows it read-only. initDatas
 * sends a takeCertificat request keyed by uid. onSuccess wraps the response body in a Message and
 * posts it to the handler, which fills the name, number and certificate image views on the thread
 * that created the handler.
 */
package cn.cytara.life.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.CertificatBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmelin.base.util.ToastUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Describe:已实名认证
 */

public class CertificatedActivity extends BaseActivity {

    private TextView tvName, tvCode;
    private SimpleDraweeView card;

    /**
     * The handler is created with the activity, so view updates from a response run on that
     * thread. Only what == 1 is acted on, so a body of another type (left at what 0) is dropped.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                CertificatBean bean = (CertificatBean) msg.obj;
                if (bean != null) {
                    // Each field is applied only when it is non-empty, so a blank value leaves the
                    // layout's default text or image in place.
                    if (!TextUtils.isEmpty(bean.getName()))
                        tvName.setText(bean.getName());
                    if (!TextUtils.isEmpty(bean.getNumber()))
                        tvCode.setText(bean.getNumber());
                    if (!TextUtils.isEmpty(bean.getZsimg()))
                        card.setImageURI(Uri.parse(bean.getZsimg()));

                } else {
                    ToastUtils.show(CertificatedActivity.this, "请求失败");
                }
            }
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_certificated);
    }

    @Override
    public void initViews() {
        tvName = (TextView) findViewById(R.id.tvName);
        tvCode = (TextView) findViewById(R.id.tvCode);
        card = (SimpleDraweeView) findViewById(R.id.ivCard);
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("实名认证");
        params = new HashMap<>();
        // Requires a logged-in user: Contact.appLoginBean must be non-null before this screen
        // loads its data.
        params.put("uid", Contact.appLoginBean.getUid());
        Call<CertificatBean> call = apiAskService.takeCertificat(params);
        sendParams(call, 1);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void onSuccess(Response response, int Loading) {
        super.onSuccess(response, Loading);
        Message msg = new Message();
        if (response.body() instanceof CertificatBean)
            msg.what = 1;
        msg.obj = response.body();
        handler.sendMessage(msg);
    }
}
