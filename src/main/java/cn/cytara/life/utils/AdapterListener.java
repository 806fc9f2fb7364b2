/*
 * Callback that lets an adapter report which view in which row was clicked.
 */
package cn.cytara.life.utils;

import android.view.View;

/**
 * 列表项中按钮的点击回调: 适配器把被点的控件和所在行交给界面处理
 */
public interface AdapterListener {
    void onClickHandler(View view, int position);
}
