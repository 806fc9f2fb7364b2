/*
 * Shows category names from ReleaseCategoryBean.DataBean entries as single-text select_item rows,
 * reusing rows through a SelectView holder kept in the view tag.
 */
package cn.cytara.life.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytara.lib.bean.ReleaseCategoryBean;
import cn.cytara.life.R;

import java.util.List;

public class SelectCateAdapter extends BaseAdapter {

    private List<ReleaseCategoryBean.DataBean> listSelects;

    public SelectCateAdapter(List<ReleaseCategoryBean.DataBean> listSelects) {
        // Stored as given. getCount calls size() on it, so a non-null list is required.
        this.listSelects = listSelects;
    }

    @Override
    public int getCount() {
        return listSelects.size();
    }


    @Override
    public Object getItem(int position) {
        // Returns the position itself as a boxed Integer, not the category bean; the bean has to
        // be read from the list.
        return position;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectView holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_item, null);
            holder = new SelectView();
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (SelectView) convertView.getTag();
        }
        // Any exception while reading the name, for example from a null entry, is swallowed, and
        // the row keeps whatever text it already had.
        try{
            holder.tvName.setText(listSelects.get(position).getCatname());
        }catch (Exception e){}

        return convertView;
    }

    class SelectView {
        TextView tvName;
    }
}
