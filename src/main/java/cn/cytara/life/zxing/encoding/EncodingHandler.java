/*
 * Renders text as a black-and-white QR bitmap through QRCodeWriter. The square overload uses low
 * error correction and throws on failure. The logo overload uses high correction, returns null on
 * failure, and paints an optional logo over the centre.
 */
package cn.cytara.life.zxing.encoding;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class EncodingHandler {

    /**
     * 边长为 size 的二维码
     */
    public static Bitmap createQRCode(String text, int size) throws WriterException {
        return encode(text, size, size, ErrorCorrectionLevel.L);
    }

    /**
     * 宽 width 高 height 的二维码, logo 不为空时放在中间
     */
    public static Bitmap createQRCode(String text, int width, int height, Bitmap logo) {
        Bitmap bitmap;
        try {
            // 中间盖住一块, 用最高纠错级别
            bitmap = encode(text, width, height, ErrorCorrectionLevel.H);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        if (logo != null) {
            // The logo takes a fifth of each side and is centred. For a 500 by 500 code it is 100
            // by 100, with its top-left corner at 200, 200.
            int logoW = width / 5;
            int logoH = height / 5;
            int left = (width - logoW) / 2;
            int top = (height - logoH) / 2;
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(logo, null, new Rect(left, top, left + logoW, top + logoH), null);
        }
        return bitmap;
    }

    private static Bitmap encode(String text, int width, int height, ErrorCorrectionLevel level) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
        // Row-major, one int per pixel: with width 200, module (3, 2) lands at index 2*200+3 =
        // 403.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // A bitmap made this way is mutable, which lets the logo overload draw on it through a
        // Canvas.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
