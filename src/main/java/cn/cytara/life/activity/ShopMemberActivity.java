/*
 * Shows the signed-in shop's member tiers, lets the user edit or delete a single tier, and lets
 * the user reset all tiers or add them on a separate setup screen. Each request goes out through
 * sendParams with code 1. onSuccess then posts the response body to a Handler, which tells the two
 * replies apart by body type: MemberBean rebuilds the list and CommonBean is the reply to a
 * delete. The tag field records which kind of delete was sent last, so the handler knows whether
 * to open the setup screen or reload the list.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.CommonBean;
import cn.cytara.lib.bean.MemberBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;
import cn.cytara.life.adapter.MemberAdapter;
import cn.cytara.life.utils.AdapterListener;

import com.zenmelin.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ShopMemberActivity extends BaseActivity {

    private ListView listView;
    private TextView textView;

    private MemberAdapter adapter;

    /**
     * The rows currently shown. The adapter's list and the click handlers read positions from this
     * list, so it must be replaced whenever the adapter receives a new one.
     */
    private List<MemberBean.DataBean> data;

    /**
     * Marks the last delete: 1 is delete-all from the reset button, and 2 is a single-row delete.
     * The handler reads it when a CommonBean reply arrives.
     */
    private int tag = 1;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the activity. onSuccess posts here, and the view updates below run on that thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                MemberBean bean = (MemberBean) msg.obj;
                if (bean != null){
                    // A non-empty list means tiers exist, so the button label becomes "重置会员" and a
                    // tap deletes them all. An empty or null list sets the label to "添加会员", and a
                    // tap goes straight to the setup screen.
                    if (bean.getData() != null&&bean.getData().size() > 0){
                        textView.setText("重置会员");
                        data = bean.getData();
                    }else {
                        textView.setText("添加会员");
                        data = new ArrayList<>();
                    }
                    adapter.setList(data);
                }else {
                    ToastUtils.show(ShopMemberActivity.this,"请求失败!");
                }
                // This runs for a null body too, so the adapter is then handed the list held
                // before this reply.
                adapter.setList(data);
            }else if (msg.what == 2){
                CommonBean bean = (CommonBean) msg.obj;
                if (bean != null){
                    // Success is judged only by the message text containing "success" or "成功". A
                    // null message would throw here.
                    if (bean.getMsg().contains("success")||bean.getMsg().contains("成功")){
                        // After delete-all, the user goes on to set up new tiers. After a single
                        // delete, the list is fetched again so the removed row disappears.
                        if (tag == 1){
                            Jump(ShopMemberSetActivity.class);
                        }else {
                            params = new HashMap<>();
                            params.put("uid", Contact.appLoginBean.getUid());
                            Call<MemberBean> call = apiAskService.Members(params);
                            sendParams(call,1);
                        }
                    }else {
                        ToastUtils.show(ShopMemberActivity.this,"失败!");
                    }
                }else {
                    ToastUtils.show(ShopMemberActivity.this,"请求失败!");
                }
            }

        }
    };


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_shop_member);
    }

    @Override
    public void initViews() {
        listView = (ListView) findViewById(R.id.lvMember);
        textView = (TextView) findViewById(R.id.tvReset);
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("会员列表");

        // Starts empty so the adapter and the reset button's size check have a non-null list
        // before the first reply.
        data = new ArrayList<>();

        adapter = new MemberAdapter(data);

        listView.setAdapter(adapter);

        // The list is fetched by the signed-in user's uid. Contact.appLoginBean must already be
        // set.
        params = new HashMap<>();
        params.put("uid", Contact.appLoginBean.getUid());
        Call<MemberBean> call = apiAskService.Members(params);
        sendParams(call,1);
    }

    @Override
    public void setListener() {
        textView.setOnClickListener(this);
        adapter.setListener(new AdapterListener() {
            @Override
            public void onClickHandler(View view, int position) {
                // Row buttons are told apart by view id. Both read data at the clicked position,
                // so that position must still be valid in the current list.
                if (view.getId() == R.id.tvDelete){
                    tag = 2;
                    params = new HashMap<>();
                    params.put("id",data.get(position).getId());
                    Call<CommonBean> call = apiAskService.DelMember(params);
                    sendParams(call,1);
                }else if (view.getId() == R.id.tvModify){
                    intent = new Intent(ShopMemberActivity.this,ShopMemberEditActivity.class);
                    // The whole row object is passed as an extra. ShopMemberEditActivity reads it
                    // back with getSerializableExtra under the same "member" key.
                    intent.putExtra("member",data.get(position));
                    Jump(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvReset){
            // With no tiers there is nothing to delete, so setup opens directly. Otherwise all
            // tiers are deleted first, with tag set to 1 so the reply leads to setup.
            if (data.size() == 0){
                Jump(ShopMemberSetActivity.class);
            }else {
                tag = 1;
                params = new HashMap<>();
                params.put("uid", Contact.appLoginBean.getUid());
                Call<CommonBean> call = apiAskService.DelAllMember(params);
                sendParams(call,1);
            }
        }
    }

    /**
     * Because every request uses code 1, the body's class picks the message. A body of any other
     * type leaves what at 0, and the handler ignores it.
     */
    @Override
    public void onSuccess(Response response, int requestCode) {
        super.onSuccess(response, requestCode);
        Message msg = new Message();
        if (response.body() instanceof MemberBean){
            msg.what = 1;
        }else if (response.body() instanceof CommonBean){
            msg.what = 2;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }

    @Override
    public void ResumeDatas() {
        params = new HashMap<>();
        params.put("uid", Contact.appLoginBean.getUid());
        Call<MemberBean> call = apiAskService.Members(params);
        sendParams(call,1);
    }
}
