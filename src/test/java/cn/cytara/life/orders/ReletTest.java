/*
 * Fetches the renewable rentals from rentcontinue.php and starts ReletActivity with the first one
 * as the extra "bean". It checks the shown end date and the term hint, and that paying with no
 * term only toasts. A term of 5 must show a total of 150.0, and paying adds 5 days to both zuqi
 * and hhjs. Without a bean the total stays 0.
 */
package cn.cytara.life.orders;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.cytara.lib.bean.ReletBean;
import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.Served;
import cn.cytara.life.activity.ReletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** 续租, started with a row of rentcontinue: the total follows the typed term; 支付 extends the rental. */
public class ReletTest extends Served {

    @Test
    public void renewingExtendsTheRentalByTheTypedTerm() throws Exception {
        Buyer.login(server, Buyer.UID);
        String no = Buyer.received(server, Buyer.RENT, "3");
        String end = Buyer.row(server, no).s("hhjs");
        // Only one rental exists, so row 0 of the answer is the order just received.
        ReletBean rented = Buyer.get(server, "rentcontinue.php?uid=2&page=1", ReletBean.class);
        ReletActivity relet = Robolectric.buildActivity(ReletActivity.class,
                new Intent().putExtra("bean", rented.getData().get(0))).setup().get();
        EditText time = relet.findViewById(R.id.time);
        assertEquals("到期时间:" + end, ((TextView) relet.findViewById(R.id.good_trade_date)).getText().toString());
        assertEquals("请输入续租天5～30", time.getHint().toString());

        relet.findViewById(R.id.paybtn).performClick();
        assertEquals("请输入续租时间!", ShadowToast.getTextOfLatestToast());
        // Settling lets anything the click started run out, so the unchanged zuqi below shows that
        // nothing was sent.
        Host.settle();
        assertEquals("3", Buyer.row(server, no).s("zuqi"));

        time.setText("5");
        // 5 days gives 150.0, i.e. 30 a day for this rental.
        assertEquals("合计:  150.0", ((TextView) relet.findViewById(R.id.totalpay)).getText().toString());
        relet.findViewById(R.id.paybtn).performClick();
        Host.waitFor(relet::isFinishing);
        assertEquals("续租请求成功！", ShadowToast.getTextOfLatestToast());
        // 3 + 5 = 8: the renewal adds to the stored term instead of replacing it.
        assertEquals("8", Buyer.row(server, no).s("zuqi"));
        // LocalDate parses the stored yyyy-MM-dd date, and the new end is the old end plus the 5
        // days.
        assertEquals(java.time.LocalDate.parse(end).plusDays(5).toString(), Buyer.row(server, no).s("hhjs"));

        // started without a row: a typed term leaves the total as it is
        ReletActivity none = Robolectric.buildActivity(ReletActivity.class).setup().get();
        ((EditText) none.findViewById(R.id.time)).setText("5");
        // The total keeps its initial text, because there is no row to price the term.
        assertEquals("合计:  0", ((TextView) none.findViewById(R.id.totalpay)).getText().toString());
    }
}
