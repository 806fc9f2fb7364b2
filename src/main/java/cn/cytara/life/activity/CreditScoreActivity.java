/*
 * Shows the logged-in user's credit score and links to two web pages. initDatas sends a score
 * request for the current uid; onSuccess tags an AppXyfBean body with what 1 and posts it to
 * handler, which writes the value followed by "分" into tvScore. tvSee and tvDetails each open
 * WebPayActivity, the second with a page URL that carries the uid. A missing or empty score leaves
 * tvScore as it was.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.AppXyfBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class CreditScoreActivity extends BaseActivity {

    private TextView tvDetails;
    private TextView tvScore;
    private TextView tvSee;
    /**
     * The last Message built in onSuccess; a new one is created for each response.
     */
    private Message msg;
    private AppXyfBean appXyfBean;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    appXyfBean = (AppXyfBean) msg.obj;
                    // The score is shown as the string from getData, with no conversion to a
                    // number.
                    if (appXyfBean != null && !TextUtils.isEmpty(appXyfBean.getData())) {
                        tvScore.setText(appXyfBean.getData() + "分");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvSee) {
            intent = new Intent(this, WebPayActivity.class);
            intent.putExtra("url", "http://www.rentshop.example/wap/xyfguize.php");
            intent.putExtra("title", "解读");
            Jump(intent);
        } else if (id == R.id.tvDetails) {
            intent = new Intent(this,WebPayActivity.class);
            // Only the details page carries the uid; the page opened by tvSee has no query string.
            String url = "https://xcx.rentshop.example/appxyfmx.php?uid=" + Contact.appLoginBean.getUid();
            intent.putExtra("url",url);
            intent.putExtra("title","信用分明细");
            Jump(intent);
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_credit_score);
    }

    @Override
    public void initViews() {
        tvDetails = (TextView) findViewById(R.id.tvDetails);
        tvScore = (TextView) findViewById(R.id.tvScore);
        tvSee = (TextView) findViewById(R.id.tvSee);
    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("信用分");

        params = new HashMap<>();
        params.put("uid", Contact.appLoginBean.getUid());
        Call<AppXyfBean> call = apiAskService.appXyf(params);
        // The 1 passed here reaches onSuccess as num, which this class does not read.
        sendParams(call, 1);
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {
        tvDetails.setOnClickListener(this);
        tvSee.setOnClickListener(this);
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void onSuccess(Response response, int num) {
        super.onSuccess(response, num);
        msg = new Message();
        if (response.body() instanceof AppXyfBean) {
            // A body of any other type keeps what at 0, and the switch's default case drops it.
            msg.what = 1;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }
}
