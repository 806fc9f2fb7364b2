/*
 * Lists the goods in an order's details, with one htitem_order_goods row per bean showing image,
 * name, origin, bought count and unit. It extends ArrayAdapter but keeps its own goodslist, which
 * setGoodslist swaps before redrawing. The row count reads that list, not the one given to
 * ArrayAdapter.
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

import cn.cytara.lib.hbean.HTOrderDetailsBean;
import cn.cytara.life.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HTOrderGoodsAdapter extends ArrayAdapter<HTOrderDetailsBean.DataBean.OrderDetailsBean> {
    /**
     * Never null, because a null from the constructor or setGoodslist becomes an empty list.
     */
    private List<HTOrderDetailsBean.DataBean.OrderDetailsBean> goodslist;
    /**
     * Kept for inflating rows.
     */
    private Context context;

    public HTOrderGoodsAdapter(Context context, List<HTOrderDetailsBean.DataBean.OrderDetailsBean> list) {
        super(context, 0, list);
        this.context = context;
        if (list != null) {
            this.goodslist = list;
        } else {
            this.goodslist = new ArrayList<>();
        }
    }

    public void setGoodslist(List<HTOrderDetailsBean.DataBean.OrderDetailsBean> goodslist) {
        if (goodslist != null) {
            this.goodslist = goodslist;
        } else {
            this.goodslist = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    //行数按本类的列表，不按 ArrayAdapter 构造时留下的那份（可能是 null）
    @Override
    public int getCount() {
        return goodslist.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.htitem_order_goods, null);
            holder.ivGoods = (SimpleDraweeView) convertView.findViewById(R.id.ivGoods);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvPlace = (TextView) convertView.findViewById(R.id.tvPlace);
            holder.tvNums = (TextView) convertView.findViewById(R.id.tvNums);
            holder.tvStandard = (TextView) convertView.findViewById(R.id.tvStandard);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each field is written only when non-empty. Origin gets "产地:", count gets "购买数量:" and
        // unit gets "规格：" with a full-width colon, so unit "500g" shows "规格：500g".
        HTOrderDetailsBean.DataBean.OrderDetailsBean data = goodslist.get(position);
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
        if (!TextUtils.isEmpty(data.getUnit())) {
            holder.tvStandard.setText("规格：" + data.getUnit());
        }
        return convertView;
    }

    /**
     * Views are found once at inflation and reused through the row's tag.
     */
    private class ViewHolder {
        private SimpleDraweeView ivGoods;
        private TextView tvName;
        private TextView tvPlace;
        private TextView tvNums;
        private TextView tvStandard;
    }
}
