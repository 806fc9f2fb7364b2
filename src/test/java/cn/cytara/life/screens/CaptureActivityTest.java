/*
 * Feeds CaptureActivity two preview frames through the shadow camera. An all-white frame must
 * leave it running. A frame with a QR code drawn into the luminance plane must finish it with
 * result 161 and the code's text under qr_scan_result. frame() builds that second frame at the
 * camera's own preview size.
 */
package cn.cytara.life.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import cn.cytara.life.zxing.activity.CaptureActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** HomeFragment's scan: a camera preview frame holding a QR code comes back as result 161 with its text. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void previewFrameWithQrCodeReturnsItsText() throws Exception {
        String text = "http://www.shop-portal.example/wap/maijiashop.php?fid=1";
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // The activity's camera is read through its field named camera.
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();

        // YUV420sp holds width*height luminance bytes plus half as many chroma bytes; e.g. 640x480
        // gives 307200 + 153600 = 460800.
        byte[] blank = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(blank, (byte) 255);
        shadowOf(camera).invokePreviewCallback(blank);
        // A frame without a code must not end the scan.
        assertFalse(activity.isFinishing());

        shadowOf(camera).invokePreviewCallback(frame(text, size.width, size.height));
        assertTrue(activity.isFinishing());
        assertEquals(161, shadowOf(activity).getResultCode());
        assertEquals(text, shadowOf(activity).getResultIntent().getExtras().getString("qr_scan_result"));
    }

    /** A YUV420sp preview frame: the QR code in the middle of the luminance plane, white around it. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // The code is 300x300, so the preview must be at least that large in each direction, or
        // left and top turn negative.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        byte[] yuv = new byte[width * height * 3 / 2];
        Arrays.fill(yuv, (byte) 255);
        // Centering: e.g. a width of 640 gives (640 - 300) / 2 = 170.
        int left = (width - qr.getWidth()) / 2;
        int top = (height - qr.getHeight()) / 2;
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                if (qr.get(x, y)) {
                    // Luminance is row-major at the start of the array; only dark modules are
                    // written, so the chroma bytes keep 255.
                    yuv[(top + y) * width + left + x] = 0;
                }
            }
        }
        return yuv;
    }
}
