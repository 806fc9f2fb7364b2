/*
 * Feeds a list of image addresses to a list widget, one image view per item, reusing rows through
 * a holder kept in the view tag. A null list is replaced with an empty one, so the count is then
 * 0. The list is held by reference, and no method here replaces it.
 */
package cn.cytara.life.adapter;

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
 * 首页的封面适配器
 */

public class CoverAdapter extends BaseAdapter {
    private List<String> listCovers;

    public CoverAdapter(List<String> listCovers) {
        if (listCovers != null) {
            this.listCovers = listCovers;
        } else {
            this.listCovers = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return listCovers.size();
    }

    @Override
    public Object getItem(int i) {
        return listCovers.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.main_item, null);
            holder = new ViewHolder();
            holder.ivCover = (SimpleDraweeView) view.findViewById(R.id.ivCover);
            // The tag keeps the holder, so recycled rows skip findViewById.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Each string is parsed as a URI on every bind, so a recycled row always shows the image
        // of its current item.
        holder.ivCover.setImageURI(Uri.parse(listCovers.get(i)));
        return view;
    }

    private class ViewHolder {
        SimpleDraweeView ivCover;
    }
}
