/*
 * Adapter for a product's message list; each row shows the commenter name, message text and time
 * from one CommentBean entry.
 */
package cn.cytara.life.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytara.lib.bean.CommentBean;
import cn.cytara.life.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品的留言列表
 */
public class CommentAdapter extends BaseAdapter {
    /**
     * Set once in the constructor, with null replaced by an empty list. There is no setter, so new
     * data needs a new adapter.
     */
    private List<CommentBean.DataBean> list;

    public CommentAdapter(List<CommentBean.DataBean> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommentBean.DataBean bean = list.get(position);
        // Each field is written only when it is non-empty. A null or empty username, article or
        // time leaves that TextView with the text it already held.
        if (!TextUtils.isEmpty(bean.getUsername())) {
            holder.tvName.setText(bean.getUsername());
        }
        if (!TextUtils.isEmpty(bean.getArticle())) {
            holder.tvContent.setText(bean.getArticle());
        }
        if (!TextUtils.isEmpty(bean.getTime())) {
            holder.tvTime.setText(bean.getTime());
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tvName;
        TextView tvContent;
        TextView tvTime;
    }
}
