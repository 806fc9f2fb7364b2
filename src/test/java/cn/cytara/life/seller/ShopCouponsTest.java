/*
 * Drives the shop coupon screens against the test server's couponTemplates table. An empty submit
 * is refused; a full one stores a template with the typed fields. Editing changes that same stored
 * row, and deleting removes it and empties the list. Returning to the list screen goes through
 * `Screens.resume`, since the list reloads in `onResume`.
 */
package cn.cytara.life.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.activity.ShopCouponActivity;
import cn.cytara.life.activity.ShopCouponSetActivity;
import cn.cytara.life.activity.ShopSetActivity;
import cn.cytara.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 小林数码 adds a shop coupon (the one a buyer claims), changes it and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class ShopCouponsTest extends AsSeller {

    @Test
    public void addChangeAndDeleteAShopCoupon() throws Exception {
        ShopSetActivity shopSet = Robolectric.buildActivity(ShopSetActivity.class).setup().get();
        shopSet.findViewById(R.id.tvCoupon).performClick();
        ShopCouponActivity coupons = Screens.next(shopSet, ShopCouponActivity.class);
        ListView rows = Screens.list(coupons, R.id.lvCoupon);

        coupons.findViewById(R.id.tvAddCoupon).performClick();
        ShopCouponSetActivity set = Screens.next(coupons, ShopCouponSetActivity.class);
        // An empty form is rejected with a toast, and nothing reaches the server.
        set.findViewById(R.id.tvSubmitCoupon).performClick();
        assertEquals("请输入优惠券名称", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.couponTemplates.isEmpty());
        // `Host.type` takes pairs of view id and text.
        Host.type(set, R.id.etCouponName, "开业券", R.id.etDiscount, "20", R.id.etSill, "200", R.id.etCirculation, "50",
                R.id.etVIP1Draw, "1", R.id.etVIP2Draw, "2", R.id.etVIP3Draw, "3");
        Screens.pickDate(set, R.id.tvStartTime, 2024, 6, 1);
        Screens.pickDate(set, R.id.tvEndTime, 2030, 6, 30);
        set.findViewById(R.id.tvSubmitCoupon).performClick();
        Host.waitFor(set::isFinishing);
        // The fields must show shop 1, kind "normal", the name, unpadded dates such as 2024-6-1,
        // and the amounts typed.
        Store.Row coupon = server.store.couponTemplates.get(0);
        assertEquals("1 normal 开业券 2024-6-1 2030-6-30 20 200 50",
                Screens.of(coupon, "shopid", "kind", "name", "time1", "time2", "money", "manjian", "faxing"));

        // The list screen reloads only when resumed.
        Screens.resume(coupons);
        Host.waitFor(() -> Screens.rows(rows) == 1);
        Screens.tapInRow(rows, 0, R.id.tvModify);
        ShopCouponSetActivity modify = Screens.next(coupons, ShopCouponSetActivity.class);
        // The edit screen opens prefilled from the stored coupon.
        assertEquals("200", Host.text(modify, R.id.etSill));
        Host.type(modify, R.id.etDiscount, "30");
        modify.findViewById(R.id.tvSubmitCoupon).performClick();
        Host.waitFor(modify::isFinishing);
        // Reads the row fetched earlier, so the edit must change that same row in place.
        assertEquals("30 200", Screens.of(coupon, "money", "manjian"));

        Screens.resume(coupons);
        Host.waitFor(() -> Screens.textInRow(rows, 0, R.id.tvCouponMoney).contains("30"));
        // Installed before the delete so that the reload after it gets a reply with no data list,
        // and the list must then empty.
        server.on("appfafangyhqlb.php", q -> Store.row("data", null));  // none left: no data list
        Screens.tapInRow(rows, 0, R.id.tvDelete);
        Host.waitFor(() -> Screens.rows(rows) == 0);
        // `showedToast` matches any toast shown, not only the latest.
        assertTrue(ShadowToast.showedToast("操作成功!"));
        assertTrue(server.store.couponTemplates.isEmpty());
    }
}
