/*
 * Sends back a rental from stay_return and a purchase from stay_back through HandleGoodsActivity.
 * An empty tracking number only toasts and leaves the rental in_rent. With a number, the rental
 * becomes returned with wuliu stored, and the purchase becomes return_requested. Afterwards
 * orderfinish lists both orders and stay_return lists none. send() fills the form, submits it and
 * waits for the screen to finish.
 */
package cn.cytara.life.orders;

import static cn.cytara.life.orders.Buyer.count;
import static cn.cytara.life.Host.next;
import static cn.cytara.life.orders.Buyer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.Served;
import cn.cytara.life.activity.BuyOrderListActivity;
import cn.cytara.life.activity.HandleGoodsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 待归还 → 归还 and 待退货 → 退货 send the goods back with a tracking number (none: a toast, nothing sent). */
public class SendBackTest extends Served {

    @Test
    public void rentalAndPurchaseGoBackWithATrackingNumber() throws Exception {
        Buyer.login(server, Buyer.UID);
        Buyer.address(server, "1");
        String rental = Buyer.received(server, Buyer.RENT, "3");
        String purchase = Buyer.received(server, Buyer.SALE, "0");

        BuyOrderListActivity list = Buyer.list(R.id.stay_return, 1);
        tap(list, 0, R.id.btn_return);
        HandleGoodsActivity handle = next(list, HandleGoodsActivity.class);
        TextView seller = handle.findViewById(R.id.nike);
        // The seller's name appearing shows the screen has loaded before commit is tapped.
        Host.waitFor(() -> seller.getText().toString().equals("小林数码"));
        handle.findViewById(R.id.commit).performClick();
        assertEquals("请填写物流单号！", ShadowToast.getTextOfLatestToast());
        // Settling first means the in_rent check sees the result of anything the empty commit
        // might have sent.
        Host.settle();
        assertEquals("in_rent", Buyer.row(server, rental).s("state"));
        send(handle, "SF1001");
        assertEquals("returned", Buyer.row(server, rental).s("state"));
        assertEquals("SF1001", Buyer.row(server, rental).s("wuliu"));

        list.findViewById(R.id.stay_back).performClick();
        Host.waitFor(() -> count(list) == 1);
        tap(list, 0, R.id.btn_back);
        send(next(list, HandleGoodsActivity.class), "YT2002");
        assertEquals("return_requested", Buyer.row(server, purchase).s("state"));
        list.findViewById(R.id.orderfinish).performClick();
        // Both orders now count as finished: the returned rental and the purchase whose return was
        // requested.
        Host.waitFor(() -> count(list) == 2);
        list.findViewById(R.id.stay_return).performClick();
        Host.waitFor(() -> count(list) == 0);
    }

    /**
     * Types the tracking number and the company 顺丰, commits, and waits until the screen finishes;
     * the success toast is checked after that, when it has been shown.
     */
    private static void send(HandleGoodsActivity handle, String tracking) throws Exception {
        ((EditText) handle.findViewById(R.id.logistics_order)).setText(tracking);
        ((EditText) handle.findViewById(R.id.logistics_company)).setText("顺丰");
        handle.findViewById(R.id.commit).performClick();
        Host.waitFor(handle::isFinishing);
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(handle.isFinishing());
    }
}
