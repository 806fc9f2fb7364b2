package cn.cytara.life.shop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/** The shop tests' steps: the rows of an XListView. */
final class Screens {

    private Screens() {
    }

    /** The list inside an XListView (its row 0 is the pull-to-refresh header). */
    static ListView rows(View xListView) {
        return (ListView) ((ViewGroup) xListView).getChildAt(0);
    }
}
