/*
 * Binds goods entries to commodity_item rows with three visible action buttons labelled 刷新置顶, 下架
 * and 编辑. Each row shows the first image, the title, a trade-mode label and an HTML price line
 * whose leading amount is drawn large and red. The zumai code selects both the label and the price
 * wording. All three buttons report to one AdapterListener with the clicked view and the row
 * position, and setList replaces the list and redraws.
 */
package cn.cytara.life.adapter;

import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytara.lib.bean.ReleasedGoodsBean;
import cn.cytara.life.R;
import cn.cytara.life.utils.AdapterListener;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class GoodsReleasedAdapter extends BaseAdapter {
    /**
     * Never null, since null inputs become an empty list; otherwise the caller's list is kept by
     * reference.
     */
    private List<ReleasedGoodsBean.DataBean> list;
    private AdapterListener listener;

    public GoodsReleasedAdapter(List<ReleasedGoodsBean.DataBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
    }

    public void setList(List<ReleasedGoodsBean.DataBean> list){
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * 设置点击事件
     * @param listener
     */
    public void setListener(AdapterListener listener){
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
        View v;
        final ViewHolder holder;
        // With no row to recycle, inflate one and cache its child views in a ViewHolder tag, so
        // reused rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.commodity_item, null);
            holder.icon = (SimpleDraweeView) v.findViewById(R.id.good_icon);
            holder.title = (TextView) v.findViewById(R.id.good_title);
            holder.mode = (TextView) v.findViewById(R.id.good_trade_mode);
            holder.price = (TextView) v.findViewById(R.id.good_price);
            holder.btn1 = (TextView) v.findViewById(R.id.handler_btn1);
            holder.btn2 = (TextView) v.findViewById(R.id.handler_btn2);
            holder.btn3 = (TextView) v.findViewById(R.id.handler_btn3);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }
        ReleasedGoodsBean.DataBean bean = list.get(position);
        // A null entry skips all binding, and the row is returned as inflated or as last bound.
        if (bean != null) {
            // Only the first of the comma-separated image addresses is shown; for example
            // "a.jpg,b.jpg" shows a.jpg.
            Uri uri = Uri.parse(bean.getImg().split(",")[0]);
            holder.icon.setImageURI(uri);
            holder.title.setText(bean.getTitle());
            String sMode = "交易方式:";
            String sPrice = "";
            // zumai codes "0" to "3" choose the label. Code "1" uses 售价/原价 and the others use
            // 租金/估价. Any other code leaves the label as the bare prefix and the price line empty.
            if (bean.getZumai().equals("0")){
                sMode = sMode + "出租";
                // Html.fromHtml turns the font and big tags into styled text. Example: zujin "50"
                // and daili "300" render 租金:50 large and red, then two spaces and 估价:300.
                sPrice = sPrice + "<font color='#FF0000'>" + "<big>租金:" + bean.getZujin() + "</big>" + "</font>" + "&nbsp;&nbsp;估价:" + bean.getDaili();
            }else if (bean.getZumai().equals("1")) {
                sMode = sMode + "出售";
                sPrice = sPrice + "<font color='#FF0000'>" + "<big>售价:" + bean.getZujin() + "</big>" + "</font>" + "&nbsp;&nbsp;原价:" + bean.getDaili();
            }else if (bean.getZumai().equals("2")){
                sMode = sMode + "以租代售";
                sPrice = sPrice + "<font color='#FF0000'>" + "<big>租金:" + bean.getZujin() + "</big>" + "</font>" + "&nbsp;&nbsp;估价:" + bean.getDaili();
            }else if (bean.getZumai().equals("3")){
                sMode = sMode + "租售混合";
                sPrice = sPrice + "<font color='#FF0000'>" + "<big>租金:" + bean.getZujin() + "</big>" + "</font>" + "&nbsp;&nbsp;估价:" + bean.getDaili();
            }
            holder.mode.setText(sMode);
            holder.price.setText(Html.fromHtml(sPrice));
            // All three labels are set on every bind, and no button is hidden in this adapter.
            holder.btn1.setText("刷新置顶");
            holder.btn2.setText("下架");
            holder.btn3.setText("编辑");

            // Each handler passes the clicked view itself, the only thing that differs among the
            // three calls, so the listener can tell the buttons apart by it.
            holder.btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null){
                        listener.onClickHandler(view, position);
                    }
                }
            });
            holder.btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null){
                        listener.onClickHandler(view, position);
                    }
                }
            });
            holder.btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null){
                        listener.onClickHandler(view, position);
                    }
                }
            });
        }
        return v;
    }

    private class ViewHolder {
        SimpleDraweeView icon;
        TextView title;
        TextView price;
        TextView mode;
        TextView btn1;
        TextView btn2;
        TextView btn3;
    }
}
