/*
 * Adapter for the left column of first-level category names. The row chosen with setSelectItem is
 * drawn white with the theme text colour, and every other row is light grey.
 */
package cn.cytara.life.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytara.life.R;

import java.util.List;

/**
 * 分类左侧的一级分类菜单
 */
public class CategoryLeftAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    /**
     * Index of the highlighted row; it starts at 0, so the first category is marked.
     */
    private int selectItem = 0;

    public CategoryLeftAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only stores the index. The highlight changes the next time rows are drawn, for example after
     * notifyDataSetChanged.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_category_left, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(list.get(position));
        //选中的分类
        if (position == selectItem) {
            convertView.setBackgroundColor(0xFFFFFFFF);
            holder.tvName.setTextColor(context.getResources().getColor(R.color.theme));
        } else {
            convertView.setBackgroundColor(0xFFF2F2F2);
            holder.tvName.setTextColor(context.getResources().getColor(R.color.txt_333));
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tvName;
    }
}
