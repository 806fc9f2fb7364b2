/*
 * Exercises the 海购 checkout screen against the test server. It seeds an address, a coupon and two
 * cart lines for user 2, then creates the pending checkout with the taoadddan.php call that the
 * cart's 结算 would send. open builds the screen and waits until the address and the 217 subtotal
 * (128 + 89) are shown. The first test cancels once, applies the coupon, fills the invoice fields
 * one refusal at a time and submits. The second checks a reused goods row.
 */
package cn.cytara.life.haitao;

import static cn.cytara.life.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import cn.cytara.lib.activity.SelectActivity;
import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.activity.WebPayActivity;
import cn.cytara.life.hactivity.HTCreateOrderActivity;
import cn.cytara.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The 海购 checkout: address and goods; cancel; a coupon, the invoice checks, and submit to the pay page. */
public class HTCheckoutTest extends HT {

    @Test
    public void checkoutCancelsOrSubmitsWithCouponAndInvoice() throws Exception {
        Store db = server.store;
        Host.login(server, "2");
        db.addresses.add(Store.row("id", "1", "uid", "2", "name", "王小明", "tell", "15912345678", "province", "江苏省",
                "city", "无锡市", "diqu", "梁溪区", "dizhi", "中山路1号", "moren", "1"));
        // A coupon worth 20 for user 2, not yet used, whose used field later receives the order
        // id.
        db.coupons.add(Store.row("id", "1", "uid", "2", "template", "", "money", "20", "manjian", "100", "scope", "haitao", "used", "0"));
        db.htCart.add(Store.row("id", "1", "uid", "2", "goodsid", "1", "goodsnum", "1", "buyunit", "1", "is_tax", "1"));
        db.htCart.add(Store.row("id", "2", "uid", "2", "goodsid", "3", "goodsnum", "1", "buyunit", "1", "is_tax", "1"));

        call(server, "taoadddan.php?uid=2");                       // 购物车 结算
        Activity first = open();
        first.findViewById(cn.cytara.lib.R.id.rlBack).performClick();
        Host.waitFor(first::isFinishing);
        // Back finishes the screen with result code 555.
        assertEquals(555, shadowOf(first).getResultCode());
        assertTrue(db.htCheckouts.isEmpty());
        // Cancelling records no checkout and keeps both cart lines.
        assertEquals(2, db.htCart.size());

        // The cancelled checkout is gone, so a new one is created before reopening.
        call(server, "taoadddan.php?uid=2");
        Activity checkout = open();
        checkout.findViewById(R.id.self_coupon).performClick();
        Intent pick = shadowOf(checkout).getNextStartedActivity();
        Activity coupons = Robolectric.buildActivity(SelectActivity.class, pick).setup().get();
        ListView list = coupons.findViewById(cn.cytara.lib.R.id.lvSelects);
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        // Hands the picked coupon back to the checkout with 10008 as the result code.
        shadowOf(checkout).receiveResult(pick, 10008, shadowOf(coupons).getResultIntent());
        TextView total = checkout.findViewById(R.id.tvTotal);
        Host.waitFor(() -> "197.00".equals(total.getText().toString()));        // 217 − 20

        ((Switch) checkout.findViewById(R.id.switchs)).setChecked(true);        // 发票: 税 17%
        TextView submit = checkout.findViewById(R.id.tvSubmit);
        submit.performClick();
        // With the invoice switched on, submit first asks for a title.
        assertEquals("请输入发票的抬头", ShadowToast.getTextOfLatestToast());
        ((EditText) checkout.findViewById(R.id.et_name)).setText("无锡某公司");
        checkout.findViewById(R.id.rb_company).performClick();
        submit.performClick();
        // A company invoice also needs a tax id, and until one is given no order exists.
        assertEquals("请输入公司税号", ShadowToast.getTextOfLatestToast());
        assertTrue(db.htOrders.isEmpty());

        ((EditText) checkout.findViewById(R.id.et_identify)).setText("91320200MA1234567X");
        submit.performClick();
        Activity pay = Host.next(checkout, WebPayActivity.class);
        Store.Row order = db.htOrders.get(0);
        // The pay page opens for this user and this order's id.
        assertTrue(pay.getIntent().getStringExtra("url").endsWith("uid=2&fid=" + order.s("orderid")));
        // The order stores the taxed amount, and the screen's total changes to the same value.
        assertEquals("230.49", order.s("acturral_pay"));                        // (217 − 20) × 1.17
        assertEquals("230.49", total.getText().toString());
        assertEquals("0", order.s("is_pay"));
        // The coupon's used field now holds the order id, and the submitted lines have left the
        // cart.
        assertEquals(order.s("orderid"), db.coupons.get(0).s("used"));
        assertTrue(db.htCart.isEmpty());
    }

    @Test
    public void aSelfGoodsRowShowsOnlyItsOwnFields() throws Exception {
        Host.login(server, "2");
        Store.find(server.store.htGoods, "id", "2").put("origin", "");             // 奶粉没填产地
        server.store.htCart.add(Store.row("id", "1", "uid", "2", "goodsid", "1", "goodsnum", "1", "buyunit", "1", "is_tax", "1"));
        server.store.htCart.add(Store.row("id", "2", "uid", "2", "goodsid", "2", "goodsnum", "1", "buyunit", "1", "is_tax", "1"));
        call(server, "taoadddan.php?uid=2");
        ListView self = Robolectric.buildActivity(HTCreateOrderActivity.class).setup().get().findViewById(R.id.self_goods);
        // Two self goods rows, goods 1 then goods 2; the check below reads goods 2's empty origin
        // on a view first used for goods 1.
        Host.waitFor(() -> self.getAdapter().getCount() == 2);
        assertEquals("", text(Host.reused(self, 0, 1), R.id.tv_place));           // 用过第一行的视图: 不留它的产地
    }

    /**
     * Opens the checkout and waits until both the address name and the 217 subtotal are shown, so
     * a test acts only on a loaded screen.
     */
    private Activity open() throws InterruptedException {
        Activity checkout = Robolectric.buildActivity(HTCreateOrderActivity.class).setup().get();
        TextView name = checkout.findViewById(R.id.tvName);
        TextView subtotal = checkout.findViewById(R.id.tvSubtotal);
        Host.waitFor(() -> "收货人:王小明".equals(name.getText().toString()) && "217".equals(subtotal.getText().toString()));
        return checkout;
    }
}
