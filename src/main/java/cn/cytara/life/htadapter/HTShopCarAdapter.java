/*
 * Binds shopping-cart items to list rows, one row per bean in the adapter's list. A row's child
 * views are looked up once and cached in a holder kept as the row's tag, so recycled rows are only
 * rebound. Each bind fills every field from the bean and attaches fresh click listeners to the
 * checkbox, delete, plus and minus views. All four listeners send the clicked view and the row
 * position to one AdapterListener, which decides what each click does.
 */
package cn.cytara.life.htadapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytara.lib.hbean.HTShopCarBean;
import cn.cytara.life.R;
import cn.cytara.life.utils.AdapterListener;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：购物车
 */

public class HTShopCarAdapter extends BaseAdapter {

    /**
     * Holds the caller's list object itself, not a copy. A null input is replaced by an empty
     * list, so getCount and getView never see null.
     */
    private List<HTShopCarBean.DataBean> list;
    /**
     * Optional; while it is null, clicks on the row controls do nothing.
     */
    private AdapterListener listener;

    public HTShopCarAdapter(List<HTShopCarBean.DataBean> mlist) {
        if (mlist != null) {
            list = mlist;
        } else {
            list = new ArrayList<>();
        }
    }

    public void setData(List<HTShopCarBean.DataBean> mlist) {
        if (mlist != null) {
            list = mlist;
        } else {
            list = new ArrayList<>();
        }
        // Makes the attached list view call getCount and getView again, so visible rows are
        // rebound from the new list.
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
        // The position is used as the id, so an id belongs to a slot and not to a cart item once
        // items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder;
        // A new row is inflated and its views are looked up once. A recycled row brings its holder
        // back through the tag.
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.htitem_shop_car, null);
            viewholder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            viewholder.img = (SimpleDraweeView) convertView.findViewById(R.id.ivGoods);
            viewholder.name = (TextView) convertView.findViewById(R.id.tvGoodsName);
            viewholder.type = (TextView) convertView.findViewById(R.id.tvBuyType);
            viewholder.price = (TextView) convertView.findViewById(R.id.tvPrice);
            viewholder.place = (TextView) convertView.findViewById(R.id.tvPlace);
            viewholder.reduce = (TextView) convertView.findViewById(R.id.reduce);
            viewholder.plus = (TextView) convertView.findViewById(R.id.plus);
            viewholder.nums = (EditText) convertView.findViewById(R.id.nums);
            viewholder.delect = (ImageView) convertView.findViewById(R.id.ivDelect);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        HTShopCarBean.DataBean good = list.get(position);
        // The checkbox is checked only when is_tax is exactly "1". An empty value, a null or any
        // other value unchecks it, and the explicit unchecks clear the state left on a recycled
        // row.
        if (!TextUtils.isEmpty(good.getIs_tax())) {
            if (good.getIs_tax().equals("1")) {
                viewholder.checkBox.setChecked(true);
            } else {
                viewholder.checkBox.setChecked(false);
            }
        } else {
            viewholder.checkBox.setChecked(false);
        }
        if (!TextUtils.isEmpty(good.getImg())) {
            // The image field may hold several comma-separated addresses, and only the first is
            // shown: "a.jpg,b.jpg" shows "a.jpg". With no image the view is cleared, so a recycled
            // row does not keep the old picture.
            String[] imgs = good.getImg().split(",");
            viewholder.img.setImageURI(Uri.parse(imgs[0]));
        } else {
            viewholder.img.setImageURI((Uri) null);
        }
        if (!TextUtils.isEmpty(good.getChtitle()))
            viewholder.name.setText(good.getChtitle());
        else
            viewholder.name.setText("");
        // A buyunit of "1" shows the single-piece label, and any other non-empty value shows the
        // whole-case label.
        if (!TextUtils.isEmpty(good.getBuyunit())) {
            if (good.getBuyunit().equals("1")) {
                viewholder.type.setText("出售方式:单件");
            } else {
                viewholder.type.setText("出售方式:整箱");
            }
        } else {
            viewholder.type.setText("");
        }
        // The quantity goes into an EditText, but this adapter attaches no text watcher, so typed
        // values do not reach the bean from here.
        if (!TextUtils.isEmpty(good.getGoodsnum())) {
            viewholder.nums.setText(good.getGoodsnum());
        } else {
            viewholder.nums.setText("");
        }
        if (!TextUtils.isEmpty(good.getGoodspri())) {
            // The price string is shown as it is with the yuan sign in front, so "12.50" becomes
            // "￥12.50"; it is not parsed as a number.
            viewholder.price.setText("￥" + good.getGoodspri());
        } else {
            viewholder.price.setText("");
        }
        if (!TextUtils.isEmpty(good.getBrand())) {
            viewholder.place.setText(good.getBrand());
        } else {
            viewholder.place.setText("");
        }
        // Listeners are set on every bind, not only at inflation, so a recycled row reports its
        // current position and not the one it was created for. The listener tells the four
        // controls apart only by the view it receives.
        viewholder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickHandler(v, position);
                }
            }
        });
        viewholder.delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickHandler(v, position);
                }
            }
        });
        viewholder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickHandler(v, position);
                }
            }
        });
        viewholder.reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickHandler(v, position);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so that findViewById runs once for each inflated row.
     */
    private class ViewHolder {
        CheckBox checkBox;
        SimpleDraweeView img;
        TextView name, type, price, place, reduce, plus;
        EditText nums;
        ImageView delect;
    }

}
