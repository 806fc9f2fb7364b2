/*
 * Lists the user's addresses and lets them delete one, edit one, set a default, or pick one to
 * return to the caller. Every network reply goes through onSuccess, which tags it by body type and
 * posts it to a Handler. That Handler refreshes the list after a load and reloads it after any
 * successful change. When opened from an order screen, picking an address first makes it the
 * default, and then returns it with result code 222.
 */
package cn.cytara.life.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.AddressBean;
import cn.cytara.lib.bean.CommonBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;
import cn.cytara.life.adapter.AddressListAdapter;
import cn.cytara.life.utils.AdapterListener;

import com.zenmelin.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 地址管理
 */

public class AddressManagerActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private Button btnNew;
    private AddressListAdapter adapter;
    private List<AddressBean.DataBean> data;
    /**
     * This is the "from" extra of the starting Intent. It decides whether tapping a row sets the
     * address as default before returning it.
     */
    private String from;
    /**
     * A value of 2 marks that the next successful CommonBean reply came from picking an address
     * for an order, so the Handler returns data.get(pos) and finishes.
     */
    private int tag = 1;
    private int pos = 0;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_address_manager);
    }

    @Override
    public void initViews() {
        listView = (ListView) findViewById(R.id.lvAddress);
        btnNew = (Button) findViewById(R.id.btnNew);
    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("地址管理");
        from = getIntent().getStringExtra("from");
        data = new ArrayList<>();
        adapter = new AddressListAdapter(data);
        listView.setAdapter(adapter);
        params = new HashMap<>();
        params.put("uid", Contact.appLoginBean.getUid());
        Call<AddressBean> call = apiAskService.MyAddress(params);
        sendParams(call, 1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ToastUtils.show(this, position);
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {
        btnNew.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnNew) {
            intent = new Intent(this, EditAddressActivity.class);
            Jump(intent);
        }
    }

    /**
     * Reloads the address list each time the screen resumes, so changes made in
     * EditAddressActivity appear on return.
     */
    @Override
    public void ResumeDatas() {
        params = new HashMap<>();
        params.put("uid", Contact.appLoginBean.getUid());
        Call<AddressBean> call = apiAskService.MyAddress(params);
        sendParams(call, 1);
    }

    @Override
    public void onSuccess(Response response, int what) {
        super.onSuccess(response, what);
        Message message = new Message();
        if (response.body() instanceof AddressBean) {
            message.what = 1;
        } else if (response.body() instanceof CommonBean) {
            message.what = 2;
        }
        message.obj = response.body();
        handler.sendMessage(message);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                AddressBean addressBean = (AddressBean) msg.obj;
                if (addressBean != null) {
                    // A reply with no address list shows an empty list and a hint instead of
                    // keeping stale rows.
                    if (addressBean.getData() != null)
                        data = addressBean.getData();
                    else {
                        data = new ArrayList<>();
                        ToastUtils.show(AddressManagerActivity.this, "你没有添加地址！");
                    }
                    // The row listener is attached again after each load, so its callbacks index
                    // into the newly loaded data list.
                    setAListener();
                    adapter.setList(data);
                } else {
                    ToastUtils.show(AddressManagerActivity.this, "请求失败！");
                }
            } else if (msg.what == 2) {
                CommonBean commonBean = (CommonBean) msg.obj;
                if (commonBean != null) {
                    // Success is judged by whether the message text contains "success" or its
                    // Chinese equivalent, not by a status code.
                    if (commonBean.getMsg().contains("success") || commonBean.getMsg().contains("成功")) {
                        // After a picked address has been made the default, it is returned with
                        // result code 222. The code then falls through and still sends the reload
                        // request below.
                        if (tag == 2) {
                            intent = new Intent();
                            intent.putExtra("address", data.get(pos));
                            setResult(222, intent);
                            finish();
                        }
                        params = new HashMap<>();
                        params.put("uid", Contact.appLoginBean.getUid());
                        Call<AddressBean> call = apiAskService.MyAddress(params);
                        sendParams(call, 1);
                    } else {
                        ToastUtils.show(AddressManagerActivity.this, "操作失败！");
                    }
                } else {
                    ToastUtils.show(AddressManagerActivity.this, "请求失败！");
                }
            }
        }
    };

    /**
     * Row clicks are dispatched by the id of the clicked child view. Delete and set-default each
     * ask for confirmation before sending a request. Each of these replies arrives as a
     * CommonBean, which leads to a reload.
     */
    private void setAListener() {

        adapter.setListener(new AdapterListener() {
            @Override
            public void onClickHandler(View v, final int position) {
                if (v.getId() == R.id.tvDelete) {
                    AlertDialog dialog = new AlertDialog.Builder(AddressManagerActivity.this)
                            .setMessage("确定要删除这个地址？")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    params = new HashMap<>();
                                    // position is captured when the row is clicked, so it indexes
                                    // whatever list data holds when the user confirms.
                                    params.put("id", data.get(position).getId());
                                    Call<CommonBean> call = apiAskService.deleteAddress(params);
                                    sendParams(call, 1);
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    dialog.show();
                } else if (v.getId() == R.id.tvEdit) {
                    intent = new Intent(AddressManagerActivity.this, EditAddressActivity.class);
                    intent.putExtra("address", data.get(position));
                    Jump(intent);
                } else if (v.getId() == R.id.isCommon) {
                    AlertDialog dialog = new AlertDialog.Builder(AddressManagerActivity.this)
                            .setMessage("设置为默认地址")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    params = new HashMap<>();
                                    params.put("id", data.get(position).getId());
                                    params.put("uid", Contact.appLoginBean.getUid());

                                    Call<CommonBean> call = apiAskService.setAddress(params);
                                    sendParams(call, 1);
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    dialog.show();

                } else if (v.getId() == R.id.layer) {
                    // From either order screen, the address is first made the default. Returning
                    // it waits for the reply, using tag 2 and pos to find it again. From any other
                    // caller, the address is returned at once with result code 222.
                    if ("HTCreateOrder".equals(from) || "CreateOrder".equals(from)) {
                        tag = 2;
                        pos = position;
                        params = new HashMap<>();
                        params.put("id", data.get(position).getId());
                        params.put("uid", Contact.appLoginBean.getUid());
                        Call<CommonBean> call = apiAskService.setAddress(params);
                        sendParams(call, 0);

                    } else {
                        intent = new Intent();
                        intent.putExtra("address", data.get(position));
                        setResult(222, intent);
                        finish();
                    }
                }
            }
        });
    }
}
