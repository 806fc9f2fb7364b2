/*
 * Shows member grade levels as list rows, each with a level, a name, a spending range, and modify
 * and delete buttons. Rows are inflated once and cached through a ViewHolder tag, and setList
 * swaps the data and redraws at once. Both buttons forward their clicks to the single
 * AdapterListener with the row position, so the listener tells them apart by the clicked view.
 */
package cn.cytara.life.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytara.lib.bean.MemberBean;
import cn.cytara.life.R;
import cn.cytara.life.utils.AdapterListener;

import java.util.ArrayList;
import java.util.List;

public class MemberAdapter extends BaseAdapter{
    private List<MemberBean.DataBean> list;
    /**
     * Optional click receiver; clicks are dropped while it is null.
     */
    private AdapterListener listener;

    public MemberAdapter(List<MemberBean.DataBean> list) {
        if(list != null){
            this.list = list;
        }else {
            this.list = new ArrayList<MemberBean.DataBean>();
        }
    }

    /**
     * Null becomes an empty list, so getCount then returns 0 instead of failing.
     */
    public void setList(List<MemberBean.DataBean> list) {
        if(list != null){
            this.list = list;
        }else {
            this.list = new ArrayList<MemberBean.DataBean>();
        }
        notifyDataSetChanged();
    }

    public void setListener(AdapterListener listener) {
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view == null){
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shop_member,null);
            holder.level = (TextView) view.findViewById(R.id.tvLevel);
            holder.name = (TextView) view.findViewById(R.id.tvVIPName);
            holder.section = (TextView) view.findViewById(R.id.tvSection);
            holder.modify = (TextView) view.findViewById(R.id.tvModify);
            holder.delect = (TextView) view.findViewById(R.id.tvDelete);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        MemberBean.DataBean member = list.get(position);
        if(!TextUtils.isEmpty(member.getGrade())){
            // The grade is shown with a 级 suffix, e.g. grade "3" reads 3级.
            holder.level.setText(member.getGrade()+"级");
        }
        if(!TextUtils.isEmpty(member.getName())){
            holder.name.setText(member.getName());
        }
        if(!TextUtils.isEmpty(member.getLow())){
            // The range is built as low-high with a 区间 prefix, e.g. low 100 and high 500 give
            // 区间100-500. It is written only when low is non-empty.
            holder.section.setText("区间"+member.getLow()+"-"+member.getHigh());
        }
        // Listeners are set again on every bind so that a recycled row reports its current
        // position, not the one it was created for.
        holder.modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onClickHandler(v,position);
                }
            }
        });
        holder.delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onClickHandler(v,position);
                }
            }
        });
        return view;
    }

    private class ViewHolder{
        TextView level,name,section,modify,delect;
    }
}
