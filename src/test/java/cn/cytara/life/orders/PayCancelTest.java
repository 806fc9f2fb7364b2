/*
 * Covers the unpaid tab's two actions. 付款 on the newest order, a rental, starts WebPayActivity
 * with a pay URL built from the order number and uid 2, and the order stays unpaid. 取消 on the
 * other order marks it cancelled and empties the tab. The paid order then shows under
 * stay_receive, because payment is recorded through Orders.pay and not by the page.
 */
package cn.cytara.life.orders;

import static cn.cytara.life.orders.Buyer.count;
import static cn.cytara.life.Host.next;
import static cn.cytara.life.orders.Buyer.tap;
import static cn.cytara.life.orders.Buyer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.Served;
import cn.cytara.life.activity.BuyOrderListActivity;
import cn.cytara.life.activity.WebPayActivity;
import cn.cytara.server.Orders;

import org.junit.Test;

/** 待付款: 付款 opens the order's pay page (paid only by billing), 取消 cancels; the tab reloads. */
public class PayCancelTest extends Served {

    @Test
    public void payOpensThePayPageAndCancelRemovesTheOrder() throws Exception {
        Buyer.login(server, Buyer.UID);
        String toCancel = Buyer.order(server, Buyer.SALE, "0");
        String toPay = Buyer.order(server, Buyer.RENT, "3");
        BuyOrderListActivity list = Buyer.list(R.id.stay_pay, 2);
        // Row 0 is toPay because it was created last.
        assertEquals("订单号:" + toPay, text(list, 0, R.id.orderNo));

        tap(list, 0, R.id.btn_pay);
        WebPayActivity pay = next(list, WebPayActivity.class);
        // Opening the page alone must not change the order's state.
        assertEquals("https://xcx.rental-app.example/appdzfzf.php?fid=" + toPay + "&uid=2", pay.getIntent().getStringExtra("url"));
        assertEquals("unpaid", Buyer.row(server, toPay).s("state"));
        // the page's WeChat pay link on a device without WeChat: the page stays
        shadowOf(pay.getApplication()).checkActivities(true);
        WebView web = pay.findViewById(R.id.wvWeb);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
        Orders.pay(server, toPay);

        // Row 1 is the older order, toCancel.
        tap(list, 1, R.id.btn_cancel);
        // Waits on both the server state and the reloaded tab, so the cancel is seen on both
        // sides.
        Host.waitFor(() -> "cancelled".equals(Buyer.row(server, toCancel).s("state")) && count(list) == 0);
        list.findViewById(R.id.stay_receive).performClick();
        Host.waitFor(() -> count(list) == 1 && text(list, 0, R.id.orderNo).equals("订单号:" + toPay));
    }
}
