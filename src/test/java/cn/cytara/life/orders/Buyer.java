package cn.cytara.life.orders;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.activity.BuyOrderListActivity;
import cn.cytara.server.Orders;
import cn.cytara.server.StandInServer;
import cn.cytara.server.Store;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The order tests' buyer (王小明, uid 2) and steps: orders made through the server's own paths, the order list. */
final class Buyer {

    static final String UID = "2";
    /** 小林数码's goods: 1 a sale (1200), 2 a rental by the day (30, deposit 2000, postage 10) */
    static final String SALE = "1";
    static final String RENT = "2";

    private Buyer() {
    }

    /** Logs a user in with a default address (as the address screens make it). */
    static void login(StandInServer server, String uid) {
        Host.login(server, uid);
        // The address is the default (moren 1), so order screens find one without a pick.
        address(server, uid);
    }

    static void address(StandInServer server, String uid) {
        // The address id equals the uid. Calling this twice for one user adds a second row with
        // the same id.
        server.store.addresses.add(Store.row("id", uid, "uid", uid, "name", server.store.user(uid).s("username"),
                "tell", "15912345678", "province", "江苏省", "city", "苏州市", "diqu", "姑苏区", "dizhi", "人民路1号", "moren", "1"));
    }

    /** An unpaid order of goods `infoid` for `zuqi` days, made as CreateOrderActivity makes it (apptijiao). */
    static String order(StandInServer server, String infoid, String zuqi) throws Exception {
        // The order number comes back in the answer's date field. The count is 1, and the coupon
        // and note are empty.
        return get(server, "apptijiao.php?uid=" + UID + "&infoid=" + infoid + "&num=1&zuqi=" + zuqi + "&yhqid=&beizhu=", Number.class).date;
    }

    /** An order the buyer paid (billing: the test's own call) and received: a sale is received, a rental in rent. */
    static String received(StandInServer server, String infoid, String zuqi) throws Exception {
        String no = order(server, infoid, zuqi);
        // Stands for billing. Receipt then goes through the server path, as the app calls it.
        Orders.pay(server, no);
        get(server, "appdzfqx.php?id=" + no, Number.class);
        return no;
    }

    static <T> T get(StandInServer server, String pathAndQuery, Class<T> bean) throws Exception {
        // Reads the JSON answer as UTF-8 into `bean`. The stream is closed even if parsing fails.
        try (Reader in = new InputStreamReader(new URL(server.url() + pathAndQuery).openStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, bean);
        }
    }

    /** The order list as My 已买到 → 租售列表 opens it, on a tab, once its rows have come. */
    static BuyOrderListActivity list(int tab, int rows) throws Exception {
        BuyOrderListActivity list = Robolectric.buildActivity(BuyOrderListActivity.class, new Intent()).setup().get();
        list.findViewById(tab).performClick();
        // Waits until exactly `rows` data rows are loaded.
        Host.waitFor(() -> count(list) == rows);
        return list;
    }

    static ListView rows(Activity list) {
        return ((PullToRefreshListView) list.findViewById(R.id.lvOrder)).getRefreshableView();
    }

    static int count(Activity list) {
        ListView rows = rows(list);
        // No adapter before the first load counts as 0. Pull-to-refresh header and footer rows are
        // not counted.
        return rows.getAdapter() == null ? 0 : rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }

    /** Taps the button `id` of row `row`. */
    static void tap(Activity list, int row, int id) {
        ListView rows = rows(list);
        // A fresh row view is built from the adapter, so rows off screen can be tapped too. The
        // position is shifted past the headers.
        rows.getAdapter().getView(rows.getHeaderViewsCount() + row, null, rows).findViewById(id).performClick();
    }

    static String text(Activity list, int row, int id) {
        ListView rows = rows(list);
        View view = rows.getAdapter().getView(rows.getHeaderViewsCount() + row, null, rows);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static Store.Row row(StandInServer server, String no) {
        // Orders are keyed by their number, stored under infoid.
        return Store.find(server.store.orders, "infoid", no);
    }

    /** apptijiao's and appdzfqx's answer */
    static class Number {
        /**
         * Holds the order number.
         */
        String date;
        String msg;
    }
}
