/*
 * Checks the shop management screen of seller uid 1, opened fresh before each test. The shop QR
 * shown in a dialog is decoded with ZXing back to the shop page address. A picked gallery picture
 * is saved as the shop background after one upload. The preview opens the shop page with its name,
 * sales count and seeded coupon.
 */
package cn.cytara.life.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.life.Host;
import cn.cytara.life.R;
import cn.cytara.life.activity.ShopMainActivity;
import cn.cytara.life.activity.ShopSetActivity;
import cn.cytara.life.activity.ShopThemeSetActivity;
import cn.cytara.server.Store;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shop management screen of 小林数码 (uid 1): its QR code, its theme, a preview of its page. */
@RunWith(RobolectricTestRunner.class)
public class ShopSetTest extends AsSeller {

    /**
     * Rebuilt before each test, so no test sees another's screen state.
     */
    private ShopSetActivity shopSet;

    @Before
    public void openShopSet() throws Exception {
        shopSet = Robolectric.buildActivity(ShopSetActivity.class).setup().get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shopQrCodeScansBackToThisShop() throws Exception {
        shopSet.findViewById(R.id.tvQRShop).performClick();
        assertEquals("二维码生成成功!", ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's ImageView holds a BitmapDrawable whose bitmap is the QR.
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.ivQR)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // Copies ARGB pixels row by row (stride equals width), which `RGBLuminanceSource` expects.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The decoded address must end with fid=1, the seller's uid.
        assertEquals("http://www.shop-portal.example/wap/maijiashop.php?fid=1", text);
    }

    @Test
    public void pickedPictureBecomesTheShopTheme() throws Exception {
        shopSet.findViewById(R.id.tvTheme).performClick();
        ShopThemeSetActivity theme = Screens.next(shopSet, ShopThemeSetActivity.class);
        theme.findViewById(R.id.btnSave).performClick();
        // Saving with no picture chosen is refused with a toast.
        assertEquals("请选择背景图片！", ShadowToast.getTextOfLatestToast());

        // Fakes the gallery result with a content URI that has a few bytes behind it.
        Screens.pickPicture(theme, R.id.ivTheme);
        theme.findViewById(R.id.btnSave).performClick();
        Host.waitFor(theme::isFinishing);

        assertEquals("更换成功！", ShadowToast.getTextOfLatestToast());
        // User 1's shopfmian must point under `BaseActivity.QINIU_URL`, and exactly one upload
        // must be recorded.
        String background = server.store.user("1").s("shopfmian");
        assertTrue(background, background.startsWith(BaseActivity.QINIU_URL));
        assertEquals(1, server.store.table("uploads").size());
    }

    @Test
    public void previewShowsMyShopPageWithItsCoupons() throws Exception {
        // A coupon of shop 1 that the preview should list.
        server.store.couponTemplates.add(Store.row("id", "1", "shopid", "1", "kind", "normal", "money", "20", "manjian", "200", "faxing", "50"));
        shopSet.findViewById(R.id.tvMain).performClick();
        ShopMainActivity shop = Screens.next(shopSet, ShopMainActivity.class);
        TextView name = shop.findViewById(R.id.tvShopName);
        // The coupon rows sit inside the first child of lvCoupon, one child per coupon.
        ViewGroup coupons = (ViewGroup) ((ViewGroup) shop.findViewById(R.id.lvCoupon)).getChildAt(0);
        // Name and coupons load separately; both are awaited.
        Host.waitFor(() -> name.getText().length() > 0 && coupons.getChildCount() == 1);
        assertEquals("小林数码", name.getText().toString());
        // The sales count must show as the server reports it.
        assertEquals("6", ((TextView) shop.findViewById(R.id.tvSells)).getText().toString());
    }
}
