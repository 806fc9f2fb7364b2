package cn.cytara.lib.listener;

import android.view.View;

/**
 * Gets the clicked view together with its position.
 */
public interface OnRecyclerViewItemClickListener {
    /**
     * 当Item被点击时触发此方法
     * @param view
     * @param position
     */
    void OnItemClick(View view, int position);

}
