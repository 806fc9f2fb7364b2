/*
 * Runs the shop home screen: a list of goods under a header made of a banner carousel, six
 * category icons, an "all" label and a scrolling news line. initDatas sends banner, news and
 * first-page goods requests; onSuccess tags each response body by its type (1 banner, 2 home
 * goods, 3 category goods, 4 news) and posts it to the handler, which updates the views. Four
 * fields are shared by the click handlers, the pull listener and the handler: page, cate, cate1
 * and goodsdata. cate and cate1 pick which endpoint a pull refresh or load-more calls, and page
 * decides whether a goods response replaces the list or is appended to it.
 */
package cn.cytara.life.hactivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytara.lib.base.fragment.BaseFragment;
import cn.cytara.lib.hbean.HTCateBean;
import cn.cytara.lib.hbean.HTCateGoodsBean;
import cn.cytara.lib.hbean.HTGoodsBean;
import cn.cytara.lib.hbean.HTHomeBannerBean;
import cn.cytara.lib.hbean.HTHomeGoodsBean;
import cn.cytara.lib.hbean.HTNewsBean;
import cn.cytara.lib.view.XListView;
import cn.cytara.lib.view.core.PLA_AdapterView;
import cn.cytara.life.R;
import cn.cytara.life.htadapter.HTCateAdapter;
import cn.cytara.life.htadapter.HTHomeGoodsAdapter;
import cn.cytara.life.utils.Tools;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmelin.base.util.ToastUtils;
import com.stx.xhb.xbanner.XBanner;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HTMainFragmet extends BaseFragment {
    private XListView lvHaiTao;
    private HTHomeGoodsAdapter goodsAdapter;
    /**
     * Backs goodsAdapter. A page-1 response replaces it with the response's own list and later
     * pages are appended to it; GoodsClickListener indexes into it to open a detail page.
     */
    private List<HTGoodsBean> goodsdata;
    private HTCateAdapter cateAdapter;
    private XBanner banner;
    private TextView tvCateAll;
    private View headView;
    /**
     * One-based page number. setCurCate and onRefresh reset it to 1, and onLoadMore increments it
     * before building its request. The handler reads it to choose between replacing and appending,
     * and between stopRefresh and stopLoadMore.
     */
    private int page = 1;
    private ImageView ivBaby,ivLife,ivImport,ivWine,ivCosmetic,ivHealth;
    /**
     * cate holds the pid of the selected header icon, with 0 meaning all goods. cate1 holds the id
     * of a picked subcategory from catedata. PullListener uses goodsbycate with cate when only
     * cate is set, goodsbycate1 with cate1 when both are set, and homegoods otherwise.
     */
    private int cate = 0,cate1=0;
    private MarqueeView marqueeView;
    /**
     * Subcategories taken from the last category response that carried them; CateClickListener
     * reads entries at position - 1.
     */
    private List<HTCateBean> catedata;

    @Override
    public void setContentView() {
        this.layout = R.layout.htfragmet_main;
    }

    @Override
    public void initViews() {
        lvHaiTao = (XListView) view.findViewById(R.id.lvHaiTao);
        // Inflated with no parent and searched by its own findViewById, because the header views
        // live in this layout, not in the fragment's view.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.htheader_home, null);
        banner = (XBanner) headView.findViewById(R.id.banner);
        ivBaby = (ImageView) headView.findViewById(R.id.ivBaby);
        ivLife = (ImageView) headView.findViewById(R.id.ivLife);
        ivImport = (ImageView) headView.findViewById(R.id.ivImport);
        ivWine = (ImageView) headView.findViewById(R.id.ivWine);
        ivCosmetic= (ImageView) headView.findViewById(R.id.ivCosmetic);
        ivHealth = (ImageView) headView.findViewById(R.id.ivHealth);
        tvCateAll = (TextView) headView.findViewById(R.id.tvCateAll);
        marqueeView = (MarqueeView) headView.findViewById(R.id.marqueeView);
        // The header occupies list positions, which is why GoodsClickListener subtracts 2 before
        // indexing goodsdata.
        lvHaiTao.addHeaderView(headView);
    }
    @Override
    public void initDatas() {
        // The banner's height keeps a width/height ratio of 2.375; for example, a screen 1080 px
        // wide gives 1080 / 2.375 = 454.7, cast down to 454 px.
        int height = (int) (Tools.getScreenWidth(getActivity()) / 2.375);
        banner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        params = new HashMap<>();
        params.put("city", "");
        Call<HTHomeBannerBean> call = apiAskService.homebanners(params);
        sendParams(call, 0);
        // With cate still 0, this takes setCurCate's default branch: every icon is shown
        // unselected and page is set to 1 before the goods request below.
        setCurCate(cate);
        catedata=new ArrayList<>();
        cateAdapter = new HTCateAdapter(catedata);
        Call<HTNewsBean> calln = apiAskService.htnews();
        sendParams(calln, 0);

        // The list and adapter are created before the goods request is sent, because the handler's
        // type-2 branch calls goodsAdapter.setDatas.
        goodsdata = new ArrayList<>();
        goodsAdapter = new HTHomeGoodsAdapter(goodsdata);
        lvHaiTao.setAdapter(goodsAdapter);
        params = new HashMap<>();
        params.put("page", "" + page);
        Call<HTHomeGoodsBean> call1 = apiAskService.homegoods(params);
        // Requests sent from here and from clicks pass 0 as the second argument, while those from
        // PullListener pass 1.
        sendParams(call1, 0);
    }

    @Override
    public void setListener() {
        ivBaby.setOnClickListener(this);
        ivLife.setOnClickListener(this);
        ivImport.setOnClickListener(this);
        ivWine.setOnClickListener(this);
        ivCosmetic.setOnClickListener(this);
        ivHealth.setOnClickListener(this);
        tvCateAll.setOnClickListener(this);
        // Turns on both pull-to-refresh and load-more; PullListener handles the resulting calls
        // and the handler later stops whichever indicator matches page.
        lvHaiTao.setPullRefreshEnable(true);
        lvHaiTao.setPullLoadEnable(true);
        lvHaiTao.setXListViewListener(new PullListener());
        lvHaiTao.setOnItemClickListener(new GoodsClickListener());
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, int position) {
            }
        });
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void ResumeDatas() {

    }

    /**
     * Each icon sends its category pid to goodsbycate: ivImport 1, ivWine 2, ivLife 3, ivBaby 4,
     * ivCosmetic 22, ivHealth 23. These are the same values setCurCate matches to pick the
     * highlighted icon. cate1 is left unchanged by every branch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivImport:
                cate=1;
                params = new HashMap<>();
                params.put("pid", "" + cate);
                Call<HTCateGoodsBean> call = apiAskService.goodsbycate(params);
                sendParams(call, 0);
                break;
            case R.id.ivWine:
                cate=2;
                params = new HashMap<>();
                params.put("pid", "" + cate);
                Call<HTCateGoodsBean> call1 = apiAskService.goodsbycate(params);
                sendParams(call1, 0);
                break;
            case R.id.ivLife:
                cate=3;
                params = new HashMap<>();
                params.put("pid", "" + cate);
                Call<HTCateGoodsBean> call2 = apiAskService.goodsbycate(params);
                sendParams(call2, 0);
                break;
            case R.id.ivBaby:
                cate=4;
                params = new HashMap<>();
                params.put("pid", "" + cate);
                Call<HTCateGoodsBean> call3 = apiAskService.goodsbycate(params);
                sendParams(call3, 0);
                break;
            case R.id.ivCosmetic:
                cate=22;
                params = new HashMap<>();
                params.put("pid", "" + cate);
                Call<HTCateGoodsBean> call4 = apiAskService.goodsbycate(params);
                sendParams(call4, 0);
                break;
            case R.id.ivHealth:
                cate=23;
                params = new HashMap<>();
                params.put("pid", "" + cate);
                Call<HTCateGoodsBean> call5 = apiAskService.goodsbycate(params);
                sendParams(call5, 0);
                break;
            // Returns to the unfiltered list by clearing cate and asking homegoods for the current
            // page.
            case R.id.tvCateAll:
                cate=0;
                params = new HashMap<>();
                params.put("page", "" + page);
                Call<HTHomeGoodsBean> call6 = apiAskService.homegoods(params);
                sendParams(call6, 0);
                break;
        }
        // Runs after the switch for every click, including ids not listed above. It highlights the
        // icon for cate and sets page to 1, so a goods response handled afterwards replaces the
        // list and stops the refresh indicator.
        setCurCate(cate);
    }
    /**
     * Built without an explicit Looper, so it runs on the Looper of the thread that constructs the
     * fragment. Messages posted from onSuccess and the 300 ms runnables from PullListener are all
     * handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == 1) {
                HTHomeBannerBean bean = (HTHomeBannerBean) msg.obj;
                if (bean != null && bean.getData()!=null) {
                    // Each element of the banner data list becomes one page inflated from
                    // layout_home_banner; loadImage below fills each page from its DataBean.
                    banner.setData(R.layout.layout_home_banner, bean.getData(), null);
                    banner.loadImage(new XBanner.XBannerAdapter() {
                        @Override
                        public void loadBanner(XBanner banner, Object model, View view, int position) {
                            HTHomeBannerBean.DataBean homeBanner = (HTHomeBannerBean.DataBean) model;
                            // Uses the same screen-width / 2.375 height as initDatas, so each
                            // banner page fills the box set for the carousel.
                            int height = (int) (Tools.getScreenWidth(getActivity()) / 2.375);
                            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                            ((SimpleDraweeView) view).setImageURI(Uri.parse(homeBanner.getImgurl()));

                        }
                    });
                }
            } else if (msg.what == 2) {
                // Home goods: page 1 replaces goodsdata, with null data giving an empty list. A
                // later page appends, so 20 items plus a third page of 10 gives 30. A later page
                // with null data leaves the list as is and shows a "no more goods" toast.
                HTHomeGoodsBean bean = (HTHomeGoodsBean) msg.obj;
                if (bean != null) {
                    if (page == 1) {
                        goodsdata = bean.getData() != null ? bean.getData() : new ArrayList<HTGoodsBean>();
                    } else {
                        if (bean.getData() != null) {
                            goodsdata.addAll(bean.getData());
                        } else {
                            ToastUtils.show(getActivity(), "没有更多商品了！");
                        }
                    }
                    goodsAdapter.setDatas(goodsdata);
                } else {
                    ToastUtils.show(getActivity(), "请求数据失败！");
                }
                // Runs whether or not the body was null, so the indicator that started the request
                // is always stopped: the load-more footer when page > 1, otherwise the refresh
                // header.
                if (page > 1) {
                    lvHaiTao.stopLoadMore();
                } else {
                    lvHaiTao.stopRefresh();
                }
            } else if (msg.what == 3) {
                // A category response carries two lists. getData holds subcategories and replaces
                // catedata only when non-null, so the previous subcategories are kept otherwise.
                // getDaty holds goods and is merged into goodsdata by the same page rules as the
                // type-2 branch.
                HTCateGoodsBean bean = (HTCateGoodsBean) msg.obj;
                if (bean != null) {
                    if (bean.getData() != null) {
                        catedata = bean.getData();
                    }
                    cateAdapter.setDatas(catedata);
                    if (page == 1) {
                        goodsdata = bean.getDaty() != null ? bean.getDaty() : new ArrayList<HTGoodsBean>();
                    } else {
                        if (bean.getDaty() != null) {
                            goodsdata.addAll(bean.getDaty());
                        } else {
                            ToastUtils.show(getActivity(), "没有更多商品了！");
                        }
                    }
                    goodsAdapter.setDatas(goodsdata);
                } else {
                    ToastUtils.show(getActivity(), "请求数据失败！");
                }
                if (page > 1) {
                    lvHaiTao.stopLoadMore();
                } else {
                    lvHaiTao.stopRefresh();
                }
            } else if (msg.what == 4) {
                // News lines are fed to the marquee. A body with null data restarts it with an
                // empty list, and a null body shows a request-failed toast instead.
                HTNewsBean bean = (HTNewsBean) msg.obj;
                if (bean != null && bean.getData() != null) {
                    marqueeView.startWithList(bean.getData());
                }else if (bean != null && bean.getData() == null){
                    marqueeView.startWithList(new ArrayList<String>());

                } else {
                    ToastUtils.show(getActivity(), "请求数据失败！");
                }
            }
        }
    };


    /**
     * The base class's handling runs first. Any body type not tested here, and a null body,
     * matches no instanceof test, leaving what at 0, so handleMessage ignores it.
     */
    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        Message msg=new Message();
        if (response.body() instanceof HTHomeBannerBean) {
            msg.what=1;
        }else if (response.body() instanceof HTHomeGoodsBean) {
            msg.what=2;
        }else if (response.body() instanceof HTCateGoodsBean) {
            msg.what=3;
        }else if (response.body() instanceof HTNewsBean) {
            msg.what=4;
        }
        msg.obj=response.body();
        // View updates happen in the handler rather than here.
        handler.sendMessage(msg);
    }

    /**
     * 上下拉的监听
     */
    private class PullListener implements XListView.IXListViewListener {
        @Override
        public void onRefresh() {
            // Worked cases: after tapping ivWine (cate 2, cate1 0), a refresh calls goodsbycate
            // with pid 2 and page 1. After then picking subcategory id 15, it calls goodsbycate1
            // with pid 15. After tvCateAll (cate 0), it calls homegoods whatever cate1 holds.
            if (cate!=0 && cate1==0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        // Each branch sets page to 1 and empties the list inside the delayed
                        // runnable, so both change only when the runnable runs, 300 ms later on
                        // the handler's thread.
                        goodsdata.clear();
                        params = new HashMap<>();
                        params.put("pid", "" + cate);
                        params.put("page", "" + page);
                        Call<HTCateGoodsBean> call = apiAskService.goodsbycate(params);
                        sendParams(call, 1);
                    }
                }, 300);
            } else if (cate1!=0 && cate!=0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        goodsdata.clear();
                        params = new HashMap<>();
                        params.put("page", "" + page);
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
                        params.put("page", "" + page);
                        Call<HTHomeGoodsBean> call = apiAskService.homegoods(params);
                        sendParams(call, 1);
                    }
                }, 300);
            }

        }

        @Override
        public void onScroll(int item, int ScrollY) {

        }

        @Override
        public void onLoadMore() {
            // Uses the same three-way choice as onRefresh, but page is incremented when the
            // runnable runs, e.g. from 1 to 2. The handler then sees page > 1, appends the results
            // and stops the load-more footer.
            if (cate!=0 && cate1==0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page += 1;
                        params = new HashMap<>();
                        params.put("page", "" + page);
                        params.put("pid", "" + cate);
                        Call<HTCateGoodsBean> call = apiAskService.goodsbycate(params);
                        sendParams(call, 1);
                    }
                }, 300);
            } else if (cate1!=0 && cate!=0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page += 1;
                        params = new HashMap<>();
                        params.put("page", "" + page);
                        params.put("pid", "" + cate1);
                        Call<HTHomeGoodsBean> call = apiAskService.goodsbycate1(params);
                        sendParams(call, 1);
                    }
                }, 300);
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page += 1;
                        params = new HashMap<>();
                        params.put("page", "" + page);
                        Call<HTHomeGoodsBean> call = apiAskService.homegoods(params);
                        sendParams(call, 1);
                    }
                }, 300);
            }
        }
    }

    /**
     * 分类点击的监听
     */
    private class CateClickListener implements AdapterView.OnItemClickListener {
        /**
         * Position 0 is the "all" entry: it clears both cate and cate1, un-highlights the icons
         * and reloads homegoods. Any other position maps to catedata.get(position - 1), so
         * position 3 reads entry 2. Its id must parse as an int, or Integer.parseInt throws
         * NumberFormatException. cate is left as it was.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
            if (position==0){
                cate = 0;
                cate1 = 0;
                setCurCate(cate);
                params = new HashMap<>();
                params.put("page", "" + page);
                Call<HTHomeGoodsBean> call1 = apiAskService.homegoods(params);
                sendParams(call1, 0);
            }else {
                int pos = position - 1;
                cate1= Integer.parseInt(catedata.get(pos).getId());
                params = new HashMap<>();
                params.put("pid", "" + cate1);
                Call<HTHomeGoodsBean> call = apiAskService.goodsbycate1(params);
                sendParams(call, 0);
            }
        }
    }


    private class GoodsClickListener implements PLA_AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(PLA_AdapterView<?> parent, View view,final int position, long id) {
            // Positions 0 and 1 are rows ahead of the goods, so goods index 0 sits at list
            // position 2; clicks on those first two rows do nothing.
            if (position < 2 ) {
                return;
            } else {
                intent = new Intent(getActivity(), HTGoodsDetailActivity.class);
                intent.putExtra("infoid", goodsdata.get(position-2).getId());
                // Passes the goods id as "infoid" to the detail screen, started with request code
                // 123.
                startActivityForResult(intent, 123);
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Autoplay starts in onResume and stops in onStop, so the carousel only turns while the
        // fragment is started.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    /**
     * Resets page to 1 and shows the "_s" drawable only on the icon whose pid equals pos, using
     * plain drawables for the other five. Because every branch sets all six icons, the previous
     * highlight is always cleared.
     */
    private void setCurCate(int pos) {
        page = 1;
        if (pos == 1) {
            ivBaby.setBackground(getResources().getDrawable(R.mipmap.icon_babys));
            ivLife.setBackground(getResources().getDrawable(R.mipmap.icon_life));
            ivImport.setBackground(getResources().getDrawable(R.mipmap.icon_import_s));
            ivWine.setBackground(getResources().getDrawable(R.mipmap.icon_wine));
            ivCosmetic.setBackground(getResources().getDrawable(R.mipmap.img_cosmetic));
            ivHealth.setBackground(getResources().getDrawable(R.mipmap.img_health));
        } else if (pos == 2) {
            ivBaby.setBackground(getResources().getDrawable(R.mipmap.icon_babys));
            ivLife.setBackground(getResources().getDrawable(R.mipmap.icon_life));
            ivImport.setBackground(getResources().getDrawable(R.mipmap.icon_import));
            ivWine.setBackground(getResources().getDrawable(R.mipmap.icon_wine_s));
            ivCosmetic.setBackground(getResources().getDrawable(R.mipmap.img_cosmetic));
            ivHealth.setBackground(getResources().getDrawable(R.mipmap.img_health));
        } else if (pos == 3) {
            ivBaby.setBackground(getResources().getDrawable(R.mipmap.icon_babys));
            ivLife.setBackground(getResources().getDrawable(R.mipmap.icon_life_s));
            ivImport.setBackground(getResources().getDrawable(R.mipmap.icon_import));
            ivWine.setBackground(getResources().getDrawable(R.mipmap.icon_wine));
            ivCosmetic.setBackground(getResources().getDrawable(R.mipmap.img_cosmetic));
            ivHealth.setBackground(getResources().getDrawable(R.mipmap.img_health));
        } else if (pos == 4) {
            ivBaby.setBackground(getResources().getDrawable(R.mipmap.icon_babys_s));
            ivLife.setBackground(getResources().getDrawable(R.mipmap.icon_life));
            ivImport.setBackground(getResources().getDrawable(R.mipmap.icon_import));
            ivWine.setBackground(getResources().getDrawable(R.mipmap.icon_wine));
            ivCosmetic.setBackground(getResources().getDrawable(R.mipmap.img_cosmetic));
            ivHealth.setBackground(getResources().getDrawable(R.mipmap.img_health));
        } else if (pos == 22) {
            ivBaby.setBackground(getResources().getDrawable(R.mipmap.icon_babys));
            ivLife.setBackground(getResources().getDrawable(R.mipmap.icon_life));
            ivImport.setBackground(getResources().getDrawable(R.mipmap.icon_import));
            ivWine.setBackground(getResources().getDrawable(R.mipmap.icon_wine));
            ivCosmetic.setBackground(getResources().getDrawable(R.mipmap.img_cosmetic_s));
            ivHealth.setBackground(getResources().getDrawable(R.mipmap.img_health));
        } else if (pos == 23) {
            ivBaby.setBackground(getResources().getDrawable(R.mipmap.icon_babys));
            ivLife.setBackground(getResources().getDrawable(R.mipmap.icon_life));
            ivImport.setBackground(getResources().getDrawable(R.mipmap.icon_import));
            ivWine.setBackground(getResources().getDrawable(R.mipmap.icon_wine));
            ivCosmetic.setBackground(getResources().getDrawable(R.mipmap.img_cosmetic));
            ivHealth.setBackground(getResources().getDrawable(R.mipmap.img_health_s));
        } else {
            ivBaby.setBackground(getResources().getDrawable(R.mipmap.icon_babys));
            ivLife.setBackground(getResources().getDrawable(R.mipmap.icon_life));
            ivImport.setBackground(getResources().getDrawable(R.mipmap.icon_import));
            ivWine.setBackground(getResources().getDrawable(R.mipmap.icon_wine));
            ivCosmetic.setBackground(getResources().getDrawable(R.mipmap.img_cosmetic));
            ivHealth.setBackground(getResources().getDrawable(R.mipmap.img_health));
        }
    }

}
