/*
 * Lays adapter items side by side in a horizontal LinearLayout inside a HorizontalScrollView; a
 * DataSetObserver rebuilds every child whenever the adapter reports a change.
 */
package cn.cytara.lib.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向列表：适配器的条目从左到右排开，可横向滑动
 */
public class HorizontalListView extends HorizontalScrollView {
    private LinearLayout container;
    private ListAdapter adapter;
    private DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillItems();
        }

        @Override
        public void onInvalidated() {
            fillItems();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Unregistering the old adapter stops its changes from refilling this view after a
            // swap; a null adapter throws at registerDataSetObserver.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        fillItems();
    }

    private void fillItems() {
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passes null as convertView, so each refill asks the adapter for fresh views and
            // drops the old ones; the cost grows with the item count.
            container.addView(adapter.getView(i, null, container));
        }
    }
}
