package cn.cytara.life.discover;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.cytara.lib.view.XListView;
import cn.cytara.life.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/** Following the app in the discover tests: a picker's result handed back, list rows. */
final class Taps {

    private Taps() {
    }

    /** Hands the result the picker finished with to the screen (or its fragment) that started it. */
    static void result(Activity caller, Activity picker) {
        // A picker that hasn't finished has no result to hand back.
        assertTrue(picker.isFinishing());
        // The picker's own intent is passed as the request, so Robolectric can match it to the
        // request code the caller started it with.
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The position of the first row that shows this text, or -1. */
    static int row(AdapterView<?> list, String text) {
        Adapter adapter = list.getAdapter();
        // A null adapter yields -1.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            // Builds a fresh view for each row, so rows off screen are found too.
            // findViewsWithText matches text that contains the string, ignoring case, so the first
            // containing row wins.
            adapter.getView(i, null, list).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the first row that shows this text. */
    static void tap(AdapterView<?> list, String text) {
        int i = row(list, text);
        assertTrue("no row shows " + text, i >= 0);
        // The adapter's own item id is passed, so a listener reading the id sees the app's value.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
    }

    /** Taps a sub-category in CategoryActivity (the grids of its right-hand list). */
    static void category(Activity picker, String name) {
        ListView right = picker.findViewById(R.id.lv_home);
        for (int i = 0; i < right.getCount(); i++) {
            // Each right-hand row's grid comes from a fresh view; its item listener is still set,
            // so tapping it reaches the app.
            AdapterView<?> subs = right.getAdapter().getView(i, null, right).findViewById(R.id.gvSub);
            if (row(subs, name) >= 0) {
                tap(subs, name);
                return;
            }
        }
        throw new AssertionError("no category " + name);
    }

    /** The list inside the app's list views (XListView, PullToRefreshListView). */
    static ListView list(Activity screen, int id) {
        View view = screen.findViewById(id);
        if (view instanceof XListView) {
            // The inner ListView is the first child of an XListView.
            return (ListView) ((XListView) view).getChildAt(0);
        }
        return view instanceof PullToRefreshListView ? ((PullToRefreshListView) view).getRefreshableView() : (ListView) view;
    }

    /** Whether the image `id` in the row is loading the address. */
    static boolean shows(View row, int id, String url) {
        return String.valueOf(((SimpleDraweeView) row.findViewById(id)).getController()).contains(url);
    }

    /** The list's items, without its headers and footers. */
    @SuppressWarnings("unchecked")
    static <T> List<T> items(ListView list) {
        List<T> items = new ArrayList<>();
        if (list.getAdapter() == null) {
            return items;
        }
        // Positions run from after the headers up to before the footers.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            items.add((T) list.getAdapter().getItem(i));
        }
        return items;
    }
}
