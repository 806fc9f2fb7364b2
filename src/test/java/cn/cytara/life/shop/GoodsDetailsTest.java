/*
 * Opens the third row of the home feed as user 2 and checks the details page against the goods row
 * in server.store. It compares the title, price, seller name, browse count, one cover per image,
 * and a comment seeded before opening. The page's bind field, read by reflection, marks the end of
 * the certification check, after which tvPay starts CertificatActivity. User 1 then opens the same
 * goods through DetailsWithNoPayActivity after setting its status. Finally the details endpoint
 * answers null, and the shop, collect, contact and share taps start nothing.
 */
package cn.cytara.life.shop;

import static cn.cytara.life.Host.next;
import static cn.cytara.life.shop.Screens.rows;
import static cn.cytara.life.Host.started;
import static cn.cytara.life.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import cn.cytara.lib.bean.CommentBean;
import cn.cytara.lib.bean.HomeGoodsBean;
import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.Served;
import cn.cytara.life.activity.CertificatActivity;
import cn.cytara.life.activity.DetailsWithNoPayActivity;
import cn.cytara.life.activity.GoodsDetailsActivity;
import cn.cytara.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** A goods row of the home feed opens its details (prices, seller, pictures, comments); the owner sees his own goods. */
public class GoodsDetailsTest extends Served {

    @Test
    public void homeGoodsShowsItsDetailsAndOwnGoodsShowWithoutPaying() throws Exception {
        Host.login(server, "2");
        Activity home = Host.home();
        ListView feed = rows(home.findViewById(R.id.lvHomes));
        // Feed position 2 supplies the infoid that ties the feed row, the store row and the seeded
        // comment together.
        String infoid = ((HomeGoodsBean.DataBean) feed.getAdapter().getItem(2)).getInfoid();
        Store.Row goods = Store.find(server.store.goods, "infoid", infoid);
        // The comment is added before the page opens, so the page's first comment load already
        // contains it.
        server.store.comments.add(Store.row("id", "1", "infoid", infoid, "uid", "1", "article", "可以验货", "time", "2024-06-01 10:00:00"));

        feed.performItemClick(null, 2, 0);
        GoodsDetailsActivity details = next(home, GoodsDetailsActivity.class);
        ListView comments = details.findViewById(R.id.comment);
        // The title and the comment adapter fill in separately, so both are awaited; Host.settle
        // then lets any remaining work finish before the assertions.
        Host.waitFor(() -> text(details, R.id.tvGoodsTitle).length() > 0 && comments.getAdapter() != null);
        Host.settle();

        assertEquals(goods.s("title"), text(details, R.id.tvGoodsTitle));
        // The price text is the store's daili value behind the 售价:￥ prefix.
        assertEquals("售价:￥" + goods.s("daili"), text(details, R.id.tvPrice));
        assertEquals(server.store.user(goods.s("userid")).s("username"), text(details, R.id.tvName));
        assertEquals("浏览:1", text(details, R.id.tvBrowse));
        // img holds comma-separated pictures; for example, three names give three rows in the
        // covers list.
        assertEquals(goods.s("img").split(",").length, ((ListView) details.findViewById(R.id.svgCovers)).getAdapter().getCount());
        assertEquals("可以验货", ((CommentBean.DataBean) comments.getAdapter().getItem(0)).getArticle());
        Host.waitFor(() -> ReflectionHelpers.<Integer>getField(details, "bind") == 1);  // appiferwan: 王小明 is not certified yet
        details.findViewById(R.id.tvPay).performClick();
        started(details, CertificatActivity.class);

        Host.login(server, "1");
        // The status is changed before the owner's page is built, and the page still shows the
        // title and browse count.
        goods.put("status", "delisted");
        Intent own = new Intent().putExtra("selling", false).putExtra("infoid", infoid);
        Activity mine = Robolectric.buildActivity(DetailsWithNoPayActivity.class, own).setup().get();
        Host.waitFor(() -> text(mine, R.id.tvGoodsTitle).length() > 0);
        assertEquals(goods.s("title"), text(mine, R.id.tvGoodsTitle));
        assertEquals("浏览:1", text(mine, R.id.tvBrowse));

        server.on("appshopdetails.php", q -> null);                         // the details fail: shop, collect, contact and share do nothing
        GoodsDetailsActivity failed = Robolectric.buildActivity(GoodsDetailsActivity.class, new Intent().putExtra("infoid", infoid)).setup().get();
        Host.answered();
        for (int id : new int[]{R.id.layerShop, R.id.tvCollect, R.id.tvContact, R.id.tvRight}) {
            failed.findViewById(id).performClick();
        }
        // No activity was started, and the share dialog field exists but is not showing.
        assertNull(shadowOf(failed).getNextStartedActivity());
        assertFalse(ReflectionHelpers.<Dialog>getField(failed, "share").isShowing());
    }
}
