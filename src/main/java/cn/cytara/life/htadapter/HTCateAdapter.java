/*
 * Feeds a list view of sub-categories with a fixed "全部" row ahead of the HTCateBean items, so each
 * list position is one past its item index. getView reuses rows through the ViewHolder kept in
 * each row's tag.
 */
package cn.cytara.life.htadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytara.lib.hbean.HTCateBean;
import cn.cytara.life.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 海购的子分类，第一项为“全部”
 */
public class HTCateAdapter extends BaseAdapter {
    /**
     * Never null, because a null argument is replaced by an empty list, so getCount and getView
     * need no null check.
     */
    private List<HTCateBean> list;

    public HTCateAdapter(List<HTCateBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    public void setDatas(List<HTCateBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra row for the leading entry, so an empty list still gives a count of 1.
        return list.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        // Position 0 has no bean and returns null, and position 3 returns list element 2, so
        // callers must handle the null.
        return i == 0 ? null : list.get(i - 1);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.select_item, null);
            holder.tvName = (TextView) view.findViewById(R.id.tvName);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (i == 0) {
            holder.tvName.setText("全部");
        } else {
            holder.tvName.setText(list.get(i - 1).getSpe_val());
        }
        return view;
    }

    private class ViewHolder {
        TextView tvName;
    }
}
