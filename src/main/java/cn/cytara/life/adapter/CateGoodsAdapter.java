/*
 * Lists goods from a category as rows showing image, title, area, condition, trade mode and
 * prices. The list is held by reference, replaced through setList (which refreshes the view) and
 * read by position. getView reuses rows through a holder stored in the view tag. It blanks every
 * field, then fills only those the record has non-empty values for.
 */
package cn.cytara.life.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytara.lib.bean.CateGoodsBean;
import cn.cytara.life.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CateGoodsAdapter extends BaseAdapter {
    /**
     * Never null: the constructor and setList turn null into an empty list, so getCount then
     * returns 0.
     */
    private List<CateGoodsBean.DataBean> list;

    public CateGoodsAdapter(List<CateGoodsBean.DataBean> data) {
        if(data != null) {
            list = data;
        } else {
            list = new ArrayList<CateGoodsBean.DataBean>();
        }
    }

    public void setList(List<CateGoodsBean.DataBean> data) {
        if(data != null) {
            list = data;
        } else {
            list = new ArrayList<CateGoodsBean.DataBean>();
        }
        // Tells the attached list to rebind its rows from the new records.
        this.notifyDataSetChanged();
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
        // The position serves as the id, so it does not stay with a record when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        if(view == null) {
            holder = new ViewHolder();

            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cate_search, null);
            holder.img = (SimpleDraweeView) view.findViewById(R.id.ivGoods);
            holder.name = (TextView) view.findViewById(R.id.tvGoodsName);
            holder.area = (TextView) view.findViewById(R.id.tvLocation);
            holder.quality = (TextView) view.findViewById(R.id.tvQuality);
            holder.mode = (TextView) view.findViewById(R.id.tvSellMode);
            holder.prices = (TextView) view.findViewById(R.id.tvPrices);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        CateGoodsBean.DataBean bean = list.get(position);
        // 行会复用: 先清空上一条的内容
        holder.img.setImageURI((Uri) null);
        holder.name.setText("");
        holder.area.setText("");
        holder.quality.setText("");
        holder.mode.setText("");
        holder.prices.setText("");

        if (!TextUtils.isEmpty(bean.getImg())) {
            // The whole image string is parsed as one URI, with no splitting on commas.
            holder.img.setImageURI(Uri.parse(bean.getImg()));
        }

        if (!TextUtils.isEmpty(bean.getTitle())) {
            holder.name.setText(bean.getTitle());
        }

        if (!TextUtils.isEmpty(bean.getShoparea())) {
            holder.area.setText(bean.getShoparea());
        }
        if (!TextUtils.isEmpty(bean.getNeww())) {
            // "0" is shown as new, and any other non-empty value as second-hand.
            if (bean.getNeww().equals("0")) {
                holder.quality.setText("全新");
            } else {
                holder.quality.setText("二手");
            }
        }

        if (!TextUtils.isEmpty(bean.getZumai())) {
            // Here "1" means sale and any other non-empty value means rental.
            if (bean.getZumai().equals("1")) {
                holder.mode.setText("交易方式:出售");
            } else {
                holder.mode.setText("交易方式:出租");
            }
        }
        if (!TextUtils.isEmpty(bean.getDaili())) {
            // For example, daili "80" and shoujia "120" produce "售价:80     原价:120". With daili
            // empty, the blanked text keeps only the appended part, leading spaces included.
            holder.prices.setText("售价:" + bean.getDaili());
        }
        if (!TextUtils.isEmpty(bean.getShoujia())) {
            // append adds to whatever the line above wrote, which is why the field is reset to
            // empty before binding.
            holder.prices.append("     原价:" + bean.getShoujia());
        }
        return view;
    }

    private class ViewHolder {
        SimpleDraweeView img;
        TextView name, area, quality, mode, prices;
    }
}
