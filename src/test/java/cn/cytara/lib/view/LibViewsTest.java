/*
 * Exercises three custom views under Robolectric: GoodsView's inflated children, MuneWindow's
 * category popup, and XListView's pull-to-refresh, load-more footer and item positions offset by
 * the header. Listener callbacks append labels to the calls list, so each test ends by comparing
 * the full sequence. Host.drag feeds synthetic touch streams, and ShadowLooper runs pending layout
 * before the gestures.
 */
package cn.cytara.lib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytara.lib.R;
import cn.cytara.life.Host;
import cn.cytara.lib.bean.CategoryBean;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibViewsTest {
    private Activity activity;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void goodsViewInflatesItsLayout() {
        GoodsView goods = new GoodsView(activity, null);
        goods.getTvTitle().setText("二手相机");
        // setSingleLine limits the title to one line, which is checked at the end through
        // getMaxLines.
        goods.setSingleLine();
        assertNotNull(goods.getIvPic());
        for (TextView tv : new TextView[]{goods.getTvGold(), goods.getTvVip(), goods.getTvDate(), goods.getTvBrowse(),
                goods.getTvDown(), goods.getTvCollect()}) {
            assertNotNull(tv);
        }
        assertEquals(1, goods.getTvTitle().getMaxLines());
    }

    @Test
    public void muneWindowPutsTheChosenCategoryOnItsTextView() {
        TextView tv = new TextView(activity);
        // The anchor carries R.id.tvName because the window passes the anchor's id to its
        // listener.
        tv.setId(R.id.tvName);
        LinearLayout root = new LinearLayout(activity);
        root.addView(tv);
        activity.setContentView(root);
        List<CategoryBean> munes = new ArrayList<>();
        for (String name : new String[]{"全部", "数码", "家电"}) {
            // Each CategoryBean is parsed from JSON, so only its name field is set.
            munes.add(new Gson().fromJson("{\"name\":\"" + name + "\"}", CategoryBean.class));
        }
        MuneWindow window = new MuneWindow(activity);
        window.setMune(munes, tv);
        window.setMuneListener(x -> calls.add("dataBack " + x));
        window.show(tv);
        assertTrue(window.isShowing());

        ListView lvMune = window.getContentView().findViewById(R.id.lvMune);
        assertEquals(3, lvMune.getAdapter().getCount());
        // Clicking position 1 selects "数码". The window dismisses itself, writes that name onto the
        // anchor, stores index 1 as the anchor's tag, and passes the anchor's id to the listener.
        lvMune.performItemClick(null, 1, 1);
        assertFalse(window.isShowing());
        assertEquals("数码", tv.getText().toString());
        assertEquals(1, tv.getTag());
        assertEquals(List.of("dataBack " + R.id.tvName), calls);
    }


    @Test
    public void xListViewPullsToRefreshLoadsMoreAndCountsHeadersInPositions() {
        XListView list = new XListView(activity, null);
        activity.setContentView(list);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        list.setPullLoadEnable(true);
        list.setXListViewListener(new XListView.IXListViewListener() {
            public void onRefresh() {
                calls.add("refresh");
            }

            public void onLoadMore() {
                calls.add("more");
            }

            public void onScroll(int item, int ScrollY) {
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            assertSame(list, parent);
            calls.add("item " + position);
        });
        // Runs pending layout so the list has measured rows before any touch events arrive.
        ShadowLooper.idleMainLooper();

        Host.drag(list, 50, 600);    // pull down at the top: refresh
        Host.drag(list, 50, 600);    // still refreshing: no second call
        // stopRefresh re-arms the header, so the last long pull gives the second "refresh" and the
        // short pull between adds nothing.
        list.stopRefresh();
        Host.drag(list, 50, 70);     // a short pull is not enough
        Host.drag(list, 50, 600);

        // Around the two stopLoadMore calls, three footer taps yield two "more" entries, because a
        // tap during a running load is ignored.
        View footer = list.findViewById(R.id.xlistview_footer_content);
        footer.performClick();  // tap "查看更多": next page
        footer.performClick();  // still loading
        list.stopLoadMore();
        footer.performClick();
        list.stopLoadMore();

        // The rows live in the inner ListView, the XListView's first child; the adapter's row "a"
        // is searched among them.
        ListView rows = (ListView) list.getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row instanceof TextView && ((TextView) row).getText().toString().equals("a")) {
                rows.performItemClick(row, rows.getPositionForView(row), 0); // row 0 is the refresh header
            }
        }
        // Disabling load more hides the footer, and a tap on it afterwards adds no call.
        list.setPullLoadEnable(false);
        assertEquals(View.GONE, footer.getVisibility());
        footer.performClick();

        // Row "a" reports position 1 because the refresh header occupies position 0.
        assertEquals(List.of("refresh", "refresh", "more", "more", "item 1"), calls);
    }
}
