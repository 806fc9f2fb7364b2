/*
 * Drives the buyer's order list against the server, polling each check because the screens load
 * asynchronously. It seeds PAGE_SIZE + 2 unpaid sales, one paid sale, one received rental and one
 * received sale. It opens the list from MyBuyedActivity and checks newest-first order, paging by
 * pull-up and which single order each other tab shows. It then opens one row's
 * OrderDetailsActivity and compares its fields with the stored order row. Last, it starts the
 * details screen for order id "0" and expects the failure toast.
 */
package cn.cytara.life.orders;

import static cn.cytara.life.orders.Buyer.count;
import static cn.cytara.life.Host.next;
import static cn.cytara.life.orders.Buyer.rows;
import static cn.cytara.life.orders.Buyer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.Served;
import cn.cytara.life.activity.BuyOrderListActivity;
import cn.cytara.life.activity.MyBuyedActivity;
import cn.cytara.life.activity.OrderDetailsActivity;
import cn.cytara.server.Orders;
import cn.cytara.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** 我的已买到 → 租售列表: each tab lists the buyer's orders in its states, page 2 adds to page 1; a row opens its details and their recommendations. */
public class OrderListTest extends Served {

    @Test
    public void tabsListTheOrdersByStatePagedAndARowOpensItsDetails() throws Exception {
        Buyer.login(server, Buyer.UID);
        // Two more than a page, so the first load shows exactly PAGE_SIZE rows and the pull-up has
        // to fetch a second page of 2; e.g. if PAGE_SIZE were 10, the list goes from 10 rows to
        // 12.
        String[] unpaid = new String[Store.PAGE_SIZE + 2];
        for (int i = 0; i < unpaid.length; i++) {
            unpaid[i] = Buyer.order(server, Buyer.SALE, "0");
        }
        String toReceive = Buyer.order(server, Buyer.SALE, "0");
        Orders.pay(server, toReceive);
        String inRent = Buyer.received(server, Buyer.RENT, "3");
        String received = Buyer.received(server, Buyer.SALE, "0");

        Activity mine = Robolectric.buildActivity(MyBuyedActivity.class).setup().get();
        mine.findViewById(R.id.tvSellRent).performClick();
        BuyOrderListActivity list = next(mine, BuyOrderListActivity.class);
        Host.waitFor(() -> count(list) == Store.PAGE_SIZE);
        // Newest first: the unpaid order created last heads the list.
        assertEquals("订单号:" + unpaid[unpaid.length - 1], text(list, 0, R.id.orderNo));
        // Scrolls until the last row is visible so that the drag below lands at the list's end;
        // the cap of 50 steps stops the loop if the last row never becomes visible.
        for (int i = 0; i < 50 && rows(list).getLastVisiblePosition() < rows(list).getCount() - 1; i++) {
            rows(list).scrollListBy(rows(list).getHeight());
            Host.settle();
        }
        // This drag on lvOrder, from 300 to 50, is the gesture that makes the list ask for the
        // next page.
        Host.drag(list.findViewById(R.id.lvOrder), 300, 50);
        Host.waitFor(() -> count(list) == unpaid.length);
        // Page 2's first row sits at position PAGE_SIZE, so at least that position must still be
        // visible after the load.
        assertTrue(rows(list).getLastVisiblePosition() >= Store.PAGE_SIZE); // page 2 comes below page 1's last row, still in view
        // The oldest unpaid order ends up last, so page 2 was appended after page 1 and did not
        // replace it.
        assertEquals("订单号:" + unpaid[0], text(list, unpaid.length - 1, R.id.orderNo));
        assertEquals("出售", text(list, 0, R.id.textView2));

        // Paired by index with shown: stay_receive expects the paid order, stay_return the rental
        // in rent, and both stay_back and orderfinish the received sale, so that sale must appear
        // under two tabs.
        int[] tabs = {R.id.stay_receive, R.id.stay_return, R.id.stay_back, R.id.orderfinish};
        String[] shown = {toReceive, inRent, received, received};
        for (int i = 0; i < tabs.length; i++) {
            list.findViewById(tabs[i]).performClick();
            String no = shown[i];
            // Checking the order number as well as the count keeps a tab from passing on the
            // previous tab's single row before its own load arrives.
            Host.waitFor(() -> count(list) == 1 && text(list, 0, R.id.orderNo).equals("订单号:" + no));
        }

        Store.find(server.store.goods, "infoid", "5").put("shoujia", "");  // recommended below goods 6, without 原价
        list.findViewById(R.id.stay_receive).performClick();
        Host.waitFor(() -> count(list) == 1 && text(list, 0, R.id.orderNo).equals("订单号:" + toReceive));
        // Position getHeaderViewsCount() is the first data row, because header views shift
        // ListView positions.
        rows(list).performItemClick(null, rows(list).getHeaderViewsCount(), 0);
        OrderDetailsActivity details = next(list, OrderDetailsActivity.class);
        TextView name = details.findViewById(R.id.tvName);
        // The name appearing shows the details answer has arrived; only then are the other fields
        // read.
        Host.waitFor(() -> name.getText().toString().equals("王小明"));
        Store.Row order = Buyer.row(server, toReceive);
        assertEquals("订单编号:" + toReceive, ((TextView) details.findViewById(R.id.tvOrderNo)).getText().toString());
        assertEquals("创建时间:" + order.s("ctime"), ((TextView) details.findViewById(R.id.tvCTime)).getText().toString());
        // The paid amount is the stored totalp, with a ￥ prefix.
        assertEquals("￥" + order.s("totalp"), ((TextView) details.findViewById(R.id.tvPayed)).getText().toString());
        assertEquals("小林数码", ((TextView) details.findViewById(R.id.tvShopName)).getText().toString());
        // lvGoods is a container whose first child is the recommendations ListView.
        ListView recommended = (ListView) ((ViewGroup) details.findViewById(R.id.lvGoods)).getChildAt(0);
        // This recommendation must show an empty tvCost, which matches the emptied shoujia of
        // goods 5 above.
        assertEquals("", Host.text(Host.reused(recommended, 0, 1), R.id.tvCost));

        // an order the server no longer has: its error answer (no data) shows 请求失败
        Robolectric.buildActivity(OrderDetailsActivity.class, new Intent().putExtra("orderid", "0")).setup();
        // The toast is polled because it appears only once the request has answered.
        Host.waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
