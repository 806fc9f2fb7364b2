/*
 * Shows the signed-in user's shopping cart in a list, keeps a running total and a select-all
 * checkbox in step with the server, and starts order creation. Each user action becomes a network
 * request built in the inherited params map and sent through sendParams. onSuccess sorts each
 * response by its body type into a message code, and the handler applies it. Item and select-all
 * edits (code 2) trigger a fresh cart fetch, so the screen changes only after the server's copy is
 * reloaded. A successful order submission (code 3) opens the order-creation screen, and its return
 * reloads the cart.
 */
package cn.cytara.life.hactivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytara.lib.base.fragment.BaseFragment;
import cn.cytara.lib.hbean.HTShopCarBean;
import cn.cytara.lib.hbean.HandleOrderBean;
import cn.cytara.lib.hbean.SubmitOrderBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;
import cn.cytara.life.htadapter.HTShopCarAdapter;
import cn.cytara.life.utils.AdapterListener;

import com.zenmelin.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 购物车 Fragment
 */

public class HTShopFragmet extends BaseFragment {

    private ListView listView;
    private CheckBox cb_all;
    private TextView tvTotal,tvPayAll;
    /**
     * Holds the cart rows from the last cart response; adapter positions index into it, and each
     * reload replaces it rather than merging into it.
     */
    private List<HTShopCarBean.DataBean>data;
    private HTShopCarAdapter adapter;

    /**
     * Handler() without a Looper binds to the thread that constructs the fragment, so the UI
     * updates for all three response kinds run there rather than on the network callback thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1){
                HTShopCarBean bean= (HTShopCarBean) msg.obj;
                if(bean!=null){
                    if(bean.getData()!=null){
                        data=bean.getData();
                        // The total counts only selected rows; e.g. a selected row at "12.5" times
                        // "2" plus an unselected row at "3" times "1" gives 25.0, shown as
                        // 合计:￥25.0.
                        tvTotal.setText("合计:￥"+refresh(data));
                    }else{
                        data=new ArrayList<>();
                        tvTotal.setText("合计:￥0");
                    }
                    // setChecked fires the select-all listener, but its guard returns early
                    // because the new state equals isSelectAll(data), so this call sends no
                    // request.
                    cb_all.setChecked(isSelectAll(data));
                    adapter.setData(data);
                    // A new listener is attached on every cart response; it reads the data field
                    // at click time, so positions match the newly set list.
                    adapter.setListener(new HandleOrder());
                }else{
                    ToastUtils.show(getActivity(),"请求失败!");
                }
            }else if(msg.what==2){
                HandleOrderBean bean= (HandleOrderBean) msg.obj;
                if(bean!=null){
                    // After any successful edit the cart is fetched again through shopcar1, not
                    // shopcar as in initDatas, and code 1 then redraws the total and the checkbox.
                    if(bean.getMsg().contains("success")){
                        params = new HashMap<>();
                        params.put("uid", Contact.appLoginBean.getUid());
                        Call<HTShopCarBean> call = apiAskService.shopcar1(params);
                        sendParams(call, 0);
                    }else{
                        ToastUtils.show(getActivity(),"操作失败!");
                    }

                }else{
                    ToastUtils.show(getActivity(),"请求失败!");
                }
            }else if(msg.what==3){
                SubmitOrderBean bean= (SubmitOrderBean) msg.obj;
                if(bean!=null){
                    if(bean.getMsg().contains("success")){
                       // Request code 444 is matched in onActivityResult, which reloads the cart
                       // when the order screen returns, whatever its result code.
                       intent=new Intent(getActivity(),HTCreateOrderActivity.class);
                       startActivityForResult(intent,444);
                    }else{
                        ToastUtils.show(getActivity(),"提交失败!");
                    }

                }else{
                    ToastUtils.show(getActivity(),"请求失败!");
                }
            }
        }
    };

    @Override
    public void setContentView() {
        layout = R.layout.htfragment_shop;

    }

    @Override
    public void initViews() {
        listView=view.findViewById(R.id.listview);
        cb_all=view.findViewById(R.id.cbSelectAll);
        tvTotal=view.findViewById(R.id.tvTotal);
        tvPayAll=view.findViewById(R.id.tvPayAll);

    }

    @Override
    public void setDatas() {

    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void initDatas() {
      // The list must exist before the adapter is built and the first request is sent, since the
      // handler and the listeners read it.
      data=new ArrayList<>();
      adapter=new HTShopCarAdapter(data);
      listView.setAdapter(adapter);
      params = new HashMap<>();
      params.put("uid", Contact.appLoginBean.getUid());
      Call<HTShopCarBean> call = apiAskService.shopcar(params);
      sendParams(call, 0);
    }

    @Override
    public void setListener() {
        tvPayAll.setOnClickListener(this);
        cb_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // shibie 5: select all, 6: deselect all
                if(b==isSelectAll(data)) return;
                // The guard above drops changes that already match the current data, such as the
                // handler's own setChecked call; an empty goodid marks these as whole-cart
                // operations rather than edits to one item.
                if(b){
                    params = new HashMap<>();
                    params.put("uid", Contact.appLoginBean.getUid());
                    params.put("goodid", "");
                    params.put("shibie","5");
                    Call<HandleOrderBean> call=apiAskService.handleOrder(params);
                    sendParams(call, 0);
                }else{
                    params = new HashMap<>();
                    params.put("uid", Contact.appLoginBean.getUid());
                    params.put("goodid", "");
                    params.put("shibie","6");
                    Call<HandleOrderBean> call=apiAskService.handleOrder(params);
                    sendParams(call, 0);
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
    if(view.getId()==R.id.tvPayAll){
        params = new HashMap<>();
        params.put("uid", Contact.appLoginBean.getUid());
        // Only the uid is sent, with no item list.
        Call<SubmitOrderBean> call = apiAskService.submitorder(params);
        sendParams(call, 0);
    }
    }

    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        Message msg=new Message();
        // A body that matches none of the three types, including a null body, leaves what at 0,
        // and the handler ignores that code.
        if(response.body() instanceof HTShopCarBean){
            msg.what=1;
        }else if(response.body() instanceof HandleOrderBean){
            msg.what=2;
        }else if(response.body() instanceof SubmitOrderBean){
            msg.what=3;
        }
        msg.obj=response.body();
        handler.sendMessage(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 444) {
            // Emptying the list before the reload means the total, the select-all check and
            // position lookups see no rows until the new cart response replaces data.
            data.clear();
            params = new HashMap<>();
            params.put("uid", Contact.appLoginBean.getUid());
            Call<HTShopCarBean> call = apiAskService.shopcar(params);
            sendParams(call, 0);
        }
    }

    public class HandleOrder implements AdapterListener{
        @Override
        public void onClickHandler(View view, int position) {
            // shibie 1: plus, 2: reduce, 3: delete, 4: toggle selection
            switch (view.getId()){
                case R.id.checkbox:
                    params = new HashMap<>();
                    params.put("uid", Contact.appLoginBean.getUid());
                    // position comes from the adapter and indexes the current data list; the four
                    // cases differ only in the shibie code they send.
                    params.put("goodid", data.get(position).getId());
                    params.put("shibie","4");
                    Call<HandleOrderBean> call= apiAskService.handleOrder(params);
                    sendParams(call, 0);

                    break;
                case R.id.plus:
                    params = new HashMap<>();
                    params.put("uid", Contact.appLoginBean.getUid());
                    params.put("goodid", data.get(position).getId());
                    params.put("shibie","1");
                    Call<HandleOrderBean> calla= apiAskService.handleOrder(params);
                    sendParams(calla, 0);

                    break;
                case R.id.reduce:
                    params = new HashMap<>();
                    params.put("uid", Contact.appLoginBean.getUid());
                    params.put("goodid", data.get(position).getId());
                    params.put("shibie","2");
                    Call<HandleOrderBean> callb= apiAskService.handleOrder(params);
                    sendParams(callb, 0);

                    break;
                case R.id.ivDelect:
                    params = new HashMap<>();
                    params.put("uid", Contact.appLoginBean.getUid());
                    params.put("goodid", data.get(position).getId());
                    params.put("shibie","3");
                    Call<HandleOrderBean> callc= apiAskService.handleOrder(params);
                    sendParams(callc, 0);

                    break;
            }
        }
    }

    // Sums price * quantity of the selected items
    private double refresh(List<HTShopCarBean.DataBean>data){
        double total=0;
        if(data!=null){
            for(HTShopCarBean.DataBean bean:data){
                // is_tax equal to "1" marks a row as selected here; price and quantity arrive as
                // strings, so a non-numeric value makes the parse calls throw
                // NumberFormatException.
                if(bean.getIs_tax().equals("1")){
                    double single=Double.parseDouble(bean.getGoodspri());
                    int num=Integer.parseInt(bean.getGoodsnum());
                    double price=single*num;
                    total=total+price;
                }
            }
        }
        return total;
    }

    /**
     * Returns true only when every row has is_tax "1"; an empty or null list also yields true, so
     * an empty cart shows the select-all box checked.
     */
    private boolean isSelectAll(List<HTShopCarBean.DataBean>data){
        boolean isSelect=true;
        if(data!=null){
            for(HTShopCarBean.DataBean bean:data){
                if(!bean.getIs_tax().equals("1")){
                    isSelect=false;
                }
            }
        }
        return isSelect;
    }
}
