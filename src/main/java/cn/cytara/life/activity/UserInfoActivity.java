/*
 * Lets the logged-in user view and edit profile fields. initDatas fetches the current profile for
 * the uid in Contact.appLoginBean. onSuccess tags each body by type, 1 for UserInfoBean and 2 for
 * CommonBean, and the handler either fills the views or reacts to a submit. The sex dialog, date
 * picker and address picker write straight into their TextViews, and commit sends whatever text
 * those views and the two EditTexts hold.
 */
package cn.cytara.life.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.CommonBean;
import cn.cytara.lib.bean.UserInfoBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;
import cn.cytara.life.utils.AddressPicker;
import cn.cytara.life.utils.DatePicker;
import cn.cytara.life.utils.SexDialog;

import com.zenmelin.base.util.ToastUtils;

import java.util.Calendar;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class UserInfoActivity extends BaseActivity {

    private TextView tvSex, birth, area;
    private EditText content, nike;
    private Button commit;
    private int year, month, day;
    private DatePicker datePicker;
    private Calendar calendar;
    private SexDialog sexDialog;
    private UserInfoBean infoBean;

    @Override
    public void onClick(View view) {
        // Sends the text of every field as shown, so empty views go as empty strings; the reply
        // arrives as a CommonBean and is handled as message 2.
        if (view.getId() == R.id.commit) {
            params = new HashMap<>();
            params.put("uid", Contact.appLoginBean.getUid());
            params.put("gexin", content.getText().toString());
            params.put("xbie", tvSex.getText().toString());
            params.put("birthday", birth.getText().toString());
            params.put("shuyu", nike.getText().toString());
            params.put("ifweizhi", area.getText().toString());

            Call<CommonBean> call = apiAskService.bandsingleinfo(params);
            sendParams(call, 1);
        } else if (view.getId() == R.id.sex) {
            if (sexDialog != null){
                sexDialog.show();
            }
        } else if (view.getId() == R.id.birth) {
            // A new picker is made on each tap, seeded with the date captured in initDatas and
            // joined as year-month-day without zero padding.
            datePicker = new DatePicker(this);
            datePicker.selectDateDialog(birth, year + "-" + month + "-" + day);
        } else if (view.getId() == R.id.area) {
            AddressPicker addressPicker = new AddressPicker();
            addressPicker.selectAddressDialog(this, area);
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_user_info);
    }

    @Override
    public void initViews() {
        content = (EditText) findViewById(R.id.content);
        datePicker = new DatePicker(this);
        tvSex = (TextView) findViewById(R.id.sex);
        birth = (TextView) findViewById(R.id.birth);
        area = (TextView) findViewById(R.id.area);
        nike = (EditText) findViewById(R.id.nike);
        commit = (Button) findViewById(R.id.commit);

        sexDialog = new SexDialog(this);
    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("个人信息");

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 turns e.g. 2 into 3 for the third month.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        params = new HashMap<>();
        params.put("uid", Contact.appLoginBean.getUid());
        Call<UserInfoBean> call = apiAskService.singleinfo(params);
        // The profile fetch uses loading code 0, while a submit uses 1.
        sendParams(call, 0);
    }

    /**
     * Reads only the first data entry, so data must hold at least one item. Each view is
     * overwritten only when the server value is non-empty; otherwise it keeps its current text.
     */
    private void setInfo(UserInfoBean bean){
        if (!TextUtils.isEmpty(bean.getData().get(0).getContent())){
            content.setText(bean.getData().get(0).getContent());
        }
        if (!TextUtils.isEmpty(bean.getData().get(0).getXbie())){
            tvSex.setText(bean.getData().get(0).getXbie());
        }
        if (!TextUtils.isEmpty(bean.getData().get(0).getBirthday())){
            birth.setText(bean.getData().get(0).getBirthday());
        }
        if (!TextUtils.isEmpty(bean.getData().get(0).getIfweizhi())){
            area.setText(bean.getData().get(0).getIfweizhi());
        }
        if (!TextUtils.isEmpty(bean.getData().get(0).getTelnum())){
            nike.setText(bean.getData().get(0).getTitle());
        }
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {
        tvSex.setOnClickListener(this);
        birth.setOnClickListener(this);
        area.setOnClickListener(this);
        commit.setOnClickListener(this);

        // A non-empty choice replaces the sex text; an empty one leaves it unchanged.
        sexDialog.setSexListener(new SexDialog.SexListener() {
            @Override
            public void onClick(String s) {
                if (!TextUtils.isEmpty(s)){
                    tvSex.setText(s);
                }
            }
        });
    }

    @Override
    public void ResumeDatas() {

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                infoBean = (UserInfoBean) msg.obj;
                if (infoBean != null && infoBean.getData() != null) {
                    setInfo(infoBean);
                }
            } else if (msg.what == 2) {
                CommonBean codeBean = (CommonBean) msg.obj;
                if (codeBean != null && codeBean.getMsg() != null) {
                    // Only the exact msg "success" counts, and the screen then closes. Any other
                    // msg shows the failure toast, while a null bean or msg shows nothing.
                    if (codeBean.getMsg().equals("success")) {
                        ToastUtils.show(UserInfoActivity.this, "提交成功！");
                        finish();
                    } else {
                        ToastUtils.show(UserInfoActivity.this, "提交失败！");
                    }
                }
            }
        }
    };

    /**
     * A body of neither type keeps what 0, and the handler ignores it.
     */
    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        Message msg = new Message();
        if (response.body() instanceof UserInfoBean) {
            msg.what = 1;
        } else if (response.body() instanceof CommonBean) {
            msg.what = 2;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }

}
