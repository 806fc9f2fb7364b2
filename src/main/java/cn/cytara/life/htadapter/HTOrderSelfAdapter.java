/*
 * Lists the goods of an order being created, with one htitem_create_order_goods row per
 * ZiyinListBean showing time, unit price, quantity, image, name, origin and spec. setOrderData
 * swaps the list, turning null into empty, and redraws. Every field is either filled or reset on
 * each bind, so a recycled row never keeps the previous bean's data.
 */
package cn.cytara.life.htadapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytara.lib.hbean.HTCreateOrderBean;
import cn.cytara.life.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HTOrderSelfAdapter extends BaseAdapter {
    private List<HTCreateOrderBean.DataBean.ZiyinListBean> list;

    public HTOrderSelfAdapter(List<HTCreateOrderBean.DataBean.ZiyinListBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    public void setOrderData(List<HTCreateOrderBean.DataBean.ZiyinListBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.htitem_create_order_goods, null);
            holder.time = (TextView) view.findViewById(R.id.tv_time);
            holder.single = (TextView) view.findViewById(R.id.tv_single);
            holder.nums = (TextView) view.findViewById(R.id.tv_nums);
            holder.img = (SimpleDraweeView) view.findViewById(R.id.iv_goods);
            holder.name = (TextView) view.findViewById(R.id.tv_goodsname);
            holder.palce = (TextView) view.findViewById(R.id.tv_place);
            holder.standard = (TextView) view.findViewById(R.id.tv_standard);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Every branch below writes its view, blank when the value is empty, because the row view
        // may be a recycled one still showing an earlier bean.
        HTCreateOrderBean.DataBean.ZiyinListBean data = list.get(position);
        if (!TextUtils.isEmpty(data.getAddtime())) {
            holder.time.setText(data.getAddtime());
        } else {
            holder.time.setText("");
        }
        if (!TextUtils.isEmpty(data.getGprice())) {
            holder.single.setText(data.getGprice());
        } else {
            holder.single.setText("");
        }
        if (!TextUtils.isEmpty(data.getGnum())) {
            // A bunit of "1" shows the count plus unit, so gnum 3 and unit "瓶" give "3瓶".
            // Otherwise it shows boxes and their contents, so gnum 3 and bnum 12 give "3箱,内装12瓶".
            if (data.getBunit().equals("1")) {
                holder.nums.setText(data.getGnum() + data.getUnit());
            } else {
                holder.nums.setText(data.getGnum() + "箱,内装" + data.getBnum() + data.getUnit());
            }
        } else {
            holder.nums.setText("");
        }
        if (!TextUtils.isEmpty(data.getImg())) {
            holder.img.setImageURI(Uri.parse(data.getImg()));
        } else {
            // The cast picks the Uri overload of setImageURI for a null argument, which clears any
            // image left from an earlier bean.
            holder.img.setImageURI((Uri) null);
        }
        if (!TextUtils.isEmpty(data.getChtitle())) {
            holder.name.setText(data.getChtitle());
        } else {
            holder.name.setText("");
        }
        if (!TextUtils.isEmpty(data.getOrigin())) {
            holder.palce.setText("产地:" + data.getOrigin());
        } else {
            holder.palce.setText("");
        }
        // The spec comes from ggid, with the "规格:" prefix.
        if (!TextUtils.isEmpty(data.getGgid())) {
            holder.standard.setText("规格:" + data.getGgid());
        } else {
            holder.standard.setText("");
        }
        return view;
    }

    /**
     * Row views are found once and kept in the tag; palce holds the origin text.
     */
    private class ViewHolder {
        private TextView time;
        private TextView single;
        private TextView nums;
        private TextView name;
        private TextView palce;
        private TextView standard;
        private SimpleDraweeView img;
    }
}
