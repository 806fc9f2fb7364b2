/*
 * Buys goods 1 now by the box from its 海购 details screen, logged in as user 2, and checks both the
 * checkout screen and the checkout the server recorded for it.
 */
package cn.cytara.life.haitao;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.hactivity.HTCreateOrderActivity;
import cn.cytara.life.hactivity.HTGoodsDetailActivity;
import cn.cytara.life.utils.StandardDialog;
import cn.cytara.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Buying 海购 goods now by the box opens the checkout with that one line. */
public class HTBuyNowTest extends HT {

    @Test
    public void buyNowByTheBoxOpensTheCheckout() throws Exception {
        Host.login(server, "2");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HTGoodsDetailActivity.class).putExtra("infoid", "1");
        Activity details = Robolectric.buildActivity(HTGoodsDetailActivity.class, open).setup().get();
        Host.waitFor(() -> ((TextView) details.findViewById(R.id.tvGoodName)).length() > 0);
        details.findViewById(R.id.tvOnceBuy).performClick();
        StandardDialog spec = (StandardDialog) ShadowDialog.getLatestDialog();
        spec.findViewById(R.id.rbBox).performClick();                // 按箱, 每箱 6 瓶
        spec.findViewById(R.id.tvOk).performClick();

        // OK on the spec dialog goes straight to the checkout, with no cart step.
        Activity checkout = Host.next(details, HTCreateOrderActivity.class);
        TextView subtotal = checkout.findViewById(R.id.tvSubtotal);
        Host.waitFor(() -> "768".equals(subtotal.getText().toString()));   // 一箱 = 6 × 128
        @SuppressWarnings("unchecked")
        List<Store.Row> lines = (List<Store.Row>) server.store.htCheckouts.get(0).get("lines");
        assertEquals(1, lines.size());
        // Unit "2" is the box, against "1" for bottles in the cart tests, and the quantity counts
        // boxes, so it is 1.
        assertEquals("2", lines.get(0).s("bunit"));
        assertEquals("1", lines.get(0).s("gnum"));
        ListView self = checkout.findViewById(R.id.self_goods);   // 自营
        // The single line is listed among the self-operated (自营) goods.
        assertEquals(1, self.getAdapter().getCount());
        TextView nums = self.getAdapter().getView(0, null, self).findViewById(R.id.tv_nums);
        // The row states the quantity in boxes and the bottles in each box.
        assertEquals("1箱,内装6瓶", nums.getText().toString());
    }
}
