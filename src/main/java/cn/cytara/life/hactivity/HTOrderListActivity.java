/*
 * Shows the signed-in user's sea-purchase orders in a single ListView, switching between
 * awaiting-payment, awaiting-receipt and received lists as the radio group changes. Every request
 * is sent through the base class's sendParams. Each reply comes back in onSuccess, which tags it
 * by body type and posts it to a Handler. The handler either rebuilds the list adapter or, for a
 * plain CommonBean result, reloads a list. The field tag links these steps: a row button sets it
 * before a delete or confirm request, and the handler reads it to pick which list to reload.
 */
package cn.cytara.life.hactivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.CommonBean;
import cn.cytara.lib.hbean.HTHasReceiveBean;
import cn.cytara.lib.hbean.HTStayPayBean;
import cn.cytara.lib.hbean.HTStayReceiveBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;
import cn.cytara.life.activity.WebPayActivity;
import cn.cytara.life.htadapter.HTHasReceiveAdapter;
import cn.cytara.life.htadapter.HTStayPayAdapter;
import cn.cytara.life.htadapter.HTStayReceiveAdapter;
import cn.cytara.life.htadapter.HasReceiveBean;
import cn.cytara.life.htadapter.PayOrderBean;
import cn.cytara.life.htadapter.ReceiveOrderBean;
import cn.cytara.life.utils.AdapterListener;
import cn.cytara.life.utils.InfoDialog;

import com.zenmelin.base.util.ToastUtils;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HTOrderListActivity extends BaseActivity {
    private RadioGroup group;
    private ListView listview;
    private HTStayPayAdapter payAdapter;
    /**
     * Backs the awaiting-payment adapter; ItemButtonClick reads rows by adapter position, so this
     * must be the list the current adapter was built from.
     */
    private List<PayOrderBean> payList;
    private HTStayReceiveAdapter receiveAdapter;
    private List<ReceiveOrderBean> receiveList;
    /**
     * Stays at its last value after a request finishes; it is only overwritten by the next delete
     * or confirm tap.
     */
    private int tag = 0;       //tag==1:付款删除   tag==2:确认收货
    private InfoDialog dialog;
    private HTHasReceiveAdapter hasreceiveAdapter;
    private List<HasReceiveBean> hasreceiveList;


    @Override
    public void setContentView() {
        setContentView(R.layout.htactivity_order_list);
    }

    @Override
    public void initViews() {
        dialog = new InfoDialog(this);
        group = findViewById(R.id.group);
        listview = findViewById(R.id.htOrderList);
    }

    @Override
    public void initDatas() {
        // The first fetch is always the awaiting-payment list, matching the radio button checked
        // on the next line.
        includeHeader.setTitle("海购列表");
        group.check(R.id.stay_pay);
        params = new HashMap<>();
        params.put("uid", Contact.appLoginBean.getUid());
        Call<HTStayPayBean> call = apiAskService.stayPayList(params);
        sendParams(call, 1);
    }

    @Override
    public void setListener() {
        group.setOnCheckedChangeListener(new CheckChange());
    }

    @Override
    public void ResumeDatas() {
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        Message msg = new Message();
        if(response.body() instanceof HTStayPayBean){
            msg.what = 1;
        }else if(response.body() instanceof HTStayReceiveBean){
            msg.what = 2;
        }else if(response.body() instanceof CommonBean){
            msg.what = 3;
        }else if(response.body() instanceof HTHasReceiveBean) {
            msg.what = 4;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }

    /**
     * Each list reply replaces both the backing list and the adapter together, so positions passed
     * to ItemButtonClick stay aligned with the list now showing.
     */
    private Handler handler  = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1){
                HTStayPayBean bean = (HTStayPayBean) msg.obj;
                if(bean!=null){
                    payList = PayOrderBean.getOrderList(bean.getData());
                    payAdapter = new HTStayPayAdapter(HTOrderListActivity.this, payList);
                    payAdapter.setListener(new ItemButtonClick());
                    listview.setAdapter(payAdapter);
                }else{
                    ToastUtils.show(HTOrderListActivity.this, "请求失败!");
                }
            }else if(msg.what==2){
                HTStayReceiveBean bean = (HTStayReceiveBean) msg.obj;
                if(bean!=null){
                    receiveList = ReceiveOrderBean.getOrderList(bean.getData());
                    receiveAdapter = new HTStayReceiveAdapter(HTOrderListActivity.this, receiveList);
                    receiveAdapter.setListener(new ItemButtonClick());
                    listview.setAdapter(receiveAdapter);
                }else{
                    ToastUtils.show(HTOrderListActivity.this, "请求失败!");
                }
            }else if(msg.what==3){
                CommonBean bean = (CommonBean) msg.obj;
                if(bean!=null){
                    // Only a message containing either success marker triggers a toast and reload;
                    // any other message is dropped silently.
                    if(bean.getMsg().contains("success")||bean.getMsg().contains("成功")){
                        // tag decides the follow-up: 1 reloads the awaiting-payment list after a
                        // delete, 2 reloads the awaiting-receipt list after a confirmed receipt.
                        if(tag==1){
                            ToastUtils.show(HTOrderListActivity.this, "删除订单成功!");
                            params = new HashMap<>();
                            params.put("uid", Contact.appLoginBean.getUid());
                            Call<HTStayPayBean> call = apiAskService.stayPayList(params);
                            sendParams(call, 1);
                        }else if(tag==2){
                            ToastUtils.show(HTOrderListActivity.this, "确认收货成功!");
                            params = new HashMap<>();
                            params.put("uid", Contact.appLoginBean.getUid());
                            Call<HTStayReceiveBean> call = apiAskService.stayReceiveList(params);
                            sendParams(call, 1);
                        }
                    }
                }else{
                    ToastUtils.show(HTOrderListActivity.this, "请求失败!");
                }
            }else if(msg.what==4){
                // Unlike codes 1 to 3, a null bean here shows no failure toast.
                HTHasReceiveBean bean = (HTHasReceiveBean) msg.obj;
                if(bean!=null){
                    hasreceiveList = HasReceiveBean.getOrderList(bean.getData());
                    hasreceiveAdapter = new HTHasReceiveAdapter(HTOrderListActivity.this, hasreceiveList);
                    hasreceiveAdapter.setListener(new ItemButtonClick());
                    listview.setAdapter(hasreceiveAdapter);
                }
            }
        }
    };

    /**
     * Every branch rebuilds params with only the uid before calling a list service. Any other
     * checked id falls back to the awaiting-payment list.
     */
    private class CheckChange implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int chekid) {
            if (chekid == R.id.stay_pay) {
                params = new HashMap<>();
                params.put("uid", Contact.appLoginBean.getUid());
                Call<HTStayPayBean> call = apiAskService.stayPayList(params);
                sendParams(call, 1);
            } else if (chekid == R.id.stay_accept) {
                params = new HashMap<>();
                params.put("uid", Contact.appLoginBean.getUid());
                Call<HTStayReceiveBean> call1 = apiAskService.stayReceiveList(params);
                sendParams(call1, 1);
            } else if (chekid == R.id.has_receive) {
                params = new HashMap<>();
                params.put("uid", Contact.appLoginBean.getUid());
                Call<HTHasReceiveBean> call1 = apiAskService.hasReceiveList(params);
                sendParams(call1, 1);
            }else{
                params = new HashMap<>();
                params.put("uid", Contact.appLoginBean.getUid());
                Call<HTStayPayBean> call = apiAskService.stayPayList(params);
                sendParams(call, 1);
            }
        }
    }

    /**
     * Works out which list a tap belongs to from the adapter's class rather than the checked radio
     * button. pos is then used as an index into that adapter's backing list.
     */
    private class ItemButtonClick implements AdapterListener {
        @Override
        public void onClickHandler(View view, int pos) {
            int id = view.getId();
            if (listview.getAdapter() instanceof HTStayPayAdapter) {
                if (id == R.id.tvBtn1) {
                    // Builds the payment page address from the user's uid and this row's orderid,
                    // passed as fid, then opens it in WebPayActivity.
                    String url = "https://pay.shop.example/taodzfpay.php?uid=" + Contact.appLoginBean.getUid() + "&fid=" + payList.get(pos).getOrderid();
                    intent = new Intent(HTOrderListActivity.this, WebPayActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "海购支付");
                    Jump(intent);
                } else if(id==R.id.tvBtn2){
                    // Set before sending, so the CommonBean reply in handler case 3 knows to
                    // reload the awaiting-payment list.
                    tag = 1;
                    params = new HashMap<>();
                    // The delete request identifies the order by its creation time under key sc,
                    // not by its orderid.
                    params.put("sc", payList.get(pos).getCtime());
                    Call<CommonBean> call = apiAskService.delectOrder(params);
                    sendParams(call, 0);
                }
            } else if (listview.getAdapter() instanceof HTStayReceiveAdapter) {
                if(id == R.id.tvBtn1){
                    TextView tv = (TextView) view;
                    // The same button view is only acted on when its text contains the confirm
                    // marker; with any other label the tap does nothing.
                    if(tv.getText().toString().contains("确认")){
                        // Lets handler case 3 reload the awaiting-receipt list once the
                        // confirmation succeeds.
                        tag = 2;
                        params = new HashMap<>();
                        params.put("orderid", receiveList.get(pos).getOrderid());
                        Call<CommonBean> call = apiAskService.receiveOrder(params);
                        sendParams(call, 0);
                    }

                }else if(id==R.id.tvBtn2){
                        String name = receiveList.get(pos).getExpcom();
                        String number = receiveList.get(pos).getExpnum();
                        // Courier name and tracking number are joined with <br/> tags to set them
                        // on separate lines in the dialog text.
                        dialog.setInformation("物流信息", "快递公司:"+name+"<br/><br/>快递单号:"+number);
                        dialog.show();
                }else if(id == R.id.layer){
                    // Tapping the row layer opens the details page, passing orderid and the row's
                    // addtime as ctime.
                    intent = new Intent(HTOrderListActivity.this, HTOrderDetailsActivity.class);
                    intent.putExtra("orderid", receiveList.get(pos).getOrderid());
                    intent.putExtra("ctime", receiveList.get(pos).getAddtime());
                    Jump(intent);
                }
            } else if (listview.getAdapter() instanceof HTHasReceiveAdapter) {
                // Received orders only respond to the row layer, which opens the same details
                // page; other buttons in these rows are ignored.
                if(id == R.id.layer){
                    intent = new Intent(HTOrderListActivity.this, HTOrderDetailsActivity.class);
                    intent.putExtra("orderid", hasreceiveList.get(pos).getOrderid());
                    intent.putExtra("ctime", hasreceiveList.get(pos).getAddtime());
                    Jump(intent);
                }
            }
        }
    }
}
