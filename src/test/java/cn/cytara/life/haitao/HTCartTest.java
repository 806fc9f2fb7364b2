/*
 * Runs the 海购 main screen's cart tab against two cart lines seeded for user 2, and checks the cart
 * list and its 合计 after each tap. In these steps goods 1 costs 128 and goods 3 costs 89, so each
 * total follows from the line quantities and ticks. cartRows looks for the list only inside the
 * tab frame, so waiting on it tells whether the frame holds the cart.
 */
package cn.cytara.life.haitao;

import static cn.cytara.life.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.activity.CodeLoginActivity;
import cn.cytara.life.hactivity.HTCreateOrderActivity;
import cn.cytara.life.hactivity.HTMainActivity;
import cn.cytara.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The 海购 cart tab: login first; tapping it again or going 首页 and back keeps the cart in the frame; unticking a row leaves the others, 全选 ticks them all; a row's plus and delete change the cart and its total; 结算 opens the checkout. */
public class HTCartTest extends HT {

    @Test
    public void cartRowsChangeTheTotalAndCheckOut() throws Exception {
        server.store.htCart.add(Store.row("id", "1", "uid", "2", "goodsid", "1", "goodsnum", "2", "buyunit", "1", "is_tax", "1"));
        server.store.htCart.add(Store.row("id", "2", "uid", "2", "goodsid", "3", "goodsnum", "1", "buyunit", "1", "is_tax", "1"));
        // Goods 3 is the second cart line, and its empty brand is what the reused-row check reads.
        Store.find(server.store.htGoods, "id", "3").put("brand", "");          // 面霜没有品牌
        Activity main = Robolectric.buildActivity(HTMainActivity.class).setup().get();
        Host.tabAnswered(main, R.id.framelayer);
        main.findViewById(R.id.btnHTShop).performClick();
        // Logged out, the cart tab opens login instead.
        Host.next(main, CodeLoginActivity.class);

        Host.login(server, "2");
        main.findViewById(R.id.btnHTShop).performClick();
        Host.waitFor(() -> cartRows(main) == 2);
        Host.tabAnswered(main, R.id.framelayer);
        main.findViewById(R.id.btnHTShop).performClick();                  // 购物车 again: the cart stays
        Host.settle();
        assertEquals(2, cartRows(main));
        main.findViewById(R.id.btnHTMain).performClick();
        Host.settle();
        Host.tabAnswered(main, R.id.framelayer);
        main.findViewById(R.id.btnHTShop).performClick();
        Host.waitFor(() -> cartRows(main) == 2);
        ListView cart = main.findViewById(R.id.listview);
        TextView total = main.findViewById(R.id.tvTotal);
        assertEquals("", text(Host.reused(cart, 0, 1), R.id.tvPlace));            // 用过第一行的视图: 不留它的品牌
        Host.waitFor(() -> "合计:￥345.0".equals(total.getText().toString()));    // 2 × 128 + 89
        row(cart, 1).findViewById(R.id.checkbox).performClick();       // 取消一行, 另一行仍选中
        Host.waitFor(() -> "合计:￥256.0".equals(total.getText().toString()));
        Host.settle();
        assertEquals("1", Store.find(server.store.htCart, "id", "1").s("is_tax"));
        assertTrue(((CheckBox) row(cart, 0).findViewById(R.id.checkbox)).isChecked());
        main.findViewById(R.id.cbSelectAll).performClick();                // 全选
        Host.waitFor(() -> "合计:￥345.0".equals(total.getText().toString()));
        row(cart, 0).findViewById(R.id.plus).performClick();
        Host.waitFor(() -> "合计:￥473.0".equals(total.getText().toString()));
        row(cart, 1).findViewById(R.id.ivDelect).performClick();
        Host.waitFor(() -> cart.getAdapter().getCount() == 1 && "合计:￥384.0".equals(total.getText().toString()));
        assertNull(Store.find(server.store.htCart, "id", "2"));

        main.findViewById(R.id.tvPayAll).performClick();
        Host.next(main, HTCreateOrderActivity.class);
        Store.Row pending = Store.find(server.store.htCheckouts, "uid", "2");
        // The checkout the server recorded carries the same 384 as its xiaoji.
        assertEquals("384", pending.s("xiaoji"));
    }

    /** Rows of the cart list in the 海购 frame; -1 when the frame doesn't hold it. */
    private static int cartRows(Activity main) {
        ListView cart = ((ViewGroup) main.findViewById(R.id.framelayer)).findViewById(R.id.listview);
        return cart == null ? -1 : rows(cart);
    }
}
