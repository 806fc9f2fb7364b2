/*
 * Binds a list of return-pending order records to list rows, each with one button whose clicks go
 * to an optional AdapterListener. The list is held by reference, replaced by setList (which
 * refreshes the view) and read by position in getCount, getItem and getView. getView reuses
 * recycled rows through a holder stored in the view tag. It blanks every field first, then fills
 * only those the record has non-empty values for.
 */
package cn.cytara.life.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytara.lib.bean.Border2ReturnBean;
import cn.cytara.life.R;
import cn.cytara.life.utils.AdapterListener;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class Border2ReturnAdapter extends BaseAdapter {

    /**
     * Backing records, held by reference, so changes the caller makes to the same list show after
     * a refresh. It is never null: both the constructor and setList turn null into an empty list,
     * so getCount then returns 0.
     */
    private List<Border2ReturnBean.DataBean> list;
    /**
     * Receives button clicks with the row position; while it is null, clicks do nothing.
     */
    private AdapterListener listener;

    public Border2ReturnAdapter(List<Border2ReturnBean.DataBean> data) {
        if (data != null) {
            list = data;
        } else {
            list = new ArrayList<Border2ReturnBean.DataBean>();
        }

    }

    public void setList(List<Border2ReturnBean.DataBean> data) {
        if (data != null) {
            list = data;
        } else {
            list = new ArrayList<Border2ReturnBean.DataBean>();
        }
        // Makes the attached list rebuild its rows from the new list.
        this.notifyDataSetChanged();
    }

    public void setListener(AdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes when the list is reordered or
        // replaced.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order_toreturn, null);

            holder.time = (TextView) view.findViewById(R.id.time);
            holder.ordernum = (TextView) view.findViewById(R.id.orderNo);
            holder.icon = (SimpleDraweeView) view.findViewById(R.id.goods_icon);
            holder.txt1 = (TextView) view.findViewById(R.id.textView1);
            holder.txt2 = (TextView) view.findViewById(R.id.textView2);
            holder.txt3 = (TextView) view.findViewById(R.id.textView3);
            holder.txt4 = (TextView) view.findViewById(R.id.textView4);
            holder.btn1 = (TextView) view.findViewById(R.id.btn_return);

            // Keeping the holder in the tag lets a recycled row skip the findViewById lookups on
            // later binds.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Border2ReturnBean.DataBean bean = list.get(position);
        // 行会复用: 先清空上一条的内容
        holder.ordernum.setText("");
        holder.time.setText("");
        holder.icon.setImageURI((Uri) null);
        holder.txt1.setText("");
        holder.txt2.setText("");
        holder.txt3.setText("");
        holder.txt4.setText("");
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getInfoid())) {
                holder.ordernum.setText("订单号:" + bean.getInfoid());
            }
            if (!TextUtils.isEmpty(bean.getAddtime())) {
                holder.time.setText(bean.getAddtime());
            }
            if (!TextUtils.isEmpty(bean.getTupian())) {
                // Only the first of the comma-separated image addresses is shown: "a.jpg,b.jpg"
                // displays a.jpg, and a value without a comma is used whole.
                Uri uri = Uri.parse(bean.getTupian().split(",")[0]);
                holder.icon.setImageURI(uri);
            }
            if (!TextUtils.isEmpty(bean.getTitle())) {
                holder.txt1.setText(bean.getTitle());
            }
            if (!TextUtils.isEmpty(bean.getYwyuedu())) {
                // Exactly "0" is labelled as sale; any other non-empty value is labelled as
                // rental.
                if (bean.getYwyuedu().equals("0")) {
                    holder.txt2.setText("交易方式:出售");
                } else {
                    holder.txt2.setText("交易方式:出租");
                }
            }
            if (!TextUtils.isEmpty(bean.getZujin())) {
                holder.txt3.setText("租金：" + bean.getZujin() + "元");
            }
            if (!TextUtils.isEmpty(bean.getContent())) {
                holder.txt4.setText("原价：" + bean.getContent() + "元");
            }
            // The handler is set again on every bind, so a recycled button reports this row's
            // position, not the one it showed before. The listener gets both the clicked view and
            // that position.
            holder.btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null) {
                        listener.onClickHandler(view, position);
                    }
                }
            });
        }
        return view;
    }

    private class ViewHolder {
        TextView time, ordernum, txt1, txt2, txt3, txt4, btn1;
        SimpleDraweeView icon;
    }
}
