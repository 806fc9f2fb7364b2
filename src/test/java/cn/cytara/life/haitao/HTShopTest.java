/*
 * Opens shop 1 and waits for its header and four goods, checks the header figures and the
 * recycled-row price, and follows the 店铺动态 header row to the newest goods. The test then adds
 * goods to the store in two steps to check pull-to-refresh, the end of paging, and that collecting
 * reloads only the first page. Collecting first goes to the login screen and succeeds after
 * logging in. Contact starts an intent with the shop's phone, and the in-shop search finds the
 * cream. The second test opens a shop id the store lacks and checks that collect and contact start
 * nothing.
 */
package cn.cytara.life.haitao;

import static cn.cytara.life.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytara.lib.view.XListView;
import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.activity.CodeLoginActivity;
import cn.cytara.life.activity.ShopSearchActivity;
import cn.cytara.life.activity.ShopSearchResultActivity;
import cn.cytara.life.hactivity.HTGoodsDetailActivity;
import cn.cytara.life.hactivity.HTShopMainActivity;
import cn.cytara.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A 海购 shop: header and goods, refresh and paging of its own goods, collect, contact and search in the shop. */
public class HTShopTest extends HT {

    @Test
    public void shopShowsRefreshesCollectsContactsAndSearches() throws Exception {
        // With goods 2 lacking an original price, the reused-row check below can see that a price
        // from the previous row is not kept.
        server.store.htGoods.get(1).put("outprice", "");                // 奶粉没有原价
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HTShopMainActivity.class).putExtra("shopid", "1");
        Activity shop = Robolectric.buildActivity(HTShopMainActivity.class, open).setup().get();
        XListView goods = shop.findViewById(R.id.lvGoods);
        TextView name = shop.findViewById(R.id.tvShopName);
        Host.waitFor(() -> name.length() > 0 && rows(goods) == 4);
        assertEquals("小林数码", name.getText().toString());
        assertEquals("4", Host.text(shop, R.id.tvSells));
        assertEquals("", text(Host.reused(inner(goods), 0, 1), R.id.tvCost));     // 用过第一行的视图: 不留它的原价
        shop.findViewById(R.id.tvScroll2).performClick();              // 店铺动态在头部这一行
        Host.settle();
        // Position 1 being first visible means the tap scrolled the list past its first item to
        // the 店铺动态 row.
        assertEquals(1, inner(goods).getFirstVisiblePosition());
        ((ViewGroup) shop.findViewById(R.id.dynamic)).getChildAt(0).performClick();   // 上新: 最新的 4 号
        Activity newest = Host.next(shop, HTGoodsDetailActivity.class);
        assertEquals("4", newest.getIntent().getStringExtra("infoid"));
        Host.waitFor(() -> "深海鱼油软胶囊".equals(Host.text(newest, R.id.tvGoodName)));

        Store.Row added = new Store.Row();                              // 店铺上新, 下拉刷新后可见
        added.putAll(server.store.htGoods.get(0));
        added.put("id", "5");
        server.store.htGoods.add(added);
        Host.drag(goods, 100, 700);
        // Refreshing reloads the first page, which now holds all 5 goods of the shop.
        Host.waitFor(() -> rows(goods) == 5);
        more(goods);
        // 5 rows are fewer than a page of 10, so the next page is empty and the end-of-list toast
        // shows.
        Host.waitFor(() -> "没有商品了！".equals(ShadowToast.getTextOfLatestToast()));
        for (int id = 6; id <= 11; id++) {                              // 再上新 6 件: 第二页有 1 件
            Store.Row more = new Store.Row();
            more.putAll(added);
            more.put("id", "" + id);
            server.store.htGoods.add(more);
        }

        shop.findViewById(R.id.tvCollect).performClick();
        // Not logged in yet: collecting opens the code login screen instead of sending the
        // request.
        Host.next(shop, CodeLoginActivity.class);
        Host.login(server, "2");
        shop.findViewById(R.id.tvCollect).performClick();
        // showedToast checks every toast shown, so a later toast cannot hide the 收藏成功！ message.
        Host.waitFor(() -> ShadowToast.showedToast("收藏成功！") && "1".equals(Host.text(shop, R.id.tvCollects)));
        Host.answered();
        // The store now holds 11 goods for this shop; 10 rows means only page one was fetched,
        // while an appended second page would give 11.
        assertEquals(10, rows(goods));                                  // 收藏后重取第一页, 不把第二页再接上
        shop.findViewById(R.id.tvContact).performClick();
        // The contact intent's data names the shop owner's phone as targetId.
        assertTrue(shadowOf(shop).getNextStartedActivity().getDataString().contains("targetId=13812345678"));

        shop.findViewById(R.id.ivSearch).performClick();
        Activity search = Host.next(shop, ShopSearchActivity.class);
        ((EditText) search.findViewById(R.id.search_edit)).setText("面霜");
        search.findViewById(R.id.search).performClick();
        Activity results = Host.next(search, ShopSearchResultActivity.class);
        XListView found = results.findViewById(R.id.lvResult);
        // Only goods 3, the cream, matches 面霜 among this shop's goods.
        Host.waitFor(() -> rows(found) == 1);
        tap(found, 0);
        assertEquals("3", Host.next(results, HTGoodsDetailActivity.class).getIntent().getStringExtra("infoid"));
    }

    @Test
    public void collectAndContactWaitForTheShop() throws Exception {
        Host.login(server, "2");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HTShopMainActivity.class).putExtra("shopid", "9");
        Activity shop = Robolectric.buildActivity(HTShopMainActivity.class, open).setup().get();   // 没有这个店铺
        // The empty answer for shop 9 is in before the taps, so collect and contact act with no
        // shop loaded.
        Host.answered();
        shop.findViewById(R.id.tvCollect).performClick();
        shop.findViewById(R.id.tvContact).performClick();
        assertNull(shadowOf(shop).getNextStartedActivity());
    }
}
