/*
 * Lets the logged-in user pick a feedback category and submit feedback text of at least 10
 * characters. The category is chosen in SelectActivity, whose returned position indexes the type
 * list and is sent to the server one-based as "shibie". onSuccess forwards a FeedBackBean reply to
 * the handler, which toasts the result and closes the screen only on an exact "success" message.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytara.lib.activity.SelectActivity;
import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.FeedBackBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;

import com.zenmelin.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class FeedBackActivity extends BaseActivity {
    /**
     * Serves as the request code, as the "code" extra and as the result code expected back;
     * onActivityResult accepts a result only when both codes equal it.
     */
    private static final int TYPE = 2000;
    private TextView feedback_type;
    private TextView mobile;
    private TextView commit;
    private EditText feedback;
    private List<String> type;
    /**
     * Zero-based index into type; the initial 0 matches the default label set in initDatas.
     */
    private int pos = 0;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                FeedBackBean bean = (FeedBackBean) msg.obj;
                if (bean != null) {
                    // Unlike a contains check, this requires the message to equal "success"
                    // exactly.
                    if (bean.getMsg().equals("success")) {
                        ToastUtils.show(FeedBackActivity.this, "提交成功！");
                        finish();
                    } else {
                        ToastUtils.show(FeedBackActivity.this, "提交失败！");
                    }
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feed_type:
                intent = new Intent(FeedBackActivity.this, SelectActivity.class);
                intent.putExtra("title", "新旧程度");
                intent.putExtra("code", TYPE);
                // The cast holds because setDatas always creates type as an ArrayList.
                intent.putStringArrayListExtra("selects", (ArrayList<String>) type);
                Jump(intent, TYPE);
                break;
            case R.id.commit:
                if (TextUtils.isEmpty(feedback.getText().toString())) {
                    ToastUtils.show(this, "请填写反馈内容！");
                } else if (feedback.getText().toString().length() < 10) {
                    ToastUtils.show(this, "请填写详细反馈内容（不少于10字）！");
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("uid", Contact.appLoginBean.getUid());
                    params.put("title", feedback.getText().toString());
                    // One-based category: index 3 (应用错误) is sent as "4".
                    params.put("shibie", (pos + 1) + "");
                    Call<FeedBackBean> call = apiAskService.appyjfk(params);
                    sendParams(call, 1);
                }
                break;
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_feed_back);
    }

    @Override
    public void initViews() {
        includeHeader.setTitle("意见反馈");
        mobile = (TextView) findViewById(R.id.mobile);
        feedback_type = (TextView) findViewById(R.id.feed_type);
        feedback = (EditText) findViewById(R.id.feedback);
        commit = (TextView) findViewById(R.id.commit);
    }

    @Override
    public void initDatas() {
        // Reads the login bean directly, so opening this screen requires a logged-in user.
        mobile.setText(Contact.appLoginBean.getUserphone());
        feedback_type.setText("意见/建议");
    }

    @Override
    public void setDatas() {
        type = new ArrayList<>();
        type.add("意见/建议");
        type.add("困难/求助");
        type.add("投诉/不满");
        type.add("应用错误");
        type.add("重大BUG");
    }

    @Override
    public void setListener() {
        feedback_type.setOnClickListener(this);
        commit.setOnClickListener(this);
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        Message msg = new Message();
        // Any other body type leaves what at 0 and obj unset, which the handler ignores.
        if (response.body() instanceof FeedBackBean) {
            msg.what = 1;
            msg.obj = response.body();
        }
        handler.sendMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TYPE && resultCode == TYPE) {
            // A missing "position" extra falls back to 0, the first category.
            pos = data.getIntExtra("position", 0);
            feedback_type.setText(type.get(pos));
        }
    }
}
