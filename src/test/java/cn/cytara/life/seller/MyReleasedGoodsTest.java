/*
 * Runs as the seller against the server's goods table. The first test adds an audit-state copy of
 * goods 2 titled 投影仪 and opens the released list from MyReleaseActivity, expecting 6 rows. It
 * refreshes the oldest goods to the top, delists it (status delisted, shown on the selled tab),
 * re-shelves it (status on_sale), and opens the audit tab's single item. The second test adds five
 * copies of goods 2 and checks that a pull-up at the bottom grows the list from one page to 11
 * rows.
 */
package cn.cytara.life.seller;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.RadioButton;

import cn.cytara.lib.bean.ReleasedGoodsBean;
import cn.cytara.lib.bean.SelledGoodsBean;
import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.activity.DetailsWithNoPayActivity;
import cn.cytara.life.activity.MyReleaseActivity;
import cn.cytara.life.activity.MyReleaseListActivity;
import cn.cytara.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** My released goods: refresh to the top, delist, re-shelf from the delisted tab, open one awaiting audit. */
@RunWith(RobolectricTestRunner.class)
public class MyReleasedGoodsTest extends AsSeller {

    @Test
    public void refreshDelistReshelfAndOpenTheAuditedOne() throws Exception {
        Store.Row audit = new Store.Row();                                  // 一件刚发布的, 待审核
        audit.putAll(Store.row("infoid", "13", "title", "投影仪", "ctime", Store.now(), "status", "audit"));
        // putIfAbsent fills in goods 2's other fields without overwriting the four set above.
        Store.find(server.store.goods, "infoid", "2").forEach(audit::putIfAbsent);
        server.store.goods.add(audit);
        Activity mine = Robolectric.buildActivity(MyReleaseActivity.class).setup().get();
        mine.findViewById(R.id.tvRelease).performClick();
        MyReleaseListActivity list = Screens.next(mine, MyReleaseListActivity.class);
        ListView goods = Screens.list(list, R.id.lvGoods);
        Host.waitFor(() -> Screens.rows(goods) == 6);
        assertEquals("滚筒洗衣机 8公斤", title(goods, 0));

        // 刷新置顶: 最早发布的 iPhone 到了最前面
        Screens.tapInRow(goods, 5, R.id.handler_btn1);
        // Requiring 6 rows together with the title keeps the check from passing on a half-reloaded
        // list.
        Host.waitFor(() -> Screens.rows(goods) == 6 && title(goods, 0).startsWith("iPhone"));
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());

        // 下架: 它离开已发布, 到了已下架
        Screens.tapInRow(goods, 0, R.id.handler_btn2);
        Host.waitFor(() -> Screens.rows(goods) == 5);
        assertEquals("delisted", Store.find(server.store.goods, "infoid", "1").s("status"));
        ((RadioButton) list.findViewById(R.id.selled)).setChecked(true);
        Host.waitFor(() -> Screens.rows(goods) == 1);
        // The selled tab's adapter holds SelledGoodsBean.DataBean items, unlike the released tab.
        assertEquals("1", ((SelledGoodsBean.DataBean) Screens.item(goods, 0)).getId());

        // 重新上架
        Screens.tapInRow(goods, 0, R.id.handler_btn2);
        // The empty-list toast marks the reload after the re-shelf.
        Host.waitFor(() -> "没有卖出的宝贝！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, Screens.rows(goods));
        assertEquals("on_sale", Store.find(server.store.goods, "infoid", "1").s("status"));

        // 待审核: 点开看到的是这一件
        ((RadioButton) list.findViewById(R.id.audited)).setChecked(true);
        Host.waitFor(() -> Screens.rows(goods) == 1);
        Screens.tapRow(goods, 0);
        DetailsWithNoPayActivity details = Screens.next(list, DetailsWithNoPayActivity.class);
        Host.waitFor(() -> "投影仪".equals(Host.text(details, R.id.tvGoodsTitle)));
    }

    @Test
    public void pullUpAddsTheNextPageBelowTheFirst() throws Exception {
        // infoid 20 to 24: five copies of goods 2 with every other field kept, so each is listed
        // like goods 2.
        for (int i = 20; i < 25; i++) {                                     // 11 on sale: two pages
            Store.Row more = new Store.Row();
            more.putAll(Store.find(server.store.goods, "infoid", "2"));
            more.put("infoid", "" + i);
            server.store.goods.add(more);
        }
        MyReleaseListActivity list = Robolectric.buildActivity(MyReleaseListActivity.class).setup().get();
        ListView goods = Screens.list(list, R.id.lvGoods);
        Host.waitFor(() -> Screens.rows(goods) == Store.PAGE_SIZE);
        // Scrolls to the end so that the drag below works as a pull-up; at most 50 steps.
        for (int i = 0; i < 50 && goods.getLastVisiblePosition() < goods.getCount() - 1; i++) {
            goods.scrollListBy(goods.getHeight());
            Host.settle();
        }
        Host.drag(list.findViewById(R.id.lvGoods), 300, 50);
        Host.waitFor(() -> Screens.rows(goods) == 11);
    }

    /**
     * Casts to ReleasedGoodsBean.DataBean, so it fits only a list showing the released tab's
     * items.
     */
    private static String title(ListView list, int row) {
        return ((ReleasedGoodsBean.DataBean) Screens.item(list, row)).getTitle();
    }
}
