package cn.cytara.life.haitao;

import android.view.View;
import android.widget.ListView;

import cn.cytara.lib.R;
import cn.cytara.lib.view.XListView;
import cn.cytara.life.Served;
import cn.cytara.server.StandInServer;
import cn.cytara.server.Store;

import java.io.IOException;
import java.net.URL;
import java.util.List;

/** What the 海购 tests share: a fresh server (Served), the rows of a list, its "load more" footer. */
public abstract class HT extends Served {

    /** A call of the app's backend, as a screen before the one under test sends it (e.g. "taoadddan.php?uid=2"). */
    static void call(StandInServer server, String pathAndQuery) throws IOException {
        // Opening and closing the stream sends the request; the response body is thrown away.
        new URL(server.url() + pathAndQuery).openStream().close();
    }

    /** An unpaid order of user 2 for one unit of goods `goodid`, placed as the buy-now and checkout screens do. */
    static Store.Row order(StandInServer server, String goodid) throws IOException {
        // Checkout needs an address; a default one (moren 1) is added only when none exists.
        if (server.store.addresses.isEmpty()) {
            server.store.addresses.add(Store.row("id", "1", "uid", "2", "name", "王小明", "tell", "15912345678",
                    "province", "江苏省", "city", "无锡市", "diqu", "梁溪区", "dizhi", "中山路1号", "moren", "1"));
        }
        // Buy-now for one unit, then checkout, in the order the app's screens send them.
        call(server, "applijigou.php?uid=2&nums=1&danx=1&goodid=" + goodid);
        call(server, "taoxiadantj.php?uid=2&is_tax=0&yhqid=&yhqid_sp=&expresstri=0.0");
        List<Store.Row> orders = server.store.htOrders;
        // The order just placed is the last row of htOrders.
        return orders.get(orders.size() - 1);
    }

    /** Pays (billing: only a test does) and, with a courier, ships an order. */
    static void payAndShip(Store.Row order, String expcom, String expnum) {
        order.put("is_pay", "1");
        // With a null expcom the order is only marked paid, not shipped.
        if (expcom != null) {
            order.put("is_deliv", "1");
            order.put("expcom", expcom);
            order.put("expnum", expnum);
        }
    }

    /** A fresh row view of the list's adapter at `i`, with its buttons' listeners. */
    static View row(ListView list, int i) {
        // A fresh view is built rather than the one on screen, so its buttons work even when the
        // row isn't shown.
        return list.getAdapter().getView(i, null, list);
    }

    /** The ListView inside an XListView. */
    static ListView inner(XListView list) {
        return (ListView) list.getChildAt(0);
    }

    /** Rows of a list without its headers and footers. */
    static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    static int rows(XListView list) {
        return rows(inner(list));
    }

    /** Taps the XListView's "查看更多" footer. */
    static void more(XListView list) {
        list.findViewById(R.id.xlistview_footer_content).performClick();
    }

    /** Taps row `row` (0 = first after the headers) as a finger would. */
    static void tap(XListView list, int row) {
        ListView inner = inner(list);
        int position = inner.getHeaderViewsCount() + row;
        // With no view, the position also serves as the id; positions count the headers.
        inner.performItemClick(null, position, position);
    }
}
