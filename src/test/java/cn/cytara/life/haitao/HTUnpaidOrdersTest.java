/*
 * Puts two unpaid orders for user 2 in the store and opens the home page's order tab, where both
 * are listed with the newest, the milk, first. 付款 starts WebPayActivity with a URL built from the
 * user id and the milk's order id. 删除 removes that order from the store and from the list, leaving
 * the wine.
 */
package cn.cytara.life.haitao;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.activity.WebPayActivity;
import cn.cytara.life.hactivity.HTMainActivity;
import cn.cytara.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The 海购 order tab lists unpaid orders; 付款 opens the pay page, 删除 deletes the order. */
public class HTUnpaidOrdersTest extends HT {

    @Test
    public void unpaidOrdersPayOrDelete() throws Exception {
        Store.Row wine = order(server, "1");
        Store.Row milk = order(server, "2");
        Host.login(server, "2");
        Activity main = Robolectric.buildActivity(HTMainActivity.class).setup().get();
        Host.tabAnswered(main, R.id.framelayer);
        // Switching to the order tab after the first tab has answered keeps that tab's late
        // answers from landing mid-test.
        main.findViewById(R.id.btnHTOrder).performClick();
        Host.settle();
        ListView orders = main.findViewById(R.id.htOrderList);
        Host.waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getCount() == 2);

        row(orders, 0).findViewById(R.id.tvBtn1).performClick();          // 最新的: 奶粉
        Activity pay = Host.next(main, WebPayActivity.class);
        // The expected URL ends with uid 2 from the login and the milk order's orderid.
        assertEquals("https://shop.example/taodzfpay.php?uid=2&fid=" + milk.s("orderid"), pay.getIntent().getStringExtra("url"));

        // After the pay page the list is unchanged, so row 0 is still the milk order that gets
        // deleted.
        row(orders, 0).findViewById(R.id.tvBtn2).performClick();
        Host.waitFor(() -> "删除订单成功!".equals(ShadowToast.getTextOfLatestToast()) && orders.getAdapter().getCount() == 1);
        assertEquals(1, server.store.htOrders.size());
        // The remaining store order is the wine, proving that the deleted row was the newest one.
        assertEquals(wine.s("orderid"), server.store.htOrders.get(0).s("orderid"));
    }
}
