/*
 * Drives the rent and sale zone screens against the test server and checks the goods titles their
 * lists show after each filter. The first test walks one rent-zone screen through city, sort and
 * category, then opens the sale zone from the still-open home screen. The second adds goods until
 * there is a second page, and checks that paging, a cancelled picker and an empty page never
 * duplicate or drop rows. popup reads the filter popups, and titles reads the list titles without
 * headers or footers.
 */
package cn.cytara.life.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytara.lib.bean.SpecialGoodsBean;
import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.Served;
import cn.cytara.life.activity.CategoryActivity;
import cn.cytara.life.activity.LocationActivity;
import cn.cytara.life.activity.SpecialAreaActivity;
import cn.cytara.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

/** The rent zone (租区) and the sale zone (售区) from the home tab, with their city, category, sort and price filters. */
public class ZoneTest extends Served {

    /**
     * Each filter acts on the list the previous step left, so the steps must run in this order:
     * three rentals, two in 无锡市, the same two reversed by the sort, then the fridge alone by
     * category.
     */
    @Test
    public void zonesListTheirGoodsAndFilterThem() throws Exception {
        // With seller 2's avatar cleared, the row built by Host.reused below must not still load
        // user/1.png.
        server.store.user("2").put("userimg", "");  // a seller without an avatar
        Activity home = Host.launch();
        home.findViewById(R.id.rent_area).performClick();
        SpecialAreaActivity rent = Host.next(home, SpecialAreaActivity.class);
        ListView goods = Taps.list(rent, R.id.lvGoods);
        Host.waitFor(() -> titles(goods).equals(List.of("山地自行车出租", "双门冰箱出租", "佳能单反相机出租")));
        assertFalse(Taps.shows(Host.reused(goods, 1, 0), R.id.ivShop, "user/1.png"));

        rent.findViewById(R.id.tvArea).performClick();
        LocationActivity city = Host.next(rent, LocationActivity.class);
        Taps.tap((ListView) city.findViewById(R.id.lvCitys), "江苏省");
        Taps.tap((ListView) city.findViewById(R.id.lvCitys), "无锡市");
        // The city picker finished after the city tap; its result goes back to the rent screen,
        // which reloads its list.
        Taps.result(rent, city);
        Host.waitFor(() -> titles(goods).equals(List.of("双门冰箱出租", "佳能单反相机出租")));

        rent.findViewById(R.id.tvSort).performClick();
        popup(R.id.sort_2).performClick();
        Host.waitFor(() -> titles(goods).equals(List.of("佳能单反相机出租", "双门冰箱出租")));

        rent.findViewById(R.id.tvCate).performClick();
        CategoryActivity category = Host.next(rent, CategoryActivity.class);
        Taps.category(category, "冰箱");
        Taps.result(rent, category);
        Host.waitFor(() -> titles(goods).equals(List.of("双门冰箱出租")));
        // The status line joins the chosen category and city.
        assertEquals("当前:冰箱   无锡市", ((TextView) rent.findViewById(R.id.tvStatus)).getText().toString());

        home.findViewById(R.id.sell_area).performClick();
        SpecialAreaActivity sale = Host.next(home, SpecialAreaActivity.class);
        ListView onSale = Taps.list(sale, R.id.lvGoods);
        Host.waitFor(() -> titles(onSale).size() == 9);
        sale.findViewById(R.id.tvPrice).performClick();
        popup(R.id.range_2).performClick();
        // Price range 2 keeps four of the nine goods on sale, in this order.
        Host.waitFor(() -> titles(onSale).equals(List.of("全新连衣裙 M码", "男士羽绒服 L码", "乐高积木一套", "儿童推车")));
    }

    /** 查看更多 adds the next page once; leaving the category picker without a choice adds nothing; nor does a page past the last. */
    @Test
    public void morePagesAddToTheGoodsOnce() throws Exception {
        // Each copy takes goods 1's fields under a new infoid, so the sale zone's 9 goods become
        // 11.
        for (String id : new String[]{"101", "102"}) {  // 11 on sale: two pages
            Store.Row more = new Store.Row();
            more.putAll(Store.find(server.store.goods, "infoid", "1"));
            more.put("infoid", id);
            server.store.goods.add(more);
        }
        SpecialAreaActivity sale = Robolectric.buildActivity(SpecialAreaActivity.class,
                new Intent().putExtra("theme", 2).putExtra("loaction", "全国")).setup().get();
        ListView goods = Taps.list(sale, R.id.lvGoods);
        Host.waitFor(() -> titles(goods).size() == Store.PAGE_SIZE);
        sale.findViewById(R.id.xlistview_footer_content).performClick();
        Host.waitFor(() -> titles(goods).size() == 11);

        sale.findViewById(R.id.tvCate).performClick();
        // A cancelled category pick carries no data, and the list must keep its 11 rows rather
        // than load a second copy of them.
        shadowOf(sale).receiveResult(Host.started(sale, CategoryActivity.class), Activity.RESULT_CANCELED, null);
        Host.answered();
        assertEquals(11, titles(goods).size());
        server.on("appzuqu.php", q -> Store.row("data", null));  // past the last page: no data list
        sale.findViewById(R.id.xlistview_footer_content).performClick();
        Host.answered();
        // A page with no data list leaves the 11 rows as they were.
        assertEquals(11, titles(goods).size());
    }

    /**
     * Reads a view from the latest popup window, the one the sort or price click just opened.
     */
    private static android.view.View popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    private static List<String> titles(ListView goods) {
        return Taps.<SpecialGoodsBean.DataBean>items(goods).stream().map(SpecialGoodsBean.DataBean::getTitle).collect(Collectors.toList());
    }
}
