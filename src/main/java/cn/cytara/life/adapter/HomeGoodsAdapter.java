/*
 * Binds a list of home-page goods records to reusable list rows for an AdapterView. The list
 * reference comes from the constructor or setData, and it is never null inside the adapter because
 * null is swapped for an empty list. getView inflates a row and caches its child views in a
 * ViewHolder on first use. On every bind it blanks all fields, then fills in whichever values the
 * record has, so a recycled row never shows the previous record's data.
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

public class HomeGoodsAdapter extends BaseAdapter {
    /**
     * Backing rows. Positions passed to getCount, getItem and getView index straight into this
     * list, and the adapter keeps the caller's list reference as given.
     */
    private List<HomeGoodsBean.DataBean> list;

    public HomeGoodsAdapter(List<HomeGoodsBean.DataBean> list) {
        if(list != null){
            this.list = list;
        }else {
            this.list = new ArrayList<>();
        }
    }

    /**
     * Replaces the rows without calling notifyDataSetChanged, so the caller must trigger that
     * afterwards for the view to redraw.
     */
    public void setData(List<HomeGoodsBean.DataBean> list) {
        if(list != null){
            this.list = list;
        }else {
            this.list = new ArrayList<>();
        }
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
        // The row id is just the position, so ids change whenever the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse. Otherwise the holder stored in
        // the row's tag is reused, so the findViewById lookups run only once per row.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_normal,null);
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
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HomeGoodsBean.DataBean bean = list.get(position);
        // 行会复用: 先清空上一条的内容
        holder.ivCover.setImageURI((Uri) null);
        holder.tvTitle.setText("");
        holder.tvPrice.setText("");
        holder.tvCost.setText("");
        holder.tvQuality.setText("");
        holder.tvTime.setText("");
        holder.ivShop.setImageURI((Uri) null);
        holder.tvShopName.setText("");
        holder.vip.setBackgroundResource(0);
        if(!TextUtils.isEmpty(bean.getImg())){
            // img may hold several comma-separated URLs and only the first is shown, e.g.
            // "a.jpg,b.jpg" loads a.jpg.
            holder.ivCover.setImageURI(Uri.parse(bean.getImg().split(",")[0]));
        }
        if(!TextUtils.isEmpty(bean.getTitle())){
            holder.tvTitle.setText(bean.getTitle());
        }
        if(!TextUtils.isEmpty(bean.getDaili())){
            holder.tvPrice.setText("￥"+bean.getDaili());
        }
        if(!TextUtils.isEmpty(bean.getShoujia())){
            holder.tvCost.setText("原价"+bean.getShoujia());
        }
        if(!TextUtils.isEmpty(bean.getNeww())){
            // A neww of "0" shows 全新 and any other non-empty value shows 二手. An empty value leaves
            // the label blank.
            if(bean.getNeww().equals("0")){
                holder.tvQuality.setText("全新");
            }else {
                holder.tvQuality.setText("二手");
            }
        }
        if(!TextUtils.isEmpty(bean.getCtime())){
            holder.tvTime.setText(bean.getCtime());
        }
        if(!TextUtils.isEmpty(bean.getUserimg())){
            holder.ivShop.setImageURI(Uri.parse(bean.getUserimg()));
        }
        if(!TextUtils.isEmpty(bean.getUsernickname())){
            holder.tvShopName.setText(bean.getUsernickname());
        }

        // type picks the badge: "0" person, "1" shop, "2" company, and an empty type also falls
        // back to the person badge. Any other value keeps the background cleared to 0 above, so no
        // badge is drawn.
        if(!TextUtils.isEmpty(bean.getType())){
            if(bean.getType().equals("0")){
                holder.vip.setBackgroundResource(R.mipmap.img_person_s);
            }else if(bean.getType().equals("1")){
                holder.vip.setBackgroundResource(R.mipmap.img_shop_s);
            }else if(bean.getType().equals("2")){
                holder.vip.setBackgroundResource(R.mipmap.img_company_s);
            }
        }else {
            holder.vip.setBackgroundResource(R.mipmap.img_person_s);
        }
        return convertView;
    }

    private class ViewHolder{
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
