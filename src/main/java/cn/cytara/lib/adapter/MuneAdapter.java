/*
 * Lists the names of CategoryBean items, one per row, and colours the row at index cur with the
 * theme colour and every other row with txt_666. setCur moves the highlight and redraws the list,
 * while getView picks each row's colour by comparing its position with cur. Rows reuse an
 * Account_item holder kept in the view tag.
 */
package cn.cytara.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytara.lib.R;
import cn.cytara.lib.bean.CategoryBean;

import com.zenmelin.base.util.StringUtils;

import java.util.List;

public class MuneAdapter extends BaseAdapter {
    private List<CategoryBean> listMunes;
    private Context context;
    /**
     * Index of the highlighted row; a value outside 0..size-1 highlights no row.
     */
    private int cur = 0;

    public void setCur(int cur) {
        this.cur = cur;
        // Redraws visible rows so the old highlight is cleared and the new one applied.
        notifyDataSetChanged();
    }

    public MuneAdapter(List<CategoryBean> listMunes, Context context, int cur) {
        this.listMunes = listMunes;
        this.context = context;
        this.cur = cur;
    }

    @Override
    public int getCount() {
        return listMunes.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Account_item account_item = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mune_item, null);
            account_item = new Account_item();
            account_item.tvName = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(account_item);
        } else {
            account_item = (Account_item) convertView.getTag();
        }
        // An empty name skips setText, so a reused row keeps the text it showed before.
        if (!StringUtils.isEmpty(listMunes.get(position).getName())) {
            account_item.tvName.setText(listMunes.get(position).getName());
        }
        // Both branches set a colour so a reused row never keeps a stale highlight; with cur = 2,
        // row 2 gets the theme colour and rows 0, 1 and 3 get txt_666.
        if(cur == position){
            account_item.tvName.setTextColor(context.getResources().getColor(R.color.theme));
        }else{
            account_item.tvName.setTextColor(context.getResources().getColor(R.color.txt_666));
        }
        return convertView;
    }

    class Account_item {
        TextView tvName;
    }
}
