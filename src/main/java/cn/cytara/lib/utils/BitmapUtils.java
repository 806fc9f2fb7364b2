/*
 * Crops a bitmap to a wi:he width-to-height ratio by cutting rows while keeping the full width. It
 * returns the input unchanged when no crop applies, and returns null for a null input.
 */
package cn.cytara.lib.utils;

import android.graphics.Bitmap;

public class BitmapUtils {

    public static Bitmap ImageCropWithRect(Bitmap bitmap, int wi, int he) {
        Bitmap resizedBitmap = null;
        if (bitmap != null) {
            // 判断高宽大小
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // True when the bitmap is taller than the wi:he ratio; for example, 100x300 with wi=1
            // and he=2 gives 300 > 200, so the top 100x200 is kept.
            if (h*wi > w*he) {
                try {
                    resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, w*he/wi, null, false);
                } catch (Exception e) {
                    resizedBitmap = bitmap;
                }
            } else {
                resizedBitmap = bitmap;
            }
        }

        return resizedBitmap;
    }

    public static Bitmap ImageButtomCropWithRect(Bitmap bitmap,int y, int wi, int he) {
        Bitmap resizedBitmap = null;
        if (bitmap != null) {
            // 判断高宽大小
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            if (h*wi > w*he) {
                try {
                    // Starts at row y; if y plus the crop height passes the bottom edge,
                    // createBitmap throws and the catch returns the original bitmap.
                    resizedBitmap = Bitmap.createBitmap(bitmap, 0, y, w, w*he/wi, null, false);
                } catch (Exception e) {
                    resizedBitmap = bitmap;
                }
            } else {
                resizedBitmap = bitmap;
            }
        }

        return resizedBitmap;
    }

}
