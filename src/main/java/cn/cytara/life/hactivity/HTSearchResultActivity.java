/*
 * Shows goods matching a keyword passed as the "title" extra, fetched from htSearch when the
 * screen starts. Each reply reaches onSuccess, which tags an HTSearchGoodsBean as what 1 and posts
 * it to the handler. The handler stores the bean in searchBean and puts a new adapter over its
 * data. The row click reads from that same searchBean, and tapping the search box returns to
 * SearchActivity with the keyword.
 */
package cn.cytara.life.hactivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.hbean.HTSearchGoodsBean;
import cn.cytara.lib.view.XListView;
import cn.cytara.lib.view.core.PLA_AdapterView;
import cn.cytara.life.R;
import cn.cytara.life.activity.SearchActivity;
import cn.cytara.life.htadapter.HTSearchGoodsAdapter;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class HTSearchResultActivity extends BaseActivity implements XListView.IXListViewListener {

    private TextView search;
    private RelativeLayout back_layer;
    private MaterialMenuView back;
    private String title;
    private HTSearchGoodsAdapter goodsAdapter;
    private XListView result;
    /**
     * Sent only with the first request; no code here changes it.
     */
    private int page = 1;
    private HTSearchGoodsBean searchBean;

    @Override
    public void onClick(View v) {
        if (v == search) {
            // Passes the current keyword as "title" to the search screen, then finishes this one.
            Intent intent = new Intent(HTSearchResultActivity.this, SearchActivity.class);
            intent.putExtra("title", title);
            Jump(intent);
            finish();
        } else if (v == back_layer) {
            finish();
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.htactivity_search_result);
    }

    @Override
    public void initViews() {
        back_layer = (RelativeLayout) findViewById(R.id.back_layer);
        back = (MaterialMenuView) findViewById(R.id.back_button);
        back.setIconState(MaterialMenuDrawable.IconState.ARROW);
        search = (TextView) findViewById(R.id.tvSearch);
        result = (XListView) findViewById(R.id.lvResult);
        result.setPullLoadEnable(true);
        result.setXListViewListener(this);
    }

    @Override
    public void initDatas() {
        // getExtras() must not be null, so the activity has to be started with extras. A missing
        // title becomes an empty keyword.
        title = getIntent().getExtras().getString("title", "");
        params = new HashMap<>();
        params.put("keywords", title);
        params.put("page", page + "");
        Call<HTSearchGoodsBean> call = apiAskService.htSearch(params);
        sendParams(call, 0);
    }

    @Override
    public void setDatas() {
        search.setText(title);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only hides its indicator after 300 ms and sends no new request.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                result.stopRefresh();
            }
        }, 300);
    }

    @Override
    public void onScroll(int item, int ScrollY) {

    }

    @Override
    public void onLoadMore() {
        // Load-more likewise only stops its indicator, so the list and searchBean stay as they
        // are.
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

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                searchBean = (HTSearchGoodsBean) msg.obj;
                // A null bean or null data leaves the current list and adapter in place.
                if (searchBean != null && searchBean.getData() != null) {
                    if (goodsAdapter != null)
                        goodsAdapter = null;
                    // Each reply gets a new adapter built on its own data list, which replaces the
                    // previous rows.
                    goodsAdapter = new HTSearchGoodsAdapter(searchBean.getData());
                    result.setAdapter(goodsAdapter);
                }
            }
        }
    };

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void onSuccess(Response response, int loading) {
        // Bodies of any other type leave what at 0, so the handler ignores them.
        Message msg = new Message();
        if (response.body() instanceof HTSearchGoodsBean) {
            msg.what = 1;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }

    private class ResultClick implements PLA_AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
            intent = new Intent(HTSearchResultActivity.this, HTGoodsDetailActivity.class);
            // position - 1 maps the tapped row into the data from the last stored reply, so
            // position 1 opens the first result.
            intent.putExtra("infoid", searchBean.getData().get(position - 1).getId());
            Jump(intent);
        }
    }
}
