/*
 * Shows recommended goods as rows, each with a cover image, a title, a price and an original
 * price. The constructor sets the first list, and setList later replaces it and calls
 * notifyDataSetChanged so the ListView asks again for the count and the rows. getView reuses
 * recycled rows through a ViewHolder kept in the view's tag. Before binding, it clears every view
 * and then fills only the fields that are present.
 */
package cn.cytara.life.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytara.lib.bean.OrderDetailsBean;
import cn.cytara.life.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情的推荐商品
 */
public class RecommendAdapter extends BaseAdapter {
    /**
     * Never null: both the constructor and setList replace a null argument with an empty list. The
     * reference is kept as given.
     */
    private List<OrderDetailsBean.DataBean.RecommendGoodsBean> list;

    public RecommendAdapter(List<OrderDetailsBean.DataBean.RecommendGoodsBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    /**
     * Swapping the list without notifyDataSetChanged would leave the ListView using the old count,
     * so the call must follow the assignment.
     */
    public void setList(List<OrderDetailsBean.DataBean.RecommendGoodsBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.htitem_home_goods, null);
            holder.ivCover = (SimpleDraweeView) convertView.findViewById(R.id.ivCover);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.tvCost = (TextView) convertView.findViewById(R.id.tvCost);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderDetailsBean.DataBean.RecommendGoodsBean bean = list.get(position);
        // 行会复用: 先清空上一条的内容
        holder.ivCover.setImageURI((Uri) null);
        holder.tvTitle.setText("");
        holder.tvPrice.setText("");
        holder.tvCost.setText("");
        if (!TextUtils.isEmpty(bean.getImg())) {
            // img can hold several addresses joined by commas, and only the first is shown, e.g.
            // "a.jpg,b.jpg" gives "a.jpg".
            holder.ivCover.setImageURI(Uri.parse(bean.getImg().split(",")[0]));
        }
        if (!TextUtils.isEmpty(bean.getTitle())) {
            holder.tvTitle.setText(bean.getTitle());
        }
        if (!TextUtils.isEmpty(bean.getDaili())) {
            // The price gets a ￥ prefix, so "12.5" is shown as "￥12.5". The original price below
            // uses 原价 with no colon.
            holder.tvPrice.setText("￥" + bean.getDaili());
        }
        if (!TextUtils.isEmpty(bean.getShoujia())) {
            holder.tvCost.setText("原价" + bean.getShoujia());
        }
        return convertView;
    }

    private class ViewHolder {
        SimpleDraweeView ivCover;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvCost;
    }
}
