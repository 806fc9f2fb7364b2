/*
 * Builds order rows from Sorder2BackBean.DataBean in the item_order_normal layout. Each row shows
 * the order number, time, first cover image, title, trade mode and an HTML-styled price. Its one
 * action button, labelled 退货收, reports the row position to the AdapterListener, and the second
 * button is hidden. setList swaps the data and calls notifyDataSetChanged.
 */
package cn.cytara.life.adapter;

import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytara.lib.bean.Sorder2BackBean;
import cn.cytara.life.R;
import cn.cytara.life.utils.AdapterListener;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class Sorder2BackAdapter extends BaseAdapter {
    private AdapterListener listener;
    /**
     * Never null: both the constructor and setList replace null with an empty list.
     */
    private List<Sorder2BackBean.DataBean> list;

    public Sorder2BackAdapter(List<Sorder2BackBean.DataBean> list) {
        if (list != null)
            this.list = list;
        else
            this.list = new ArrayList<>();
    }

    public void setList(List<Sorder2BackBean.DataBean> list) {
        if (list != null)
            this.list = list;
        else
            this.list = new ArrayList<>();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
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

        Sorder2BackBean.DataBean bean = list.get(position);
        // A null entry is skipped, and the row is returned as freshly inflated or as it was last
        // bound.
        if (bean != null) {
            // The order number label shows getInfoid().
            holder.ordernum.setText("订单号:" + bean.getInfoid());
            holder.time.setText(bean.getCtime());
            // Needs a non-null image string; only the part before the first comma is loaded.
            Uri uri = Uri.parse(bean.getImg().split(",")[0]);
            holder.icon.setImageURI(uri);
            holder.title.setText(bean.getTitle());

            String strMode = "交易方式:";
            String strDate = "";
            String strPrice = "";
            // getZumai() must be non-null here. "0" is rent and "1" is sale; any other value
            // leaves just the 交易方式: prefix and an empty price.
            if (bean.getZumai().equals("0")) {
                strMode += "出租";
                // Both branches show getZujin(); only the label differs, 租金 for rent and 售价 for
                // sale. A zujin of "50" renders as a red, enlarged 租金:￥50 through Html.fromHtml.
                strPrice += "<font color='#FF0000'><big>租金:￥" + bean.getZujin() + "</big></font>";
            } else if (bean.getZumai().equals("1")) {
                strMode += "出售";
                strPrice += "<font color='#FF0000'><big>售价:￥" + bean.getZujin() + "</big></font>";
            }
            holder.mode.setText(strMode);
            holder.date.setText(Html.fromHtml(strDate));
            holder.price.setText(Html.fromHtml(strPrice));

            holder.btn1.setText("退货收");
            // Hidden on every bind, so the second button stays hidden even on reused rows.
            holder.btn2.setVisibility(View.GONE);

            // Rebound each time so the callback gets this row's position; taps are ignored while
            // no listener is set.
            holder.btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickHandler(v, position);
                    }
                }
            });

        }
        return convertView;
    }

    /**
     * Caches one order row's child views, attached as that row's tag.
     */
    private class ViewHolder {
        TextView time, ordernum;
        SimpleDraweeView icon;
        TextView title, mode, date, price;
        TextView btn1, btn2;
    }
}
