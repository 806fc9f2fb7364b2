/*
 * Adds goods to the rental cart from their pages and checks the cart tab of HomeActivity. The
 * details field holds the page last opened by addToCart, so the first attempt, made before login,
 * can be checked for its redirect to login. After user 2 adds goods 2 and then goods 3, the cart
 * lists both, newest first, next to six recommended goods. Deleting the first row removes it from
 * server.store.carts, and pay on the remaining row starts CreateOrderActivity with that goods'
 * infoid.
 */
package cn.cytara.life.shop;

import static cn.cytara.life.Host.started;
import static cn.cytara.life.Host.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.Served;
import cn.cytara.life.activity.CodeLoginActivity;
import cn.cytara.life.activity.CreateOrderActivity;
import cn.cytara.life.activity.GoodsDetailsActivity;
import cn.cytara.life.activity.HomeActivity;
import cn.cytara.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Goods pages add to the rental cart; the Cart tab lists it with recommendations, deletes a line and goes on to the order. */
public class RentalCartTest extends Served {

    @Test
    public void cartListsAddedGoodsDeletesOneAndOrdersTheOther() throws Exception {
        addToCart("2");
        // The anonymous add ends at the login screen, which is read from the page kept in details.
        started(details, CodeLoginActivity.class);
        Host.login(server, "2");
        addToCart("2");
        Host.waitFor(() -> "添加购物车成功!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        addToCart("3");
        Host.waitFor(() -> server.store.carts.size() == 2);

        Activity home = Host.home();
        home.findViewById(R.id.btnShop).performClick();
        Host.settle();
        ListView cart = home.findViewById(R.id.lvShops);
        GridView recommended = home.findViewById(R.id.sgvGoods);
        // getCount counts one extra row besides the cart lines, hence 2 + 1 for two goods.
        Host.waitFor(() -> cart.getCount() == 2 + 1 && recommended.getAdapter() != null);
        assertEquals(6, recommended.getAdapter().getCount());
        assertEquals("联想笔记本电脑 i5", title(cart, 0));  // the last added first
        assertEquals("佳能单反相机出租", title(cart, 1));
        // This second HomeActivity, opened with pos 1, only checks that the cart list view exists
        // when the cart tab is requested at start.
        Activity atCart = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("pos", 1)).setup().get();  // 购物车 asked for at start
        Host.waitFor(() -> atCart.findViewById(R.id.lvShops) != null);

        // Rows are bound through the adapter's getView instead of being taken from the screen, so
        // each click acts on a freshly bound row view.
        cart.getAdapter().getView(0, null, cart).findViewById(R.id.tvDelete).performClick();
        Host.waitFor(() -> cart.getCount() == 1 + 1);
        assertEquals(1, server.store.carts.size());
        // The remaining line is goods 2, because goods 3, added last, sat at row 0 and was
        // deleted.
        assertEquals("2", Store.where(server.store.carts, "uid", "2").get(0).s("infoid"));
        cart.getAdapter().getView(0, null, cart).findViewById(R.id.tvPay).performClick();
        assertEquals("2", started(home, CreateOrderActivity.class).getStringExtra("infoid"));
    }

    /**
     * Set by addToCart, so the caller can check what the last opened page started.
     */
    private GoodsDetailsActivity details;

    /** 加入购物车 on the goods' page, once it shows. */
    private void addToCart(String infoid) throws InterruptedException {
        details = Robolectric.buildActivity(GoodsDetailsActivity.class, new Intent().putExtra("infoid", infoid)).setup().get();
        // Waiting on the title makes sure the goods has loaded before 加入购物车 is tapped.
        Host.waitFor(() -> text(details, R.id.tvGoodsTitle).length() > 0);
        details.findViewById(R.id.tvAddShop).performClick();
    }

    /**
     * Binds the given row through the adapter and reads its tvTitle text.
     */
    private static String title(ListView cart, int row) {
        return ((TextView) cart.getAdapter().getView(row, null, cart).findViewById(R.id.tvTitle)).getText().toString();
    }
}
