/*
 * Base FrameLayout for adapter-backed lists that keeps one item-click listener; subclasses report
 * clicks through performItemClick, which plays the click sound and forwards to that listener.
 */
package cn.cytara.lib.view.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * 列表视图基类：持有条目点击监听，由子类在条目被点击时调用 performItemClick
 *
 * @param <T> 适配器类型
 */
public abstract class PLA_AdapterView<T extends Adapter> extends FrameLayout {
    private OnItemClickListener onItemClickListener;

    public PLA_AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * 条目被点击
     *
     * @param position 条目位置（含列表头）
     */
    public boolean performItemClick(View view, int position, long id) {
        // Returns true only when a listener took the click; without one no sound plays, and false
        // lets the caller treat the click as unhandled.
        if (onItemClickListener != null) {
            playSoundEffect(SoundEffectConstants.CLICK);
            onItemClickListener.onItemClick(this, view, position, id);
            return true;
        }
        return false;
    }

    public interface OnItemClickListener {
        void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
    }
}
