/*
 * Puts one paid, shipped and received order and one unpaid order in the store, logs in as user 2
 * and opens the 已收货 tab of the order list. Only the received order is listed there, and tapping
 * its row opens the details activity. The labels on that screen are compared with the store row. A
 * last step builds the details for order id "0" and expects the failure toast.
 */
package cn.cytara.life.haitao;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.hactivity.HTOrderDetailsActivity;
import cn.cytara.life.hactivity.HTOrderListActivity;
import cn.cytara.life.htadapter.HTHasReceiveAdapter;
import cn.cytara.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Received 海购 orders; a row opens its details: consignee, amounts, order number and creation time. */
public class HTOrderDetailsTest extends HT {

    @Test
    public void receivedOrderOpensItsDetails() throws Exception {
        Store.Row order = order(server, "1");
        payAndShip(order, "顺丰速运", "SF1234567890");
        // `is_recev` "1" marks the order received, which is what puts it in this tab.
        order.put("is_recev", "1");
        order(server, "2");                                        // 未付款的不在已收货里
        Host.login(server, "2");
        Activity list = Robolectric.buildActivity(HTOrderListActivity.class).setup().get();
        list.findViewById(R.id.has_receive).performClick();
        ListView orders = list.findViewById(R.id.htOrderList);
        // The list can still hold another tab's adapter, so the adapter type is checked together
        // with the count of 1.
        Host.waitFor(() -> orders.getAdapter() instanceof HTHasReceiveAdapter && orders.getAdapter().getCount() == 1);

        row(orders, 0).findViewById(R.id.layer).performClick();
        Activity details = Host.next(list, HTOrderDetailsActivity.class);
        TextView name = details.findViewById(R.id.tvName);
        Host.waitFor(() -> name.length() > 0);
        assertEquals("王小明", name.getText().toString());
        // Both amounts are the wine's price of 128, because this order has no other charges.
        assertEquals("￥128", Host.text(details, R.id.tvGoodsPrice));
        assertEquals("￥128", Host.text(details, R.id.tvPayed));
        // The labels prefix the store values unchanged, so the expected text is built from the
        // same row.
        assertEquals("订单编号:" + order.s("orderid"), Host.text(details, R.id.tvOrderNo));
        assertEquals("创建时间:" + order.s("addtime"), Host.text(details, R.id.tvCTime));

        // an order the server doesn't have: its error answer (no data) shows 请求失败
        Robolectric.buildActivity(HTOrderDetailsActivity.class, new Intent().putExtra("orderid", "0")).setup();
        Host.waitFor(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
