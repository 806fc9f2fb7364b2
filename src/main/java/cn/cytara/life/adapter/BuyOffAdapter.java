/*
 * Shows buyout-candidate orders as list rows, each with a buyout button whose clicks go to an
 * optional AdapterListener, and with the second button hidden. The list is held by reference,
 * swapped by setData, and read by position in getCount, getItem and getView. getView reuses rows
 * through a holder kept in the view tag. It builds a trade-mode label and an HTML-styled price
 * line from the record's mode code.
 */
package cn.cytara.life.adapter;

import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytara.lib.bean.BuyOffBean;
import cn.cytara.life.R;
import cn.cytara.life.utils.AdapterListener;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class BuyOffAdapter extends BaseAdapter {

    /**
     * Never null: the constructor and setData replace null with an empty list, so the count is
     * then 0.
     */
    private List<BuyOffBean.DataBean> list;
    private AdapterListener listener;

    public BuyOffAdapter(List<BuyOffBean.DataBean> data) {
        if(data != null) {
            list = data;
        } else {
            list = new ArrayList<BuyOffBean.DataBean>();
        }
    }

    /**
     * Swaps the backing list only. This method itself calls no notifyDataSetChanged, so it
     * triggers no redraw of the list.
     */
    public void setData(List<BuyOffBean.DataBean> data) {
        if(data != null) {
            list = data;
        } else {
            list = new ArrayList<BuyOffBean.DataBean>();
        }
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
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        if(view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order_normal, null);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.ordernum = (TextView) view.findViewById(R.id.ordernum);
            holder.icon = (SimpleDraweeView) view.findViewById(R.id.good_icon);
            holder.title = (TextView) view.findViewById(R.id.good_title);
            holder.mode = (TextView) view.findViewById(R.id.good_trade_mode);
            holder.date = (TextView) view.findViewById(R.id.good_trade_date);
            holder.price = (TextView) view.findViewById(R.id.good_price);
            holder.btn1 = (TextView) view.findViewById(R.id.handler_btn1);
            holder.btn2 = (TextView) view.findViewById(R.id.handler_btn2);


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        BuyOffBean.DataBean bean = list.get(position);
        if(bean != null) {
            holder.ordernum.setText("订单号:" + bean.getInfoid());
            holder.time.setText(bean.getAddtime());
            // Only the first comma-separated image address is displayed; a value with no comma is
            // used whole.
            Uri uri = Uri.parse(bean.getImg().split(",")[0]);
            holder.icon.setImageURI(uri);
            holder.title.setText(bean.getTitle());
            String mode = "交易方式:";
            String pr = "";
            // The mode code picks the label and the price wording. "0", "2" and "3" show rent and
            // estimate, and "1" shows sale price and original price, all taken from the same zujin
            // and shoujia fields. Any other code leaves the label as the bare prefix and the price
            // line empty.
            if(bean.getYwyuedu().equals("0")) {
                mode += "出租";
                // For example, zujin "30" and shoujia "500" render a large red "租金:￥30", two
                // spaces, then "估价:￥500".
                pr += "<font color='#FF0000'><big>租金:￥" + bean.getZujin() + "</big></font>&nbsp;&nbsp;估价:￥" + bean.getShoujia();
            } else if(bean.getYwyuedu().equals("1")) {
                mode += "出售";
                pr += "<font color='#FF0000'><big>售价:￥" + bean.getZujin() + "</big></font>&nbsp;&nbsp;原价:￥" + bean.getShoujia();
            } else if(bean.getYwyuedu().equals("2")) {
                mode += "以租代售";
                pr += "<font color='#FF0000'><big>租金:￥" + bean.getZujin() + "</big></font>&nbsp;&nbsp;估价:￥" + bean.getShoujia();
            } else if(bean.getYwyuedu().equals("3")) {
                mode += "租售混合";
                pr += "<font color='#FF0000'><big>租金:￥" + bean.getZujin() + "</big></font>&nbsp;&nbsp;估价:￥" + bean.getShoujia();
            }
            holder.mode.setText(mode);
            holder.date.setText("到期时间:" + bean.getHhjs());
            // Html.fromHtml turns the font and big tags into styled spans and each &nbsp; into a
            // non-breaking space.
            holder.price.setText(Html.fromHtml(pr));
            holder.btn1.setText("买断");
            // The handler is set on every bind, so a recycled button reports the current row's
            // position to the listener.
            holder.btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null) {
                        listener.onClickHandler(view, position);
                    }
                }
            });
            // GONE removes the second button from the layout, so it takes no space in the row.
            holder.btn2.setVisibility(View.GONE);
        }


        return view;
    }

    private class ViewHolder {
        TextView time, ordernum, title, mode, date, price, btn1, btn2;
        SimpleDraweeView icon;
    }
}
