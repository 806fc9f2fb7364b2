/*
 * Form for adding a new shipping address or for editing one passed in as the "address" intent
 * extra. initDatas picks the mode and fills the fields in, AddressPicker supplies province, city
 * and area, and the save button validates the form. It then sends either an edit carrying the
 * address id or an add carrying the logged-in uid. The tag field records which request was sent,
 * so onSuccess can label the reply for the handler, which toasts the outcome and closes the screen
 * on success.
 */
package cn.cytara.life.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.AddressBean;
import cn.cytara.lib.bean.CommonBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;
import cn.cytara.life.utils.AddressPicker;

import com.zenmelin.base.util.ToastUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class EditAddressActivity extends BaseActivity {
    private EditText etName, etPhone, etAddrDetails;
    private AddressPicker addressPicker;
    private TextView tvAddr;
    private TextView keep;
    private String province, city, area;
    /**
     * Kind of the most recent save request: 0 before any save, 1 for an edit, 2 for an add.
     * onSuccess copies it into msg.what.
     */
    private int tag = 0;
    private AddressBean.DataBean address;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            CommonBean bean = (CommonBean) msg.obj;
            if (bean != null) {
                if (msg.what == 1) {
                    // Success means the server message contains either "success" or "成功". A null
                    // body skips this branch and reaches the 请求失败 toast below.
                    if (bean.getMsg().contains("success") || bean.getMsg().contains("成功")) {
                        ToastUtils.show(EditAddressActivity.this, "修改成功");
                        finish();
                    } else {
                        ToastUtils.show(EditAddressActivity.this, "修改失败");
                    }
                } else if (msg.what == 2) {
                    if (bean.getMsg().contains("success") || bean.getMsg().contains("成功")) {
                        ToastUtils.show(EditAddressActivity.this, "添加成功");
                        finish();
                    } else {
                        ToastUtils.show(EditAddressActivity.this, "添加失败");
                    }
                }
            } else {
                ToastUtils.show(EditAddressActivity.this, "请求失败!");
            }
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_edit_address);
    }

    @Override
    public void initViews() {
        etName = (EditText) findViewById(R.id.etName);
        etPhone = (EditText) findViewById(R.id.etPhone);
        tvAddr = (TextView) findViewById(R.id.tvAddr);
        etAddrDetails = (EditText) findViewById(R.id.etAddrDetails);
        keep = (TextView) findViewById(R.id.tvKeep);
    }

    @Override
    public void initDatas() {
        addressPicker = new AddressPicker();
        // A non-null extra puts the screen in edit mode; the same null check in onClick later
        // chooses between editAddress and addAddress.
        address = (AddressBean.DataBean) getIntent().getSerializableExtra("address");
        if (address != null) {
            includeHeader.setTitle("修改地址");
        } else {
            includeHeader.setTitle("新增地址");
        }
        if (address != null) {
            if (!TextUtils.isEmpty(address.getName())) {
                etName.setText(address.getName());
            }
            if (!TextUtils.isEmpty(address.getTell())) {
                etPhone.setText(address.getTell());
            }
            // province, city and area are seeded from the saved address, so a save without
            // reopening the picker sends the original values. tvAddr is built by concatenation,
            // for example province 广东, city 深圳 and area 南山 show as 广东深圳南山.
            if (!TextUtils.isEmpty(address.getProvince())) {
                province = address.getProvince();
                tvAddr.setText(address.getProvince());
            }
            if (!TextUtils.isEmpty(address.getCity())) {
                city = address.getCity();
                tvAddr.append(address.getCity());
            }
            if (!TextUtils.isEmpty(address.getDiqu())) {
                area = address.getDiqu();
                tvAddr.append(address.getDiqu());
            }
            if (!TextUtils.isEmpty(address.getDizhi())) {
                etAddrDetails.setText(address.getDizhi());
            }
        }
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {
        keep.setOnClickListener(this);
        tvAddr.setOnClickListener(this);
        // The picker reports its choice only through this callback. These fields are what the save
        // request sends, while tvAddr itself is handed to the picker in onClick.
        addressPicker.setListener(new AddressPicker.AddressListener() {
            @Override
            public void onConfirmAddress(String p, String c, String a) {
                province = p;
                city = c;
                area = a;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvAddr:
                addressPicker.selectAddressDialog(this, tvAddr);
                break;
            case R.id.tvKeep:
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    ToastUtils.show(this, "请输入您的姓名");
                } else if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtils.show(this, "请输入您的手机");
                } else if (TextUtils.isEmpty(tvAddr.getText().toString())) {
                    ToastUtils.show(this, "请选择所有地区");
                } else if (TextUtils.isEmpty(etAddrDetails.getText().toString())) {
                    ToastUtils.show(this, "请输入详情地址");
                } else {
                    params = new HashMap<>();
                    params.put("name", etName.getText().toString());
                    params.put("tell", etPhone.getText().toString());
                    params.put("province", province);
                    params.put("city", city);
                    params.put("diqu", area);
                    params.put("dizhi", etAddrDetails.getText().toString());
                    // Edit mode sends the existing id; add mode sends the uid instead, read from
                    // the login bean. Both set tag before sending so the reply can be told apart.
                    if (address != null) {
                        tag = 1;
                        params.put("id", address.getId());
                        Call<CommonBean> call = apiAskService.editAddress(params);
                        sendParams(call, 1);
                    } else {
                        tag = 2;
                        params.put("uid", Contact.appLoginBean.getUid());
                        Call<CommonBean> call = apiAskService.addAddress(params);
                        sendParams(call, 1);
                    }

                }
                break;
        }
    }

    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        Message msg = new Message();
        if (response.body() instanceof CommonBean) {
            // The reply does not say which request it answers, so the tag set at save time
            // supplies msg.what. A null body leaves what at 0 and obj null, which the handler
            // reports as a failed request.
            msg.what = tag;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }

    @Override
    public void ResumeDatas() {

    }
}
