/*
 * Shows unpaid orders, one row per PayOrderBean, with that order's goods in a nested list inside
 * the row. Each bind writes the order number and time, builds a new OrderGoodsAdapter over the
 * order's goods and installs it on the nested list. Both action buttons send the clicked view and
 * the row position to one AdapterListener, which must tell them apart by the view. Order rows and
 * goods rows both cache their child views in holders stored as view tags.
 */
package cn.cytara.life.htadapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.cytara.lib.hbean.HTStayPayBean;
import cn.cytara.life.R;
import cn.cytara.life.utils.AdapterListener;
import cn.cytara.life.view.InScrollListview;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 备注：待付款
 */

public class HTStayPayAdapter extends ArrayAdapter<PayOrderBean> {

    private Context context;
    private AdapterListener listener;
    /**
     * Rows are read from this reference by position. A null input becomes an empty list.
     */
    private List<PayOrderBean> list;

    public HTStayPayAdapter(Context context, List<PayOrderBean> objects) {
        super(context, 0, objects);
        this.context = context;
        if (objects != null) {
            list = objects;
        } else {
            list = new ArrayList<>();
        }
    }

    public void setList(List<PayOrderBean> objects) {
        if (objects != null) {
            list = objects;
        } else {
            list = new ArrayList<>();
        }
        // Makes the list view call getCount and getView again, so rows are rebuilt from the
        // replaced list.
        this.notifyDataSetChanged();
    }

    //行数按本类的列表，不按 ArrayAdapter 构造时留下的那份（可能是 null）
    @Override
    public int getCount() {
        return list.size();
    }

    public void setListener(AdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder;
        if (convertView == null) {
            holder = new ViewHolder1();
            // Views are inflated and looked up only for a new row. A recycled row brings its
            // holder back through its tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.htitem_order, null);
            holder.ordernum = (TextView) convertView.findViewById(R.id.ordernum);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.listview = (InScrollListview) convertView.findViewById(R.id.goodslist);
            holder.tvBtn1 = (TextView) convertView.findViewById(R.id.tvBtn1);
            holder.tvBtn2 = (TextView) convertView.findViewById(R.id.tvBtn2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder1) convertView.getTag();
        }
        PayOrderBean order = list.get(position);
        if (!TextUtils.isEmpty(order.getOrderid())) {
            // The id is prefixed with the order-number label, so id 1001 shows as "订单号:1001".
            holder.ordernum.setText("订单号:" + order.getOrderid());
        }
        if (!TextUtils.isEmpty(order.getAddtime())) {
            holder.time.setText(order.getAddtime());
        }
        // A new goods adapter is built on every bind, so the nested list shows the goods of the
        // order at this position even when the row view is recycled.
        OrderGoodsAdapter adapter = new OrderGoodsAdapter(context, order.getGoodsList());
        holder.listview.setAdapter(adapter);
        // Listeners are attached again on each bind so a recycled row reports its current
        // position. Both buttons make the same call and differ only in the view passed.
        holder.tvBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickHandler(v, position);
                }
            }
        });
        holder.tvBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickHandler(v, position);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the views of an order row: the two header texts, the two buttons and the nested goods
     * list.
     */
    private class ViewHolder1 {
        private TextView ordernum, time, tvBtn1, tvBtn2;
        private InScrollListview listview;
    }

    /**
     * Holds the views of one goods row inside an order's nested list.
     */
    private class ViewHolder2 {
        private SimpleDraweeView ivGoods;
        private TextView tvName, tvPlace, tvStandard, tvNums;
    }

    //商品适配器
    private class OrderGoodsAdapter extends ArrayAdapter<HTStayPayBean.DataBean> {
        private Context context;
        /**
         * Goods rows are read from this list by position. A null input becomes an empty list.
         */
        private List<HTStayPayBean.DataBean> goodslist;

        public OrderGoodsAdapter(Context context, List<HTStayPayBean.DataBean> objects) {
            super(context, 0, objects);
            this.context = context;
            if (objects != null) {
                goodslist = objects;
            } else {
                goodslist = new ArrayList<>();
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder;
            if (convertView == null) {
                holder = new ViewHolder2();
                convertView = LayoutInflater.from(context).inflate(R.layout.htitem_order_goods, null);
                holder.ivGoods = (SimpleDraweeView) convertView.findViewById(R.id.ivGoods);
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                holder.tvPlace = (TextView) convertView.findViewById(R.id.tvPlace);
                holder.tvNums = (TextView) convertView.findViewById(R.id.tvNums);
                holder.tvStandard = (TextView) convertView.findViewById(R.id.tvStandard);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            HTStayPayBean.DataBean goods = goodslist.get(position);
            if (!TextUtils.isEmpty(goods.getImg())) {
                // The whole image field is parsed as one URI, unlike the cart adapter, which
                // splits the field on commas.
                holder.ivGoods.setImageURI(Uri.parse(goods.getImg()));
            }
            if (!TextUtils.isEmpty(goods.getChtitle())) {
                holder.tvName.setText(goods.getChtitle());
            }
            if (!TextUtils.isEmpty(goods.getOrigin())) {
                // Each value gets a label: origin "X" shows "产地:X", gnum "2" shows "购买数量:2", and
                // ggid follows "规格：".
                holder.tvPlace.setText("产地:" + goods.getOrigin());
            }
            if (!TextUtils.isEmpty(goods.getGnum())) {
                holder.tvNums.setText("购买数量:" + goods.getGnum());
            }
            if (!TextUtils.isEmpty(goods.getGgid())) {
                holder.tvStandard.setText("规格：" + goods.getGgid());
            }
            return convertView;
        }
    }

}
