/*
 * Shows the signed-in user's goods in one pull-to-refresh list, with a radio group choosing one of
 * three server lists and paging through it. `check` holds the chosen tab (0, 1 or 2) and `page`
 * the page number. `getAdapterData` builds the request and sends it through `sendParams`, and
 * `onSuccess` tags each response body by its type and posts it to `handler`. The handler then
 * replaces or extends the tab's list and hands it to the adapter. Row buttons send goods actions,
 * and a successful action reloads page 1 of the current tab.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RadioGroup;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.AuditGoodsBean;
import cn.cytara.lib.bean.CommonBean;
import cn.cytara.lib.bean.GoodsHandlerBean;
import cn.cytara.lib.bean.ReleasedGoodsBean;
import cn.cytara.lib.bean.SelledGoodsBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;
import cn.cytara.life.adapter.GoodsAuditAdapter;
import cn.cytara.life.adapter.GoodsReleasedAdapter;
import cn.cytara.life.adapter.GoodsSelledAdapter;
import cn.cytara.life.utils.AdapterListener;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zenmelin.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MyReleaseListActivity extends BaseActivity {

    private PullToRefreshListView listView;
    private GoodsReleasedAdapter releasedAdapter;
    private GoodsSelledAdapter selledAdapter;
    private GoodsAuditAdapter auditAdapter;
    /**
     * The three lists are replaced by the response data on page 1, and later pages are appended to
     * them; each must be the list its adapter shows, because clicks index into it.
     */
    private List<ReleasedGoodsBean.DataBean> releaseds;
    private List<SelledGoodsBean.DataBean> selleds;
    private List<AuditGoodsBean.DataBean> audits;

    private RadioGroup group;
    /**
     * 0 is the released tab, 1 the selled tab and 2 the audited tab; `getAdapterData`, the item
     * click and the handler all branch on this value.
     */
    private int check = 0;
    /**
     * Page 1 means start over: new list and adapter, and the response replaces the list rather
     * than extending it.
     */
    private int page = 1;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_my_goodslist);
    }

    @Override
    public void initViews() {
        group = (RadioGroup) findViewById(R.id.group);
        listView = (PullToRefreshListView) findViewById(R.id.lvGoods);
    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("发布商品");
        // BOTH enables the header (pull down, first page) and the footer (pull up, next page),
        // which `RefreshListener` handles.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLayout = listView.getLoadingLayoutProxy(true, false);
        startLayout.setPullLabel("正在下拉刷新...");
        startLayout.setRefreshingLabel("正在玩命加载中...");
        startLayout.setReleaseLabel("放开以刷新");
        ILoadingLayout endLayout = listView.getLoadingLayoutProxy(false, true);
        endLayout.setPullLabel("正在上拉刷新...");
        endLayout.setRefreshingLabel("正在玩命加载中...");
        endLayout.setReleaseLabel("放开以刷新");
        // Marks the released button so the radio group matches `check` = 0 before the first load.
        group.check(R.id.released);
        getAdapterData(check, page);
    }

    /**
     * Builds `params` fresh on each call, so request fields from an earlier goods action are not
     * carried over. On page 1 it also puts a new empty list and adapter on the view, clearing the
     * old tab's rows before the response arrives. Later pages keep the current adapter so the
     * handler can append.
     */
    private void getAdapterData(int pos, int page) {
        params = new HashMap<>();
        params.put("uid", Contact.appLoginBean.getUid());
        params.put("page", "" + page);
        if (pos == 0) {
            if (page == 1) {
                releaseds = new ArrayList<>();
                releasedAdapter = new GoodsReleasedAdapter(releaseds);
                listView.setAdapter(releasedAdapter);
            }
            Call<ReleasedGoodsBean> call = apiAskService.releasedgoodslist(params);
            sendParams(call, 1);
        } else if (pos == 1) {
            if (page == 1) {
                selleds = new ArrayList<>();
                selledAdapter = new GoodsSelledAdapter(selleds);
                listView.setAdapter(selledAdapter);
            }
            Call<SelledGoodsBean> call = apiAskService.selledgoodslist(params);
            sendParams(call, 1);
        } else if (pos == 2) {
            if (page == 1) {
                audits = new ArrayList<>();
                auditAdapter = new GoodsAuditAdapter(audits);
                listView.setAdapter(auditAdapter);
            }
            Call<AuditGoodsBean> call = apiAskService.auditgoodslist(params);
            sendParams(call, 1);
        } else {
            releaseds = new ArrayList<>();
            releasedAdapter = new GoodsReleasedAdapter(releaseds);
            listView.setAdapter(releasedAdapter);
            Call<ReleasedGoodsBean> call = apiAskService.releasedgoodslist(params);
            sendParams(call, 1);
        }
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setOnRefreshListener(new RefreshListener());
        group.setOnCheckedChangeListener(new GroupChangeListener());
    }

    /**
     * Attaches the row-button handler matching the adapter's concrete type; an audit adapter
     * matches neither branch and gets no handler. The handler reads the list field at call time,
     * so positions refer to the list the adapter was last given.
     */
    private void setAListener(BaseAdapter adapter) {
        if (adapter instanceof GoodsReleasedAdapter) {
            ((GoodsReleasedAdapter) adapter).setListener(new AdapterListener() {
                @Override
                public void onClickHandler(View view, int position) {
                    if (view.getId() == R.id.handler_btn1) {//刷新
                        // Both this button and the next send the same action request, told apart
                        // only by the "shibie" value ("sx" here, "xiajia" below); the reply is a
                        // `GoodsHandlerBean`, handled as message 4.
                        params = new HashMap<>();
                        params.put("infoid", releaseds.get(position).getInfoid());
                        params.put("shibie", "sx");
                        Call<GoodsHandlerBean> call = apiAskService.handleGoods(params);
                        sendParams(call, 1);
                    } else if (view.getId() == R.id.handler_btn2) {//下架
                        params = new HashMap<>();
                        params.put("infoid", releaseds.get(position).getInfoid());
                        params.put("shibie", "xiajia");
                        Call<GoodsHandlerBean> call = apiAskService.handleGoods(params);
                        sendParams(call, 1);
                    } else if (view.getId() == R.id.handler_btn3) {
                    }
                }
            });
        } else if (adapter instanceof GoodsSelledAdapter) {
            ((GoodsSelledAdapter) adapter).setListener(new AdapterListener() {
                @Override
                public void onClickHandler(View view, int position) {
                    if (view.getId() == R.id.handler_btn2) {//重新上架
                        params = new HashMap<>();
                        // Re-shelving sends the sold item's `id` rather than its `infoid`; the
                        // `CommonBean` reply is handled as message 5.
                        params.put("id", selleds.get(position).getId());
                        Call<CommonBean> call = apiAskService.reshelf(params);
                        sendParams(call, 1);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {

    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list index is `position - 1`; for example, a tap reporting position 1 opens the
            // first element of the current tab's list.
            if (check == 0) {
                intent = new Intent(MyReleaseListActivity.this, GoodsDetailsActivity.class);
                intent.putExtra("infoid", releaseds.get(position - 1).getInfoid());
            } else if (check == 1) {
                // Sold and audited goods both open `DetailsWithNoPayActivity` with "selling" set
                // to false; only the list they read from differs.
                intent = new Intent(MyReleaseListActivity.this, DetailsWithNoPayActivity.class);
                intent.putExtra("selling", false);
                intent.putExtra("infoid", selleds.get(position - 1).getInfoid());
            } else if (check == 2) {
                intent = new Intent(MyReleaseListActivity.this, DetailsWithNoPayActivity.class);
                intent.putExtra("selling", false);
                intent.putExtra("infoid", audits.get(position - 1).getInfoid());
            }
            Jump(intent);
        }
    }

    private class GroupChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkID) {
            // Every branch resets `page` to 1, so switching tabs always rebuilds the list and
            // adapter in `getAdapterData`.
            if (checkID == R.id.released) {
                check = 0;
                page = 1;
                getAdapterData(check, page);
            } else if (checkID == R.id.selled) {
                check = 1;
                page = 1;
                getAdapterData(check, page);
            } else if (checkID == R.id.audited) {
                check = 2;
                page = 1;
                getAdapterData(check, page);
            } else {
                check = 0;
                page = 1;
                getAdapterData(check, page);
            }
        }
    }

    private class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {


        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Pull-down restarts at page 1, which replaces the list instead of appending.
            page = 1;
            getAdapterData(check, page);
        }


        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Pull-up asks for the next page; for example, from page 1 it requests page 2, and the
            // handler appends those rows because `page` is no longer 1.
            page++;
            getAdapterData(check, page);
        }
    }

    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        // Ends the header or footer refresh animation for any successful response, including
        // replies to goods actions.
        listView.onRefreshComplete();
        Message msg = new Message();
        // Maps the body's class to a message code: 1 to 3 for the three lists, 4 for a goods
        // action, 5 for re-shelving; any other body leaves `what` at 0, which the handler ignores.
        if (response.body() instanceof ReleasedGoodsBean) {//发布中的商品
            msg.what = 1;
        } else if (response.body() instanceof SelledGoodsBean) {//已出售的商品
            msg.what = 2;
        } else if (response.body() instanceof AuditGoodsBean) {//审核的商品
            msg.what = 3;
        } else if (response.body() instanceof GoodsHandlerBean) {//操作商品
            msg.what = 4;
        } else if (response.body() instanceof CommonBean) {//重新出售宝贝
            msg.what = 5;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the activity, and list and adapter updates run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ReleasedGoodsBean bean = (ReleasedGoodsBean) msg.obj;
                if (bean != null) {
                    if (bean.getData() != null) {
                        // On page 1 the field now points at the response's own list; otherwise the
                        // page is appended, e.g. 10 held rows plus 10 new ones gives 20.
                        if (page == 1) {
                            releaseds = bean.getData();
                        } else {
                            releaseds.addAll(bean.getData());
                        }
                        // The click handler is reattached on every load so it stays bound to the
                        // adapter now on screen.
                        setAListener(releasedAdapter);
                        // Hands the current list to the adapter, because the adapter was built
                        // with the empty list from `getAdapterData` and page 1 swapped the field
                        // to a new list.
                        releasedAdapter.setList(releaseds);
                    } else {
                        ToastUtils.show(MyReleaseListActivity.this, "没有发布宝贝！");
                    }
                } else {
                    ToastUtils.show(MyReleaseListActivity.this, "请求失败！");
                }
            } else if (msg.what == 2) {
                SelledGoodsBean bean = (SelledGoodsBean) msg.obj;
                if (bean != null) {
                    if (bean.getData() != null) {
                        if (page == 1) {
                            selleds = bean.getData();
                        } else {
                            selleds.addAll(bean.getData());
                        }
                        setAListener(selledAdapter);
                        selledAdapter.setList(selleds);
                    } else {
                        ToastUtils.show(MyReleaseListActivity.this, "没有卖出的宝贝！");
                    }
                } else {
                    ToastUtils.show(MyReleaseListActivity.this, "请求失败！");
                }
            } else if (msg.what == 3) {
                AuditGoodsBean bean = (AuditGoodsBean) msg.obj;
                if (bean != null) {
                    if (bean.getData() != null) {
                        if (page == 1) {
                            audits = bean.getData();
                        } else {
                            audits.addAll(bean.getData());
                        }
                        setAListener(auditAdapter);
                        auditAdapter.setList(audits);
                    } else {
                        ToastUtils.show(MyReleaseListActivity.this, "没有审核的宝贝！");
                    }
                } else {
                    ToastUtils.show(MyReleaseListActivity.this, "请求失败！");
                }
            } else if (msg.what == 4) {
                GoodsHandlerBean bean = (GoodsHandlerBean) msg.obj;
                if (bean != null) {
                    // Success is judged by a substring of the server's message, either "success"
                    // or "成功"; on success page 1 of the current tab is reloaded so the changed
                    // item shows its new state.
                    if (bean.getMsg().contains("success") || bean.getMsg().contains("成功")) {
                        page = 1;
                        getAdapterData(check, page);
                        ToastUtils.show(MyReleaseListActivity.this, "操作成功！");
                    } else {
                        ToastUtils.show(MyReleaseListActivity.this, "操作失败！");
                    }
                }
            } else if (msg.what == 5) {
                CommonBean bean = (CommonBean) msg.obj;
                if (bean != null) {
                    // Same success test as message 4, applied to the re-shelving reply, followed
                    // by the same reload of page 1.
                    if (bean.getMsg().contains("success") || bean.getMsg().contains("成功")) {
                        page = 1;
                        getAdapterData(check, page);
                        ToastUtils.show(MyReleaseListActivity.this, "操作成功！");
                    } else {
                        ToastUtils.show(MyReleaseListActivity.this, "操作失败！");
                    }
                } else {
                    ToastUtils.show(MyReleaseListActivity.this, "请求失败！");
                }
            }
        }
    };

    @Override
    public void ResumeDatas() {

    }

}
