/*
 * Robolectric tests of the points screens for uid 2, starting with 3000 points and the points
 * screen open. Redeeming a gift is refused until an address is picked from the address manager.
 * After that it debits points, lowers the gift's stock and records a gift order. The VIP test
 * picks plans across two expandable panels and checks the total, a refusal for too few points, and
 * a successful exchange.
 */
package cn.cytara.life.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.Served;
import cn.cytara.life.activity.AddressManagerActivity;
import cn.cytara.life.activity.BeVipActivity;
import cn.cytara.life.activity.MyIntegralActivity;
import cn.cytara.life.activity.RedeemActivity;
import cn.cytara.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Redeem points for a gift (an address is needed; too few points leave a gift inert); points for VIP. */
public class PointsTest extends Served {

    private Store.Row user;
    private Activity points;

    @Before
    public void start() throws Exception {
        Host.login(server, "2");
        user = server.store.user("2");
        // Set before MyIntegralActivity opens, so the VIP test reads 3000.
        user.put("jifen", "3000");
        points = Steps.open(MyIntegralActivity.class);
    }

    @Test
    public void redeemPointsForAGift() throws Exception {
        // Changed after the points screen opened but before the redeem screen, which fetches its
        // own figure, so the redeem screen shows 2400.
        user.put("jifen", "2400");
        points.findViewById(R.id.tvGift).performClick();
        RedeemActivity redeem = Host.next(points, RedeemActivity.class);
        ListView gifts = redeem.findViewById(R.id.list_gift);
        // Three gifts and the prompt to choose an address mean that both loads have finished.
        Host.waitFor(() -> gifts.getCount() == 3 && Host.text(redeem, R.id.tvName).equals("选择收货地址"));
        assertEquals("2400", Host.text(redeem, R.id.integral));
        Host.settle();
        gifts.getChildAt(1).findViewById(R.id.exchange).performClick();
        // The tap before any address is chosen shows a toast and does nothing else.
        Steps.toast("请先添加地址");

        // moren 0 keeps this address from being a default, so it reaches the redeem screen only
        // through the picker.
        server.store.addresses.add(Store.row("id", "5", "uid", "2", "name", "王小明", "tell", "15912345678",
                "province", "江苏省", "city", "无锡市", "diqu", "滨湖区", "dizhi", "太湖大道8号", "moren", "0"));
        redeem.findViewById(R.id.llAddress).performClick();
        Intent pick = Host.started(redeem, AddressManagerActivity.class);
        AddressManagerActivity manager = Robolectric.buildActivity(AddressManagerActivity.class, pick).setup().get();
        ListView addresses = manager.findViewById(R.id.lvAddress);
        Host.waitFor(() -> addresses.getAdapter().getCount() == 1);
        Host.settle();
        addresses.getChildAt(0).findViewById(R.id.layer).performClick();
        // Hands the manager's result back to the redeem screen, as the platform would on return.
        shadowOf(redeem).receiveResult(pick, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        assertEquals("收货人:王小明 收货地址:滨湖区太湖大道8号", Host.text(redeem, R.id.tvName) + " " + Host.text(redeem, R.id.tvAddress));

        gifts.getChildAt(1).findViewById(R.id.exchange).performClick();
        Steps.toast("兑换成功");
        // 2400 − 1900 gives this gift a cost of 500 points.
        Host.waitFor(() -> Host.text(redeem, R.id.integral).equals("1900"));
        // The first gift's stock value is now 19, and the order below records the user, gift id 1
        // and address id 5.
        assertEquals("19", server.store.gifts.get(0).s("storenum"));
        assertEquals("2 1 5", server.store.giftOrders.get(0).s("uid") + " " + server.store.giftOrders.get(0).s("lpid")
                + " " + server.store.giftOrders.get(0).s("address"));

        gifts.setSelection(2);
        Host.settle();
        // After scrolling, child indexes are relative to the first visible row, so the offset is
        // subtracted to reach position 2.
        gifts.getChildAt(2 - gifts.getFirstVisiblePosition()).findViewById(R.id.exchange).performClick();
        Host.settle();
        // With 1900 points this gift's button produces no toast, no debit and no second order.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals("1900 1", user.s("jifen") + " " + server.store.giftOrders.size());
    }

    @Test
    public void exchangePointsForVip() throws Exception {
        points.findViewById(R.id.tvBeVip).performClick();
        BeVipActivity vip = Host.next(points, BeVipActivity.class);
        Host.waitFor(() -> Host.text(vip, R.id.level).equals("当前级别:VIP0"));
        assertEquals("王小明 当前积分:3000", Host.text(vip, R.id.nike) + " " + Host.text(vip, R.id.balance));
        vip.findViewById(R.id.paybtn).performClick();
        Steps.toast("请先选择购买的VIP");

        vip.findViewById(R.id.buy_vip3).performClick();
        vip.findViewById(R.id.fl_vip3).findViewById(R.id.vip1).performClick();
        // Plan vip1 of the third panel totals 10888, which is more than the 3000 points held, so
        // payment is refused.
        assertEquals("合计:10888分", Host.text(vip, R.id.totalpay));
        vip.findViewById(R.id.paybtn).performClick();
        Steps.toast("积分不足");
        assertEquals("3000 0", user.s("jifen") + " " + user.s("viplevel"));

        vip.findViewById(R.id.buy_vip2).performClick();                     // both panels open: a plan of the first
        vip.findViewById(R.id.fl_vip3).findViewById(R.id.vip1).performClick();
        // Opening the second panel does not change the total; the plan chosen in the third panel
        // still applies.
        assertEquals("合计:10888分", Host.text(vip, R.id.totalpay));
        vip.findViewById(R.id.buy_vip3).performClick();
        vip.findViewById(R.id.fl_vip2).findViewById(R.id.vip2).performClick();
        assertEquals("合计:2888分", Host.text(vip, R.id.totalpay));
        vip.findViewById(R.id.paybtn).performClick();
        Steps.toast("兑换会员成功！");
        assertTrue(vip.isFinishing());
        // 3000 − 2888 = 112 points remain, and the level becomes that of the second panel.
        assertEquals("112 2", user.s("jifen") + " " + user.s("viplevel"));
    }
}
