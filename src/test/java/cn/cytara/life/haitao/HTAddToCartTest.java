/*
 * Walks one 海购 details screen through adding to the cart against the test server, checking the
 * cart rows the server stores after each tap. The order matters: logged out, the tap only opens
 * login; after login it opens the spec dialog; once a spec is chosen it adds directly; opening a
 * recommended goods clears the spec, so the dialog is needed again.
 */
package cn.cytara.life.haitao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.cytara.lib.view.XListView;
import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.activity.CodeLoginActivity;
import cn.cytara.life.hactivity.HTGoodsDetailActivity;
import cn.cytara.life.utils.StandardDialog;
import cn.cytara.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Adding 海购 goods to the cart: login first, then the spec dialog, then the chosen spec is added again directly. */
public class HTAddToCartTest extends HT {

    @Test
    public void addToCartAsksLoginThenSpecThenAdds() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HTGoodsDetailActivity.class).putExtra("infoid", "1");
        Activity details = Robolectric.buildActivity(HTGoodsDetailActivity.class, open).setup().get();
        Host.waitFor(() -> ((TextView) details.findViewById(R.id.tvGoodName)).length() > 0);
        details.findViewById(R.id.tvAddCar).performClick();
        Host.next(details, CodeLoginActivity.class);
        // The logged-out tap added nothing.
        assertTrue(server.store.htCart.isEmpty());

        Host.login(server, "2");
        details.findViewById(R.id.tvAddCar).performClick();
        StandardDialog spec = (StandardDialog) ShadowDialog.getLatestDialog();
        assertTrue(spec.isShowing());
        // One plus from the default quantity of one gives 2, of unit "1", as the cart line then
        // shows.
        spec.findViewById(R.id.tvPlus).performClick();              // 2 瓶
        spec.findViewById(R.id.tvOk).performClick();
        Host.waitFor(() -> "加入购物车成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2瓶", ((TextView) details.findViewById(R.id.standard)).getText().toString());
        Store.Row line = Store.find(server.store.htCart, "uid", "2");
        assertEquals("1", line.s("goodsid"));
        assertEquals("1", line.s("buyunit"));
        assertEquals("2", line.s("goodsnum"));

        ShadowToast.reset();
        details.findViewById(R.id.tvAddCar).performClick();          // 规格已选: 直接加入
        Host.waitFor(() -> "加入购物车成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store.htCart.size());
        // The second add reuses the chosen spec and adds 2 more to the same line, 2 + 2 = 4, with
        // still one line. line is the row found earlier, so this holds only if the server updates
        // that row in place.
        assertEquals("4", line.s("goodsnum"));

        // Moves goods 3 to seller 2, whose name the details screen must show after the recommended
        // row is tapped.
        Store.find(server.store.htGoods, "id", "3").put("seller", "2");
        XListView recommended = details.findViewById(R.id.lvRecommend);
        Host.waitFor(() -> rows(recommended) == 4);
        tap(recommended, 3);                                        // 推荐的面霜: 王小明的店, 规格未选
        Host.waitFor(() -> "王小明".equals(Host.text(details, R.id.tvName)));
        assertEquals("", Host.text(details, R.id.standard));
        details.findViewById(R.id.tvAddCar).performClick();
        assertTrue(spec.isShowing());
        // The dialog shows again and the cart still has one line.
        assertEquals(1, server.store.htCart.size());
    }
}
