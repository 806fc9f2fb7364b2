/*
 * List adapter that shows the shop name of each collected-shop entry, one text row per item.
 * setList swaps in new data.
 */
package cn.cytara.life.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytara.lib.bean.MyCollectBean;
import cn.cytara.life.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的店铺列表
 */
public class CollectAdapter extends BaseAdapter {
    /**
     * Never null, because both the constructor and setList replace a null argument with an empty
     * list. getCount then returns 0 instead of failing.
     */
    private List<MyCollectBean.DataBean> list;

    public CollectAdapter(List<MyCollectBean.DataBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    /**
     * Replaces the data and tells the attached view to redraw at once.
     */
    public void setList(List<MyCollectBean.DataBean> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Reuses the generic select_item layout, and only its tvName is filled.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_item, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyCollectBean.DataBean bean = list.get(position);
        holder.tvName.setText(bean.getShopname());
        return convertView;
    }

    private class ViewHolder {
        TextView tvName;
    }
}
