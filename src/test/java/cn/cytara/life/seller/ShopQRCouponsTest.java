/*
 * Drives the scan-to-claim coupon screens beside a seeded ordinary coupon, which the QR list must
 * never show. A coupon added through the form is stored with kind "qr", and an edit changes that
 * stored row in place. Tapping create shows the shop's coupon QR in a dialog. Deleting reloads the
 * list to empty while the ordinary coupon remains on the server.
 */
package cn.cytara.life.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import cn.cytara.lib.bean.ShopCouponBean;
import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.activity.ShopQRCouponActivity;
import cn.cytara.life.activity.ShopQRCouponSetActivity;
import cn.cytara.life.activity.ShopSetActivity;
import cn.cytara.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Scan-to-claim coupons beside an ordinary one: add, change, show the shop's coupon QR, delete (the QR list reloads). */
@RunWith(RobolectricTestRunner.class)
public class ShopQRCouponsTest extends AsSeller {

    @Test
    public void addChangeShowQrAndDeleteAScanCoupon() throws Exception {
        // The seeded ordinary coupon of shop 1, which the QR list must leave out.
        server.store.couponTemplates.add(Store.row("id", "1", "shopid", "1", "kind", "normal", "name", "开业券", "money", "20", "manjian", "200"));
        ShopSetActivity shopSet = Robolectric.buildActivity(ShopSetActivity.class).setup().get();
        shopSet.findViewById(R.id.tvQRCoupon).performClick();
        ShopQRCouponActivity coupons = Screens.next(shopSet, ShopQRCouponActivity.class);
        ListView rows = Screens.list(coupons, R.id.lvCoupon);
        // The list must be set up before the add button is used.
        Host.waitFor(() -> rows.getAdapter() != null);

        coupons.findViewById(R.id.tvAddCoupon).performClick();
        ShopQRCouponSetActivity set = Screens.next(coupons, ShopQRCouponSetActivity.class);
        set.findViewById(R.id.tvSubmitCoupon).performClick();
        assertEquals("请输入优惠券名称", ShadowToast.getTextOfLatestToast());
        Host.type(set, R.id.etCouponName, "扫码立减", R.id.etDiscount, "5", R.id.etSill, "50", R.id.etCirculation, "100",
                R.id.etVIP1Draw, "1", R.id.etVIP2Draw, "1", R.id.etVIP3Draw, "1");
        Screens.pickDate(set, R.id.tvStartTime, 2024, 7, 1);
        Screens.pickDate(set, R.id.tvEndTime, 2030, 7, 1);
        set.findViewById(R.id.tvSubmitCoupon).performClick();
        Host.waitFor(set::isFinishing);
        // The new coupon is told apart from the seeded one by kind "qr".
        Store.Row qr = Store.find(server.store.couponTemplates, "kind", "qr");
        assertEquals("扫码立减 5 50", Screens.of(qr, "name", "money", "manjian"));

        // Returning from the set screen does not refresh this list; the pull does.
        Host.drag(coupons.findViewById(R.id.lvCoupon), 10, 260);                   // 下拉刷新
        // Only the QR coupon is listed, not the ordinary one.
        Host.waitFor(() -> Screens.rows(rows) == 1);
        assertEquals("扫码立减", ((ShopCouponBean.DataBean) Screens.item(rows, 0)).getName());
        Screens.tapInRow(rows, 0, R.id.tvModify);
        ShopQRCouponSetActivity modify = Screens.next(coupons, ShopQRCouponSetActivity.class);
        Host.type(modify, R.id.etCouponName, "扫码立减五元");
        modify.findViewById(R.id.tvSubmitCoupon).performClick();
        Host.waitFor(modify::isFinishing);
        // `qr` is the row found earlier, so the rename must change it in place.
        assertEquals("扫码立减五元", qr.s("name"));

        coupons.findViewById(R.id.tvCreateQR).performClick();
        // Creating the QR both toasts and shows a dialog.
        assertEquals("二维码生成成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Screens.tapInRow(rows, 0, R.id.tvDelete);
        // The delete toasts first, then the list reloads, so the two are awaited one after the
        // other.
        Host.waitFor(() -> "操作成功!".equals(ShadowToast.getTextOfLatestToast()));
        Host.waitFor(() -> Screens.rows(rows) == 0);
        assertEquals(1, server.store.couponTemplates.size());                         // 普通优惠券还在, 但不在这张列表里
    }
}
