/*
 * Renders AppTrolleyBean.DataBean entries as item_shop rows. Each row shows the seller's avatar
 * and name, a title, the trade type, a per-day price, the condition, and a horizontal strip of
 * cover images fed by a fresh CoverAdapter. Taps on delete and pay go to an AdapterListener set
 * through setListener, together with the row position. A tap on the row body opens
 * GoodsDetailsActivity with the entry's infoid. Rows are reused through a ShopView holder kept as
 * the view tag, and every click listener is reassigned on each bind.
 */
package cn.cytara.life.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytara.lib.bean.AppTrolleyBean;
import cn.cytara.lib.view.HorizontalListView;
import cn.cytara.life.R;
import cn.cytara.life.activity.GoodsDetailsActivity;
import cn.cytara.life.utils.AdapterListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenmelin.base.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends BaseAdapter {
    private AdapterListener listener;
    private List<AppTrolleyBean.DataBean> list;
    /**
     * Overwritten on every getView call, so it only refers to the adapter of the most recently
     * bound row.
     */
    private CoverAdapter coverAdapter;

    public ShopAdapter(List<AppTrolleyBean.DataBean> list) {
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
    public Object getItem(int position) {
        // Returns the position as a boxed Integer rather than the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * May be left unset; both button handlers check for null and then ignore the tap.
     */
    public void setListener(AdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ShopView holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop, null);
            holder = new ShopView();
            holder.rlShop = (RelativeLayout) convertView.findViewById(R.id.rlShop);
            holder.tvContact = (TextView) convertView.findViewById(R.id.tvContact);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.tvCycle = (TextView) convertView.findViewById(R.id.tvCycle);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
            holder.tvType = (TextView) convertView.findViewById(R.id.tvType);
            holder.tvDelete = (TextView) convertView.findViewById(R.id.tvDelete);
            holder.tvPay = (TextView) convertView.findViewById(R.id.tvPay);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.ivAvatar = (SimpleDraweeView) convertView.findViewById(R.id.ivAvatar);
            holder.rvGoodCovers = (HorizontalListView) convertView.findViewById(R.id.rvGoodCovers);
            convertView.setTag(holder);
        } else {
            holder = (ShopView) convertView.getTag();
        }
        // A new listener is set on each bind because a reused row would otherwise report the
        // position it was first bound to.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickHandler(v, position);
                }
            }
        });
        // Delete and pay share the same callback, so the listener must tell them apart from the
        // View argument.
        holder.tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickHandler(v, position);
                }
            }
        });
        // The contact text is hidden on every row.
        holder.tvContact.setVisibility(View.GONE);
        // Any exception in this block, such as a null image string reaching indexOf, stops binding
        // and returns the row with only the fields set so far.
        try {
            if (!StringUtils.isEmpty(list.get(position).getUserimg())) {
                Uri uri = Uri.parse(list.get(position).getUserimg());
                holder.ivAvatar.setImageURI(uri);
            }
            if (!StringUtils.isEmpty(list.get(position).getUsernickname())) {
                holder.tvName.setText(list.get(position).getUsernickname());
            }
            if (!StringUtils.isEmpty(list.get(position).getTitle())) {
                holder.tvTitle.setText(list.get(position).getTitle());
            }
            if (!StringUtils.isEmpty(list.get(position).getZumai())) {
                // Only "1" shows 出售 (sale); any other non-empty value shows 出租 (rent).
                if (list.get(position).getZumai().equals("1")) {
                    holder.tvType.setText("出售");
                } else {
                    holder.tvType.setText("出租");
                }
            }
            if (!StringUtils.isEmpty(list.get(position).getDaili())) {
                // Built as ￥ + value + 元/天, so "12" becomes ￥12元/天.
                holder.tvPrice.setText("￥" + list.get(position).getDaili() + "元/天");
            }
            if (!StringUtils.isEmpty(list.get(position).getNeww())) {
                if (list.get(position).getNeww().equals("0")) {
                    holder.tvStatus.setText("全新");
                } else {
                    holder.tvStatus.setText("二手");
                }
            }


            // Splits the image string on commas by hand: "a.jpg,b.jpg" gives [a.jpg, b.jpg]. A
            // trailing comma, as in "a.jpg,", leaves an empty tail that is not added, but an empty
            // piece between commas, as in "a,,b", is kept as "".
            List<String> coverlist = new ArrayList();
            String s = list.get(position).getImg();
            while (s.indexOf(",") > -1) {
                coverlist.add(s.substring(0, s.indexOf(",")));
                s = s.substring(s.indexOf(",") + 1);
            }
            if (!StringUtils.isEmpty(s)) {
                coverlist.add(s);
            }
            // A new adapter on each bind gives every row's strip its own cover list.
            coverAdapter = new CoverAdapter(coverlist);
            holder.rvGoodCovers.setAdapter(coverAdapter);


            holder.rlShop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the details screen from the parent's context and passes the entry's
                    // infoid under the key "infoid".
                    Intent intent = new Intent(parent.getContext(), GoodsDetailsActivity.class);
                    intent.putExtra("infoid", list.get(position).getInfoid());
                    parent.getContext().startActivity(intent);
                }
            });
        }catch (Exception ex){
            return convertView;
        }

        return convertView;
    }

    /**
     * Caches one item_shop row's child views, attached as that row's tag.
     */
    class ShopView {
        RelativeLayout rlShop;
        TextView tvContact, tvName, tvPrice, tvCycle, tvStatus, tvType, tvDelete, tvPay, tvTitle;
        SimpleDraweeView ivAvatar;
        HorizontalListView rvGoodCovers;
    }
}
