/*
 * Lets the logged-in user exchange points for gifts. A header above the gift list shows the point
 * balance and the delivery address, and each gift row can trigger an exchange. initDatas sends two
 * requests, one for the default address and one for the gift list, both keyed by the uid from
 * Contact.appLoginBean, so that login bean must be set before this screen opens. onSuccess tags
 * each reply by body type (gift list 1, address 2, exchange result 3) and posts it to handler,
 * which updates the views. A successful exchange fetches the gift list again, and the address can
 * be replaced through AddressManagerActivity via onActivityResult.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.lib.bean.AppMyAddressBean;
import cn.cytara.lib.bean.CommonBean;
import cn.cytara.lib.bean.GiftBean;
import cn.cytara.lib.utils.Contact;
import cn.cytara.life.R;
import cn.cytara.life.adapter.GiftAdapter;
import cn.cytara.life.utils.AdapterListener;

import com.zenmelin.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class RedeemActivity extends BaseActivity {


    /**
     * Request code for the address picker; onActivityResult accepts its reply only together with
     * result code 222.
     */
    private static final int ADDRESS = 111;
    private LinearLayout llAdress;
    private ListView giftlist;
    private View header;
    private GiftAdapter adapter;
    /**
     * Gift rows shown by the adapter; the exchange listener reads gift.get(position) to get the
     * lpid it sends.
     */
    private List<GiftBean.DataBean> gift;
    private TextView integral;
    private TextView tvName;
    private TextView tvAddress;
    private TextView tvMobile;
    /**
     * Address sent with each exchange. While it is null, exchanges are blocked with a prompt to
     * add an address first.
     */
    private AppMyAddressBean.DataBean address;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                GiftBean giftBean = (GiftBean) msg.obj;
                if (giftBean != null) {
                    // The balance arrives as text and is shown unchanged here; below it is parsed
                    // with Double.parseDouble, so it must be numeric text such as "150", which
                    // becomes 150.0.
                    integral.setText(giftBean.getJifen());
                    // The list is cleared in place so that the object the adapter was built with
                    // receives the new gifts.
                    gift.clear();
                    if (giftBean.getData() != null) {
                        gift.addAll(giftBean.getData());
                    } else {
                        gift = new ArrayList<>();
                    }
                    adapter.setDatas(gift, Double.parseDouble(giftBean.getJifen()));
                } else
                    ToastUtils.show(RedeemActivity.this, "获取数据失败");
            } else if (msg.what == 2) {
                AppMyAddressBean bean = (AppMyAddressBean) msg.obj;
                if (bean != null & bean.getData() != null) {
                    // Only the first entry of the returned address list is used as the default
                    // address.
                    address = bean.getData().get(0);
                } else
                    address = null;
                // A null address makes initAddress show the choose-address prompt instead of
                // details.
                initAddress(address);
            } else if (msg.what == 3) {
                CommonBean bean = (CommonBean) msg.obj;
                if (bean != null) {
                    // Success is judged from the message text: it must contain the Chinese word
                    // for success or the English "success". Any other text is reported as a failed
                    // exchange.
                    if (bean.getMsg().contains("成功") || bean.getMsg().contains("success")) {
                        ToastUtils.show(RedeemActivity.this, "兑换成功");
                        // After a successful exchange the gift list is requested again, so its
                        // what == 1 reply refreshes both the balance and the gifts.
                        params = new HashMap<>();
                        params.put("uid", Contact.appLoginBean.getUid());
                        Call<GiftBean> call = apiAskService.appGetGiftList(params);
                        sendParams(call, 1);
                    } else
                        ToastUtils.show(RedeemActivity.this, "兑换失败");
                } else
                    ToastUtils.show(RedeemActivity.this, "请求失败");
            }
        }
    };

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_redeem);
    }

    @Override
    public void initViews() {
        // The header is inflated on its own and added to the ListView, so its child views are
        // looked up on header rather than on the activity.
        header = LayoutInflater.from(this).inflate(R.layout.redeem_header, null);
        llAdress = (LinearLayout) header.findViewById(R.id.llAddress);
        integral = (TextView) header.findViewById(R.id.integral);
        tvName = (TextView) header.findViewById(R.id.tvName);
        tvAddress = (TextView) header.findViewById(R.id.tvAddress);
        tvMobile = (TextView) header.findViewById(R.id.tvMobile);

        giftlist = (ListView) findViewById(R.id.list_gift);
        giftlist.addHeaderView(header);
    }

    @Override
    public void initDatas() {
        includeHeader.setTitle("积分兑换礼品");
        gift = new ArrayList<>();
        adapter = new GiftAdapter(gift, 0.0);
        // Each row's exchange action reports its position, which indexes gift directly; the
        // request is only sent when an address is known.
        adapter.setListener(new AdapterListener() {
            @Override
            public void onClickHandler(View view, int position) {
                params = new HashMap<>();
                params.put("uid", Contact.appLoginBean.getUid());
                params.put("lpid", gift.get(position).getId());
                if (address != null) {
                    params.put("address", address.getId());
                    Call<CommonBean> call = apiAskService.appExchangeGift(params);
                    sendParams(call, 1);
                } else
                    ToastUtils.show(RedeemActivity.this, "请先添加地址");
            }
        });
        giftlist.setAdapter(adapter);

        params = new HashMap<>();
        params.put("uid", Contact.appLoginBean.getUid());
        // The reply is tagged 2 in onSuccess and fills the header through initAddress.
        Call<AppMyAddressBean> call1 = apiAskService.getDefaultAddr(params);
        sendParams(call1, 0);

        params = new HashMap<>();
        params.put("uid", Contact.appLoginBean.getUid());
        Call<GiftBean> call = apiAskService.appGetGiftList(params);
        sendParams(call, 1);
    }

    /**
     * Fills the header's address views. Each field is set only when its value is non-empty, so an
     * earlier value stays visible if a later address lacks that field. A null bean changes only
     * the name line, to the choose-address prompt.
     */
    private void initAddress(AppMyAddressBean.DataBean bean) {
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getName()))
                tvName.setText("收货人:" + bean.getName());
            if (!TextUtils.isEmpty(bean.getDizhi())) {
                // The region and street parts are joined with no separator between them.
                tvAddress.setText("收货地址:" + bean.getDiqu() + bean.getDizhi());
            }
            if (!TextUtils.isEmpty(bean.getTell())) {
                tvMobile.setText(bean.getTell());
            }
        } else {
            tvName.setText("选择收货地址");
        }
    }

    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {
        llAdress.setOnClickListener(this);
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void onClick(View view) {
        // The address row opens the address manager with from = "Redeem" and waits for a picked
        // address under the ADDRESS request code.
        if (view.getId() == R.id.llAddress) {
            intent = new Intent(this, AddressManagerActivity.class);
            intent.putExtra("from", "Redeem");
            startActivityForResult(intent, ADDRESS);
        }
    }

    @Override
    public void onSuccess(Response response, int loading) {
        // The base class handling runs first; the body is then dispatched to the handler according
        // to its type.
        super.onSuccess(response, loading);
        Message msg = new Message();
        // The order of these checks decides the tag. A body of none of the three types is posted
        // with what = 0 and the handler ignores it.
        if (response.body() instanceof GiftBean) {
            msg.what = 1;
        } else if (response.body() instanceof AppMyAddressBean) {
            msg.what = 2;
        } else if (response.body() instanceof CommonBean) {
            msg.what = 3;
        }
        msg.obj = response.body();
        handler.sendMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 222 carries an address, read from the serializable extra "address". It is
        // shown at once and also becomes the address sent with later exchanges.
        if (requestCode == ADDRESS && resultCode == 222) {
            address = (AppMyAddressBean.DataBean) data.getSerializableExtra("address");
            initAddress(address);
        }
    }
}
