/*
 * Adds nothing to ScrollListView. It only supplies the two-argument constructor that layout
 * inflation calls.
 */
package cn.cytara.life.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zenmelin.base.view.ScrollListView;

/**
 * 嵌在 ScrollView 中的 ListView：展开全部条目（即 ScrollListView）
 */
public class InScrollListview extends ScrollListView {
    public InScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
