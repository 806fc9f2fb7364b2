/*
 * Binds home-page goods entries to item_goods_normal rows. Each row shows a cover, title, price,
 * original price, a new or used label, a time, and the owner's avatar and nickname, while the vip
 * badge stays hidden. Each field is written only when its source string is non-empty. Rows have no
 * click handling, and setData replaces the list and redraws.
 */
package cn.cytara.life.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytara.lib.bean.HomeGoodsBean;
import cn.cytara.life.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends BaseAdapter {

    /**
     * Never null, since null inputs become an empty list; otherwise the caller's list is kept by
     * reference.
     */
    private List<HomeGoodsBean.DataBean> list;

    public GoodsListAdapter(List<HomeGoodsBean.DataBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    /**
     * 更新数据
     * @param list
     */
    public void setData(List<HomeGoodsBean.DataBean> list) {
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
            return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v;
        ViewHolder holder;
        // With no row to recycle, inflate one and cache its child views in a ViewHolder tag, so
        // reused rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_normal, null);
            holder.ivCover = (SimpleDraweeView) v.findViewById(R.id.ivCover);
            holder.tvTitle = (TextView) v.findViewById(R.id.tvTitle);
            holder.tvPrice = (TextView) v.findViewById(R.id.tvPrice);
            holder.tvCost = (TextView) v.findViewById(R.id.tvCost);
            holder.tvQuality = (TextView) v.findViewById(R.id.tvQuality);
            holder.tvTime = (TextView) v.findViewById(R.id.tvTime);
            holder.ivShop = (SimpleDraweeView) v.findViewById(R.id.ivShop);
            holder.tvShopName = (TextView) v.findViewById(R.id.tvShopName);
            holder.vip = (ImageView) v.findViewById(R.id.vip);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }
        HomeGoodsBean.DataBean bean = list.get(position);
        // Null or empty values are skipped, so that field keeps whatever it already shows; on a
        // recycled row this is the previous entry's text or image.
        if (!TextUtils.isEmpty(bean.getImg())) {
            // Only the first of the comma-separated image addresses is used as the cover.
            holder.ivCover.setImageURI(Uri.parse(bean.getImg().split(",")[0]));
        }

        if (!TextUtils.isEmpty(bean.getTitle())) {
            holder.tvTitle.setText(bean.getTitle());
        }

        if (!TextUtils.isEmpty(bean.getDaili())) {
            // daili is shown as the price with a ￥ prefix, and shoujia fills the 原价 line below it.
            holder.tvPrice.setText("￥" + bean.getDaili());
        }

        if (!TextUtils.isEmpty(bean.getShoujia())) {
            holder.tvCost.setText("原价" + bean.getShoujia());
        }

        if (!TextUtils.isEmpty(bean.getNeww())) {
            // neww "0" shows 全新; any other non-empty value, not only "1", shows 二手.
            if (bean.getNeww().equals("0")) {
                holder.tvQuality.setText("全新");
            } else {
                holder.tvQuality.setText("二手");
            }
        }

        if (!TextUtils.isEmpty(bean.getCtime())) {
            holder.tvTime.setText(bean.getCtime());
        }

        if (!TextUtils.isEmpty(bean.getUserimg())) {
            holder.ivShop.setImageURI(Uri.parse(bean.getUserimg()));
        }

        if (!TextUtils.isEmpty(bean.getUsernickname())) {
            holder.tvShopName.setText(bean.getUsernickname());
        }

        // Hidden on every bind, whatever the entry holds.
        holder.vip.setVisibility(View.GONE);

        return v;
    }


    private class ViewHolder {
        SimpleDraweeView ivCover;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvCost;
        TextView tvQuality;
        TextView tvTime;

        SimpleDraweeView ivShop;
        TextView tvShopName;
        ImageView vip;
    }

}
