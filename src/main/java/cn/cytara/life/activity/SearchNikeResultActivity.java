/*
 * Shows a paged list of users whose nickname matches the "search" extra, loaded through a
 * pull-to-refresh list. initDatas reads the keyword and sends the first request, and each later
 * pull sets the page and calls getUserList. onSuccess stops the refresh indicator and passes the
 * response to the handler. The handler reads the shared page field to decide whether to replace or
 * extend the data list before giving it to the adapter. Tapping a row opens the shop screen for
 * that entry, or the login screen when no login is held.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.SearchNikeBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;
import cn.cytara.life.adapter.UserListAdapter;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenmelin.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SearchNikeResultActivity extends BaseActivity {

    private UserListAdapter adapter;
    /**
     * Backing list handed to the adapter; it is replaced wholesale on page 1 and appended to on
     * later pages.
     */
    private List<SearchNikeBean.DataBean> data;
    private String name;
    private PullToRefreshListView listView;
    /**
     * Current page, starting at 1; the handler reads it when a response arrives, so it must
     * already hold the page that was requested.
     */
    private int page = 1;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                SearchNikeBean bean = (SearchNikeBean) msg.obj;
                if (bean != null) {
                    if(bean.getData() != null){
                        // For example, after a pull-down page is 1 and the list is replaced; after
                        // two pull-ups page is 3 and the new rows are appended.
                        if (page == 1) {
                            data = bean.getData();
                        } else {
                            data.addAll(bean.getData());
                        }
                        adapter.setList(data);
                    }else {
                        // A null data list only shows a toast and leaves the rows already shown
                        // unchanged.
                        ToastUtils.show(SearchNikeResultActivity.this, "没有更多收藏商家！");
                    }

                } else {
                    ToastUtils.show(SearchNikeResultActivity.this, "请求失败！");
                }
            }
        }
    };

    @Override
    public void onClick(View view) {

    }

    @Override
    public void setContentView() {
        this.setContentView(R.layout.activity_search_nike);
    }

    @Override
    public void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.users);
    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("昵称列表");
        // With an empty or missing keyword no first request is sent, and the list stays empty
        // until the user pulls.
        name = this.getIntent().getStringExtra("search");
        data = new ArrayList<>();
        adapter = new UserListAdapter(data);
        listView.setAdapter(adapter);
        if (!TextUtils.isEmpty(name)) {
            getUserList(page);
        }
        // BOTH enables pull-down (reload from page 1) and pull-up (next page); the two label
        // groups below set the texts of the top and bottom indicators separately.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");
        startLabels.setRefreshingLabel("正在玩命加载中...");
        startLabels.setReleaseLabel("放开以刷新");
        ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");
        endLabels.setRefreshingLabel("正在玩命加载中...");
        endLabels.setReleaseLabel("放开以刷新");

    }

    @Override
    public void ResumeDatas() {

    }

    /**
     * The request uses the argument, not the field of the same name; tag 1 goes to sendParams and
     * the result returns through onSuccess.
     */
    public void getUserList(int page) {
        params = new HashMap<>();
        params.put("keywords", name);
        params.put("page", page + "");
        Call<SearchNikeBean> call = apiAskService.searchNike(params);
        sendParams(call, 1);

    }

    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {
        listView.setOnRefreshListener(new RefreshListener());
        listView.setOnItemClickListener(new ItemClickListener());
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (Contact.appLoginBean == null) {
                Jump(CodeLoginActivity.class);
            } else {
                intent = new Intent(SearchNikeResultActivity.this, ShopMainActivity.class);
                // Row positions run one ahead of data indices, so position 1 reads data.get(0).
                intent.putExtra("shopid", data.get(position - 1).getId());
                Jump(intent);
            }
        }
    }

    private class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            page = 1;
            getUserList(page);

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Incremented before the request so that the handler appends the returned page instead
            // of replacing the list.
            page++;
            getUserList(page);
        }
    }

    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        // Stopped before the body type is checked, so the indicator clears for every successful
        // response.
        listView.onRefreshComplete();
        Message msg = new Message();
        // Only a SearchNikeBean body gets what 1; any other body leaves what at 0, which the
        // handler ignores.
        if (response.body() instanceof SearchNikeBean) {
            msg.what = 1;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }
}
