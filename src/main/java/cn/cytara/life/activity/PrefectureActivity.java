/*
 * Shows a paged, pull-to-refresh list of goods for one of three categories, chosen by the int
 * extra "type", and opens a goods detail screen when an item is tapped. initDatas builds the empty
 * list and adapter, sets the header title and requests page 1. After that, RefreshListener resets
 * or advances the shared page counter and calls getDatas. Each reply reaches onSuccess, which
 * stops the list's refresh or load-more indicator and posts the body to handler. The handler
 * replaces goodlist for page 1 and appends to it for later pages, so page must be set before
 * getDatas runs.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.HomeGoodsBean;
import cn.cytara.lib.view.XListView;
import cn.cytara.lib.view.core.PLA_AdapterView;
import cn.cytara.life.R;
import cn.cytara.life.adapter.GoodsListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PrefectureActivity extends BaseActivity {
    /**
     * Current page number, starting at 1. onRefresh resets it to 1 and onLoadMore increments it
     * before each request, and both onSuccess and the handler read it at reply time.
     */
    private int page = 1;
    /**
     * Items backing the adapter and the item-click lookup; row position p in the list view maps to
     * goodlist index p - 1.
     */
    private List<HomeGoodsBean.DataBean> goodlist;
    private XListView mListView;
    private GoodsListAdapter adapter;
    /**
     * Category from the launch intent. The values 1, 2 and 3 each select an endpoint; any other
     * value only sets a generic title and no request is made.
     */
    private int type;

    /**
     * Created while the activity is constructed, so handleMessage runs on that thread's looper and
     * may update views; only what == 1 is acted on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                HomeGoodsBean bean = (HomeGoodsBean) msg.obj;
                if (bean != null) {
                    // Page 1 replaces the list with the new data, or with an empty list when data
                    // is null, so a refresh drops items loaded from earlier pages.
                    if (page == 1)
                        goodlist = bean.getData() != null ? bean.getData() : new ArrayList<>();
                    else {
                        // Later pages append their data; a null data array leaves the list
                        // unchanged.
                        if (bean.getData() != null)
                            goodlist.addAll(bean.getData());
                    }
                    // The adapter is handed the list again because the page-1 branch assigns a new
                    // object to goodlist.
                    adapter.setData(goodlist);
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_prefecture);
    }

    @Override
    public void initViews() {
        mListView = (XListView) findViewById(R.id.goodslist);

    }

    @Override
    public void initDatas() {
        goodlist = new ArrayList<>();
        adapter = new GoodsListAdapter(goodlist);
        mListView.setAdapter(adapter);
        // Defaults to 0 when the extra is missing, which falls through to the generic-title
        // branch.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            includeHeader.setTitle("数码电子");
            params = new HashMap<>();
            params.put("page", "" + page);
            Call<HomeGoodsBean> call = apiAskService.appmainshuma(params);
            sendParams(call, 0);
        } else if (type == 2) {
            includeHeader.setTitle("手机专区");
            params = new HashMap<>();
            params.put("page", "" + page);
            Call<HomeGoodsBean> call = apiAskService.appmainmobile(params);
            sendParams(call, 0);
        } else if (type == 3) {
            includeHeader.setTitle("母婴用品");
            params = new HashMap<>();
            params.put("page", "" + page);
            Call<HomeGoodsBean> call = apiAskService.appmainmuying(params);
            sendParams(call, 0);
        } else {
            includeHeader.setTitle("专区");
        }
    }

    @Override
    public void setDatas() {
    }

    /**
     * The page argument shadows the field; callers pass the field's current value. The endpoint is
     * picked by type, and for a type outside 1–3 call stays null and nothing is sent.
     */
    public void getDatas(int page) {
        params = new HashMap<>();
        params.put("page", "" + page);
        Call<HomeGoodsBean> call = null;
        if (type == 1) {
            call = apiAskService.appmainshuma(params);
        } else if (type == 2) {
            call = apiAskService.appmainmobile(params);
        } else if (type == 3) {
            call = apiAskService.appmainmuying(params);
        }
        if (call != null)
            sendParams(call, 0);
    }

    @Override
    public void setListener() {
        // Enables the load-more footer so that onLoadMore can fire.
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(new RefreshListener());
        mListView.setOnItemClickListener(new ItemClickListener());
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void onSuccess(Response response, int loading) {
        // The page value at reply time chooses which indicator to stop: above 1 means a load-more
        // was in flight, otherwise a refresh was.
        if (page > 1)
            mListView.stopLoadMore();
        else
            mListView.stopRefresh();
        Message msg = new Message();
        // Only a HomeGoodsBean body gets what = 1; any other body keeps what at 0 and the handler
        // ignores it.
        if (response.body() instanceof HomeGoodsBean) {
            msg.what = 1;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }

    private class ItemClickListener implements PLA_AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
            // the first position belongs to the list's refresh header
            if (position >= 1) {
                intent = new Intent(PrefectureActivity.this, GoodsDetailsActivity.class);
                // Offsets the tapped row by one to index goodlist, e.g. position 1 reads
                // goodlist.get(0).
                String infoid = goodlist.get(position - 1).getInfoid();
                intent.putExtra("infoid", infoid);
                Jump(intent);
            }
        }
    }

    public class RefreshListener implements XListView.IXListViewListener {
        @Override
        public void onRefresh() {
            // A refresh restarts at page 1, which makes the handler replace the list rather than
            // append to it.
            page = 1;
            getDatas(page);
        }

        @Override
        public void onLoadMore() {
            // Advances the page before requesting it. For example, after two load-mores page is 3
            // and that reply is appended.
            page++;
            getDatas(page);
        }

        @Override
        public void onScroll(int item, int ScrollY) {

        }
    }
}
