/*
 * Binds goods search results into rows with a cover image, a title, a price from zswprice and an
 * original price from outprice. The list is set only in the constructor, so showing new results
 * means building a new adapter. Rows are recycled through a ViewHolder in the view's tag, and each
 * field is written in an if/else so a reused row shows only its current item.
 */
package cn.cytara.life.htadapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytara.lib.hbean.HTSearchGoodsBean;
import cn.cytara.life.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 海购商品搜索结果
 */
public class HTSearchGoodsAdapter extends BaseAdapter {
    /**
     * Never null: a null argument becomes an empty list, so getCount gives 0.
     */
    private List<HTSearchGoodsBean.DataBean> list;

    public HTSearchGoodsAdapter(List<HTSearchGoodsBean.DataBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.htitem_home_goods, null);
            holder.ivCover = (SimpleDraweeView) view.findViewById(R.id.ivCover);
            holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            holder.tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            holder.tvCost = (TextView) view.findViewById(R.id.tvCost);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        HTSearchGoodsBean.DataBean data = list.get(i);
        if (!TextUtils.isEmpty(data.getImg())) {
            // Only the first comma-separated image address is used. Otherwise the image is cleared
            // with a null Uri so a recycled row drops its old picture.
            holder.ivCover.setImageURI(Uri.parse(data.getImg().split(",")[0]));
        } else {
            holder.ivCover.setImageURI((Uri) null);
        }
        if (!TextUtils.isEmpty(data.getChtitle())) {
            holder.tvTitle.setText(data.getChtitle());
        } else {
            holder.tvTitle.setText("");
        }
        if (!TextUtils.isEmpty(data.getZswprice())) {
            // zswprice with a ￥ prefix: "15" shows "￥15". Empty or null blanks the view.
            holder.tvPrice.setText("￥" + data.getZswprice());
        } else {
            holder.tvPrice.setText("");
        }
        if (!TextUtils.isEmpty(data.getOutprice())) {
            // "原价：" plus outprice, e.g. "30" shows "原价：30".
            holder.tvCost.setText("原价：" + data.getOutprice());
        } else {
            holder.tvCost.setText("");
        }
        return view;
    }

    private class ViewHolder {
        SimpleDraweeView ivCover;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvCost;
    }
}
