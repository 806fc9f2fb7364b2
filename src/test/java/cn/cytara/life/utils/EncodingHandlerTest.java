/*
 * Renders QR codes with the app's EncodingHandler and reads them back with the QRCodeReader from
 * ZXing. One code is plain and one has a red logo drawn over its centre, and both must decode to
 * the input text. Native graphics mode makes the Bitmap pixels actually drawn, so getPixels and
 * getPixel read real content.
 */
package cn.cytara.life.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import cn.cytara.life.zxing.encoding.EncodingHandler;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EncodingHandlerTest {

    /**
     * Copies the bitmap's ARGB pixels row by row, with stride w, into the array for
     * RGBLuminanceSource. HybridBinarizer reduces them to black and white, and decode throws if no
     * code is found.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    @Test
    public void qrCodesDecodeBackToTheirText() throws Exception {
        String coupon = "http://www.shop-coupons.example/wap/dianpuyhq.php?fid=7";
        assertEquals(coupon, decode(EncodingHandler.createQRCode(coupon, 500)));

        // 店铺二维码: 中间盖着头像仍可识别
        Bitmap logo = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);
        String shop = "http://www.shop-portal.example/wap/maijiashop.php?fid=7";
        Bitmap qr = EncodingHandler.createQRCode(shop, 500, 500, logo);
        // Pixel 250,250 is the centre of the 500 by 500 code, so red there shows the 60 by 60 logo
        // was placed over the middle.
        assertEquals(Color.RED, qr.getPixel(250, 250));
        assertEquals(shop, decode(qr));
    }
}
