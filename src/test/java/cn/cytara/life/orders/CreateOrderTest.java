package cn.cytara.life.orders;

import static cn.cytara.life.Host.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytara.lib.activity.SelectActivity;
import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.Served;
import cn.cytara.life.activity.CreateOrderActivity;
import cn.cytara.life.activity.GoodsDetailsActivity;
import cn.cytara.life.activity.ReleaseSaleActivity;
import cn.cytara.life.activity.ReleaseSellActivity;
import cn.cytara.life.activity.WebPayActivity;
import cn.cytara.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 下单 on a rental with a decimal rent: a period out of range is refused, a coupon is picked, the order is made unpaid and its pay page opens;
 * goods released for sale and 租售混合 are shown and charged at what the seller entered. */
public class CreateOrderTest extends Served {

    @Test
    public void rentalOrderWithACouponIsMadeUnpaidAndOpensItsPayPage() throws Exception {
        Buyer.login(server, "1");  // 小林数码 (certified) rents 王小明's bike: 1..15 days, deposit 300
        // A decimal rent, so the total has a half unit.
        Store.find(server.store.goods, "infoid", "9").put("zujin", "12.5");
        // A shop coupon of 5 off orders of at least 10; the claim call below gives it to uid 1.
        server.store.couponTemplates.add(Store.row("id", "1", "shopid", "2", "kind", "normal", "name", "满10减5",
                "money", "5", "manjian", "10", "faxing", "10"));
        Buyer.get(server, "checkshopyhq.php?uid=1&qid=1", Buyer.Number.class);  // claimed on 王小明's shop page

        CreateOrderActivity order = order(details("9"), R.id.terms, "小林数码");

        EditText terms = order.findViewById(R.id.terms);
        // The hint states the goods' allowed term range, 1 to 15 days.
        assertEquals("只能租1天到15天", terms.getHint().toString());
        terms.setText("16");
        order.findViewById(R.id.tvPay).performClick();
        // 16 is above the upper limit, so the refusal comes at once and no wait is needed.
        assertEquals("请输入正确的租期", ShadowToast.getTextOfLatestToast());
        terms.setText("");                                                  // no term: the server refuses, no pay page
        order.findViewById(R.id.tvPay).performClick();
        Host.waitFor(() -> "生成订单失败！".equals(ShadowToast.getTextOfLatestToast()));

        terms.setText("3");
        order.findViewById(R.id.coupon).performClick();
        ShadowActivity shadow = shadowOf(order);
        // The request intent is peeked here and kept for receiveResult below, before the started
        // picker is taken.
        Intent pick = shadow.peekNextStartedActivityForResult().intent;
        SelectActivity coupons = next(order, SelectActivity.class);
        ListView rows = coupons.findViewById(R.id.lvSelects);
        // Exactly one claimed coupon is offered.
        Host.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        rows.performItemClick(null, 0, 0);
        shadow.receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertEquals("优惠券￥5", Host.text(order, R.id.coupon));
        assertEquals("￥332.5", Host.text(order, R.id.tvTotal));  // 3 × 12.5 + 300 − 5
        // Picking a coupon and seeing the total creates no order.
        assertTrue(server.store.orders.isEmpty());

        order.findViewById(R.id.tvPay).performClick();
        // The pay screen is started only after the server answers, so the test waits for it.
        Host.waitFor(() -> shadow.peekNextStartedActivity() != null);
        Store.Row made = server.store.orders.get(0);
        Intent pay = shadow.getNextStartedActivity();
        assertEquals(WebPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("https://xcx.rentshop.example/appdzfzf.php?fid=" + made.s("infoid") + "&uid=1", pay.getStringExtra("url"));
        assertEquals("unpaid", made.s("state"));
        assertEquals("332.5", made.s("totalp"));
        assertEquals("3", made.s("zuqi"));
        // The coupon's used field now holds the new order's number, which ties it to that order.
        assertEquals(made.s("infoid"), Store.find(server.store.coupons, "id", made.s("yhqid")).s("used"));
    }

    @Test
    public void releasedSaleAndMixedGoodsAreOrderedAtWhatTheSellerEntered() throws Exception {
        Host.login(server, "1");                                            // 小林数码 releases, the platform passes the audit
        // Sale price 188, old price 399 and a stock of 5 are entered on the sale release screen.
        String sale = release(ReleaseSellActivity.class, R.id.tvSellPrice, "188", R.id.tvOldPrice, "399", R.id.etnum, "5");
        // Rent 20 per day, a 10-day cycle and a valuation of 600 are entered on the mixed screen.
        String mixed = release(ReleaseSaleActivity.class, R.id.tvLeasePrice, "20", R.id.tvCycle, "10", R.id.tvValuation, "600");
        Buyer.login(server, Buyer.UID);
        server.store.user(Buyer.UID).put("gr", "1");                        // 王小明's 实名认证 passed too

        GoodsDetailsActivity details = details(sale);
        assertEquals("售价:￥188 原价:399", Host.text(details, R.id.tvPrice) + " " + Host.text(details, R.id.tvOldPrice));
        CreateOrderActivity order = order(details, R.id.nums, "王小明");
        // One tap raises the quantity from 1 to 2, so the total is 2 × 188 = 376.
        order.findViewById(R.id.plus).performClick();
        order.findViewById(R.id.tvPay).performClick();
        Host.waitFor(() -> server.store.orders.size() == 1);
        assertEquals("2 376", server.store.orders.get(0).s("num") + " " + server.store.orders.get(0).s("totalp"));

        CreateOrderActivity rent = order(details(mixed), R.id.terms, "王小明");
        Host.type(rent, R.id.terms, "7");                                    // 租期 10 天以内
        rent.findViewById(R.id.tvPay).performClick();
        Host.waitFor(() -> server.store.orders.size() == 2);
        assertEquals("7 240", server.store.orders.get(1).s("zuqi") + " " + server.store.orders.get(1).s("totalp"));    // 7 × 20 + 押金 100
    }

    @Test
    public void leaseWithoutALowerLimitOrARentAndNoDefaultAddressDoNotStopTheScreen() throws Exception {
        Buyer.login(server, "1");
        Store.Row bike = Store.find(server.store.goods, "infoid", "9");
        bike.put("zuqi_small", "");                                         // 租期只设上限 (15 天)
        CreateOrderActivity order = order(details("9"), R.id.terms, "小林数码");
        Host.type(order, R.id.terms, "3");
        order.findViewById(R.id.tvPay).performClick();
        Host.waitFor(() -> server.store.orders.size() == 1);

        // With the rent emptied and the address request answering an empty list, the screen must
        // still open and respond.
        bike.put("zujin", "");                                              // 租金没填, and no default address: an empty list
        server.on("appfuqianaddress.php", q -> Store.row("data", List.of()));
        GoodsDetailsActivity details = details("9");
        details.findViewById(R.id.tvPay).performClick();
        CreateOrderActivity none = next(details, CreateOrderActivity.class);
        Host.answered();
        none.findViewById(R.id.tvPay).performClick();
        // With no address loaded, paying is refused with a prompt to choose one.
        assertEquals("请选择收货地址!", ShadowToast.getTextOfLatestToast());
    }

    /** Releases goods through the screen of its kind, opened as ReleaseGoodActivity opens it; the audit passes. */
    private String release(Class<? extends Activity> kind, Object... idsAndTexts) throws InterruptedException {
        // The extras that ReleaseGoodActivity passes: the title, description, photo, categories
        // and city.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), kind).putExtra("title", "发布的宝贝")
                .putExtra("xiangqing", "九成新").putExtra("photo", "http://images.media-host.example/goods/new.jpg")
                .putExtra("fenlei", "数码").putExtra("fenlei1", "相机").putExtra("fenlei2", "").putExtra("city", "苏州市");
        Activity screen = Robolectric.buildActivity(kind, intent).setup().get();
        Host.type(screen, idsAndTexts);
        // Every release gets a deposit of 100 and benefits of 0; the mixed order's total of 240
        // depends on this deposit.
        Host.type(screen, R.id.tvDeposit, "100", R.id.tvBenefits, "0");
        screen.findViewById(R.id.btnRelease).performClick();
        Host.waitFor(screen::isFinishing);
        // The newest goods row is the one just released; setting on_sale stands for the passed
        // audit, so the details screen can show it.
        Store.Row goods = server.store.goods.get(server.store.goods.size() - 1);
        goods.put("status", "on_sale");
        return goods.s("infoid");
    }

    private static GoodsDetailsActivity details(String infoid) throws InterruptedException {
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent().putExtra("infoid", infoid)).setup().get();
        // The title is filled only after the details load; settle then lets the remaining views
        // update.
        Host.waitFor(() -> ((TextView) details.findViewById(R.id.tvGoodsTitle)).length() > 0);
        Host.settle();
        return details;
    }

    /** 下单 on the details; the order screen once the goods' part (`part`) and the buyer's address have come. */
    private static CreateOrderActivity order(GoodsDetailsActivity details, int part, String buyer) throws InterruptedException {
        details.findViewById(R.id.tvPay).performClick();
        CreateOrderActivity order = next(details, CreateOrderActivity.class);
        // The order screen is ready once the part's view exists and the buyer's address label
        // shows, since the two load separately.
        Host.waitFor(() -> order.findViewById(part) != null && Host.text(order, R.id.tvName).equals("收货人:" + buyer));
        return order;
    }
}
