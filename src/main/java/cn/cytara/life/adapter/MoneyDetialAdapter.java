/*
 * Turns a list of money-detail entries into ListView rows, each showing a note, an amount and a
 * time as plain text. The list is fixed in the constructor and there is no setter, so getCount and
 * getView read the same list for the adapter's whole life. getView inflates a row only when the
 * ListView hands over no recycled view. It keeps the row's three TextViews in a ViewHolder stored
 * as the view's tag, so a reused row skips findViewById.
 */
package cn.cytara.life.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytara.lib.bean.MoneyDetialBean;
import cn.cytara.life.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额、押金、保证金的明细
 */
public class MoneyDetialAdapter extends BaseAdapter {
    /**
     * Never null: the constructor turns a null argument into an empty list, so getCount returns 0
     * rather than throwing.
     */
    private List<MoneyDetialBean.DataBean> list;

    public MoneyDetialAdapter(List<MoneyDetialBean.DataBean> list) {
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
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_money_detial, null);
            holder.tvNote = (TextView) convertView.findViewById(R.id.tvNote);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // ListView only asks for positions below getCount, so list.get stays in range.
        MoneyDetialBean.DataBean bean = list.get(position);
        // 行会复用: 先清空上一条的内容
        holder.tvNote.setText("");
        holder.tvMoney.setText("");
        holder.tvTime.setText("");
        // TextUtils.isEmpty treats null and "" alike, so a missing field leaves the text cleared
        // above.
        if (!TextUtils.isEmpty(bean.getBeizhu())) {
            holder.tvNote.setText(bean.getBeizhu());
        }
        if (!TextUtils.isEmpty(bean.getJine())) {
            holder.tvMoney.setText(bean.getJine());
        }
        if (!TextUtils.isEmpty(bean.getCtime())) {
            holder.tvTime.setText(bean.getCtime());
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tvNote;
        TextView tvMoney;
        TextView tvTime;
    }
}
