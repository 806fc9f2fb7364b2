/*
 * Shows a paged goods list for the category given in the "cate" intent extra, with pull-to-refresh
 * and load-more. Each network reply reaches onSuccess, which tags the body by its type and passes
 * it to the handler, so list updates run on the thread that created the activity. The pull
 * callbacks, the handler and the item click share page, cate, cate1 and goodsdata. A pull callback
 * sets page and sends a request, and the handler reads that same page to decide whether to replace
 * or append the list and which indicator to stop. Tapping a goods row opens its detail screen by
 * id.
 */
package cn.cytara.life.hactivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.hbean.HTCateBean;
import cn.cytara.lib.hbean.HTCateGoodsBean;
import cn.cytara.lib.hbean.HTGoodsBean;
import cn.cytara.lib.hbean.HTHomeGoodsBean;
import cn.cytara.lib.view.XListView;
import cn.cytara.lib.view.core.PLA_AdapterView;
import cn.cytara.life.R;
import cn.cytara.life.htadapter.HTCateAdapter;
import cn.cytara.life.htadapter.HTHomeGoodsAdapter;

import com.zenmelin.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HTPrefectureActivity extends BaseActivity {
    private XListView goodslist;
    /**
     * One-based page of the latest request. At 1 the next reply replaces the goods list; above 1
     * it is appended.
     */
    private int page = 1;
    private HTCateAdapter cateAdapter;
    private HTHomeGoodsAdapter goodsAdapter;
    private List<HTCateBean> catedata;
    private List<HTGoodsBean> goodsdata;
    /**
     * Top-level category id read from the intent. When it is 0, the pull handlers fall through to
     * the home goods request.
     */
    private int cate = 0;
    /**
     * Sub-category id. While both it and cate are non-zero, pull requests go to goodsbycate1 with
     * this id as pid.
     */
    private int cate1 = 0;


    @Override
    public void setContentView() {
        setContentView(R.layout.htactivity_prefecture);
    }

    @Override
    public void initViews() {
        goodslist = (XListView) findViewById(R.id.lvGoods);
    }

    @Override
    public void initDatas() {
        // Only 2, 3 and 4 get a title. Any other value, including the default 0, calls finish().
        cate = getIntent().getIntExtra("cate", 0);
        if (cate == 2) {
            includeHeader.setTitle("酒水专区");
        } else if (cate == 3) {
            includeHeader.setTitle("生活日用");
        } else if (cate == 4) {
            includeHeader.setTitle("母婴用品");
        } else {
            finish();
        }
        includeHeader.setTitleBackground(R.mipmap.img_title_bg);
        catedata = new ArrayList<>();
        cateAdapter = new HTCateAdapter(catedata);
        goodsdata = new ArrayList<>();
        goodsAdapter = new HTHomeGoodsAdapter(goodsdata);
        goodslist.setAdapter(goodsAdapter);
        params = new HashMap<>();
        // The first request sends only pid and no page param. Its reply is merged as page 1, since
        // page starts at 1.
        params.put("pid", "" + cate);
        Call<HTCateGoodsBean> call = apiAskService.goodsbycate(params);
        sendParams(call, 0);
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void setListener() {
        goodslist.setPullRefreshEnable(true);
        goodslist.setPullLoadEnable(true);
        goodslist.setXListViewListener(new PullListener());
        goodslist.setOnItemClickListener(new GoodsClickListener());
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Handles messages on the thread that created the activity and also runs the delayed pull
     * requests. what 1 carries an HTCateGoodsBean and what 2 an HTHomeGoodsBean; any other what is
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                HTCateGoodsBean bean = (HTCateGoodsBean) msg.obj;
                if (bean != null) {
                    // Keeps the previous category list when the reply has none.
                    if (bean.getData() != null)
                        catedata = bean.getData();
                    cateAdapter.setDatas(catedata);
                    // In this bean getData holds categories and getDaty holds goods. On page 1 the
                    // goods list is replaced, with an empty list when the reply has no goods.
                    if (page == 1)
                        goodsdata = bean.getDaty() != null ? bean.getDaty() : new ArrayList<HTGoodsBean>();
                    else {
                        if (bean.getDaty() != null) {
                            goodsdata.addAll(bean.getDaty());
                        } else {
                            // A later page with no goods is treated as the end of the data, and
                            // the current list is left as it was.
                            ToastUtils.show(HTPrefectureActivity.this, "没有更多商品了！");
                        }
                    }
                    goodsAdapter.setDatas(goodsdata);
                } else {
                    ToastUtils.show(HTPrefectureActivity.this, "请求数据失败！");
                }
                // page chooses the indicator to stop. After a load-more it is at least 2; after a
                // refresh or the first load it is 1.
                if (page > 1)
                    goodslist.stopLoadMore();
                else
                    goodslist.stopRefresh();
            } else if (msg.what == 2) {
                // Same replace-or-append merge as what 1, but this bean carries goods in getData
                // and has no category list.
                HTHomeGoodsBean bean = (HTHomeGoodsBean) msg.obj;
                if (bean != null) {
                    if (page == 1)
                        goodsdata = bean.getData() != null ? bean.getData() : new ArrayList<HTGoodsBean>();
                    else {
                        if (bean.getData() != null) {
                            goodsdata.addAll(bean.getData());
                        } else {
                            ToastUtils.show(HTPrefectureActivity.this, "没有更多商品了！");
                        }
                    }
                    goodsAdapter.setDatas(goodsdata);
                } else {
                    ToastUtils.show(HTPrefectureActivity.this, "请求数据失败！");
                }
                if (page > 1)
                    goodslist.stopLoadMore();
                else
                    goodslist.stopRefresh();
            }
        }
    };

    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        Message msg = new Message();
        // Any other body type leaves what at 0, so the handler drops it.
        if (response.body() instanceof HTCateGoodsBean) {
            msg.what = 1;
        } else if (response.body() instanceof HTHomeGoodsBean) {
            msg.what = 2;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }

    /*商品点击事件*/
    private class GoodsClickListener implements PLA_AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
            // List rows are offset by one from goodsdata, so position 1 opens goodsdata.get(0).
            intent = new Intent(HTPrefectureActivity.this, HTGoodsDetailActivity.class);
            intent.putExtra("infoid", goodsdata.get(position - 1).getId());
            startActivityForResult(intent, 123);
        }
    }

    /*下拉刷新和上拉加载*/
    private class PullListener implements XListView.IXListViewListener {
        @Override
        public void onRefresh() {
            // The request follows the current selection. cate alone uses goodsbycate with pid
            // cate; cate together with cate1 uses goodsbycate1 with pid cate1; anything else uses
            // homegoods with no pid. For example, cate 3 and cate1 0 sends pid "3" and page "1".
            if (cate != 0 && (cate1 == 0)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        // Clearing first empties the shown data, and the reply then replaces the
                        // list because page is back to 1.
                        goodsdata.clear();
                        params = new HashMap<>();
                        params.put("pid", "" + cate);
                        params.put("page", page + "");
                        Call<HTCateGoodsBean> call = apiAskService.goodsbycate(params);
                        sendParams(call, 1);
                    }
                }, 300);
            } else if (cate1 != 0 && cate != 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        goodsdata.clear();
                        params = new HashMap<>();
                        params.put("page", page + "");
                        params.put("pid", "" + cate1);
                        Call<HTHomeGoodsBean> call = apiAskService.goodsbycate1(params);
                        sendParams(call, 1);
                    }
                }, 300);
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        goodsdata.clear();
                        params = new HashMap<>();
                        params.put("page", page + "");
                        Call<HTHomeGoodsBean> call = apiAskService.homegoods(params);
                        sendParams(call, 1);
                    }
                }, 300);
            }
        }

        /**
         * Scroll position is not used.
         */
        @Override
        public void onScroll(int item, int ScrollY) {

        }

        @Override
        public void onLoadMore() {
            if (cate != 0 && (cate1 == 0)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // page rises before the reply arrives, so the handler sees page > 1,
                        // appends the goods and stops the load-more indicator.
                        page++;
                        params = new HashMap<>();
                        params.put("page", page + "");
                        params.put("pid", "" + cate);
                        Call<HTCateGoodsBean> call = apiAskService.goodsbycate(params);
                        sendParams(call, 1);
                    }
                }, 300);
            } else if (cate1 != 0 && cate != 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        params = new HashMap<>();
                        params.put("page", page + "");
                        params.put("pid", "" + cate1);
                        Call<HTHomeGoodsBean> call = apiAskService.goodsbycate1(params);
                        sendParams(call, 1);
                    }
                }, 300);
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        // The home goods request sends only the page number, with no pid.
                        params = new HashMap<>();
                        params.put("page", page + "");
                        Call<HTHomeGoodsBean> call = apiAskService.homegoods(params);
                        sendParams(call, 1);
                    }
                }, 300);
            }
        }
    }

    /*类别*/
    private class CateClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 resets both ids so later pulls use homegoods, and it sends the current
            // page value rather than 1.
            if (position == 0) {
                cate = 0;
                cate1 = 0;
                params = new HashMap<>();
                params.put("page", page + "");
                Call<HTHomeGoodsBean> call = apiAskService.homegoods(params);
                sendParams(call, 0);
            } else {
                // Other positions map to catedata shifted by one. The id string must parse as an
                // int, or parseInt throws NumberFormatException.
                cate1 = Integer.parseInt(catedata.get(position - 1).getId());
                params = new HashMap<>();
                params.put("pid", "" + cate1);
                Call<HTHomeGoodsBean> call = apiAskService.goodsbycate1(params);
                sendParams(call, 0);
            }
        }
    }
}
