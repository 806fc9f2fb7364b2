/*
 * Binds gift entries to ListView rows. Each row shows a cover image, a name, the points needed,
 * the stock and a reference price, plus an exchange button. The integral passed in with the list
 * decides, row by row, whether that button gets the red or the txt_555 background and whether its
 * click reaches the listener. setDatas replaces the list and integral together and redraws.
 */
package cn.cytara.life.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytara.lib.bean.GiftBean;
import cn.cytara.life.R;
import cn.cytara.life.utils.AdapterListener;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends BaseAdapter {

    /**
     * Never null, since null inputs become an empty list; otherwise the caller's list is kept by
     * reference.
     */
    private List<GiftBean.DataBean> list;
    /**
     * Points the user holds, compared with each gift's need value.
     */
    private double integral = 0.0;
    private AdapterListener listener;

    public GiftAdapter(List<GiftBean.DataBean> list, double integral) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
        this.integral = integral;
    }

    public void setDatas(List<GiftBean.DataBean> list, double integral){
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
        this.integral = integral;
        notifyDataSetChanged();
    }

    /**
     * 设置点击事件
     * @param listener
     */
    public void setListener(AdapterListener listener){
        this.listener = listener;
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
        // Ids are plain positions, so they do not follow an item when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        ViewHolder holder;
        // With no row to recycle, inflate one and cache its child views in a ViewHolder tag, so
        // reused rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift, null);
            holder.img = (SimpleDraweeView) v.findViewById(R.id.ivCover);
            holder.name = (TextView) v.findViewById(R.id.tvName);
            holder.price = (TextView) v.findViewById(R.id.tvPrice);
            holder.num = (TextView) v.findViewById(R.id.tvNum);
            holder.cost = (TextView) v.findViewById(R.id.tvCost);
            holder.exchange = (TextView) v.findViewById(R.id.exchange);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }
        final GiftBean.DataBean gift = list.get(position);
        holder.img.setImageURI(Uri.parse(gift.getImg()));
        holder.name.setText(gift.getName());
        holder.price.setText("需积分:" + gift.getNeed());
        holder.num.setText("库存:" + gift.getStorenum());
        holder.cost.setText("参考价:" + gift.getAspri());

        // need is parsed as a number, and a non-numeric string makes parseDouble throw
        // NumberFormatException. Example: with integral 100.0, need "120" gives the txt_555
        // background and need "80" gives red.
        if (Double.parseDouble(gift.getNeed()) > integral){
            holder.exchange.setBackgroundColor(parent.getContext().getResources().getColor(R.color.txt_555));
        }else {
            holder.exchange.setBackgroundColor(parent.getContext().getResources().getColor(R.color.red));
        }

        // A fresh listener is set on every bind, so a recycled row's button refers to this row's
        // gift and position, not the row it showed before.
        holder.exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the points again at click time against the current integral, so a gift
                // that costs more is never forwarded even though its button can still be tapped.
                if (listener != null && Double.parseDouble(gift.getNeed()) <= integral){
                    listener.onClickHandler(v, position);
                }
            }
        });
        return v;
    }

    private class ViewHolder {
        SimpleDraweeView img;
        TextView name;
        TextView price;
        TextView num;
        TextView cost;
        TextView exchange;
    }

}
