/*
 * Drives the search screen against the test server, from the home tab's search bar or by building
 * SearchActivity directly, and checks what the lists show and which screen opens next with which
 * extras. Taps unwraps the app's list views, reads their items without headers or footers, and
 * finds or taps a row by its text. Host starts and follows the screens and waits on conditions.
 */
package cn.cytara.life.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import cn.cytara.lib.bean.CateGoodsBean;
import cn.cytara.lib.bean.SearchBean;
import cn.cytara.lib.bean.ShopMGoodsBean;
import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.Served;
import cn.cytara.life.activity.CategoryActivity;
import cn.cytara.life.activity.CodeLoginActivity;
import cn.cytara.life.activity.GoodsDetailsActivity;
import cn.cytara.life.activity.SearchActivity;
import cn.cytara.life.activity.SearchCateResultActivity;
import cn.cytara.life.activity.SearchNikeResultActivity;
import cn.cytara.life.activity.SearchResultActivity;
import cn.cytara.life.activity.ShopMainActivity;
import cn.cytara.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** Keyword search, categories and nickname search, from the home tab's search bar. */
public class SearchTest extends Served {

    /**
     * A keyword suggests the titles that contain it; 搜索 lists those goods; a row opens its details. A suggestion
     * opens the search it came from, also once the spinner shows another kind; with a shop id the results are that shop's.
     */
    @Test
    public void keywordFindsGoods() throws Exception {
        Activity home = Host.launch();
        home.findViewById(R.id.tvSearch).performClick();
        SearchActivity search = Host.next(home, SearchActivity.class);
        List<String> rentals = List.of("山地自行车出租", "双门冰箱出租", "佳能单反相机出租");
        ((EditText) search.findViewById(R.id.search_edit)).setText("出租");
        ListView suggestions = search.findViewById(R.id.search_text_list);
        // The null check keeps the condition from throwing before the adapter is set, and the
        // count must be exactly the three rental titles.
        Host.waitFor(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == rentals.size());
        // Position 1 means the suggestions keep the store's order: bike, fridge, camera.
        assertEquals(1, Taps.row(suggestions, "双门冰箱出租"));

        search.findViewById(R.id.search).performClick();
        SearchResultActivity results = Host.next(search, SearchResultActivity.class);
        ListView goods = Taps.list(results, R.id.lvResult);
        // Taps.items drops headers and footers, and List.equals also compares order, so the
        // results must be the three rentals in exactly this order.
        Host.waitFor(() -> Taps.<SearchBean.DataBean>items(goods).stream().map(SearchBean.DataBean::getTitle)
                .collect(Collectors.toList()).equals(rentals));
        Taps.tap(goods, "双门冰箱出租");
        // The fridge row hands its id, "5", to the details screen.
        assertEquals("5", Host.started(results, GoodsDetailsActivity.class).getStringExtra("infoid"));

        ((Spinner) search.findViewById(R.id.search_type)).setSelection(1);
        // Lets the new spinner selection take effect before the tap, so the tap runs with another
        // kind selected.
        Host.settle();
        Taps.tap(suggestions, "双门冰箱出租");
        // The suggestion still opens SearchResultActivity with its own text as the title, so the
        // spinner's new kind does not redirect it.
        assertEquals("双门冰箱出租", Host.started(search, SearchResultActivity.class).getStringExtra("title"));

        // With a sellerid extra, the result screen searches one shop and its items are
        // ShopMGoodsBean rows rather than SearchBean rows; of the titles containing 佳能, only the
        // camera is expected.
        SearchResultActivity inShop = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("title", "佳能").putExtra("sellerid", "1")).setup().get();
        ListView shopGoods = Taps.list(inShop, R.id.lvResult);
        Host.waitFor(() -> Taps.<ShopMGoodsBean.DataBean>items(shopGoods).size() == 1);
        Taps.tap(shopGoods, "佳能单反相机出租");
        assertEquals("2", Host.started(inShop, GoodsDetailsActivity.class).getStringExtra("infoid"));
    }

    /** A mistake in the keyword or nickname search: an empty keyword, by the button or the keyboard, is refused and opens nothing. */
    @Test
    public void emptyKeywordIsRefused() {
        // Nothing is typed, so the keyword field is empty for both attempts.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.search).performClick();
        assertEquals("搜索关键字不能为空！", ShadowToast.getTextOfLatestToast());
        // Clearing the toast makes the next assertion prove that the keyboard action shows its own
        // toast, not the button's.
        ShadowToast.reset();
        ((EditText) search.findViewById(R.id.search_edit)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("搜索关键字不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        assertFalse(search.isFinishing());
    }

    /** The category icon → CategoryActivity (category.json) → a sub-category lists its goods; pulling up past them: none more. */
    @Test
    public void categoryListsItsGoods() throws Exception {
        // Goods 2 is the camera, so the row checked below is one without a sale price.
        Store.find(server.store.goods, "infoid", "2").put("daili", "");  // a goods without 售价
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.ivCate).performClick();
        CategoryActivity categories = Host.next(search, CategoryActivity.class);
        // Taps.category scans each grid of the right-hand list and taps the first sub-category
        // that shows 相机.
        Taps.category(categories, "相机");
        SearchCateResultActivity results = Host.next(categories, SearchCateResultActivity.class);
        ListView goods = Taps.list(results, R.id.lvSearchGoods);
        Host.waitFor(() -> Taps.<CateGoodsBean.DataBean>items(goods).size() == 1);
        CateGoodsBean.DataBean camera = Taps.<CateGoodsBean.DataBean>items(goods).get(0);
        assertEquals("佳能单反相机出租", camera.getTitle());
        assertEquals("无锡市", camera.getShoparea());
        // With no sale price, the row shows only the original price, 5000, after its leading
        // spaces.
        assertEquals("     原价:5000", Host.text(Host.reused(goods, 0, 0), R.id.tvPrices));

        // Drags the list to pull past its single row and ask for another page.
        Host.drag(results.findViewById(R.id.lvSearchGoods), 300, 50);
        Host.waitFor(() -> "没有更多商品!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Taps.items(goods).size());
    }

    /** 昵称 finds users and shops by nickname; a row opens that shop once logged in. */
    @Test
    public void nicknameFindsShop() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((Spinner) search.findViewById(R.id.search_type)).setSelection(2);
        // Lets the 昵称 selection at position 2 take effect before typing, so the suggestions come
        // from the nickname search.
        Host.settle();
        ((EditText) search.findViewById(R.id.search_edit)).setText("小林");
        ListView suggestions = search.findViewById(R.id.search_text_list);
        Host.waitFor(() -> Taps.row(suggestions, "小林数码") == 0);
        search.findViewById(R.id.search).performClick();
        SearchNikeResultActivity users = Host.next(search, SearchNikeResultActivity.class);
        ListView list = Taps.list(users, R.id.users);
        Host.waitFor(() -> Taps.items(list).size() == 1);

        Taps.tap(list, "小林数码");
        // Before login, the tap opens the login screen instead of the shop.
        Host.started(users, CodeLoginActivity.class);
        Host.login(server, "2");
        Taps.tap(list, "小林数码");
        // After logging in as user 2, the same row opens shop "1".
        assertEquals("1", Host.started(users, ShopMainActivity.class).getStringExtra("shopid"));
    }
}
