/*
 * Lists a shop's coupons as rows showing name, validity period, face value and minimum spend, each
 * with modify and delete buttons. setList replaces the data, treating null as empty, and redraws
 * at once. Rows reuse their inflated views through a ViewHolder tag. Both buttons send their click
 * with the row position to one AdapterListener, which must tell them apart by the clicked view.
 */
package cn.cytara.life.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytara.lib.bean.ShopCouponBean;
import cn.cytara.life.R;
import cn.cytara.life.utils.AdapterListener;

import java.util.ArrayList;
import java.util.List;

public class QRCouponAdapter extends BaseAdapter {
    /**
     * Never null after construction, since null input becomes an empty list.
     */
    private List<ShopCouponBean.DataBean> list;
    /**
     * May stay null, in which case taps are ignored.
     */
    private AdapterListener listener;

    public QRCouponAdapter(List<ShopCouponBean.DataBean> list) {
        if(list != null){
            this.list = list;
        }else {
            this.list = new ArrayList<ShopCouponBean.DataBean>();
        }
    }

    public void setList(List<ShopCouponBean.DataBean> list) {
        if(list != null){
            this.list = list;
        }else {
            this.list = new ArrayList<ShopCouponBean.DataBean>();
        }
        notifyDataSetChanged();
    }

    public void setListener(AdapterListener listener) {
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
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shop_qrcoupon,null);
            holder.name = (TextView) view.findViewById(R.id.tvCouponName);
            holder.duration = (TextView) view.findViewById(R.id.tvDuration);
            holder.money = (TextView) view.findViewById(R.id.tvCouponMoney);
            holder.sill = (TextView) view.findViewById(R.id.tvSillMoney);
            holder.modify = (TextView) view.findViewById(R.id.tvModify);
            holder.delect = (TextView) view.findViewById(R.id.tvDelete);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        ShopCouponBean.DataBean bean = list.get(position);
        if(!TextUtils.isEmpty(bean.getName())){
            holder.name.setText(bean.getName());
        }
        if(!TextUtils.isEmpty(bean.getTime1())){
            // The period is the start and end joined by "--", e.g. time1 T1 and time2 T2 read
            // T1--T2. It is written only when time1 is non-empty.
            holder.duration.setText(bean.getTime1()+"--"+bean.getTime2());
        }
        if(!TextUtils.isEmpty(bean.getMoney())){
            // The face value gets a 面额: prefix, e.g. money "10" reads 面额:10.
            holder.money.setText("面额:"+bean.getMoney());
        }
        if(!TextUtils.isEmpty(bean.getManjian())){
            // The threshold is wrapped as 满:X可用, so manjian "100" reads 满:100可用.
            holder.sill.setText("满:"+bean.getManjian()+"可用");
        }
        // Set on every bind so that a recycled row reports the position it now shows.
        holder.modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onClickHandler(v,position);
                }
            }
        });
        // Sends the same callback as modify; only the view passed as v differs.
        holder.delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onClickHandler(v,position);
                }
            }
        });
        return view;
    }

    private class ViewHolder{
        private TextView name,duration,money,sill,modify,delect;
    }
}
