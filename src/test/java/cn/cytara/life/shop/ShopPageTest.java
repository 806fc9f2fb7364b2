/*
 * Adds five copies of goods 3, each with a new infoid and ctime, so the shop reached from the page
 * of goods 2 has 11 goods. The shop list loads ten goods at first and one more after the footer is
 * tapped. The header's 店铺动态 scrolls the list. Search inside the shop suggests and finds the one
 * matching goods, and the member centre asks for login before it opens WebPayActivity.
 */
package cn.cytara.life.shop;

import static cn.cytara.life.Host.next;
import static cn.cytara.life.shop.Screens.rows;
import static cn.cytara.life.Host.started;
import static cn.cytara.life.Host.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.Served;
import cn.cytara.life.activity.CodeLoginActivity;
import cn.cytara.life.activity.GoodsDetailsActivity;
import cn.cytara.life.activity.ShopMainActivity;
import cn.cytara.life.activity.ShopSearchActivity;
import cn.cytara.life.activity.ShopSearchResultActivity;
import cn.cytara.life.activity.WebPayActivity;
import cn.cytara.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The seller's shop page from a goods page: header, goods in pages, search inside the shop, member centre. */
public class ShopPageTest extends Served {

    @Test
    public void shopPageShowsItsGoodsInPagesSearchesThemAndOpensMemberCentre() throws Exception {
        for (int i = 1; i <= 5; i++) {  // 小林数码 has released five more: 11 on sale
            Store.Row more = new Store.Row();
            // Copying the whole row keeps goods 3's seller and other fields; only infoid and ctime
            // are then changed.
            more.putAll(Store.find(server.store.goods, "infoid", "3"));
            more.put("infoid", String.valueOf(100 + i));
            // Each copy gets a later ctime than the one before, and copy 105, the newest, is
            // expected first in the list.
            more.put("ctime", "2024-07-0" + i + " 10:00:00");
            server.store.goods.add(more);
        }
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent().putExtra("infoid", "2")).setup().get();
        Host.waitFor(() -> text(details, R.id.tvGoodsTitle).length() > 0);
        details.findViewById(R.id.layerShop).performClick();
        ShopMainActivity shop = next(details, ShopMainActivity.class);
        ListView goods = rows(shop.findViewById(R.id.lvGoods));
        // The 2 + 10 + 1 rows are two leading rows, the first page of ten goods, and the footer.
        Host.waitFor(() -> goods.getCount() == 2 + 10 + 1 && text(shop, R.id.tvShopName).length() > 0);

        assertEquals("小林数码", text(shop, R.id.tvShopName));
        // tvSells reads 11: the six goods already seeded plus the five copies.
        assertEquals("11", text(shop, R.id.tvSells));
        shop.findViewById(R.id.tvScroll2).performClick();  // 店铺动态 is in the header row
        Host.settle();
        assertEquals(1, goods.getFirstVisiblePosition());
        shop.findViewById(R.id.xlistview_footer_content).performClick();
        // The footer tap fetches the next page, which holds the single remaining goods.
        Host.waitFor(() -> goods.getCount() == 2 + 11 + 1);
        goods.performItemClick(null, 2, 0);
        // Position 2 is the first goods row, and finding 105 there shows the list is ordered
        // newest ctime first.
        assertEquals("105", started(shop, GoodsDetailsActivity.class).getStringExtra("infoid"));

        shop.findViewById(R.id.ivSearch).performClick();
        ShopSearchActivity search = next(shop, ShopSearchActivity.class);
        ((EditText) search.findViewById(R.id.search_edit)).setText("佳能");
        ListView suggestions = search.findViewById(R.id.search_text_list);
        // Typing alone brings up the suggestions; no search tap is needed for the adapter to
        // appear.
        Host.waitFor(() -> suggestions.getAdapter() != null);
        TextView first = suggestions.getAdapter().getView(0, null, suggestions).findViewById(R.id.tvName);
        assertEquals(1, suggestions.getAdapter().getCount());
        assertEquals("佳能单反相机出租", first.getText().toString());
        search.findViewById(R.id.search).performClick();
        ShopSearchResultActivity result = next(search, ShopSearchResultActivity.class);
        ListView found = rows(result.findViewById(R.id.lvResult));
        // The 1 + 1 + 1 rows are the header, the single match and the footer.
        Host.waitFor(() -> found.getCount() == 1 + 1 + 1);
        found.performItemClick(null, 1, 0);
        assertEquals("2", started(result, GoodsDetailsActivity.class).getStringExtra("infoid"));

        shop.findViewById(R.id.tvMember).performClick();
        // No one is logged in yet, so the member centre first sends the user to login.
        started(shop, CodeLoginActivity.class);
        Host.login(server, "2");
        shop.findViewById(R.id.tvMember).performClick();
        Intent member = started(shop, WebPayActivity.class);
        assertEquals("会员中心", member.getStringExtra("title"));
        // The URL carries the logged-in uid 2 and the shop's seller id 1.
        assertEquals("http://www.shop.example/vip/sellercenter.php?uid=2&seller=1", member.getStringExtra("url"));
    }
}
