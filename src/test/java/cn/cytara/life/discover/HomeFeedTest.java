/*
 * Launches the home tab and waits for a full first page of goods, a headline and the banners. It
 * compares them with the store: the banner count for the default city, the newest headline title
 * and the newest on-sale title. It then scrolls the list to its end and drags to load the rest,
 * expecting every on-sale item.
 */
package cn.cytara.life.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytara.lib.bean.HomeGoodsBean;
import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.Served;
import cn.cytara.server.Store;

import org.junit.Test;

import java.util.List;

/** The home tab shows the server's banners, headlines and goods (a reused row shows its own); scrolling to the end loads page 2. */
public class HomeFeedTest extends Served {

    @Test
    public void homeShowsBannersHeadlinesAndPagesOfGoods() throws Exception {
        // The expected order is on-sale goods newest first by infoid, which the feed pages
        // through.
        List<Store.Row> onSale = Store.newest(Store.where(server.store.goods, "status", "on_sale"), "infoid");
        // Emptying uid 2's avatar leaves those goods without a seller picture, so a reused row
        // must not keep an image from another row.
        server.store.user("2").put("userimg", "");  // a seller without an avatar (goods 12-7)
        Activity home = Host.launch();
        ListView goods = (ListView) ((ViewGroup) home.findViewById(R.id.lvHomes)).getChildAt(0);
        TextView headlines = home.findViewById(R.id.marqueeView);
        ViewGroup banner = home.findViewById(R.id.banner);
        Host.waitFor(() -> rows(goods) == Store.PAGE_SIZE && headlines.getText().length() > 0 && banner.getChildCount() > 0);

        assertEquals(Store.where(server.store.banners, "city", "无锡市").size(), banner.getChildCount());
        assertEquals(Store.newest(server.store.headlines, "id").get(0).s("title"), headlines.getText().toString());
        assertEquals(onSale.get(0).s("title"), item(goods, 0).getTitle());
        assertFalse(Taps.shows(Host.reused(goods, 6, 0), R.id.ivShop, "user/1.png"));  // goods 6's row reused for goods 12

        // The loop scrolls one list height at a time, at most 50 times, until the last row is
        // visible.
        for (int i = 0; i < 50 && goods.getLastVisiblePosition() < goods.getCount() - 1; i++) {
            goods.scrollListBy(goods.getHeight());
            Host.settle();
        }
        // Once at the end, a drag on the list asks for the next page.
        Host.drag(home.findViewById(R.id.lvHomes), 300, 50);
        Host.waitFor(() -> rows(goods) == onSale.size());
        assertEquals(onSale.get(onSale.size() - 1).s("title"), item(goods, onSale.size() - 1).getTitle());
    }

    private static int rows(ListView list) {
        // Header and footer views are excluded, leaving only goods rows.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static HomeGoodsBean.DataBean item(ListView list, int row) {
        // Adapter positions include headers, so data row n sits at the header count plus n.
        return (HomeGoodsBean.DataBean) list.getAdapter().getItem(list.getHeaderViewsCount() + row);
    }
}
