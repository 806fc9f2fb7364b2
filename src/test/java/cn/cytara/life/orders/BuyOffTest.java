package cn.cytara.life.orders;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import cn.cytara.lib.bean.BuyOffBean;
import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.Served;
import cn.cytara.life.activity.BuyOffActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** 买断, started with a row of todobuy: the price is the valuation less what was paid; 支付 buys the item out. */
public class BuyOffTest extends Served {

    @Test
    public void buyingOutShowsThePriceAndEndsTheRental() throws Exception {
        Buyer.login(server, Buyer.UID);
        // Goods 2, rented for 3 days, paid and received.
        String no = Buyer.received(server, Buyer.RENT, "3");
        BuyOffBean rented = Buyer.get(server, "todobuy.php?uid=2&page=1", BuyOffBean.class);
        BuyOffActivity buyOff = Robolectric.buildActivity(BuyOffActivity.class,
                new Intent().putExtra("bean", rented.getData().get(0))).setup().get();
        // 估价 5000 − 已付 (30×3 租金 + 10 运费 = 2100 − 押金 2000)
        assertEquals("100.0", ((TextView) buyOff.findViewById(R.id.payed)).getText().toString());
        // The total is 5000 − 100 = 4900.
        assertEquals("合计:  4900.0", ((TextView) buyOff.findViewById(R.id.totalpay)).getText().toString());

        buyOff.findViewById(R.id.paybtn).performClick();
        Host.waitFor(buyOff::isFinishing);
        assertEquals("买断请求成功！", ShadowToast.getTextOfLatestToast());
        // Buying out moves the order to bought_out.
        assertEquals("bought_out", Buyer.row(server, no).s("state"));

        // 月租, no installment recorded (fenqi empty): nothing paid yet, the price is the valuation
        Buyer.row(server, Buyer.received(server, "5", "2")).put("fenqi", "");
        BuyOffActivity monthly = Robolectric.buildActivity(BuyOffActivity.class, new Intent().putExtra("bean",
                Buyer.get(server, "todobuy.php?uid=2&page=1", BuyOffBean.class).getData().get(0))).setup().get();
        // 1800 is the valuation of goods 5, with nothing deducted.
        assertEquals("合计:  1800.0", ((TextView) monthly.findViewById(R.id.totalpay)).getText().toString());
    }
}
