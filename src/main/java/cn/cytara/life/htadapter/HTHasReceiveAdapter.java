/*
 * Shows received orders. Each row holds the order number, time, a nested list of that order's
 * goods and two buttons, here fixed to a "已收货" label and a hidden second button. For every bound
 * row, a fresh OrderGoodsAdapter is built from that order's goods list and set on the row's
 * InScrollListview. Taps on the row body and on both buttons all go to one AdapterListener with
 * the row position, so the listener tells them apart by the view it receives. setList swaps the
 * backing list and redraws.
 */
package cn.cytara.life.htadapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytara.lib.hbean.HTHasReceiveBean;
import cn.cytara.life.R;
import cn.cytara.life.utils.AdapterListener;
import cn.cytara.life.view.InScrollListview;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已收货的适配器
 */
public class HTHasReceiveAdapter extends ArrayAdapter<HasReceiveBean> {
    /**
     * Never null, because a null given to the constructor or setList becomes an empty list.
     */
    private List<HasReceiveBean> list;
    /**
     * Used to inflate both the order rows and, through OrderGoodsAdapter, the nested goods rows.
     */
    private Context context;
    /**
     * May stay null, in which case taps are ignored; it is read at tap time, so setListener may
     * come before or after binding.
     */
    private AdapterListener listener;

    public HTHasReceiveAdapter(Context context, List<HasReceiveBean> list) {
        super(context, 0, list);
        this.context = context;
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    public void setList(List<HasReceiveBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
        // Redraws from the new list; the list ArrayAdapter got in the constructor is left as it
        // was, and getCount reads this one.
        notifyDataSetChanged();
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
        ViewHolder1 holder = null;
        if (convertView == null) {
            holder = new ViewHolder1();
            convertView = LayoutInflater.from(context).inflate(R.layout.htitem_order, null);
            holder.layer = (LinearLayout) convertView.findViewById(R.id.layer);
            holder.ordernum = (TextView) convertView.findViewById(R.id.ordernum);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.listview = (InScrollListview) convertView.findViewById(R.id.goodslist);
            holder.tvBtn1 = (TextView) convertView.findViewById(R.id.tvBtn1);
            holder.tvBtn2 = (TextView) convertView.findViewById(R.id.tvBtn2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder1) convertView.getTag();
        }
        // The order id gets the "订单号:" prefix, so id 1024 shows "订单号:1024"; id and time are
        // written only when non-empty.
        HasReceiveBean data = list.get(position);
        if (!TextUtils.isEmpty(data.getOrderid())) {
            holder.ordernum.setText("订单号:" + data.getOrderid());
        }
        if (!TextUtils.isEmpty(data.getAddtime())) {
            holder.time.setText(data.getAddtime());
        }
        // Builds a new goods adapter on every bind, so the nested list always matches this row's
        // order even in a recycled row view; a null goods list becomes empty inside
        // OrderGoodsAdapter.
        OrderGoodsAdapter adapter = new OrderGoodsAdapter(context, data.getGoodsList());
        holder.listview.setAdapter(adapter);
        holder.tvBtn1.setText("已收货");
        holder.tvBtn2.setVisibility(View.GONE);
        // Listeners are set again on every bind, so a recycled row reports its current position,
        // not the one it was first built for.
        holder.layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickHandler(view, position);
                }
            }
        });
        holder.tvBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickHandler(view, position);
                }
            }
        });
        // Still wired like the other two, so all three views report through the same listener
        // path.
        holder.tvBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickHandler(view, position);
                }
            }
        });
        return convertView;
    }

    /**
     * Views of one order row, found once at inflation and kept in the row's tag.
     */
    private class ViewHolder1 {
        private TextView ordernum;
        private TextView time;
        private InScrollListview listview;
        private LinearLayout layer;
        private TextView tvBtn1;
        private TextView tvBtn2;
    }

    /**
     * Views of one goods row, used by OrderGoodsAdapter and kept in that row's tag.
     */
    private class ViewHolder2 {
        private SimpleDraweeView ivGoods;
        private TextView tvName;
        private TextView tvNums;
        private TextView tvStandard;
        private TextView tvPlace;
    }

    //订单商品的适配器
    private class OrderGoodsAdapter extends ArrayAdapter<HTHasReceiveBean.DataBean> {
        /**
         * Never null, because a null goods list becomes an empty list.
         */
        private List<HTHasReceiveBean.DataBean> goodslist;
        private Context context;

        public OrderGoodsAdapter(Context context, List<HTHasReceiveBean.DataBean> list) {
            super(context, 0, list);
            this.context = context;
            if (list != null) {
                this.goodslist = list;
            } else {
                this.goodslist = new ArrayList<>();
            }
        }

        //行数按本类的列表，不按 ArrayAdapter 构造时留下的那份（可能是 null）
        @Override
        public int getCount() {
            return goodslist.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder = null;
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
            // Image, name, origin ("产地:" prefix) and count ("购买数量:" prefix) are each written only
            // when non-empty; a gnum of 2 shows "购买数量:2".
            HTHasReceiveBean.DataBean data = goodslist.get(position);
            if (!TextUtils.isEmpty(data.getImg())) {
                holder.ivGoods.setImageURI(Uri.parse(data.getImg()));
            }
            if (!TextUtils.isEmpty(data.getChtitle())) {
                holder.tvName.setText(data.getChtitle());
            }
            if (!TextUtils.isEmpty(data.getOrigin())) {
                holder.tvPlace.setText("产地:" + data.getOrigin());
            }
            if (!TextUtils.isEmpty(data.getGnum())) {
                holder.tvNums.setText("购买数量:" + data.getGnum());
            }
            return convertView;
        }
    }
}
