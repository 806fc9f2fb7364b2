/*
 * Shows a shop's goods from ShopMGoodsBean.DataBean as compact item_goods_simple rows with the
 * first cover image, title, price, trade type and condition. setList replaces the data and
 * triggers notifyDataSetChanged. Rows are reused through a ViewHolder in the view tag, and each
 * text is set only when its bean field is non-empty.
 */
package cn.cytara.life.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytara.lib.bean.ShopMGoodsBean;
import cn.cytara.life.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ShopMGoodsAdapter extends BaseAdapter {
    private List<ShopMGoodsBean.DataBean> list;

    public ShopMGoodsAdapter(List<ShopMGoodsBean.DataBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    /**
     * A null argument becomes an empty list, so getCount and getView never see null; the redraw is
     * requested right after the swap.
     */
    public void setList(List<ShopMGoodsBean.DataBean> list) {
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_goods_simple, null);
            holder.ivCover = (SimpleDraweeView) view.findViewById(R.id.ivCover);
            holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            holder.tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            holder.tvType = (TextView) view.findViewById(R.id.tvType);
            holder.tvQuality = (TextView) view.findViewById(R.id.tvQuality);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ShopMGoodsBean.DataBean bean = list.get(position);
        if (!TextUtils.isEmpty(bean.getImg())) {
            // Loads only the first of the comma-separated image URIs: "x.png,y.png" shows x.png.
            holder.ivCover.setImageURI(Uri.parse(bean.getImg().split(",")[0]));
        }
        if (!TextUtils.isEmpty(bean.getTitle())) {
            holder.tvTitle.setText(bean.getTitle());
        }
        if (!TextUtils.isEmpty(bean.getDaili())) {
            // The price text is ￥ followed by the getDaili() string as it is, with no number
            // formatting.
            holder.tvPrice.setText("￥" + bean.getDaili());
        }
        if (!TextUtils.isEmpty(bean.getZumai())) {
            // Only "1" is shown as 出售 (sale), and every other non-empty value as 出租 (rent). The
            // condition test below keys on "0" instead.
            if (bean.getZumai().equals("1")) {
                holder.tvType.setText("出售");
            } else {
                holder.tvType.setText("出租");
            }
        }
        if (!TextUtils.isEmpty(bean.getNeww())) {
            // Only "0" maps to 全新; any other non-empty value maps to 二手.
            if (bean.getNeww().equals("0")) {
                holder.tvQuality.setText("全新");
            } else {
                holder.tvQuality.setText("二手");
            }
        }
        return view;
    }

    /**
     * Holds one row's child views, found once at inflation and reused while the row is recycled.
     */
    private class ViewHolder {
        SimpleDraweeView ivCover;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvType;
        TextView tvQuality;
    }
}
