/*
 * Shows the other party's default address for a goods transaction and submits a logistics tracking
 * number and carrier for it. initDatas reads the intent extras. When a userid is present it
 * requests that user's default address; without one the screen closes. onSuccess tags each network
 * reply by its body type and posts it to the handler. There, address data fills the labels, and a
 * CommonBean result reports success or failure. The "handle" extra, read once in initDatas, picks
 * both the buyer/seller label text and which of three endpoints the commit button calls.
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

import com.zenmelin.base.util.ToastUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class HandleGoodsActivity extends BaseActivity{
    /**
     * Mode taken from the intent's "handle" extra. Values 1, 2 and 3 each pick labels and an
     * endpoint; 0, the default when the extra is missing, makes commit show a failure toast.
     */
    private int handle=0;
    private TextView name;
    private TextView nike_title;
    private TextView nike;
    private TextView phone_title;
    private TextView phone;
    private TextView address_title;
    private TextView address;

    private EditText logistics_order;
    private EditText logistics_company;
    private TextView commit;
    /**
     * The other party's user id: its default address is shown, and for handle 1 it is also sent as
     * zuid.
     */
    private String userid;
    /**
     * Record id, required only by the handle 2 submit path.
     */
    private String id;
    private String infoid;
    private String goodname;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_handle_goods);
    }
    @Override
    public void initViews() {
        name = (TextView)findViewById(R.id.name);
        nike_title= (TextView)findViewById(R.id.nike_title);
        nike= (TextView)findViewById(R.id.nike);
        phone_title= (TextView)findViewById(R.id.phone_title);
        phone= (TextView)findViewById(R.id.phone);
        address_title= (TextView)findViewById(R.id.address_title);
        address= (TextView)findViewById(R.id.address);

        commit= (TextView)findViewById(R.id.commit);
        logistics_order=(EditText)findViewById(R.id.logistics_order);
        logistics_company=(EditText)findViewById(R.id.logistics_company);
    }
    @Override
    public void initDatas() {
        includeHeader.setTitle("物流单");
        handle=getIntent().getIntExtra("handle",0);
        infoid=getIntent().getStringExtra("infoid");
        goodname=getIntent().getStringExtra("good_name");
        userid=getIntent().getStringExtra("userid");
        id=getIntent().getStringExtra("id");
        // The address lookup is keyed on userid, so without it there is nothing to show and the
        // activity finishes instead of sending a request.
        if(!TextUtils.isEmpty(userid)){
            params = new HashMap<>();
            params.put("uid",userid);
            Call<AddressBean> call = apiAskService.defaultAddress(params);
            // onSuccess routes the reply by its body type, not by this loading code, so the same
            // code 1 is reused for the submit calls.
            sendParams(call,1);

        }else {
            finish();
        }
    }
    @Override
    public void ResumeDatas() {

    }
    /**
     * Called from handler case 1 with the first address in the reply. Handles 2 and 3 use
     * identical seller labels; any other value keeps the layout's default titles.
     */
    private void setLayoutDatas(AddressBean.DataBean datas,int handle) {
        name.setText(goodname);
        if(handle==1){
            nike_title.setText("买家昵称:");
            phone_title.setText("买家电话:");
            address_title.setText("买家地址:");
        }else if(handle==2){
            nike_title.setText("卖家昵称:");
            phone_title.setText("卖家电话:");
            address_title.setText("卖家地址:");
        }else if(handle==3){
            nike_title.setText("卖家昵称:");
            phone_title.setText("卖家电话:");
            address_title.setText("卖家地址:");
        }
        if(!TextUtils.isEmpty(datas.getName()))
        nike.setText(datas.getName());
        if(!TextUtils.isEmpty(datas.getTell()))
        phone.setText(datas.getTell());
        // The address is built by setting the province and then appending city, district and
        // street. If the province is empty, setText is skipped and the other parts are appended to
        // whatever text the view already holds.
        if(!TextUtils.isEmpty(datas.getProvince()))
        address.setText(datas.getProvince());
        if(!TextUtils.isEmpty(datas.getCity()))
        address.append(datas.getCity());
        if(!TextUtils.isEmpty(datas.getDiqu()))
        address.append(datas.getDiqu());
        if(!TextUtils.isEmpty(datas.getDizhi()))
        address.append(datas.getDizhi());
    }
    @Override
    public void setDatas() {

    }
    @Override
    public void setListener() {
        commit.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                // Checks run in order and stop at the first failure: tracking number, then
                // carrier, then infoid.
                if (TextUtils.isEmpty(logistics_order.getText().toString())) {
                    ToastUtils.show(this,"请填写物流单号！");
                } else if (TextUtils.isEmpty(logistics_company.getText().toString())) {
                    ToastUtils.show(this,"请填写物流公司！");
                }else if(TextUtils.isEmpty(infoid)){
                    ToastUtils.show(this,"商品信息获取失败！");
                }
                else {
                    // A fresh map for each submit keeps keys from the earlier address request or a
                    // previous attempt out of this request.
                    params = new HashMap<>();
                    if(handle==1) {
                        // This branch sends the logged-in user's uid together with the other party
                        // as zuid, so Contact.appLoginBean must already be set.
                        params.put("uid", Contact.appLoginBean.getUid());
                        params.put("infoid", infoid);
                        params.put("zuid", userid);
                        params.put("danhao", logistics_order.getText().toString());
                        params.put("wlgs", logistics_company.getText().toString());
                        Call<CommonBean> call = apiAskService.sellrelease(params);
                        sendParams(call, 1);
                    }else if(handle==2){
                        // Only this mode needs the id extra; an empty id stops the submit with a
                        // toast.
                        if(TextUtils.isEmpty(id)){
                            ToastUtils.show(this,"id获取失败！");

                        }else {
                            params.put("id", id);
                            params.put("infoid", infoid);
                            params.put("wuliu", logistics_order.getText().toString());
                            params.put("wuliucom", logistics_company.getText().toString());
                            Call<CommonBean> call = apiAskService.buyerdoreback(params);
                            sendParams(call, 1);
                        }
                    }else if(handle==3){
                        params.put("infoid", infoid);
                        params.put("wuliu", logistics_order.getText().toString());
                        params.put("wuliucom", logistics_company.getText().toString());
                        Call<CommonBean> call = apiAskService.buyerdoreturn(params);
                        sendParams(call, 1);
                    }else{
                        ToastUtils.show(this,"信息获取失败！");
                    }
                }
                break;
            }
    }
    /**
     * Created on the activity's thread, so messages are handled where views can be updated. A what
     * of 1 carries an AddressBean and a what of 2 a CommonBean. Only a message text exactly equal
     * to "success" counts as done and closes the screen.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    AddressBean bean = (AddressBean) msg.obj;
                    if(bean!=null&&bean.getData()!=null&&!bean.getData().isEmpty()) {
                        setLayoutDatas(bean.getData().get(0),handle);
                    }else{
                        ToastUtils.show(HandleGoodsActivity.this,"信息获取失败！");
                    }
                break;
                case 2 :
                    CommonBean bean2 = (CommonBean) msg.obj;
                    if(bean2!=null&&bean2.getMsg()!=null){
                        if(bean2.getMsg().equals("success")){
                            ToastUtils.show(HandleGoodsActivity.this,"操作成功！");
                            finish();
                        }else{
                            ToastUtils.show(HandleGoodsActivity.this,"操作失败！");
                        }
                    }else{
                        ToastUtils.show(HandleGoodsActivity.this,bean2.getError());
                    }
                    break;
            }
        }
    };

    @Override
    public void onSuccess(Response response, int loadingCode) {
        super.onSuccess(response, loadingCode);
        Message msg = new Message();
        if (response.body() instanceof AddressBean) {
            msg.what = 1;
        } else if (response.body() instanceof CommonBean) {
            msg.what = 2;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }
}
