/*
 * Lists shop coupons from ShopMCouponBean.DataBean as item_shopm_coupon rows showing the amount,
 * the spend threshold and the claim state. setList swaps the backing list and calls
 * notifyDataSetChanged so the attached list redraws. Rows whose state is "0" are drawn red with a
 * claim prompt and pass taps to the AdapterListener. Rows with any other non-empty state are drawn
 * gray as claimed, and their taps do nothing.
 */
package cn.cytara.life.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytara.lib.bean.ShopMCouponBean;
import cn.cytara.life.R;
import cn.cytara.life.utils.AdapterListener;

import java.util.ArrayList;
import java.util.List;

public class ShopMCouponAdapter extends BaseAdapter {
    private List<ShopMCouponBean.DataBean> list;
    private AdapterListener listener;

    public ShopMCouponAdapter(List<ShopMCouponBean.DataBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    /**
     * Replaces the list rather than appending to it; null becomes an empty list, which clears the
     * view.
     */
    public void setList(List<ShopMCouponBean.DataBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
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
        // Taken from the parent, so the inflater and the drawables come from the hosting screen.
        final Context context = viewGroup.getContext();
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_shopm_coupon, null);
            holder.layer = (LinearLayout) view.findViewById(R.id.layer_coupon);
            holder.money = (TextView) view.findViewById(R.id.tvMoney);
            holder.still = (TextView) view.findViewById(R.id.tvSill);
            holder.draw = (TextView) view.findViewById(R.id.tvStatus);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        final ShopMCouponBean.DataBean bean = list.get(position);
        if (!TextUtils.isEmpty(bean.getMoney())) {
            holder.money.setText("￥" + bean.getMoney());
        }
        if (!TextUtils.isEmpty(bean.getManjian())) {
            // Threshold text: a getManjian() value of "100" gives 满100可用.
            holder.still.setText("满" + bean.getManjian() + "可用");
        }
        if (!TextUtils.isEmpty(bean.getState())) {
            // Only the exact string "0" counts as unclaimed. An empty state skips this block,
            // leaving the background and label as inflated or as last bound.
            if (bean.getState().equals("0")) {
                holder.layer.setBackground(context.getResources().getDrawable(R.drawable.coupon_bg_red));
                // The \r\n splits the claim label onto two lines.
                holder.draw.setText("立即\r\n领取");
            } else {
                holder.layer.setBackground(context.getResources().getDrawable(R.drawable.coupon_bg_gray));
                holder.draw.setText("已领取");
            }
        }
        holder.layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at tap time against the bean captured for this bind. The listener is
                // called without a null check, so setListener must be called before a red coupon
                // is tapped.
                if ("0".equals(bean.getState()))
                    listener.onClickHandler(view, position);
            }
        });
        return view;
    }

    private class ViewHolder {
        LinearLayout layer;
        TextView money;
        TextView still;
        TextView draw;
    }
}
