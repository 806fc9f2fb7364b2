package cn.cytara.life.utils;

import android.widget.AdapterView;

/**
 * 二级列表的点击回调: parentPos 为外层位置, itemPos 为内层位置
 */
public interface AdapterItemListener extends AdapterView.OnItemClickListener {
    void onItemPosition(int parentPos, int itemPos);
}
