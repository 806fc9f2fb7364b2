/*
 * Shows a paged, filterable goods list for one zone, whose type comes from the theme extra. Filter
 * state (pid, cate, price, sort) lives in fields. The category and location screens, the price and
 * sort popups and the list's refresh and load-more callbacks change that state and then call
 * getNetData, which builds the query from all current fields. Results arrive through onSuccess,
 * which stops the list's refresh or load-more indicator and posts the body to the handler, where
 * page decides whether the list is replaced or extended. Every filter change resets page to 1, so
 * the next response replaces the list.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.SpecialGoodsBean;
import cn.cytara.lib.view.XListView;
import cn.cytara.lib.view.core.PLA_AdapterView;
import cn.cytara.life.R;
import cn.cytara.life.adapter.SpecialGoodsAdapter;

import com.zenmelin.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SpecialAreaActivity extends BaseActivity {

    private TextView tvCate, tvArea, tvPrice, tvSort, tvStatus;
    private XListView listView;
    /**
     * One-based page number sent with every request; 1 means the response replaces the list,
     * anything higher means it is appended.
     */
    private int page = 1;
    /**
     * Location filter, first taken from the loaction extra and later from the city result;
     * getNetData sends the value 全国 as an empty pid.
     */
    private String pid = "";
    /**
     * Selected price bucket, "1" to "6"; the default "6" matches the range_6 row, which showPrice
     * highlights first.
     */
    private String price = "6";
    /**
     * Sort key sent as paixu, "1" to "3", matching the sort_1 to sort_3 rows.
     */
    private String sort = "1";
    /**
     * Category sent as fenlei; it stays empty until a category result arrives.
     */
    private String cate = "";
    private List<SpecialGoodsBean.DataBean> goodList;
    private SpecialGoodsAdapter adapter;
    /**
     * Used as the request code for the category screen, and onActivityResult also expects it back
     * as the result code.
     */
    private static int CATE = 234;
    /**
     * Request code for the location screen; as with CATE, onActivityResult matches it against the
     * result code, so the location screen must finish with this value.
     */
    private static int ADDRESS = 30000;
    private PopupWindow popPrice, popSort;
    /**
     * Read from the theme extra with default 1; 1 titles the screen 租区 and any other value 售区, and
     * the value is sent as fangshi.
     */
    private int theme;//分区类型

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_special_area);
    }

    @Override
    public void initViews() {
        tvCate = (TextView) findViewById(R.id.tvCate);
        tvArea = (TextView) findViewById(R.id.tvArea);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvSort = (TextView) findViewById(R.id.tvSort);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        listView = (XListView) findViewById(R.id.lvGoods);
    }

    /**
     * Builds a new popup on each call instead of reusing popPrice, so the highlight always
     * reflects the current price. Every row is first reset to plain text on no background, then
     * the row matching price gets white text on the main colour; e.g. price "1" highlights range_1
     * and price "6" highlights range_6. Row clicks go to onClick, which stores the price and
     * reloads.
     */
    private void showPrice() {
        View popView = LayoutInflater.from(this).inflate(R.layout.popup_price_range, null, false);
        TextView txtP1 = (TextView) popView.findViewById(R.id.range_6);
        TextView txtP2 = (TextView) popView.findViewById(R.id.range_1);
        TextView txtP3 = (TextView) popView.findViewById(R.id.range_2);
        TextView txtP4 = (TextView) popView.findViewById(R.id.range_3);
        TextView txtP5 = (TextView) popView.findViewById(R.id.range_4);
        TextView txtP6 = (TextView) popView.findViewById(R.id.range_5);

        txtP1.setBackgroundColor(0);
        txtP1.setTextColor(getResources().getColor(R.color.txt_555));
        txtP2.setBackgroundColor(0);
        txtP2.setTextColor(getResources().getColor(R.color.txt_555));
        txtP3.setBackgroundColor(0);
        txtP3.setTextColor(getResources().getColor(R.color.txt_555));
        txtP4.setBackgroundColor(0);
        txtP4.setTextColor(getResources().getColor(R.color.txt_555));
        txtP5.setBackgroundColor(0);
        txtP5.setTextColor(getResources().getColor(R.color.txt_555));
        txtP6.setBackgroundColor(0);
        txtP6.setTextColor(getResources().getColor(R.color.txt_555));

        if (price.equals("6")) {
            txtP1.setTextColor(Color.WHITE);
            txtP1.setBackgroundColor(getResources().getColor(R.color.main_color));
        }
        if (price.equals("1")) {
            txtP2.setTextColor(Color.WHITE);
            txtP2.setBackgroundColor(getResources().getColor(R.color.main_color));
        }
        if (price.equals("2")) {
            txtP3.setTextColor(Color.WHITE);
            txtP3.setBackgroundColor(getResources().getColor(R.color.main_color));
        }
        if (price.equals("3")) {
            txtP4.setTextColor(Color.WHITE);
            txtP4.setBackgroundColor(getResources().getColor(R.color.main_color));
        }
        if (price.equals("4")) {
            txtP5.setTextColor(Color.WHITE);
            txtP5.setBackgroundColor(getResources().getColor(R.color.main_color));
        }
        if (price.equals("5")) {
            txtP6.setTextColor(Color.WHITE);
            txtP6.setBackgroundColor(getResources().getColor(R.color.main_color));
        }

        // All six rows and the cancel button route to this activity's onClick, which tells them
        // apart by view id.
        txtP2.setOnClickListener(this);
        txtP3.setOnClickListener(this);
        txtP4.setOnClickListener(this);
        txtP5.setOnClickListener(this);
        txtP6.setOnClickListener(this);
        txtP1.setOnClickListener(this);

        View tvCancel = popView.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(this);
        //创建popupwindow对象
        popPrice = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //必须setbg这样popupwindow的点外面和按返回键才会自动消失
        popPrice.setBackgroundDrawable(new ColorDrawable(000000));
        //设置点击外面能消失
        popPrice.setOutsideTouchable(true);
        //设置响应内部事件的区域
        popPrice.setTouchable(true);
        // Anchored at the bottom of the window; tvPrice only supplies the window token.
        popPrice.showAtLocation(tvPrice, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Follows the same pattern as showPrice for the three sort rows: reset all rows, highlight the
     * one matching sort, route clicks and cancel to onClick, then show at the bottom.
     */
    private void showSort() {
        View popView = LayoutInflater.from(this).inflate(R.layout.popup_sort, null, false);
        TextView tvS1 = (TextView) popView.findViewById(R.id.sort_1);
        TextView tvS2 = (TextView) popView.findViewById(R.id.sort_2);
        TextView tvS3 = (TextView) popView.findViewById(R.id.sort_3);

        tvS1.setBackgroundColor(0);
        tvS1.setTextColor(getResources().getColor(R.color.txt_555));
        tvS2.setBackgroundColor(0);
        tvS2.setTextColor(getResources().getColor(R.color.txt_555));
        tvS3.setBackgroundColor(0);
        tvS3.setTextColor(getResources().getColor(R.color.txt_555));
        if (sort.equals("1")) {
            tvS1.setTextColor(Color.WHITE);
            tvS1.setBackgroundColor(getResources().getColor(R.color.main_color));
        }
        if (sort.equals("2")) {
            tvS2.setTextColor(Color.WHITE);
            tvS2.setBackgroundColor(getResources().getColor(R.color.main_color));
        }
        if (sort.equals("3")) {
            tvS3.setTextColor(Color.WHITE);
            tvS3.setBackgroundColor(getResources().getColor(R.color.main_color));
        }
        tvS1.setOnClickListener(this);
        tvS2.setOnClickListener(this);
        tvS3.setOnClickListener(this);
        View tvCancel = popView.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(this);
        //创建popupwindow对象
        popSort = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //必须setbg这样popupwindow的点外面和按返回键才会自动消失
        popSort.setBackgroundDrawable(new ColorDrawable(000000));
        //设置点击外面能消失
        popSort.setOutsideTouchable(true);
        //设置响应内部事件的区域
        popSort.setTouchable(true);
        popSort.showAtLocation(tvSort, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void initDatas() {
        theme = getIntent().getIntExtra("theme", 1);
        pid = getIntent().getStringExtra("loaction");
        if (theme == 1) {
            includeHeader.setTitle("租区");
        } else {
            includeHeader.setTitle("售区");
        }
        // The status line shows only the location until a category or location result rewrites it
        // with both.
        tvStatus.setText("当前:" + pid);

        goodList = new ArrayList<>();
        // The adapter starts on an empty list; the first response replaces it through
        // adapter.setList.
        adapter = new SpecialGoodsAdapter(goodList);
        listView.setAdapter(adapter);
        // First load uses page 1 with the default price "6" and sort "1".
        getNetData();
    }

    @Override
    public void setListener() {
        tvCate.setOnClickListener(this);
        tvArea.setOnClickListener(this);
        tvPrice.setOnClickListener(this);
        tvSort.setOnClickListener(this);
        // Enables the load-more footer, whose callback in RefreshListener advances page.
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new RefreshListener());
        listView.setOnItemClickListener(new ItemClickListener());
    }

    /**
     * Opens the detail screen for the tapped goods, passing its infoid.
     */
    private class ItemClickListener implements PLA_AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
            intent = new Intent(SpecialAreaActivity.this, GoodsDetailsActivity.class);
            // The position is shifted down by one before indexing goodList, so the row at position
            // 1 maps to the first goods entry.
            String infoid = goodList.get(position - 1).getInfoid();
            intent.putExtra("infoid", infoid);
            Jump(intent);
        }
    }

    public class RefreshListener implements XListView.IXListViewListener {

        @Override
        public void onRefresh() {
            // Reset so that the response replaces the list instead of being appended to it.
            page = 1;
            getNetData();
        }

        @Override
        public void onLoadMore() {
            // Advanced before the request so getNetData sends the next page, e.g. 1 to 2, and the
            // handler then appends the result.
            page++;
            getNetData();
        }

        @Override
        public void onScroll(int item, int ScrollY) {
        }

    }

    /**
     * Builds a fresh parameter map from the current filter fields on every call and sends it
     * through the base class with loading code 1; the reply comes back through onSuccess. Callers
     * must set page before calling.
     */
    private void getNetData() {
        params = new HashMap<>();
        params.put("fangshi", theme + "");
        params.put("page", page + "");
        if (pid.equals("全国")) {
            params.put("pid", "");
        } else {
            params.put("pid", pid);
        }

        params.put("price", price);
        params.put("paixu", sort);
        params.put("fenlei", cate);
        Call<SpecialGoodsBean> call = apiAskService.specialgoods(params);
        sendParams(call, 1);
    }

    /**
     * Handles three independent id chains: header controls and cancel, then price rows, then sort
     * rows. Cancel dismisses whichever popups exist, and the null checks cover a popup that was
     * never opened.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvCate) {
            intent = new Intent(this, CategoryActivity.class);
            startActivityForResult(intent, CATE);
        } else if (view.getId() == R.id.tvArea) {
            intent = new Intent(this, LocationActivity.class);
            startActivityForResult(intent, ADDRESS);
        } else if (view.getId() == R.id.tvPrice) {
            showPrice();
        } else if (view.getId() == R.id.tvSort) {
            showSort();
        } else if (view.getId() == R.id.tvCancel) {
            if (popPrice != null) {
                popPrice.dismiss();
            }
            if (popSort != null) {
                popSort.dismiss();
            }
        }

        // Each price row stores its bucket, resets page to 1, closes the popup and reloads, so the
        // new filter starts from the first page.
        if (view.getId() == R.id.range_1) {
            price = "1";
            page = 1;
            if (popPrice != null) {
                popPrice.dismiss();
            }
            getNetData();
        } else if (view.getId() == R.id.range_2) {
            price = "2";
            page = 1;
            if (popPrice != null) {
                popPrice.dismiss();
            }
            getNetData();
        } else if (view.getId() == R.id.range_3) {
            price = "3";
            page = 1;
            if (popPrice != null) {
                popPrice.dismiss();
            }
            getNetData();
        } else if (view.getId() == R.id.range_4) {
            price = "4";
            page = 1;
            if (popPrice != null) {
                popPrice.dismiss();
            }
            getNetData();
        } else if (view.getId() == R.id.range_5) {
            price = "5";
            page = 1;
            if (popPrice != null) {
                popPrice.dismiss();
            }
            getNetData();
        } else if (view.getId() == R.id.range_6) {
            price = "6";
            page = 1;
            if (popPrice != null) {
                popPrice.dismiss();
            }
            getNetData();
        }

        // The sort rows take the same steps, storing "1" to "3" in sort.
        if (view.getId() == R.id.sort_1) {
            sort = "1";
            page = 1;
            if (popSort != null) {
                popSort.dismiss();
            }
            getNetData();
        } else if (view.getId() == R.id.sort_2) {
            sort = "2";
            page = 1;
            if (popSort != null) {
                popSort.dismiss();
            }
            getNetData();
        } else if (view.getId() == R.id.sort_3) {
            sort = "3";
            page = 1;
            if (popSort != null) {
                popSort.dismiss();
            }
            getNetData();
        }
    }

    /**
     * Applies a goods response. With page 1 the list is replaced by the new data, or cleared when
     * data is null; with a higher page the data is appended. A null body shows the failure toast,
     * and any msg.what other than 1 is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                SpecialGoodsBean bean = (SpecialGoodsBean) msg.obj;
                if (bean != null) {
                    if (bean.getData() != null) {
                        if (page == 1) {
                            goodList = bean.getData();
                        } else {
                            goodList.addAll(bean.getData());
                        }
                    } else if (page == 1) {
                        goodList = new ArrayList<>();
                    }
                    // Called in both cases so the adapter sees a replaced list object as well as
                    // appended items.
                    adapter.setList(goodList);
                } else {
                    ToastUtils.show(SpecialAreaActivity.this, "请求失败!");
                }
            }
        }
    };

    /**
     * Stops the indicator that matches the current page: page 2 or higher stops load-more, page 1
     * stops refresh. The body is sent with what 1 only when it is a SpecialGoodsBean; otherwise
     * what stays 0 and the handler drops it.
     */
    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        if (page > 1) {
            listView.stopLoadMore();
        } else {
            listView.stopRefresh();
        }
        Message msg = new Message();
        if (response.body() instanceof SpecialGoodsBean) {
            msg.what = 1;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is chosen by resultCode, not requestCode, so the child screen must set CATE
        // or ADDRESS as its result code; any other code, including a cancel, returns without
        // reloading.
        if (resultCode == CATE) {
            page = 1;
            cate = data.getStringExtra("category");
            // Once either result arrives, the status line shows the category followed by the
            // location.
            tvStatus.setText("当前:" + cate + "   " + pid);
        } else if (resultCode == ADDRESS) {
            page = 1;
            pid = data.getStringExtra("city");
            tvStatus.setText("当前:" + cate + "   " + pid);
        } else {
            return; // 没有选择
        }
        getNetData();
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void ResumeDatas() {

    }

}
