/*
 * Generic list picker whose behaviour depends on the "code" extra. It can show a string list
 * passed in the intent, or request categories (10004), coupons (10006, 10008, 10012) or provinces
 * (10010) from the API. Responses reach onSuccess, which tags them by body type and posts them to
 * the handler. The handler then rebuilds listItems and the adapter. A tap returns either the
 * matching data object or, for other codes, the tapped position, using code as the result code.
 */
package cn.cytara.lib.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.cytara.lib.R;
import cn.cytara.lib.adapter.SelectAdapter;
import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.CouponBean;
import cn.cytara.lib.bean.ProvinceBean;
import cn.cytara.lib.bean.ReleaseCategoryBean;
import cn.cytara.lib.utils.Contact;

import com.zenmelin.base.util.StringUtils;
import com.zenmelin.base.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView lvSelects;
    private String title;
    private List<String> listItems;
    private int code;
    private String infoid;
    private String orderid;
    private int nums;

    private SelectAdapter selectAdapter;
    private CouponBean couponBean;
    private ProvinceBean addressBean;

    /**
     * Created during construction on the main thread, so list updates run on the UI thread. what
     * 1, 2 and 3 mean coupon, province and category bodies. Each branch builds listItems in the
     * same order as getData(), so a list position maps straight to getData().get(position) in
     * onItemClick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                couponBean = (CouponBean) msg.obj;
                listItems = new ArrayList<>();
                if (couponBean != null) {
                    if (couponBean.getData() != null && couponBean.getData().size() > 0) {
                        for (CouponBean.DataBean dataBean : couponBean.getData()) {
                            // Each coupon is shown as a fixed label followed by its money value; a
                            // coupon with money 5 shows the label plus "5".
                            String s = "优惠券￥" + dataBean.getMoney();
                            listItems.add(s);
                        }
                    } else {
                        ToastUtils.show(SelectActivity.this, "你没有可用优惠券");
                    }
                } else {
                    ToastUtils.show(SelectActivity.this, "请求失败");
                }
                // Even on failure or an empty result, an empty list is set, which clears any items
                // shown earlier.
                selectAdapter = new SelectAdapter(listItems);
                lvSelects.setAdapter(selectAdapter);
            } else if (msg.what == 2) { //地址选择
                addressBean = (ProvinceBean) msg.obj;
                listItems = new ArrayList<>();
                if (addressBean != null && addressBean.getData() != null) {
                    for (ProvinceBean.DataBean bean : addressBean.getData()) {
                        listItems.add(bean.getProname());
                    }
                } else {
                    ToastUtils.show(SelectActivity.this, "请求地址失败！");
                }
                selectAdapter = new SelectAdapter(listItems);
                lvSelects.setAdapter(selectAdapter);
            } else if (msg.what == 3 && ((ReleaseCategoryBean) msg.obj).getData() != null) { //分类选择
                listItems = new ArrayList<>();
                for (ReleaseCategoryBean.DataBean bean : ((ReleaseCategoryBean) msg.obj).getData()) {
                    listItems.add(bean.getCatname());
                }
                selectAdapter = new SelectAdapter(listItems);
                lvSelects.setAdapter(selectAdapter);
            }
        }
    };

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_select);
    }

    @Override
    public void initViews() {
        lvSelects = (ListView) findViewById(R.id.lvSelects);
    }

    @Override
    public void initDatas() {
        title = getIntent().getStringExtra("title");
        // A list passed in through "selects" is shown at once; a later network response for the
        // same code replaces it.
        listItems = getIntent().getStringArrayListExtra("selects");
        code = getIntent().getIntExtra("code", 0);
        infoid = getIntent().getStringExtra("infoid");
        orderid = getIntent().getStringExtra("orderid");
        nums = getIntent().getIntExtra("nums", 0);
        if (!StringUtils.isEmpty(title)) {
            includeHeader.setTitle(title);
        }

        if (listItems != null) {
            selectAdapter = new SelectAdapter(listItems);
            lvSelects.setAdapter(selectAdapter);
        }
        // These requests are independent ifs on a single code value, so at most one request is
        // sent. The coupon requests read the uid from Contact.appLoginBean, which must be set
        // beforehand.
        if (code == 10004) {
            params = new HashMap<>();
            // Category request with leibie "3" and an empty lid.
            params.put("leibie", "3");
            params.put("lid", "");
            Call<ReleaseCategoryBean> call = apiAskService.appFenlei(params);
            sendParams(call, 0);
        }
        if (code == 10006) {
            params = new HashMap<>();
            params.put("uid", Contact.appLoginBean.getUid());
            params.put("goods_id", infoid);
            // goods_num is sent as a string, so nums 2 becomes "2".
            params.put("goods_num", "" + nums);
            Call<CouponBean> call = apiAskService.appyhq(params);
            sendParams(call, 0);
        }
        if (code == 10008) {
            params = new HashMap<>();
            params.put("uid", Contact.appLoginBean.getUid());
            params.put("orderid", orderid);
            Call<CouponBean> call = apiAskService.selfcoupon(params);
            sendParams(call, 0);
        }
        if (code == 10010) {
            Call<ProvinceBean> call = apiAskService.address();
            sendParams(call, 0);
        }
        if(code==10012){
            params = new HashMap<>();
            params.put("uid", Contact.appLoginBean.getUid());
            params.put("orderid", orderid);
            Call<CouponBean> call = apiAskService.customcoupon(params);
            sendParams(call, 0);
        }
    }

    @Override
    public void setDatas() {
    }

    @Override
    public void setListener() {
        lvSelects.setOnItemClickListener(this);
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (code == 10006 || code == 10008||code==10012) {
            intent = new Intent();
            // The chosen coupon item is returned under "coupon" and must be Serializable for the
            // cast and the extra to work.
            intent.putExtra("coupon", (Serializable) couponBean.getData().get(position));
            setResult(code, intent);
        } else if (code == 10010) {
            intent = new Intent();
            intent.putExtra("city", (Serializable) addressBean.getData().get(position));
            setResult(code, intent);
        } else {
            // Codes without a loaded data list, such as a plain "selects" list, return only the
            // tapped index under "position".
            intent = new Intent();
            intent.putExtra("position", position);
            setResult(code, intent);
        }
        // Every tap closes the picker, so a result is set on every path.
        finish();
    }

    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        Message message = new Message();
        // A body of any other type leaves what at 0, which the handler ignores.
        if (response.body() instanceof CouponBean) {
            message.what = 1;
        } else if (response.body() instanceof ProvinceBean) {
            message.what = 2;
        } else if (response.body() instanceof ReleaseCategoryBean) {
            message.what = 3;
        }
        message.obj = response.body();
        handler.sendMessage(message);
    }
}
