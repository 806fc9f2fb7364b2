/*
 * Shows the logged-in user's collected items as a paged list with pull-to-refresh at both ends,
 * and opens a shop page when a row is tapped. A pull-down resets the page to 1 and a pull-up moves
 * to the next page; both then call getCollects. onSuccess forwards the response body to the
 * handler as a message. The handler replaces the list for page 1 and appends for later pages
 * before handing the list to the adapter. The handler, the click listener and the refresh listener
 * all share the page and data fields.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.MyCollectBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;
import cn.cytara.life.adapter.CollectAdapter;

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
 * 收藏列表
 */

public class MyCollectListActivity extends BaseActivity {
    private PullToRefreshListView listView;
    /**
     * Current page number, starting at 1; the handler reads it to decide whether a response
     * replaces or extends the list.
     */
    private int page = 1;
    private List<MyCollectBean.DataBean> data;
    private CollectAdapter adapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_my_collects);
    }

    @Override
    public void initViews() {
        listView = findViewById(R.id.lvCollect);
    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("我的收藏");
        data = new ArrayList<>();
        adapter = new CollectAdapter(data);
        listView.setAdapter(adapter);
        // Loads the first page as soon as the list and adapter exist.
        getCollects(page);

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The proxy flags (true, false) select only the pull-down header labels; the (false, true)
        // call below selects only the pull-up footer.
        ILoadingLayout startLayout = listView.getLoadingLayoutProxy(true, false);
        startLayout.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLayout.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLayout.setReleaseLabel("放开以刷新");// 下拉达到一定距离时，显示的提示
        ILoadingLayout endLayout = listView.getLoadingLayoutProxy(false, true);
        endLayout.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        endLayout.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLayout.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示

    }

    public void getCollects(int page) {
        params = new HashMap<>();
        params.put("uid", Contact.appLoginBean.getUid());
        // The page number is sent as a string, for example "2" on the first pull-up.
        params.put("page", page + "");
        Call<MyCollectBean> call = apiAskService.getCollects(params);
        sendParams(call, 1);
    }

    @Override
    public void setListener() {
        listView.setOnRefreshListener(new RefreshListener());
        listView.setOnItemClickListener(new ItemClickListener());
    }

    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        // Stops the refresh indicator for every successful response, whatever its body type.
        listView.onRefreshComplete();
        Message msg = new Message();
        // what is set to 1 only for a MyCollectBean body; any other body keeps what at 0 and the
        // handler ignores it.
        if (response.body() instanceof MyCollectBean)
            msg.what = 1;
        msg.obj = response.body();
        handler.sendMessage(msg);
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                MyCollectBean bean = (MyCollectBean) msg.obj;
                if (bean != null) {
                    if (bean.getData() != null) {
                        if (page == 1) {
                            // Page 1 swaps in the response's own list, so later pages are appended
                            // to that list rather than to the original empty one.
                            data = bean.getData();
                        } else {
                            // For example, a pull-up that loads page 2 adds its items after the
                            // page 1 items already shown.
                            data.addAll(bean.getData());
                        }
                        adapter.setList(data);
                    } else {
                        // A response with a null data list leaves the current items unchanged and
                        // only shows this toast.
                        ToastUtils.show(MyCollectListActivity.this, "没有更多收藏商家！");
                    }
                } else {
                    ToastUtils.show(MyCollectListActivity.this, "请求失败！");
                }
            }
        }
    };


    @Override
    public void setDatas() {

    }

    @Override
    public void onClick(View view) {

    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            intent = new Intent(MyCollectListActivity.this, ShopMainActivity.class);
            // The position is reduced by one because the pull-to-refresh list puts its header at
            // position 0, so the first data row arrives as position 1.
            intent.putExtra("shopid", data.get(position - 1).getId());
            Jump(intent);
        }
    }

    private class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // A pull-down always restarts from page 1, so the handler replaces the whole list.
            page = 1;
            getCollects(page);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // The page is raised before the request, so the handler appends the returned items.
            page++;
            getCollects(page);
        }
    }

    @Override
    public void ResumeDatas() {

    }
}
