/*
 * Searches 海购 from the search screen with the type spinner set to 海购. An empty keyword is refused
 * with a toast and starts nothing. Typing 奶粉 yields one suggestion. Before the suggestion is
 * tapped, a second goods with a longer name and no original price is added to the store, so the
 * suggestion appears alone while the results list shows two rows. This lets the recycled-row check
 * see a row without an original price. Tapping the first result opens the details of goods 2.
 */
package cn.cytara.life.haitao;

import static cn.cytara.life.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.cytara.lib.view.XListView;
import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.activity.SearchActivity;
import cn.cytara.life.hactivity.HTGoodsDetailActivity;
import cn.cytara.life.hactivity.HTSearchResultActivity;
import cn.cytara.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Searching 海购 suggests goods as one types; a suggestion lists its results; a result opens its details. */
public class HTSearchTest extends HT {

    @Test
    public void searchSuggestsListsAndOpensGoods() throws Exception {
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((Spinner) search.findViewById(R.id.search_type)).setSelection(1);   // 海购
        // Settling lets the spinner's selection take effect before the keyword is used.
        Host.settle();
        EditText keyword = search.findViewById(R.id.search_edit);
        // The send action submits the search while the field is still empty.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("搜索关键字不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());

        keyword.setText("奶粉");
        ListView suggestions = search.findViewById(R.id.search_text_list);
        // The adapter is null until the first suggestions arrive, so both conditions are needed.
        Host.waitFor(() -> suggestions.getAdapter() != null && suggestions.getCount() == 1);
        View first = suggestions.getAdapter().getView(0, null, suggestions);
        assertEquals("婴儿配方奶粉 1段", ((TextView) first.findViewById(R.id.tvName)).getText().toString());
        Store.Row twin = new Store.Row();                        // 同名的两罐装, 没有原价
        twin.putAll(Store.find(server.store.htGoods, "id", "2"));
        twin.put("id", "5");
        twin.put("chtitle", "婴儿配方奶粉 1段 两罐装");
        twin.put("outprice", "");
        server.store.htGoods.add(twin);
        // The twin was added after the suggestions loaded, so it shows only in the results: 1
        // suggestion, 2 results.
        suggestions.performItemClick(null, 0, 0);
        Activity results = Host.next(search, HTSearchResultActivity.class);
        XListView list = results.findViewById(R.id.lvResult);
        Host.waitFor(() -> rows(list) == 2);
        assertEquals("", text(Host.reused(inner(list), 0, 1), R.id.tvCost));      // 用过第一行的视图: 不留它的原价
        // Row 0 is the original goods 2; the twin has id 5.
        tap(list, 0);
        assertEquals("2", Host.next(results, HTGoodsDetailActivity.class).getIntent().getStringExtra("infoid"));
    }
}
