/*
 * Displays product search results in one of two modes, chosen by whether a "sellerid" extra is
 * present. Without it the "title" keyword goes to the general search call; with it the keyword and
 * seller id go to the shop goods call. onSuccess tags each response by its body type and hands it
 * to the handler, which builds a fresh adapter of the matching kind and installs it on the list.
 * The same sellerid test later decides which stored bean a tapped row is read from and which
 * search screen the search box reopens. Refresh and load-more only close their indicators after a
 * short delay and fetch nothing.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.SearchBean;
import cn.cytara.lib.bean.ShopMGoodsBean;
import cn.cytara.lib.view.XListView;
import cn.cytara.lib.view.core.PLA_AdapterView;
import cn.cytara.life.R;
import cn.cytara.life.adapter.SearchGoodsAdapter;
import cn.cytara.life.adapter.ShopMGoodsAdapter;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 搜索结果界面
 */
public class SearchResultActivity extends BaseActivity implements XListView.IXListViewListener {

    private RelativeLayout back_layer;
    private MaterialMenuView back;
    private TextView search;
    private XListView result;
    private String title;
    /**
     * Each message replaces both the stored bean and the adapter, so the list shows only the
     * latest response: what 1 is a general search result, what 2 a shop goods result.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                searchBean = (SearchBean) msg.obj;
                // A null bean or null data still overwrites searchBean, but the current adapter
                // stays on the list.
                if (searchBean != null && searchBean.getData() != null) {
                    if (goodsAdapter != null) {
                        goodsAdapter = null;
                    }
                    goodsAdapter = new SearchGoodsAdapter(searchBean.getData());
                    result.setAdapter(goodsAdapter);
                }
            } else if (msg.what == 2) {
                shopMGoodsBean = (ShopMGoodsBean) msg.obj;
                // Same rule as above for the shop result: shopMGoodsBean is overwritten, but the
                // adapter is only swapped when data is present.
                if (shopMGoodsBean != null && shopMGoodsBean.getData() != null) {
                    if (adapter != null) {
                        adapter = null;
                    }
                    adapter = new ShopMGoodsAdapter(shopMGoodsBean.getData());
                    result.setAdapter(adapter);
                }
            }

        }
    };
    private ShopMGoodsAdapter adapter;
    private SearchGoodsAdapter goodsAdapter;
    /**
     * Latest responses, kept so ResultClick can map a row back to its item; each stays null until
     * a response of its kind arrives.
     */
    private ShopMGoodsBean shopMGoodsBean;
    private SearchBean searchBean;
    /**
     * Empty or null selects general search mode; any value switches every sellerid branch below to
     * shop mode.
     */
    private String sellerid;

    @Override
    public void onClick(View v) {
        // The search box opens the search screen for the current mode, carrying the keyword or the
        // seller id, and then closes this screen.
        if (v == search) {
            if (TextUtils.isEmpty(sellerid)) {
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("title", title);
                Jump(intent);
            } else {
                Intent intent = new Intent(this, ShopSearchActivity.class);
                intent.putExtra("sellerid", sellerid);
                Jump(intent);
            }
            finish();
        } else if (v == back_layer) {
            finish();
        }
    }

    @Override
    public void setContentView() {
        this.setContentView(R.layout.activity_search_result);
    }

    @Override
    public void initViews() {
        back_layer = (RelativeLayout) findViewById(R.id.back_layer);
        back = (MaterialMenuView) findViewById(R.id.back_button);
        back.setIconState(MaterialMenuDrawable.IconState.ARROW);
        search = (TextView) findViewById(R.id.tvSearch);
        result = (XListView) findViewById(R.id.lvResult);
        //listview滚动到底部加载事件
        result.setPullLoadEnable(true);
        //刷新事件
        result.setXListViewListener(this);

    }

    @Override
    public void initDatas() {
        // Falls back to an empty string when the key is absent; setDatas later shows this value in
        // the search box.
        title = this.getIntent().getExtras().getString("title", "");
        sellerid = this.getIntent().getStringExtra("sellerid");
        if (TextUtils.isEmpty(sellerid)) {
            params = new HashMap<>();
            // General search sends the keyword under "sear"; shop search sends it under "keyword"
            // together with the seller id under "maijiaid".
            params.put("sear", title);
            Call<SearchBean> call = apiAskService.appSearch(params);
            sendParams(call, 0);
        } else {
            params = new HashMap<>();
            params.put("maijiaid", sellerid);
            params.put("keyword", title);
            Call<ShopMGoodsBean> call = apiAskService.shopMGoods(params);
            sendParams(call, 0);
        }
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void setDatas() {
        search.setText(title);
    }

    @Override
    public void onRefresh() {
        // Nothing is reloaded: the indicator is stopped 300 ms later and the list content stays
        // the same.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                result.stopRefresh();
            }
        }, 300);
    }

    @Override
    public void onScroll(int item, final int ScrollY) {

    }

    @Override
    public void onLoadMore() {
        // Load-more behaves the same, so although setPullLoadEnable(true) shows the footer, no
        // further page is requested.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                result.stopLoadMore();
            }
        }, 300);

    }

    @Override
    public void setListener() {
        back_layer.setOnClickListener(this);
        search.setOnClickListener(this);
        result.setOnItemClickListener(new ResultClick());
    }

    @Override
    public void onSuccess(Response response, int loading) {
        Message msg = new Message();
        // The body type picks what: 1 for SearchBean, 2 for ShopMGoodsBean, otherwise 0, which the
        // handler ignores.
        if (response.body() instanceof SearchBean) {
            msg.what = 1;
        } else if (response.body() instanceof ShopMGoodsBean) {
            msg.what = 2;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }

    private class ResultClick implements PLA_AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
            intent = new Intent(SearchResultActivity.this, GoodsDetailsActivity.class);
            // Reads from the bean of the current mode; position 1 maps to index 0 of that bean's
            // data.
            if (TextUtils.isEmpty(sellerid)) {
                intent.putExtra("infoid", searchBean.getData().get(position - 1).getInfoid());
            } else {
                intent.putExtra("infoid", shopMGoodsBean.getData().get(position - 1).getInfoid());
            }
            Jump(intent);

        }
    }
}
