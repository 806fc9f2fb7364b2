/*
 * Lists one seller's goods that match a keyword from the caller, and opens a detail page when a
 * row is tapped. initDatas reads "title", "from" and "sellerid", shows the keyword in the header,
 * and sends one request. The endpoint and the seller key for that request depend on "from".
 * onSuccess tags the reply by its bean type and posts it to handler, which stores the bean and
 * installs the matching adapter. ResultClick later indexes that stored bean, so taps resolve
 * against the last reply handled.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.ShopMGoodsBean;
import cn.cytara.lib.hbean.HTShopMGoodsBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.lib.view.XListView;
import cn.cytara.lib.view.core.PLA_AdapterView;
import cn.cytara.life.R;
import cn.cytara.life.adapter.ShopMGoodsAdapter;
import cn.cytara.life.hactivity.HTGoodsDetailActivity;
import cn.cytara.life.htadapter.HTShopMGoodsAdapter;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/*
 * 跳转到这里的模块，需要携带的数据
 */

public class ShopSearchResultActivity extends BaseActivity {

    private RelativeLayout back_layer;
    private TextView search;
    private String title;
    private XListView result;
    private ShopMGoodsAdapter adapter;
    /**
     * Last normal-shop reply. ResultClick reads goods ids from it by row position.
     */
    private ShopMGoodsBean shopMGoodsBean;
    private HTShopMGoodsAdapter htdapter;
    private HTShopMGoodsBean HTshopMGoodsBean;
    private String from;
    private String sellerid;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_search_result);
    }

    @Override
    public void initViews() {

        back_layer = (RelativeLayout) findViewById(R.id.back_layer);

        search = (TextView) findViewById(R.id.tvSearch);

        result = (XListView) findViewById(R.id.lvResult);

        // Both pull gestures are off, so the screen shows one reply and never pages or refreshes.
        result.setPullLoadEnable(false);
        result.setPullRefreshEnable(false);
    }

    @Override
    public void initDatas() {
        // getString with a default turns a missing "title" or "from" into an empty string. An
        // empty "from" falls through to the finish branch below, while sellerid has no default.
        title = getIntent().getExtras().getString("title", "");
        from = getIntent().getExtras().getString("from", "");
        sellerid = getIntent().getStringExtra("sellerid");
        search.setText(title);
        if (from.equals("haitaoshop")) {
            params = new HashMap<>();
            if (Contact.appLoginBean != null) {
                params.put("uid", Contact.appLoginBean.getUid());
            }
            params.put("shop_id", sellerid);
            params.put("keyword", title);
            Call<HTShopMGoodsBean> call = apiAskService.htshopMGoods(params);
            sendParams(call, 0);
        } else if (from.equals("shop")) {
            params = new HashMap<>();
            if (Contact.appLoginBean != null) {
                params.put("uid", Contact.appLoginBean.getUid());
            }
            params.put("maijiaid", sellerid);
            params.put("keyword", title);
            Call<ShopMGoodsBean> call = apiAskService.shopMGoods(params);
            sendParams(call, 0);
        } else {
            // Any value other than "haitaoshop" or "shop" closes the screen without a request.
            finish();
        }
    }

    @Override
    public void setListener() {
        back_layer.setOnClickListener(this);
        result.setOnItemClickListener(new ResultClick());
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void setDatas() {

    }

    /**
     * what 1 and 2 match the codes set in onSuccess. Each branch stores the bean before checking
     * it, then builds a fresh adapter only when the data list is present.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                shopMGoodsBean = (ShopMGoodsBean) msg.obj;
                if (shopMGoodsBean != null && shopMGoodsBean.getData() != null) {
                    if (adapter != null) {
                        adapter = null;
                    }
                    adapter = new ShopMGoodsAdapter(shopMGoodsBean.getData());
                    result.setAdapter(adapter);
                }
            } else if (msg.what == 2) {
                HTshopMGoodsBean = (HTShopMGoodsBean) msg.obj;
                if (HTshopMGoodsBean != null && HTshopMGoodsBean.getData() != null) {
                    if (htdapter != null) {
                        htdapter = null;
                    }
                    htdapter = new HTShopMGoodsAdapter(HTshopMGoodsBean.getData());
                    result.setAdapter(htdapter);
                }
            }
        }

        ;
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layer:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(Response response, int loading) {
        Message msg = new Message();
        if (response.body() instanceof ShopMGoodsBean) {
            msg.what = 1;
        } else if (response.body() instanceof HTShopMGoodsBean) {
            msg.what = 2;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }

    private class ResultClick implements PLA_AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
            // Row positions are one ahead of the data list, so tapping position 1 opens item 0.
            // The id comes from getId for "haitaoshop" and from getInfoid otherwise, and both are
            // sent as "infoid".
            if (from.equals("haitaoshop")) {
                intent = new Intent(ShopSearchResultActivity.this, HTGoodsDetailActivity.class);
                intent.putExtra("infoid", HTshopMGoodsBean.getData().get(position - 1).getId());
            } else {
                intent = new Intent(ShopSearchResultActivity.this, GoodsDetailsActivity.class);
                intent.putExtra("infoid", shopMGoodsBean.getData().get(position - 1).getInfoid());
            }
            Jump(intent);
        }
    }
}
