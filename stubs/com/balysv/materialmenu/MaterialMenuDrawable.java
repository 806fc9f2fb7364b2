// Stand-in for material-menu's com.balysv.materialmenu.MaterialMenuDrawable (not served by any registry):
// draws the menu icon for its state; the app only uses the back arrow.
package com.balysv.materialmenu;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class MaterialMenuDrawable extends Drawable {

    /**
     * Only ARROW exists here, and draw always paints the arrow; the library's enum also has
     * BURGER, X and CHECK, each drawn differently.
     */
    public enum IconState {
        ARROW
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IconState iconState = IconState.ARROW;

    public MaterialMenuDrawable(int color, float strokeWidth) {
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setIconState(IconState iconState) {
        this.iconState = iconState;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float size = Math.min(b.width(), b.height()) * 0.5f;
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        float left = cx - size / 2;
        float right = cx + size / 2;
        // ARROW: a shaft with two wings pointing left
        canvas.drawLine(left, cy, right, cy, paint);
        canvas.drawLine(left, cy, left + size / 2, cy - size / 2, paint);
        canvas.drawLine(left, cy, left + size / 2, cy + size / 2, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
