/*
 * Binds each SorderPayedBean.DataBean into a reused item_order_normal row with order number, time,
 * first image, title, a trade-mode label and two red HTML amount lines. setList replaces the list,
 * which is kept non-null, and calls notifyDataSetChanged. The first button only gets a fixed label
 * and the second is hidden, so no tap handling is attached in getView.
 */
package cn.cytara.life.adapter;

import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytara.lib.bean.SorderPayedBean;
import cn.cytara.life.R;
import cn.cytara.life.utils.AdapterListener;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class SorderPayedAdapter extends BaseAdapter {
    /**
     * Never null, because the constructor and setList both put an empty ArrayList in place of
     * null, so getCount needs no check.
     */
    private List<SorderPayedBean.DataBean> list;
    private AdapterListener listener;

    public SorderPayedAdapter(List<SorderPayedBean.DataBean> list) {
        if (list != null) this.list = list;
        else this.list = new ArrayList<>();
    }

    public void setList(List<SorderPayedBean.DataBean> list) {
        // The passed list is stored by reference, so changes the caller makes later need another
        // notifyDataSetChanged to appear.
        if (list != null) this.list = list;
        else this.list = new ArrayList<>();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once when a row is inflated and cached in the tag for recycled rows.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_normal, null);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.ordernum = (TextView) convertView.findViewById(R.id.ordernum);
            holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.good_icon);
            holder.title = (TextView) convertView.findViewById(R.id.good_title);
            holder.mode = (TextView) convertView.findViewById(R.id.good_trade_mode);
            holder.date = (TextView) convertView.findViewById(R.id.good_trade_date);
            holder.price = (TextView) convertView.findViewById(R.id.good_price);
            holder.btn1 = (TextView) convertView.findViewById(R.id.handler_btn1);
            holder.btn2 = (TextView) convertView.findViewById(R.id.handler_btn2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SorderPayedBean.DataBean bean = list.get(position);
        // If the entry is null, binding is skipped and a recycled row keeps what it showed before.
        if (bean != null) {
            holder.ordernum.setText("订单号:" + bean.getInfoid());
            holder.time.setText(bean.getInfoid());
            // Uses the first comma-separated part of getImg(), or the whole string if it has no
            // comma.
            Uri parse = Uri.parse(bean.getImg().split(",")[0]);
            holder.icon.setImageURI(parse);
            holder.title.setText(bean.getTitle());

            String mode = "交易方式:";
            String price = "";
            String date = "";
            // The mode is chosen from getYwyuedu(): "0" and "1" pick different labels and amount
            // sources, and any other value leaves both amount lines empty.
            if (bean.getYwyuedu().equals("0")) {
                mode += "出租";
                price += "<font color='#FF0000'><big>租金:￥" + bean.getZujin() + "</big></font>";
                date += "<font color='#FF0000'><big>估价:￥" + bean.getContent() + "</big></font>";
            } else if (bean.getYwyuedu().equals("1")) {
                mode += "出售";
                price += "<font color='#FF0000'><big>售价:￥" + bean.getContent() + "</big></font>";
                date += "<font color='#FF0000'><big>原价:￥" + bean.getContent() + "</big></font>";
            }

            holder.mode.setText(mode);
            // Html.fromHtml turns the font and big tags into styled text; an empty string gives a
            // blank line.
            holder.date.setText(Html.fromHtml(date));
            holder.price.setText(Html.fromHtml(price));

            // btn2 is hidden on every bound row, so only btn1 and its fixed label show.
            holder.btn1.setText("已付款");
            holder.btn2.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView time;
        TextView ordernum;
        SimpleDraweeView icon;
        TextView title;
        TextView mode;
        TextView date;
        TextView price;
        TextView btn1;
        TextView btn2;
    }
}
