/*
 * Shows a list of strings, one per row of select_item. Each row's TextView is cached in a
 * SelectView holder in the view tag and reused. The inflater takes its context from the parent
 * view, so no Context is held.
 */
package cn.cytara.lib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytara.lib.R;

import java.util.List;

/**
 * The type Select adapter.
 */
public class SelectAdapter extends BaseAdapter{
    private List<String> listSelects;

    /**
     * Instantiates a new Select adapter.
     *
     * @param listSelects the list selects
     */
    public SelectAdapter(List<String> listSelects) {
        this.listSelects = listSelects;
    }

    @Override
    public int getCount() {
        return listSelects.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the string at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectView selectView = null;
        if (convertView == null) {
            // Uses the parent's context, which is why the constructor needs no Context.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_item,null);
            selectView = new SelectView();
            selectView.tvName = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(selectView);
        } else {
            selectView = (SelectView) convertView.getTag();
        }
        // Any exception while binding is swallowed, leaving the row with whatever text it had.
        try {
            selectView.tvName.setText(listSelects.get(position));
        } catch (Exception e) {
        }
        return convertView;
    }

    class SelectView {
        TextView tvName;
    }
}
