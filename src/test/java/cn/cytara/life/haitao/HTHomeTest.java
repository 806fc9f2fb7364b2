/*
 * Checks the 海购 home page: banners, the news marquee and the goods list come from the server's
 * store, the list pages, the category icons filter it, and a row opens its details. The first test
 * grows the store to twelve goods, so that with a first page of `Store.PAGE_SIZE` rows the second
 * page adds the rest and a third request ends in a toast. The second test has the list and
 * category endpoints answer with null data. It then checks that a category tap and a
 * pull-to-refresh both leave the list empty.
 */
package cn.cytara.life.haitao;

import static cn.cytara.life.Host.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cytara.lib.hbean.HTGoodsBean;
import cn.cytara.lib.view.XListView;
import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.hactivity.HTGoodsDetailActivity;
import cn.cytara.life.hactivity.HTMainActivity;
import cn.cytara.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The 海购 home shows banners, news and the goods by pages; a category icon shows its goods; an item opens its details. */
public class HTHomeTest extends HT {

    @Test
    public void homeShowsBannersNewsGoodsPagesAndCategories() throws Exception {
        List<Store.Row> goods = server.store.htGoods;
        // Ids 5 to 12 follow the four seeded goods; each is a copy of the first with its own id
        // and title, so the twelfth row can be found by its title.
        for (int i = 5; i <= 12; i++) {          // 十二件商品: 两页
            Store.Row more = new Store.Row();
            more.putAll(goods.get(0));
            more.put("id", "" + i);
            more.put("chtitle", "红酒 " + i);
            goods.add(more);
        }
        goods.get(1).put("outprice", "");        // 奶粉没有原价
        Activity home = Robolectric.buildActivity(HTMainActivity.class).setup().get();
        XListView list = home.findViewById(R.id.lvHaiTao);
        ViewGroup banner = home.findViewById(R.id.banner);
        TextView news = home.findViewById(R.id.marqueeView);
        // Only the first page is expected here: 10 of the 12 goods, since the shop test shows that
        // a page holds 10 rows.
        Host.waitFor(() -> rows(list) == Store.PAGE_SIZE && banner.getChildCount() > 0 && news.getText().length() > 0);
        assertEquals(server.store.htBanners.size(), banner.getChildCount());
        assertEquals(server.store.htNews.get(0).s("title"), news.getText().toString());
        assertEquals("", text(Host.reused(inner(list), 0, 1), R.id.tvCost));      // 用过第一行的视图: 不留它的原价

        more(list);
        // The second page adds the remaining 2 rows: 10 + 2 = 12.
        Host.waitFor(() -> rows(list) == 12);
        assertEquals("红酒 12", item(list, 11).getChtitle());
        more(list);
        Host.waitFor(() -> "没有更多商品了！".equals(ShadowToast.getTextOfLatestToast()));
        // The empty third page leaves the row count at 12 instead of clearing the list.
        assertEquals(12, rows(list));

        home.findViewById(R.id.ivBaby).performClick();                // 母婴 pid 4
        Host.waitFor(() -> rows(list) == 1);
        assertEquals("婴儿配方奶粉 1段", item(list, 0).getChtitle());
        // 全部 drops the category filter and starts again from the first page, so the count returns
        // to PAGE_SIZE rather than 12.
        home.findViewById(R.id.tvCateAll).performClick();
        Host.waitFor(() -> rows(list) == Store.PAGE_SIZE);

        tap(list, 2);
        // The third row is goods id 3, which the started details intent carries as infoid.
        assertEquals("3", Host.next(home, HTGoodsDetailActivity.class).getIntent().getStringExtra("infoid"));
    }

    @Test
    public void goodsWithoutAListStillRefresh() throws Exception {
        server.on("taomainlb.php", q -> Store.row("msg", "success", "data", null));      // 没有商品: 没有列表
        server.on("taofenlei.php", q -> Store.row("msg", "success", "data", null, "daty", null));
        Activity home = Robolectric.buildActivity(HTMainActivity.class).setup().get();
        XListView list = home.findViewById(R.id.lvHaiTao);
        for (int icon : new int[] {R.id.tvCateAll, R.id.ivLife}) {    // 全部, 生活: 第一页, 再下拉刷新
            home.findViewById(icon).performClick();
            Host.answered();
            Host.drag(list, 100, 700);
            Host.answered();
            // Null data gives zero rows after each icon and each refresh, without any exception.
            assertEquals(0, rows(list));
        }
    }

    /**
     * The inner list's header views sit before the goods in its adapter, so the row index is
     * shifted by the header count; with one header, row 11 reads adapter position 12.
     */
    private static HTGoodsBean item(XListView list, int row) {
        return (HTGoodsBean) inner(list).getAdapter().getItem(inner(list).getHeaderViewsCount() + row);
    }
}
