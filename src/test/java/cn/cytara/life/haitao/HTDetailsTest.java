/*
 * Drives the 海购 goods details screen against the test server, whose `htGoods` rows are edited
 * before the activity is built so that what the screen shows follows from them. The first test
 * opens goods 1 and waits until title, seller and four recommendations are filled. It then checks
 * price, self-sell badge, seller figures, detail images and the add-to-cart button, and opens the
 * dialog of each choice row. Tapping the last recommendation reloads the same activity with goods
 * 3, so the same views are checked again before the shop row is followed. The second test makes
 * the details request fail and then taps every action row and share.
 */
package cn.cytara.life.haitao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytara.lib.dialog.ServiceDialog;
import cn.cytara.lib.view.XListView;
import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.hactivity.HTGoodsDetailActivity;
import cn.cytara.life.hactivity.HTShopMainActivity;
import cn.cytara.life.utils.CouponDes1Dialog;
import cn.cytara.life.utils.CouponDesDialog;
import cn.cytara.life.utils.ParamsDialog;
import cn.cytara.life.utils.StandardDialog;
import cn.cytara.server.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 海购 goods details with the seller card and recommendations; the spec, parameter, coupon and service rows; the shop. */
public class HTDetailsTest extends HT {

    @Test
    public void detailsShowGoodsSellerAndRecommendations() throws Exception {
        Store.Row wine = Store.find(server.store.htGoods, "id", "1");
        wine.put("agentprice", "1");                                         // 有详情图: the banner's images
        // The comma joins a second image to the first, which is why the details image list below
        // expects 2 entries.
        wine.put("img", wine.s("img") + ",http://images.media-host.example/ht/1b.jpg");
        Store.Row cream = Store.find(server.store.htGoods, "id", "3");
        cream.put("agentprice", "1");
        cream.put("img", "");                                                // 面霜: no images at all
        wine.put("entitle", "20");                                           // 不能加入购物车
        // The infoid "1" selects the wine row edited above, not the cream.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HTGoodsDetailActivity.class).putExtra("infoid", "1");
        Activity details = Robolectric.buildActivity(HTGoodsDetailActivity.class, open).setup().get();
        TextView title = details.findViewById(R.id.tvGoodName);
        TextView seller = details.findViewById(R.id.tvName);
        XListView recommended = details.findViewById(R.id.lvRecommend);
        // Title, seller and the four recommendation rows are waited on together so that none of
        // the assertions below reads a view that is still empty.
        Host.waitFor(() -> title.length() > 0 && seller.length() > 0 && rows(recommended) == 4);
        assertEquals("法国干红葡萄酒", title.getText().toString());
        assertEquals("￥128", Host.text(details, R.id.tvPrice));
        // The badge is checked with VISIBLE here and with GONE after switching to the cream, so
        // both outcomes of the self-sell case are covered.
        assertEquals(View.VISIBLE, details.findViewById(R.id.selfsell).getVisibility());    // ggunit 0: 自营
        assertEquals("小林数码", seller.getText().toString());
        assertEquals("4", Host.text(details, R.id.tvSellNum));                                      // 4 件海购商品
        assertEquals("100", Host.text(details, R.id.tvCreditNum));
        ListView images = details.findViewById(R.id.lvGoodsInfo);
        assertEquals(2, images.getAdapter().getCount());
        // INVISIBLE, not GONE: the button keeps its space in the bar, and the cream later shows it
        // as VISIBLE.
        assertEquals(View.INVISIBLE, details.findViewById(R.id.tvAddCar).getVisibility());

        // Only the latest dialog is checked, so each assertion reads the dialog opened by the
        // click just before it.
        details.findViewById(R.id.choose_standard).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof StandardDialog);
        details.findViewById(R.id.choose_parameter).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ParamsDialog);
        details.findViewById(R.id.choose_coupon).performClick();
        // The coupon row opens CouponDes1Dialog for the wine but CouponDesDialog for the cream
        // below, so both dialog classes are covered.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CouponDes1Dialog);
        details.findViewById(R.id.choose_service).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ServiceDialog);

        tap(recommended, 3);                                     // 最后一个推荐: 保湿面霜, 非自营
        // The tap reloads the same activity, so `title`, `images` and the other views taken above
        // stay valid and show the new goods.
        Host.waitFor(() -> "保湿面霜".equals(title.getText().toString()));
        assertEquals(View.GONE, details.findViewById(R.id.selfsell).getVisibility());
        // With `img` set to "", the adapter stays null rather than being an adapter with zero
        // rows.
        assertNull(images.getAdapter());                                      // 面霜没有详情图
        assertEquals(View.VISIBLE, details.findViewById(R.id.tvAddCar).getVisibility());
        details.findViewById(R.id.choose_coupon).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CouponDesDialog);

        details.findViewById(R.id.layerShop).performClick();
        // The shop row starts HTShopMainActivity with shopid "1", read from the started intent.
        assertEquals("1", Host.next(details, HTShopMainActivity.class).getIntent().getStringExtra("shopid"));
    }

    @Test
    public void tapsBeforeTheDetailsWaitForThem() throws Exception {
        server.on("taospxqone.php", null);                                    // 详情请求失败 (404)
        Host.login(server, "2");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HTGoodsDetailActivity.class).putExtra("infoid", "1");
        Activity details = Robolectric.buildActivity(HTGoodsDetailActivity.class, open).setup().get();
        // The failed details answer arrives before the taps, so every tap below happens with no
        // goods loaded.
        Host.answered();
        // The loop has no assertion of its own; the test fails here only if a click throws while
        // the details are missing.
        for (int id : new int[] {R.id.tvLink, R.id.choose_coupon, R.id.choose_standard, R.id.choose_parameter, R.id.tvAddCar, R.id.tvOnceBuy}) {
            details.findViewById(id).performClick();
        }
        details.findViewById(cn.cytara.lib.R.id.tvRight).performClick();     // 分享
        // Null means that none of the taps above, share included, opened any dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
