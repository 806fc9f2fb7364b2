/*
 * Shows renewable orders as rows with time, order number, image, title, trade mode, expiry and
 * price, plus one renew button. setData replaces the rows (null becomes empty) and redraws. The
 * trade-mode code ywyuedu decides both the mode label and which price labels are used, and the
 * price line is built as HTML and rendered through Html.fromHtml. A renew tap goes to the
 * AdapterListener with the row position, and the layout's second button is hidden on every bind.
 */
package cn.cytara.life.adapter;

import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytara.lib.bean.ReletBean;
import cn.cytara.life.R;
import cn.cytara.life.utils.AdapterListener;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ReletAdapter extends BaseAdapter {
    private List<ReletBean.DataBean> list;
    /**
     * Optional; with no listener the renew button does nothing.
     */
    private AdapterListener listener;

    public ReletAdapter(List<ReletBean.DataBean> list) {
        if(list != null){
            this.list = list;
        }else {
            this.list = new ArrayList<>();
        }
    }

    public void setData(List<ReletBean.DataBean> list) {
        if(list != null){
            this.list = list;
        }else {
            this.list = new ArrayList<>();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_normal,null);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.ordernum = (TextView) convertView.findViewById(R.id.ordernum);
            holder.icon = (SimpleDraweeView) convertView.findViewById(R.id.good_icon);
            holder.title = (TextView) convertView.findViewById(R.id.good_title);
            holder.mode = (TextView) convertView.findViewById(R.id.good_trade_mode);
            holder.date = (TextView) convertView.findViewById(R.id.good_trade_date);
            holder.price = (TextView) convertView.findViewById(R.id.good_price);
            holder.btn1 = (TextView)convertView.findViewById(R.id.handler_btn1);
            holder.btn2 = (TextView)convertView.findViewById(R.id.handler_btn2);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ReletBean.DataBean bean = list.get(position);
        if(bean != null){
            holder.ordernum.setText("订单号:"+bean.getInfoid());
            holder.time.setText(bean.getAddtime());
            // Only the first comma-separated image URL is shown.
            Uri uri = Uri.parse(bean.getImg().split(",")[0]);
            holder.icon.setImageURI(uri);
            holder.title.setText(bean.getTitle());
            String str = "交易方式:";
            String pr ="";
            // Codes: "0" 出租, "1" 出售, "2" 以租代售, "3" 租售混合. Only "1" labels the amounts 售价 and 原价;
            // the others use 租金 and 估价. Any other code leaves the mode as the bare 交易方式: prefix
            // and the price empty.
            if(bean.getYwyuedu().equals("0")){
                str += "出租";
                // The font and big tags make the first amount red and enlarged, followed by two
                // non-breaking spaces and the second amount. For example, code "0", zujin 50 and
                // content 80 render 租金:￥50 in red, then 估价:￥80.
                pr += "<font color='#FF0000'><big>租金:￥"+bean.getZujin()+"</big></font>&nbsp;&nbsp;估价:￥"+bean.getContent();
            }else if(bean.getYwyuedu().equals("1")){
                str += "出售";
                pr += "<font color='#FF0000'><big>售价:￥"+bean.getZujin()+"</big></font>&nbsp;&nbsp;原价:￥"+bean.getContent();
            }else if(bean.getYwyuedu().equals("2")){
                str += "以租代售";
                pr += "<font color='#FF0000'><big>租金:￥"+bean.getZujin()+"</big></font>&nbsp;&nbsp;估价:￥"+bean.getContent();
            }else if(bean.getYwyuedu().equals("3")){
                str += "租售混合";
                pr += "<font color='#FF0000'><big>租金:￥"+bean.getZujin()+"</big></font>&nbsp;&nbsp;估价:￥"+bean.getContent();
            }
            holder.mode.setText(str);
            holder.date.setText("到期时间:"+bean.getHhjs());
            holder.price.setText(Html.fromHtml(pr));
            holder.btn1.setText("续租");
            // Rebound each time so the renew tap reports this row's current position.
            holder.btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onClickHandler(v,position);
                    }
                }
            });
            // Hidden on every bind, so a recycled row never shows it.
            holder.btn2.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder{
        TextView time,ordernum,title,mode,date,price,btn1,btn2;
        SimpleDraweeView icon;
    }
}
