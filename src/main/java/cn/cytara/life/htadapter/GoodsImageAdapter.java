/*
 * Adapter that shows one image per string in its list. Each string is parsed as a Uri and handed
 * to the row's SimpleDraweeView.
 */
package cn.cytara.life.htadapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.cytara.life.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情的图片列表
 */
public class GoodsImageAdapter extends BaseAdapter {
    /**
     * A null constructor argument becomes an empty list, so the view shows no rows.
     */
    private List<String> list;

    public GoodsImageAdapter(List<String> list) {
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
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_goods_image, null);
            holder.ivImage = (SimpleDraweeView) view.findViewById(R.id.ivImage);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Each entry is parsed as is, with no checking, so it has to be a complete URI string the
        // image view can load.
        holder.ivImage.setImageURI(Uri.parse(list.get(i)));
        return view;
    }

    private class ViewHolder {
        SimpleDraweeView ivImage;
    }
}
