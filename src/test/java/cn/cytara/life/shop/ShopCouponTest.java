/*
 * Seeds one coupon template for shop 1, opens that shop as user 2, and claims the coupon from the
 * strip inside lvCoupon. A successful claim stores one coupon row carrying the user, template and
 * money. The strip is then rebuilt with a new child showing 已领取. A tap on the new child shows no
 * toast, while a tap on the old child still reaches the server, which answers 已领取 and stores no
 * second coupon.
 */
package cn.cytara.life.shop;

import static cn.cytara.life.Host.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.Served;
import cn.cytara.life.activity.ShopMainActivity;
import cn.cytara.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A shop's coupon is claimed once from its page; it then shows 已领取, and a second claim is refused. */
public class ShopCouponTest extends Served {

    @Test
    public void couponIsClaimedOnceAndThenShownClaimed() throws Exception {
        server.store.couponTemplates.add(Store.row("id", "1", "shopid", "1", "kind", "normal", "name", "满百减十",  // as ShopCouponSet made it
                "time1", "2024-01-01", "time2", "2030-12-31", "money", "10", "manjian", "100", "faxing", "50",
                "huiyuan1", "1", "huiyuan2", "1", "huiyuan3", "1"));
        Host.login(server, "2");
        ShopMainActivity shop = Robolectric.buildActivity(ShopMainActivity.class,
                new Intent().putExtra("from", "GoodsDetail").putExtra("shopid", "1")).setup().get();
        // The coupon views sit in the first child of lvCoupon, one view per offered template.
        ViewGroup strip = (ViewGroup) ((ViewGroup) shop.findViewById(R.id.lvCoupon)).getChildAt(0);
        Host.waitFor(() -> strip.getChildCount() == 1);
        View offered = strip.getChildAt(0);
        assertEquals("￥10", text(offered, R.id.tvMoney));
        // The template's money 10 and manjian 100 become ￥10 and 满100可用.
        assertEquals("满100可用", text(offered, R.id.tvSill));

        offered.findViewById(R.id.layer_coupon).performClick();
        // Waiting for a different child shows that the strip was rebuilt after the claim, not just
        // relabelled.
        Host.waitFor(() -> strip.getChildAt(0) != offered && text(strip.getChildAt(0), R.id.tvStatus).equals("已领取"));
        assertEquals(1, server.store.coupons.size());
        Store.Row coupon = server.store.coupons.get(0);
        assertEquals("2", coupon.s("uid"));
        assertEquals("1", coupon.s("template"));
        assertEquals("10", coupon.s("money"));

        strip.getChildAt(0).findViewById(R.id.layer_coupon).performClick();  // 已领取: the strip does nothing
        Host.settle();
        // The count covers the whole test so far, so zero also means the successful claim itself
        // showed no toast.
        assertEquals(0, ShadowToast.shownToastCount());
        offered.findViewById(R.id.layer_coupon).performClick();              // a tap on the old strip reaches the server
        Host.waitFor(() -> "已领取".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, server.store.coupons.size());
    }
}
