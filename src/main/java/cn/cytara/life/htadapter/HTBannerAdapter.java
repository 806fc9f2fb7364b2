/*
 * Feeds an endlessly scrolling image banner. The adapter reports a huge item count and maps each
 * position back onto the list of banner beans with a modulo, so the same few images repeat. Each
 * row is one SimpleDraweeView, sized to the width from BaseApplication and half that height, and
 * loaded from the bean's image URL.
 */
package cn.cytara.life.htadapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.cytara.lib.activity.BaseApplication;
import cn.cytara.lib.hbean.HTHomeBannerBean;
import cn.cytara.life.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class HTBannerAdapter extends BaseAdapter {
    private List<HTHomeBannerBean.DataBean> list;
    /**
     * Captured once in the constructor, so later changes to the list don't update it; while it is
     * 0, no image is ever loaded.
     */
    private int size = 0;

    public HTBannerAdapter(List<HTHomeBannerBean.DataBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<>();
        }
        size = this.list.size();
    }

    // Endless banner: positions wrap around the real list size
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw position rather than a bean, because positions run far past the list
        // size.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendView holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommend_item, null);
            holder = new RecommendView();
            holder.sdvCover = (SimpleDraweeView) convertView.findViewById(R.id.sdvCover);
            convertView.setTag(holder);
        } else {
            holder = (RecommendView) convertView.getTag();
        }
        ViewGroup.LayoutParams vp = holder.sdvCover.getLayoutParams();
        vp.width = BaseApplication.width;
        // Keeps a 2:1 shape; a width of 1080 gives a height of 540.
        vp.height = (BaseApplication.width / 2);
        if (size != 0) {
            // Wraps the position onto the list; with 3 beans, position 7 shows bean 1.
            Uri uri = Uri.parse(list.get(position % this.size).getImgurl());
            holder.sdvCover.setImageURI(uri);
        }
        return convertView;
    }

    class RecommendView {
        SimpleDraweeView sdvCover;
    }
}
