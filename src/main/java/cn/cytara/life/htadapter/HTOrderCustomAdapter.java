/*
 * Lists the goods of an order being created, with one htitem_create_order_goods row per
 * DsfListBean showing time, unit price, quantity, image, name, origin and spec. setOrderData
 * replaces the list and redraws, and the list is never null because null becomes empty. Each text
 * or image is written only when its source string is non-empty.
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

public class HTOrderCustomAdapter extends BaseAdapter {
    /**
     * Protected, so subclasses read the same list the row count comes from.
     */
    protected List<HTCreateOrderBean.DataBean.DsfListBean> list;

    public HTOrderCustomAdapter(List<HTCreateOrderBean.DataBean.DsfListBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    public void setOrderData(List<HTCreateOrderBean.DataBean.DsfListBean> list) {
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
        // Returns the bean itself, while getItemId just returns the position.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.htitem_create_order_goods, null);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.single = (TextView) convertView.findViewById(R.id.tv_single);
            holder.nums = (TextView) convertView.findViewById(R.id.tv_nums);
            holder.img = (SimpleDraweeView) convertView.findViewById(R.id.iv_goods);
            holder.name = (TextView) convertView.findViewById(R.id.tv_goodsname);
            holder.palce = (TextView) convertView.findViewById(R.id.tv_place);
            holder.standard = (TextView) convertView.findViewById(R.id.tv_standard);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HTCreateOrderBean.DataBean.DsfListBean data = list.get(position);
        if (!TextUtils.isEmpty(data.getAddtime())) {
            holder.time.setText(data.getAddtime());
        }
        if (!TextUtils.isEmpty(data.getGprice())) {
            holder.single.setText(data.getGprice());
        }
        if (!TextUtils.isEmpty(data.getGnum())) {
            // A bunit of "1" shows the count plus unit, so gnum 3 and unit "瓶" give "3瓶". Any
            // other value shows boxes and their contents, so gnum 3 and bnum 12 give "3箱,内装12瓶".
            if (data.getBunit().equals("1")) {
                holder.nums.setText(data.getGnum() + data.getUnit());
            } else {
                holder.nums.setText(data.getGnum() + "箱,内装" + data.getBnum() + data.getUnit());
            }
        }
        if (!TextUtils.isEmpty(data.getImg())) {
            holder.img.setImageURI(Uri.parse(data.getImg()));
        }
        if (!TextUtils.isEmpty(data.getChtitle())) {
            holder.name.setText(data.getChtitle());
        }
        if (!TextUtils.isEmpty(data.getOrigin())) {
            holder.palce.setText("产地:" + data.getOrigin());
        }
        // The spec line comes from ggid, shown as "规格:" plus its value.
        if (!TextUtils.isEmpty(data.getGgid())) {
            holder.standard.setText("规格:" + data.getGgid());
        }
        return convertView;
    }

    /**
     * Row views are found once at inflation and kept in the row's tag; palce holds the origin
     * text.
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
