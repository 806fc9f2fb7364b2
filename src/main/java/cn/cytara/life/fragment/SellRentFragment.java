/*
 * Shows the user's cart items in a ListView, with a grid of recommended goods added as the list
 * footer. setDatas requests the recommendation list (apiAskService.appTj) and the cart for the
 * current uid (appTrolley). onSuccess tags each response body by its type and posts it to handler,
 * which installs the matching adapter. Tapping a recommended item opens GoodsDetailsActivity. The
 * cart adapter's delete button sends appdelgwc and reloads both lists on success, while its pay
 * button opens CreateOrderActivity. Positions from both click paths index into the last
 * appTrolleyBean or appTjBean received.
 */
package cn.cytara.life.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.cytara.lib.base.fragment.BaseFragment;
import cn.cytara.lib.bean.AppTjBean;
import cn.cytara.lib.bean.AppTrolleyBean;
import cn.cytara.lib.bean.CommonBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;
import cn.cytara.life.activity.CreateOrderActivity;
import cn.cytara.life.activity.GoodsDetailsActivity;
import cn.cytara.life.adapter.RecommendGoodsAdapter;
import cn.cytara.life.adapter.ShopAdapter;
import cn.cytara.life.utils.AdapterListener;

import com.zenmelin.base.util.ToastUtils;
import com.zenmelin.base.view.ScrollGridView;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class SellRentFragment extends BaseFragment {


    private ListView lvShops;
    /**
     * Inflated with no parent and attached through addFooterView, so the recommendation grid
     * scrolls below the cart rows inside lvShops.
     */
    private View footerView;
    private ScrollGridView sgvGoods;
    private ShopAdapter shopAdapter;
    private RecommendGoodsAdapter recommendGoodsAdapter;
    private AppTjBean appTjBean;//推荐商品
    private AppTrolleyBean appTrolleyBean;//购物车商品

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setContentView() {
        layout = R.layout.fragment_sell_rent_shop;
    }

    @Override
    public void initViews() {
        lvShops = (ListView) view.findViewById(R.id.lvShops);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_shop_recommend, null);
        sgvGoods = (ScrollGridView) footerView.findViewById(R.id.sgvGoods);
        // Added in initViews, before handler first calls lvShops.setAdapter, so the footer is
        // present when the cart adapter is installed.
        lvShops.addFooterView(footerView);
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void setDatas() {
        Call<AppTjBean> callT = apiAskService.appTj();
        sendParams(callT, 0);
        params = new HashMap<>();
        // Reads Contact.appLoginBean without a null check, so this fragment relies on a login
        // already existing.
        params.put("uid", Contact.appLoginBean.getUid());
        Call<AppTrolleyBean> call = apiAskService.appTrolley(params);
        sendParams(call, 1);
    }

    @Override
    public void setListener() {
        // position is the index within the grid's own adapter, so it maps directly onto
        // appTjBean.getData(). appTjBean is set only once case 2 of handler has run.
        sgvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(getActivity(), GoodsDetailsActivity.class);
                intent.putExtra("infoid", appTjBean.getData().get(position).getInfoid());
                Jump(intent);

            }
        });
    }

    /**
     * Attached only when the cart data is non-null. The position passed back indexes
     * appTrolleyBean.getData(), the same list the adapter was built from.
     */
    private void setAdapterListener(ShopAdapter adapter) {
        adapter.setListener(new AdapterListener() {
            @Override
            public void onClickHandler(View view, int position) {
                if (view.getId() == R.id.tvDelete) {
                    params = new HashMap<>();
                    params.put("uid", Contact.appLoginBean.getUid());
                    // Deletes by the cart row's id together with the uid. The reply comes back as
                    // a CommonBean and is handled in case 3.
                    params.put("id", appTrolleyBean.getData().get(position).getId());
                    Call<CommonBean> call = apiAskService.appdelgwc(params);
                    sendParams(call, 0);
                } else if (view.getId() == R.id.tvPay) {
                    intent = new Intent(getActivity(), CreateOrderActivity.class);
                    intent.putExtra("infoid", appTrolleyBean.getData().get(position).getInfoid());
                    Jump(intent);
                }
            }
        });
    }

    @Override
    public void ResumeDatas() {

    }


    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    appTrolleyBean = (AppTrolleyBean) msg.obj;
                    // A missing body or missing data still installs an adapter built on null, so
                    // stale rows are replaced, but no click listener is attached in that case.
                    if (appTrolleyBean != null && appTrolleyBean.getData() != null) {
                        shopAdapter = new ShopAdapter(appTrolleyBean.getData());
                        setAdapterListener(shopAdapter);
                    } else {
                        shopAdapter = new ShopAdapter(null);
                    }
                    lvShops.setAdapter(shopAdapter);
                    break;
                case 2:
                    appTjBean = (AppTjBean) msg.obj;
                    if (appTjBean != null) {
                        // Any exception while building or setting the grid adapter is swallowed,
                        // and the grid keeps its earlier content.
                        try {
                            recommendGoodsAdapter = new RecommendGoodsAdapter(appTjBean.getData());
                            sgvGoods.setAdapter(recommendGoodsAdapter);
                        } catch (Exception e) {

                        }
                    }
                    break;
                case 3:
                    CommonBean commonBean = (CommonBean) msg.obj;
                    if (commonBean != null) {
                        // Success is judged by a substring match on the reply text in either
                        // language. On success both lists are requested again exactly as in
                        // setDatas, so the deleted row disappears once the new cart arrives.
                        if (commonBean.getMsg().contains("success") || commonBean.getMsg().contains("成功")) {
                            Call<AppTjBean> callT = apiAskService.appTj();
                            sendParams(callT, 0);
                            params = new HashMap<>();
                            params.put("uid", Contact.appLoginBean.getUid());
                            Call<AppTrolleyBean> call = apiAskService.appTrolley(params);
                            sendParams(call, 1);
                        } else {
                            ToastUtils.show(getActivity(), "订单删除失败!");
                        }
                    }
                    break;
            }
        }
    };


    @Override
    public void onSuccess(Response response, int loading) {
        super.onSuccess(response, loading);
        // A new Message is made for each response. Body types other than the three below keep what
        // = 0 and pass through handleMessage untouched.
        Message msg = new Message();
        if (response.body() instanceof AppTrolleyBean) {
            msg.what = 1;
        } else if (response.body() instanceof AppTjBean) {
            msg.what = 2;
        } else if (response.body() instanceof CommonBean) {
            msg.what = 3;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }
}
