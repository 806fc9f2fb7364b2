package cn.cytara.life.orders;

import static cn.cytara.life.Host.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytara.lib.activity.SelectActivity;
import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.activity.CreateOrderActivity;
import cn.cytara.life.activity.GoodsDetailsActivity;
import cn.cytara.life.activity.WebPayActivity;
import cn.cytara.server.StandInServer;
import cn.cytara.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J31: 下单 on a rental with a decimal rent: a period out of range is refused, a coupon is picked, the order is made unpaid and its pay page opens. */
@RunWith(RobolectricTestRunner.class)
public class CreateOrderTest {

    private StandInServer server;

    @Before
    public void serve() throws Exception {
        server = Host.serve();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void rentalOrderWithACouponIsMadeUnpaidAndOpensItsPayPage() throws Exception {
        Buyer.login(server, "1");  // 小林数码 (certified) rents 王小明's bike: 1..15 days, deposit 300
        Store.find(server.store.goods, "infoid", "9").put("zujin", "12.5");
        server.store.couponTemplates.add(Store.row("id", "1", "shopid", "2", "kind", "normal", "name", "满10减5",
                "money", "5", "manjian", "10", "faxing", "10"));
        Buyer.get(server, "checkshopyhq.php?uid=1&qid=1", Buyer.Number.class);  // claimed on 王小明's shop page (J25)

        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent().putExtra("infoid", "9")).setup().get();
        Host.waitFor(() -> ((TextView) details.findViewById(R.id.tvGoodsTitle)).length() > 0);
        Host.settle();
        details.findViewById(R.id.tvPay).performClick();
        CreateOrderActivity order = next(details, CreateOrderActivity.class);
        Host.waitFor(() -> order.findViewById(R.id.terms) != null && Host.text(order, R.id.tvName).equals("收货人:小林数码"));

        EditText terms = order.findViewById(R.id.terms);
        assertEquals("只能租1天到15天", terms.getHint().toString());
        terms.setText("16");
        order.findViewById(R.id.tvPay).performClick();
        assertEquals("请输入正确的租期", ShadowToast.getTextOfLatestToast());

        terms.setText("3");
        order.findViewById(R.id.coupon).performClick();
        ShadowActivity shadow = shadowOf(order);
        Intent pick = shadow.peekNextStartedActivityForResult().intent;
        SelectActivity coupons = next(order, SelectActivity.class);
        ListView rows = coupons.findViewById(R.id.lvSelects);
        Host.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        rows.performItemClick(null, 0, 0);
        shadow.receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("优惠券￥5", Host.text(order, R.id.coupon));
        assertEquals("￥332.5", Host.text(order, R.id.tvTotal));  // 3 × 12.5 + 300 − 5
        assertTrue(server.store.orders.isEmpty());

        order.findViewById(R.id.tvPay).performClick();
        Host.waitFor(() -> shadow.peekNextStartedActivity() != null);
        Store.Row made = server.store.orders.get(0);
        Intent pay = shadow.getNextStartedActivity();
        assertEquals(WebPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("https://xcx.rentshop.example/appdzfzf.php?fid=" + made.s("infoid") + "&uid=1", pay.getStringExtra("url"));
        assertEquals("unpaid", made.s("state"));
        assertEquals("332.5", made.s("totalp"));
        assertEquals("3", made.s("zuqi"));
        assertEquals(made.s("infoid"), Store.find(server.store.coupons, "id", made.s("yhqid")).s("used"));
    }
}
