/*
 * Lists goods for the category name passed as the "title" extra, in pages loaded with
 * pull-to-refresh. initDatas requests page 1 through catesearch with fenlei set to that name.
 * Pulling down reloads page 1, and pulling up asks for the next page. onSuccess stops the refresh
 * indicator and hands the CateGoodsBean to a Handler, which replaces the list for page 1 and
 * appends for later pages. Tapping a row opens GoodsDetailsActivity with that row's infoid.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.CateGoodsBean;
import cn.cytara.life.R;
import cn.cytara.life.adapter.CateGoodsAdapter;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenmelin.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 搜索结果
 */

public class SearchCateResultActivity extends BaseActivity {
    private PullToRefreshListView listView;

    /**
     * Page last requested. The handler reads it to choose between replacing and appending, so it
     * must be set before the request goes out.
     */
    private int page = 1;

    private String title;

    /**
     * Backing list shared with the adapter. On page 1 it is swapped for the reply's own list;
     * after that it is extended in place.
     */
    private List<CateGoodsBean.DataBean> data;
    private CateGoodsAdapter adapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_cate_search_result);
    }

    @Override
    public void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.lvSearchGoods);
    }

    @Override
    public void initDatas() {
        title = getIntent().getStringExtra("title");

        data = new ArrayList<>();
        adapter = new CateGoodsAdapter(data);
        listView.setAdapter(adapter);

        params = new HashMap<>();
        params.put("page", page + "");

        // Without a title no request is sent and the list stays empty; the refresh listeners make
        // the same check.
        if (TextUtils.isEmpty(title)) {
            //无搜索词
            includeHeader.setTitle("分类");
        } else {
            includeHeader.setTitle(title);

            params.put("fenlei", title);
            Call<CateGoodsBean> call = apiAskService.catesearch(params);
            sendParams(call, 1);
        }
    }

    @Override
    public void setDatas() {
    }

    @Override
    public void setListener() {
        // BOTH enables pulling down and pulling up, which RefreshListener maps to a reload and the
        // next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabel = listView.getLoadingLayoutProxy(true, false);
        startLabel.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabel.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabel.setReleaseLabel("放开以刷新");// 下拉达到一定距离时，显示的提示
        ILoadingLayout endLabel = listView.getLoadingLayoutProxy(false, true);
        endLabel.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        endLabel.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabel.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示

        listView.setOnItemClickListener(new ListItemClick());
        listView.setOnRefreshListener(new RefreshListener());
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void onClick(View view) {

    }

    private class ListItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            intent = new Intent(SearchCateResultActivity.this, GoodsDetailsActivity.class);
            // The subtraction treats position 1 as the first data row, so i - 1 maps it to index 0
            // of data.
            intent.putExtra("infoid", data.get(i - 1).getInfoid());
            Jump(intent);
        }
    }

    public class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Resetting to 1 before the request makes the handler replace the list instead of
            // appending to it.
            page = 1;
            params = new HashMap<>();
            params.put("page", page + "");
            if (!TextUtils.isEmpty(title)) {
                params.put("fenlei", title);
                Call<CateGoodsBean> call = apiAskService.catesearch(params);
                sendParams(call, 1);
            }
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // page moves forward before the request, for example from 1 to 2, so the handler
            // appends the reply.
            page++;
            params = new HashMap<>();
            params.put("page", page + "");
            if (!TextUtils.isEmpty(title)) {
                params.put("fenlei", title);
                Call<CateGoodsBean> call = apiAskService.catesearch(params);
                sendParams(call, 1);
            }
        }
    }


    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        // Stops the refresh indicator before the reply is rendered.
        listView.onRefreshComplete();// 停止刷新

        Message msg = new Message();
        if (response.body() instanceof CateGoodsBean) {
            msg.what = 1;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                CateGoodsBean goodsBean = (CateGoodsBean) msg.obj;
                if (goodsBean != null) {
                    if (goodsBean.getData() != null) {
                        // Page 1 replaces the whole list and later pages add to its end; for
                        // example, 10 rows plus page 2 with 10 more gives 20.
                        if (page == 1) {
                            data = goodsBean.getData();
                        } else {
                            data.addAll(goodsBean.getData());
                        }
                        adapter.setList(data);
                    } else {
                        // A reply without data keeps the current rows and tells the user there are
                        // no more goods.
                        adapter.notifyDataSetChanged();
                        ToastUtils.show(SearchCateResultActivity.this, "没有更多商品!");
                    }
                } else {
                    // A null body counts as a failed request.
                    ToastUtils.show(SearchCateResultActivity.this, "请求失败!");
                }
            }
        }
    };


}
