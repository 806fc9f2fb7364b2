/*
 * Drives the home screen: a header with an image banner, a scrolling headline ticker and category
 * shortcuts sits above a paged goods list. Requests are built in the shared params map and sent
 * through sendParams; onSuccess tags each response body by type (banner 1, headlines 2, goods 3)
 * and posts it to the handler, which fills the banner, ticker or list adapter. The page counter is
 * shared by pull-to-refresh, load-more and the goods branch of the handler, which uses it to
 * choose between replacing and appending rows. The location label also acts as state: "全国" selects
 * the nationwide appmain call, and any other text is sent as cityarea to appMainnearby.
 */
package cn.cytara.life.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytara.lib.base.fragment.BaseFragment;
import cn.cytara.lib.bean.BannerBean;
import cn.cytara.lib.bean.HomeGoodsBean;
import cn.cytara.lib.bean.HomeLineBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.lib.view.XListView;
import cn.cytara.lib.view.core.PLA_AdapterView;
import cn.cytara.life.R;
import cn.cytara.life.activity.CodeLoginActivity;
import cn.cytara.life.activity.GoodsDetailsActivity;
import cn.cytara.life.activity.LocationActivity;
import cn.cytara.life.activity.SearchActivity;
import cn.cytara.life.activity.ShopMainActivity;
import cn.cytara.life.activity.SpecialAreaActivity;
import cn.cytara.life.activity.WebPayActivity;
import cn.cytara.life.adapter.HomeGoodsAdapter;
import cn.cytara.life.hactivity.HTGoodsDetailActivity;
import cn.cytara.life.hactivity.HTMainActivity;
import cn.cytara.life.hactivity.HTPrefectureActivity;
import cn.cytara.life.utils.Tools;
import cn.cytara.life.zxing.activity.CaptureActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmelin.base.util.ToastUtils;
import com.stx.xhb.xbanner.XBanner;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class HomeFragment extends BaseFragment implements XListView.IXListViewListener, PLA_AdapterView.OnItemClickListener {

    private XListView lvHomes;
    private TextView tvSearch;
    private View headView;
    private XBanner banner;
    private TextView tvSign, tvSell, tvRent;
    private MarqueeView marqueeView;
    private ImageView ivScan;
    private TextView tvLocation;
    private BannerBean bannerBean;
    private ImageView ivHai;
    private ImageView ivGo;
    private ImageView ivZhuan;
    private ImageView ivQu;
    /**
     * Request code used when starting the scanner; onActivityResult does not check it and
     * recognises scanner results by the result code 161 alone.
     */
    private int REQUEST_CODE = 1;
    private int RESULT_OK = 161;
    private List<String> topline;
    private HomeGoodsBean goodsBean;
    private HomeGoodsAdapter homeGoodsAdapter;
    private List<HomeGoodsBean.DataBean> list;
    /**
     * One-based goods page: when it is 1 the next goods response replaces the list, and when it is
     * higher the response is appended.
     */
    private int page = 1;
    private Message msg;
    /**
     * Serves as both the request code for the location picker and the result code expected back,
     * so onActivityResult only accepts a city when both equal 30000.
     */
    private int CITY = 30000;

    @Override
    public void onClick(View v) {
        if (v == ivScan) {
            if (Contact.appLoginBean == null) {
                Jump(CodeLoginActivity.class);
            } else {
                // The scanner is started only if the camera check passes; otherwise a toast asks
                // the user to enable camera permission.
                if (Tools.isCameraCanUse()) {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                } else {
                    ToastUtils.show(getActivity(), "请打开此应用的摄像头权限！");
                }
            }
        } else if (v == tvSearch) {
            Jump(SearchActivity.class);
        } else if (v == tvLocation) {
            intent = new Intent(getActivity(), LocationActivity.class);
            // Started with CITY so the chosen city comes back through the first branch of
            // onActivityResult.
            Jump(intent, CITY);
        } else if (v == tvRent) {
            intent = new Intent(getActivity(), SpecialAreaActivity.class);
            // Theme 1 marks the rent area and theme 2 the sell area; the current location label
            // text is passed under the key spelled "loaction".
            intent.putExtra("theme", 1);
            intent.putExtra("loaction", tvLocation.getText().toString());
            Jump(intent);
        } else if (v == tvSell) {
            intent = new Intent(getActivity(), SpecialAreaActivity.class);
            intent.putExtra("theme", 2);
            intent.putExtra("loaction", tvLocation.getText().toString());
            Jump(intent);
        } else if (v == tvSign) {
            if (Contact.appLoginBean == null) {
                Jump(CodeLoginActivity.class);
            } else {
                intent = new Intent(getActivity(), WebPayActivity.class);
                intent.putExtra("title", "签到");
                // The sign-in page URL carries the logged-in user's uid as a query parameter.
                intent.putExtra("url", "http://shop-portal.example/wap/appqiandao.php?uid=" + Contact.appLoginBean.getUid());
                Jump(intent);
            }
        } else if (v == ivHai) {
            intent = new Intent(getActivity(), HTMainActivity.class);
            Jump(intent);
        } else if (v == ivGo) {
            intent = new Intent(getActivity(), HTPrefectureActivity.class);
            // The cate extra selects which prefecture screen opens: 2, 3 or 4 for the three
            // shortcut images.
            intent.putExtra("cate", 2);
            Jump(intent);
        } else if (v == ivZhuan) {
            intent = new Intent(getActivity(), HTPrefectureActivity.class);
            intent.putExtra("cate", 3);
            Jump(intent);
        } else if (v == ivQu) {
            intent = new Intent(getActivity(), HTPrefectureActivity.class);
            intent.putExtra("cate", 4);
            Jump(intent);
        }
    }

    @Override
    public void setContentView() {
        layout = R.layout.fragment_home;
    }

    @Override
    public void initViews() {
        // Views are looked up in the inflated fragment layout held in the base class's view field,
        // so this must run after that layout exists.
        lvHomes = view.findViewById(R.id.lvHomes);
        tvLocation = view.findViewById(R.id.tvLocation);
        tvSearch = view.findViewById(R.id.tvSearch);
        ivScan = view.findViewById(R.id.ivScan);
        //添加头部
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.home_header, null);
        banner = headView.findViewById(R.id.banner);
        tvRent = headView.findViewById(R.id.rent_area);
        tvSell = headView.findViewById(R.id.sell_area);
        tvSign = headView.findViewById(R.id.sign_area);
        marqueeView = headView.findViewById(R.id.marqueeView);
        ivHai = headView.findViewById(R.id.ivHai);
        ivGo = headView.findViewById(R.id.ivGo);
        ivZhuan = headView.findViewById(R.id.ivZhuan);
        ivQu = headView.findViewById(R.id.ivQu);
        // The header becomes part of the list, which shifts item positions; onItemClick
        // compensates for this offset.
        lvHomes.addHeaderView(headView);
    }

    @Override
    public void initDatas() {
        topline = new ArrayList<>();
        list = new ArrayList<>();
        homeGoodsAdapter = new HomeGoodsAdapter(list);
        lvHomes.setAdapter(homeGoodsAdapter);
        // Banner height keeps a width-to-height ratio of 2.375; for example a 1080 px wide screen
        // gives 1080 / 2.375 = 454.7, truncated to 454 px.
        int height = (int) (Tools.getScreenWidth(getActivity()) / 2.375);
        banner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        params = new HashMap<>();
        // The first banner request uses a fixed city name, independent of the location label,
        // which starts out as "全国".
        params.put("city", "无锡市");
        Call<BannerBean> callBanner = apiAskService.appBanner(params);
        sendParams(callBanner, 0);
        params = new HashMap<>();
        if (Contact.appLoginBean != null) {
            // The headline request carries a uid only when a user is logged in; otherwise the map
            // is sent empty.
            params.put("uid", Contact.appLoginBean.getUid());
        }
        Call<HomeLineBean> call = apiAskService.apptoutiao(params);
        sendParams(call, 0);
        params = new HashMap<>();
        params.put("page", page + "");
        // The first goods page is requested from the nationwide endpoint, matching the "全国" label
        // set in setDatas.
        Call<HomeGoodsBean> callMain = apiAskService.appmain(params);
        sendParams(callMain, 1);
    }

    /**
     * 刷新
     */
    public void refreshDatas(String city) {
        // Fresh lists are created, so the ticker starts with no old headlines; onActivityResult
        // resets page to 1 before calling this, so the goods response replaces the rows.
        topline = new ArrayList<>();
        list = new ArrayList<>();
        params = new HashMap<>();
        params.put("city", city);
        Call<BannerBean> callBanner = apiAskService.appBanner(params);
        sendParams(callBanner, 0);
        params = new HashMap<>();
        if (Contact.appLoginBean != null) {
            params.put("uid", Contact.appLoginBean.getUid());
        }
        Call<HomeLineBean> call = apiAskService.apptoutiao(params);
        sendParams(call, 0);
        params = new HashMap<>();
        params.put("page", page + "");
        params.put("cityarea", city);
        // The nearby endpoint receives the chosen city as cityarea, the same key that refresh and
        // load-more send when the label is not "全国".
        Call<HomeGoodsBean> callMain = apiAskService.appMainnearby(params);
        sendParams(callMain, 1);
    }

    @Override
    public void setDatas() {
        // The initial label value "全国" is what makes later refresh and load-more calls use the
        // nationwide endpoint.
        tvLocation.setText("全国");
    }

    @Override
    public void setListener() {
        ivScan.setOnClickListener(this);
        tvRent.setOnClickListener(this);
        tvSell.setOnClickListener(this);
        tvSign.setOnClickListener(this);
        ivHai.setOnClickListener(this);
        ivGo.setOnClickListener(this);
        ivZhuan.setOnClickListener(this);
        ivQu.setOnClickListener(this);
        tvLocation.setOnClickListener(this);
        // Enables pull-up loading, which calls onLoadMore; the listener set next also receives
        // onRefresh on pull-down.
        lvHomes.setPullLoadEnable(true);
        lvHomes.setXListViewListener(this);
        lvHomes.setOnItemClickListener(this);
        tvSearch.setOnClickListener(this);
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, int position) {
                // The position indexes into bannerBean.getData(), the same list handed to
                // banner.setData. The type string picks the target: "1" and "2" open two kinds of
                // goods detail with togo as infoid, "3" opens a shop (login required) with togo as
                // shopid, "4" opens the main prefecture screen, and "5" and "0" do nothing.
                if (bannerBean != null) {
                    if (bannerBean.getData() != null) {
                        if (bannerBean.getData().get(position).getType().equals("1")) {
                            intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                            intent.putExtra("infoid", bannerBean.getData().get(position).getTogo());
                            Jump(intent);
                        } else if (bannerBean.getData().get(position).getType().equals("2")) {
                            intent = new Intent(getActivity(), HTGoodsDetailActivity.class);
                            intent.putExtra("infoid", bannerBean.getData().get(position).getTogo());
                            Jump(intent);
                        } else if (bannerBean.getData().get(position).getType().equals("3")) {
                            if (Contact.appLoginBean == null) {
                                Jump(CodeLoginActivity.class);

                            } else {
                                intent = new Intent(getActivity(), ShopMainActivity.class);
                                intent.putExtra("shopid", bannerBean.getData().get(position).getTogo());
                                Jump(intent);
                            }
                        } else if (bannerBean.getData().get(position).getType().equals("4")) {
                            intent = new Intent(getActivity(), HTMainActivity.class);
                            Jump(intent);
                        } else if (bannerBean.getData().get(position).getType().equals("5")) {

                        } else if (bannerBean.getData().get(position).getType().equals("0")) {

                        }
                    }
                }
            }
        });
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-play runs only between onResume and onStop, so the banner does not keep cycling
        // while the fragment is not visible.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }

    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        // The switch in handleMessage has no case for what 0, so a response body of any other type
        // leaves what at 0 and is ignored.
        msg = new Message();
        if (response.body() instanceof BannerBean) {
            msg.what = 1;
        } else if (response.body() instanceof HomeLineBean) {
            msg.what = 2;
        } else if (response.body() instanceof HomeGoodsBean) {
            msg.what = 3;
        }
        msg.obj = response.body();
        // UI updates happen in handleMessage rather than here, so the views are only touched on
        // the handler's thread.
        handler.sendMessage(msg);
    }

    /**
     * A Handler built with no arguments binds to the looper of the thread that creates the
     * fragment. It also runs the delayed refresh and load-more tasks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    bannerBean = (BannerBean) msg.obj;
                    if (bannerBean != null) {
                        if (bannerBean.getData() != null) {
                            banner.setData(R.layout.layout_home_banner, bannerBean.getData(), null);
                        } else {
                            // A null data list still resets the banner, using an empty list so
                            // that old slides are cleared.
                            banner.setData(R.layout.layout_home_banner, new ArrayList(), null);
                        }
                        banner.loadImage(new XBanner.XBannerAdapter() {
                            @Override
                            public void loadBanner(XBanner banner, Object model, View view, int position) {
                                BannerBean.DataBean bean = (BannerBean.DataBean) model;
                                // Each slide view is resized to the same width / 2.375 height as
                                // the banner, and its image is loaded from the item's imgurl.
                                int height = (int) (Tools.getScreenWidth(getActivity()) / 2.375);
                                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                                ((SimpleDraweeView) view).setImageURI(Uri.parse(bean.getImgurl()));
                            }
                        });
                    }
                    break;
                case 2:
                    HomeLineBean homeLineBean = (HomeLineBean) msg.obj;
                    if (homeLineBean != null) {
                        // The ticker always receives exactly three lines, the three headline
                        // fields or a fixed fallback. They are appended to topline, which is only
                        // replaced in initDatas and refreshDatas.
                        topline.add(homeLineBean.getOne());
                        topline.add(homeLineBean.getTwo());
                        topline.add(homeLineBean.getThree());
                    } else {
                        topline.add("乐享汇上线了!");
                        topline.add("乐享汇上线了!");
                        topline.add("乐享汇上线了!");
                    }
                    marqueeView.startWithList(topline);
                    break;
                case 3:
                    goodsBean = (HomeGoodsBean) msg.obj;
                    if (goodsBean != null) {
                        // Later pages append any non-null data; for example page 3 returning 10
                        // items grows the list by 10. Page 1 replaces the list with the response
                        // data, or with an empty list if the data is null.
                        if (page != 1) {
                            if (goodsBean.getData() != null) {
                                list.addAll(goodsBean.getData());
                            }
                        } else {
                            list = goodsBean.getData() != null ? goodsBean.getData() : new ArrayList<>();
                        }
                        homeGoodsAdapter.setData(list);
                    } else {
                        // A null body hands null to the adapter, which empties the display until
                        // the next response.
                        homeGoodsAdapter.setData(null);
                    }
                    homeGoodsAdapter.notifyDataSetChanged();
                    // Page greater than 1 means the response came from load-more, so the footer
                    // spinner stops; otherwise the pull-down refresh indicator stops.
                    if (page > 1) {
                        lvHomes.stopLoadMore();
                    } else {
                        lvHomes.stopRefresh();
                    }
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        // The work runs after a 300 ms delay on the handler. Page is reset to 1 and the list is
        // cleared in place before the first page is requested again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                if (list != null) {
                    list.clear();
                } else {
                    list = new ArrayList<>();
                }
                if (tvLocation.getText().toString().equals("全国")) {
                    params = new HashMap<>();
                    params.put("page", page + "");
                    Call<HomeGoodsBean> callMain = apiAskService.appmain(params);
                    sendParams(callMain, 1);
                } else {
                    // This branch fills a local map rather than the params field and adds the
                    // label text as cityarea for the nearby endpoint.
                    Map<String, String> params = new HashMap<>();
                    params.put("page", page + "");
                    params.put("cityarea", tvLocation.getText().toString());
                    Call<HomeGoodsBean> callMain = apiAskService.appMainnearby(params);
                    sendParams(callMain, 1);
                }
            }
        }, 300);
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Page is incremented before the request, so after the first page the call asks
                // for page 2 and the handler appends the result.
                page++;
                if (tvLocation.getText().toString().equals("全国")) {
                    params = new HashMap<>();
                    params.put("page", page + "");
                    Call<HomeGoodsBean> callMain = apiAskService.appmain(params);
                    sendParams(callMain, 1);
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("page", page + "");
                    params.put("cityarea", tvLocation.getText().toString());
                    Call<HomeGoodsBean> callMain = apiAskService.appMainnearby(params);
                    sendParams(callMain, 1);
                }
            }
        }, 300);
    }

    @Override
    public void onScroll(int item, int ScrollY) {

    }

    @Override
    public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
        // The first two positions are not goods rows, so position 2 maps to list index 0, position
        // 3 to index 1, and so on.
        if (position >= 2) {
            intent = new Intent(getActivity(), GoodsDetailsActivity.class);
            intent.putExtra("infoid", list.get(position - 2).getInfoid());
            Jump(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must equal CITY (30000). An empty or missing city is ignored; otherwise page
        // resets to 1, the label changes and every section is reloaded for that city.
        if (resultCode == CITY && requestCode == CITY) {
            //选择城市
            String chooseCity = data.getStringExtra("city");
            if (!TextUtils.isEmpty(chooseCity)) {
                page = 1;
                tvLocation.setText(chooseCity);
                refreshDatas(chooseCity);
            }
        } else if (resultCode == RESULT_OK) {
            String scanResult = data.getExtras().getString("qr_scan_result");
            // For scanned text containing the shop marker, a fixed URL prefix is stripped and the
            // rest is passed as shopid; for example that prefix followed by "42" gives shopid
            // "42".
            if (scanResult.contains("maijiashop")) {
                String shopid = scanResult.replace("http://www.shop-portal.example/wap/maijiashop.php?fid=", "");
                intent = new Intent(getActivity(), ShopMainActivity.class);
                intent.putExtra("shopid", shopid);
                startActivity(intent);
            } else if (scanResult.startsWith("http://www.shop-coupons.example/wap/dianpuyhq.php?fid=")) {
                intent = new Intent(getActivity(), WebPayActivity.class);
                intent.putExtra("title", "优惠券");
                intent.putExtra("url", scanResult + "&uid=" + Contact.appLoginBean.getUid());
                Jump(intent);
            }
        }
    }
}
