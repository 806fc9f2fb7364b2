/*
 * End-to-end checks of the seller's order list against the test server. Before each test, the
 * buyer's address is stored, two orders (a sale and a 3-day rental) are placed through the buyer's
 * own endpoints, and both are paid. `sale` and `rent` keep the keys those calls return, and tests
 * find the server's order rows by them under "infoid". Each test opens the list from My Release,
 * then ships the rental, checks the return tabs after buyer-side calls, or filters the paid tab by
 * date.
 */
package cn.cytara.life.seller;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.cytara.lib.bean.Sorder2BackBean;
import cn.cytara.lib.bean.Sorder2DeliverBean;
import cn.cytara.lib.bean.Sorder2ReturnBean;
import cn.cytara.lib.bean.SorderPayedBean;
import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.activity.HandleGoodsActivity;
import cn.cytara.life.activity.MyReleaseActivity;
import cn.cytara.life.activity.SellOrderListActivity;
import cn.cytara.server.Orders;
import cn.cytara.server.Store;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 小林数码 (uid 1) ships what 王小明 (uid 2) bought and paid, sees returns, and the paid orders by date. */
@RunWith(RobolectricTestRunner.class)
public class SellerOrdersTest extends AsSeller {

    /**
     * The key read from the "date" field of the order call; order rows store it as "infoid".
     */
    private String sale;
    private String rent;

    /** 王小明 orders goods 1 (a sale) and 2 (a rental, 3 days) as CreateOrderActivity does and pays (billing). */
    @Before
    public void buyerPaysTwoOrders() throws Exception {
        // Buyer 2's default address (moren "1"), which the shipping screen later shows.
        server.store.addresses.add(Store.row("id", "1", "uid", "2", "name", "王小明", "tell", "15912345678",
                "province", "江苏省", "city", "苏州市", "diqu", "姑苏区", "dizhi", "人民路1号", "moren", "1"));
        sale = call("apptijiao.php?uid=2&infoid=1&num=1&zuqi=0").get("date").getAsString();
        rent = call("apptijiao.php?uid=2&infoid=2&num=1&zuqi=3").get("date").getAsString();
        Orders.pay(server, sale);
        Orders.pay(server, rent);
    }

    @Test
    public void shipAPaidOrderToTheBuyersAddress() throws Exception {
        SellOrderListActivity orders = open();
        ListView rows = Screens.list(orders, R.id.lvOrder);
        // The list loads asynchronously; both paid orders must appear before anything is asserted.
        Host.waitFor(() -> Screens.rows(rows) == 2);
        pullUpKeeps(orders, rows);
        // The rental, placed second, is expected as the first row.
        Sorder2DeliverBean.DataBean first = (Sorder2DeliverBean.DataBean) Screens.item(rows, 0);
        assertEquals(rent + " 租赁 佳能单反相机出租", first.getInfoid() + " " + first.getZumai() + " " + first.getTitle());

        Screens.tapInRow(rows, 0, R.id.handler_btn1);
        HandleGoodsActivity ship = Screens.next(orders, HandleGoodsActivity.class);
        TextView address = ship.findViewById(R.id.address);
        // The address fills in after a request, so the test waits for non-empty text.
        Host.waitFor(() -> address.getText().length() > 0);
        // Province, city, district and street run together with no separators.
        assertEquals("王小明 江苏省苏州市姑苏区人民路1号", Host.text(ship, R.id.nike) + " " + address.getText());

        // With only the carrier typed, commit is refused with a toast and the order stays "paid".
        Host.type(ship, R.id.logistics_company, "顺丰");
        ship.findViewById(R.id.commit).performClick();
        assertEquals("请填写物流单号！", ShadowToast.getTextOfLatestToast());
        assertEquals("paid", Store.find(server.store.orders, "infoid", rent).s("state"));

        Host.type(ship, R.id.logistics_order, "SF1001");
        ship.findViewById(R.id.commit).performClick();
        // The screen finishes only after a successful submit.
        Host.waitFor(ship::isFinishing);
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        // The order's state, danhao and wlgs fields must read shipped, the number typed and the
        // carrier typed.
        assertEquals("shipped SF1001 顺丰", Screens.of(Store.find(server.store.orders, "infoid", rent), "state", "danhao", "wlgs"));
    }

    @Test
    public void returnRequestsAndReturnedRentals() throws Exception {
        call("appdzfqx.php?id=" + sale);                                              // 买家收货
        call("appdzfqx.php?id=" + rent);
        // The sale's return passes the order row's own id; the rental's return below passes none.
        String id = Store.find(server.store.orders, "infoid", sale).s("id");
        call("buyerdoreback.php?infoid=" + sale + "&id=" + id + "&wuliu=YT1&wuliucom=YTO");   // 申请退货
        call("buyerdoreback.php?infoid=" + rent + "&wuliu=YT2&wuliucom=YTO");               // 归还租赁物品

        SellOrderListActivity orders = open();
        ListView rows = Screens.list(orders, R.id.lvOrder);
        ((RadioButton) orders.findViewById(R.id.return_goods)).setChecked(true);
        // The bean type is checked as well as the count, so rows left over from the previous tab
        // cannot satisfy the wait.
        Host.waitFor(() -> Screens.rows(rows) == 1 && Screens.item(rows, 0) instanceof Sorder2BackBean.DataBean);
        assertEquals(sale, ((Sorder2BackBean.DataBean) Screens.item(rows, 0)).getInfoid());

        ((RadioButton) orders.findViewById(R.id.back_goods)).setChecked(true);
        Host.waitFor(() -> Screens.rows(rows) == 1 && Screens.item(rows, 0) instanceof Sorder2ReturnBean.DataBean);
        assertEquals(rent, ((Sorder2ReturnBean.DataBean) Screens.item(rows, 0)).getInfoid());
    }

    @Test
    public void paidOrdersAndTotalsFilteredByDate() throws Exception {
        // Only the sale is backdated, so filtering by that day should leave just it.
        Store.find(server.store.orders, "infoid", sale).put("ctime", "2024-06-01 10:00:00");
        SellOrderListActivity orders = open();
        ListView rows = Screens.list(orders, R.id.lvOrder);
        TextView count = orders.findViewById(R.id.tvTotalNums);
        TextView total = orders.findViewById(R.id.tvTotalMoney);
        ((RadioButton) orders.findViewById(R.id.payed_goods)).setChecked(true);
        // Waits for both the rows and the count label, which update separately.
        Host.waitFor(() -> Screens.rows(rows) == 2 && count.getText().toString().endsWith("2"));
        pullUpKeeps(orders, rows);
        // The expected total is the exact BigDecimal sum of both totalp strings, so scale is kept:
        // for example, 100.00 plus 50 gives "150.00".
        BigDecimal paid = new BigDecimal(Store.find(server.store.orders, "infoid", sale).s("totalp"));
        assertEquals("总金额:\r\n" + paid.add(new BigDecimal(Store.find(server.store.orders, "infoid", rent).s("totalp"))),
                total.getText().toString());

        // Month is 1-based here; `pickDate` converts it.
        Screens.pickDate(orders, R.id.tvTime, 2024, 6, 1);
        Host.waitFor(() -> count.getText().toString().endsWith("1") && Screens.rows(rows) == 1);
        SorderPayedBean.DataBean row = (SorderPayedBean.DataBean) Screens.item(rows, 0);
        assertEquals(sale + " 1", row.getInfoid() + " " + row.getYwyuedu());
        assertEquals("总金额:\r\n" + paid, total.getText().toString());
    }

    /** Pulling up past the last page keeps the rows shown. */
    private static void pullUpKeeps(SellOrderListActivity orders, ListView rows) throws InterruptedException {
        // Scrolls at most 9 times, settling after each, until the last item is visible; then pulls
        // up on the wrapper and checks that no rows were added or lost.
        int shown = Screens.rows(rows);
        for (int i = 0; i < 9 && rows.getLastVisiblePosition() < rows.getCount() - 1; i++) {
            rows.scrollListBy(rows.getHeight());
            Host.settle();
        }
        // The drag goes to the pull-to-refresh wrapper, not to the inner list.
        Host.drag(orders.findViewById(R.id.lvOrder), 220, -30);
        Host.answered();
        assertEquals(shown, Screens.rows(rows));
    }

    /** My 发布 → 物流信息 */
    private SellOrderListActivity open() {
        // Reaches the order list the way a seller does, through the logistics entry of My Release.
        MyReleaseActivity mine = Robolectric.buildActivity(MyReleaseActivity.class).setup().get();
        mine.findViewById(R.id.tvLogistics).performClick();
        return Screens.next(mine, SellOrderListActivity.class);
    }

    /** The buyer's calls, as the buyer's screens send them. */
    private JsonObject call(String pathAndQuery) throws Exception {
        // Calls the test server directly, as the buyer app would, decoding the JSON as UTF-8. Any
        // `msg` other than "success" fails with the path and query as the message.
        try (Reader in = new InputStreamReader(new URL(server.url() + pathAndQuery).openStream(), StandardCharsets.UTF_8)) {
            JsonObject answer = new Gson().fromJson(in, JsonObject.class);
            assertEquals(pathAndQuery, "success", answer.get("msg").getAsString());
            return answer;
        }
    }
}
