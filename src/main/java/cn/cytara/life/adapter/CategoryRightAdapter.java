/*
 * Adapter for the right-hand list, where each row shows a first-level category name above a grid
 * of its second-level names. Every getView builds a fresh name list and SelectAdapter for the
 * row's grid. Grid taps are reported to the listener as the pair of row index and grid index.
 */
package cn.cytara.life.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytara.lib.adapter.SelectAdapter;
import cn.cytara.life.R;
import cn.cytara.life.bean.Category;
import cn.cytara.life.utils.AdapterItemListener;

import com.zenmelin.base.view.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类右侧：每个一级分类及其二级分类
 */
public class CategoryRightAdapter extends BaseAdapter {
    private Context context;
    private List<Category.DataBean.CategoriesBean> list;
    /**
     * Receives (category index, subcategory index) for each grid tap. It may stay null, in which
     * case taps do nothing.
     */
    private AdapterItemListener listener;

    public CategoryRightAdapter(Context context, List<Category.DataBean.CategoriesBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setItemClickListener(AdapterItemListener listener) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_category_right, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.gvSub = (ScrollGridView) convertView.findViewById(R.id.gvSub);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Category.DataBean.CategoriesBean bean = list.get(position);
        holder.tvName.setText(bean.getName());
        List<String> names = new ArrayList<>();
        // A category with null subcategories gets an empty grid instead of an error.
        if (bean.getSubcategories() != null) {
            for (Category.DataBean.CategoriesBean.SubcategoriesBean sub : bean.getSubcategories()) {
                names.add(sub.getName());
            }
        }
        // A new adapter and click listener on each bind replace those left from the row this view
        // showed before it was recycled.
        holder.gvSub.setAdapter(new SelectAdapter(names));
        holder.gvSub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int itemPos, long id) {
                // The listener field is read at tap time, so one set after the rows are drawn
                // still receives taps. Example: the third grid cell in row 1 reports (1, 2).
                if (listener != null) {
                    listener.onItemPosition(position, itemPos);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView tvName;
        ScrollGridView gvSub;
    }
}
