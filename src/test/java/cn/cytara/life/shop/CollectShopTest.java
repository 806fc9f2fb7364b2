/*
 * Runs the shop-collect flow against the served backend. User 1 collects shop 2 from its shop
 * page, and user 2 collects from the page of goods 2. The collect list then shows the one shop
 * user 2 collected, and a row of it opens that shop. Before each assertion, Host.waitFor holds
 * until the screen reflects the server's answer, and server.store.favourites counts the stored
 * rows after each step. The last block makes the shop-information endpoint answer null, then shows
 * that taps on collect and contact store nothing.
 */
package cn.cytara.life.shop;

import static cn.cytara.life.Host.next;
import static cn.cytara.life.Host.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import cn.cytara.lib.bean.MyCollectBean;
import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.Served;
import cn.cytara.life.activity.GoodsDetailsActivity;
import cn.cytara.life.activity.MyCollectListActivity;
import cn.cytara.life.activity.ShopMainActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A shop is collected from a shop page and from a goods page; 我的收藏 lists it and a row opens that shop. */
public class CollectShopTest extends Served {

    @Test
    public void collectedShopIsListedAndOpensAgain() throws Exception {
        Host.login(server, "1");
        ShopMainActivity other = Robolectric.buildActivity(ShopMainActivity.class, new Intent().putExtra("shopid", "2")).setup().get();
        // The shop name is awaited before tapping, because a tap before the shop has loaded acts
        // on nothing, as the failing case at the end shows.
        Host.waitFor(() -> text(other, R.id.tvShopName).length() > 0);
        other.findViewById(R.id.tvCollect).performClick();
        // String.valueOf turns the toast's CharSequence into a String that equals can match. A
        // missing toast becomes the text null and simply fails the match. The shop page's success
        // text ends in a full-width ！, while the goods page's ends in an ASCII !.
        Host.waitFor(() -> "收藏成功！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        Host.waitFor(() -> text(other, R.id.tvCollects).equals("1"));

        Host.login(server, "2");
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent().putExtra("infoid", "2")).setup().get();
        Host.waitFor(() -> text(details, R.id.tvGoodsTitle).length() > 0);
        details.findViewById(R.id.tvCollect).performClick();
        Host.waitFor(() -> "收藏成功!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // There are two rows, one per user, so the second collect added a row instead of replacing
        // the first.
        assertEquals(2, server.store.favourites.size());

        MyCollectListActivity collects = Robolectric.buildActivity(MyCollectListActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) collects.findViewById(R.id.lvCollect)).getRefreshableView();
        // The adapter count includes a header and a footer row, so a count above 2 means at least
        // one data row has arrived.
        Host.waitFor(() -> rows.getAdapter().getCount() > 2);
        assertEquals(3, rows.getAdapter().getCount());  // loading header, 小林数码, loading footer
        assertEquals("小林数码", ((MyCollectBean.DataBean) rows.getAdapter().getItem(1)).getShopname());
        // Position 1 is the first data row, just after the header at 0.
        rows.performItemClick(null, 1, 0);
        ShopMainActivity shop = next(collects, ShopMainActivity.class);
        // tvCollects reading 1 shows that the opened shop's page has finished loading from the
        // server.
        Host.waitFor(() -> text(shop, R.id.tvCollects).equals("1"));
        assertEquals("小林数码", text(shop, R.id.tvShopName));
        // Collecting an already collected shop is refused with 已收藏, and the store still holds two
        // rows, so no duplicate is written.
        shop.findViewById(R.id.tvCollect).performClick();
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.store.favourites.size());

        server.on("appshangjiashop.php", null);  // the shop's information fails: 收藏 and 联系 have nothing to act on
        ShopMainActivity failed = Robolectric.buildActivity(ShopMainActivity.class, new Intent().putExtra("shopid", "1")).setup().get();
        // The taps come after Host.answered, so they exercise the page in its failed state.
        Host.answered();
        failed.findViewById(R.id.tvCollect).performClick();
        failed.findViewById(R.id.tvContact).performClick();
        // The count is still two, so neither tap reached the favourites store.
        assertEquals(2, server.store.favourites.size());
    }
}
