/*
 * Lists a shop's coupons as rows with name, validity period, per-level claim limits, face value
 * and spending threshold, plus edit and delete buttons. The list is held by reference, swapped
 * through setList (which refreshes the view) and read by position. Rows are recycled via a holder
 * kept in the view tag. Both buttons report to the same optional AdapterListener with the row
 * position, so the listener tells the two actions apart by the clicked view.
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

public class CouponAdapter extends BaseAdapter {
    /**
     * Never null: the constructor and setList both replace null with an empty list, giving a count
     * of 0.
     */
    private List<ShopCouponBean.DataBean> list;
    /**
     * Shared by the edit and delete buttons; while null, their clicks are ignored.
     */
    private AdapterListener listener;

    public CouponAdapter(List<ShopCouponBean.DataBean> data) {
        if(data != null) {
            list = data;
        } else {
            list = new ArrayList<ShopCouponBean.DataBean>();
        }
    }

    public void setList(List<ShopCouponBean.DataBean> data) {
        if(data != null) {
            list = data;
        } else {
            list = new ArrayList<ShopCouponBean.DataBean>();
        }
        this.notifyDataSetChanged();
    }


    public void setListener(AdapterListener listener) {
        this.listener = listener;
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
        // The position is reused as the id, so an id follows the row, not the coupon.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        if(view == null) {
            holder = new ViewHolder();

            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shop_coupon, null);

            holder.name = (TextView) view.findViewById(R.id.tvCouponName);
            holder.duration = (TextView) view.findViewById(R.id.tvDuration);
            holder.level1 = (TextView) view.findViewById(R.id.tvLevel1);
            holder.level2 = (TextView) view.findViewById(R.id.tvLevel2);
            holder.level3 = (TextView) view.findViewById(R.id.tvLevel3);
            holder.money = (TextView) view.findViewById(R.id.tvCouponMoney);
            holder.sill = (TextView) view.findViewById(R.id.tvSillMoney);
            holder.modify = (TextView) view.findViewById(R.id.tvModify);
            holder.delect = (TextView) view.findViewById(R.id.tvDelete);

            // Storing the holder lets recycled rows skip the view lookups on later binds.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ShopCouponBean.DataBean bean = list.get(position);
        if (!TextUtils.isEmpty(bean.getName())) {
            holder.name.setText(bean.getName());
        }
        if(!TextUtils.isEmpty(bean.getTime1())) {
            // The period is written only when the start time is non-empty, and the end time is
            // appended as is. Start "S" and end "E" give "S--E".
            holder.duration.setText(bean.getTime1() + "--" + bean.getTime2());
        }

        if (!TextUtils.isEmpty(bean.getHuiyuan1())) {
            // Each level line is shown as a count of claimable coupons: huiyuan1 "3" gives
            // "等级一可领取3张".
            holder.level1.setText("等级一可领取" + bean.getHuiyuan1() + "张");
        }
        if (!TextUtils.isEmpty(bean.getMoney())) {
            holder.money.setText("面额:" + bean.getMoney());
        }

        if (!TextUtils.isEmpty(bean.getHuiyuan2())) {
            holder.level2.setText("等级二可领取" + bean.getHuiyuan2() + "张");
        }
        if (!TextUtils.isEmpty(bean.getManjian())) {
            // The threshold reads as "满:" plus the amount plus "可用", so manjian "100" shows
            // "满:100可用".
            holder.sill.setText("满:" + bean.getManjian() + "可用");
        }

        if (!TextUtils.isEmpty(bean.getHuiyuan3())) {
            holder.level3.setText("等级三可领取" + bean.getHuiyuan3() + "张");
        }

        // Handlers are set on every bind, so a recycled row's buttons report this row's position,
        // not an earlier one.
        holder.modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    listener.onClickHandler(view, position);
                }
            }
        });

        // Delete goes through the same callback as edit; the view argument is what distinguishes
        // them.
        holder.delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    listener.onClickHandler(view, position);
                }
            }
        });

        return view;
    }

    private class ViewHolder {
        private TextView name, duration, level1, level2, level3, money, sill, modify,  delect;
    }
}
