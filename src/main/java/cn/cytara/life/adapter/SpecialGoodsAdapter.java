/*
 * Fills reused item_goods_normal rows from SpecialGoodsBean.DataBean entries: cover image, title,
 * price, original price, condition, time, shop avatar and shop nickname. Each bind first blanks
 * every field so a recycled row drops the last item's data, then writes only the fields that are
 * non-empty. The VIP badge is hidden on every row. setList replaces the backing list, kept
 * non-null, and refreshes the view.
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

import cn.cytara.lib.bean.SpecialGoodsBean;
import cn.cytara.life.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class SpecialGoodsAdapter extends BaseAdapter {
    /**
     * Never null, because the constructor and setList both put an empty ArrayList in place of
     * null.
     */
    private List<SpecialGoodsBean.DataBean> list;

    public SpecialGoodsAdapter(List<SpecialGoodsBean.DataBean> list) {
        if (list != null) this.list = list;
        else this.list = new ArrayList<>();
    }

    /**
     * Stores the given list itself and calls notifyDataSetChanged so the view rebinds.
     */
    public void setList(List<SpecialGoodsBean.DataBean> list) {
        if (list != null) this.list = list;
        else this.list = new ArrayList<>();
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
        // The row id is just the position, so it changes whenever the data is replaced or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Holder pattern: the nine views are found once per inflated row and taken from the tag
        // afterwards.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_normal, null);
            holder.ivCover = (SimpleDraweeView) convertView.findViewById(R.id.ivCover);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.tvCost = (TextView) convertView.findViewById(R.id.tvCost);
            holder.tvQuality = (TextView) convertView.findViewById(R.id.tvQuality);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            holder.ivShop = (SimpleDraweeView) convertView.findViewById(R.id.ivShop);
            holder.tvShopName = (TextView) convertView.findViewById(R.id.tvShopName);
            holder.vip = (ImageView) convertView.findViewById(R.id.vip);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Unlike the order adapters, there is no null check here, so every entry in the list must
        // be non-null.
        SpecialGoodsBean.DataBean specialGoodsBean = list.get(position);
        // 行会复用: 先清空上一条的内容
        holder.ivCover.setImageURI((Uri) null);
        holder.tvTitle.setText("");
        holder.tvPrice.setText("");
        holder.tvCost.setText("");
        holder.tvQuality.setText("");
        holder.tvTime.setText("");
        holder.ivShop.setImageURI((Uri) null);
        holder.tvShopName.setText("");
        // TextUtils.isEmpty is true for both null and "", so a missing field keeps the blank set
        // above; the cover uses only the part before the first comma.
        if (!TextUtils.isEmpty(specialGoodsBean.getImg())) {
            holder.ivCover.setImageURI(Uri.parse(specialGoodsBean.getImg().split(",")[0]));
        }
        if (!TextUtils.isEmpty(specialGoodsBean.getTitle())) {
            holder.tvTitle.setText(specialGoodsBean.getTitle());
        }
        if (!TextUtils.isEmpty(specialGoodsBean.getDaili())) {
            // The price line is the currency sign followed by getDaili(), and the cost line is a
            // label followed by getShoujia().
            holder.tvPrice.setText("￥" + specialGoodsBean.getDaili());
        }
        if (!TextUtils.isEmpty(specialGoodsBean.getShoujia())) {
            holder.tvCost.setText("原价" + specialGoodsBean.getShoujia());
        }
        if (!TextUtils.isEmpty(specialGoodsBean.getNeww())) {
            // getNeww() "0" gives the first condition label and any other non-empty value gives
            // the second; an empty value leaves the field blank.
            if (specialGoodsBean.getNeww().equals("0")) {
                holder.tvQuality.setText("全新");
            } else {
                holder.tvQuality.setText("二手");
            }
        }
        if (!TextUtils.isEmpty(specialGoodsBean.getCtime())) {
            holder.tvTime.setText(specialGoodsBean.getCtime());
        }
        if (!TextUtils.isEmpty(specialGoodsBean.getUserimg())) {
            holder.ivShop.setImageURI(Uri.parse(specialGoodsBean.getUserimg()));
        }
        if (!TextUtils.isEmpty(specialGoodsBean.getUsernickname())) {
            holder.tvShopName.setText(specialGoodsBean.getUsernickname());
        }
        // The badge is hidden on every bind whatever the item holds, so it never shows in this
        // list.
        holder.vip.setVisibility(View.GONE);
        return convertView;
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
