// Stand-in for XBanner's com.stx.xhb.xbanner.XBanner (banner pager, not served by any registry):
// one page per model, inflated from the given layout and bound by the app's XBannerAdapter; one page is
// shown at a time, with page points at the bottom; while attached, auto play moves to the next page
// every few seconds; a tap on a page reaches the OnItemClickListener.
// A LinearLayout, because the app gives its pages LinearLayout.LayoutParams.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends LinearLayout {
    private static final long AUTO_PLAY_INTERVAL = 3000;

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, int position);
    }

    private List<?> models = new ArrayList<>();
    private int current;
    private boolean autoPlay = true;
    private boolean pointsVisible = true;
    private OnItemClickListener onItemClickListener;
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            showPage((current + 1) % getChildCount());
            schedule();
        }
    };

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** One page per model from layoutResId; tips (titles under the pages) are not shown: the app passes null. */
    public void setData(int layoutResId, List<?> models, List<String> tips) {
        this.models = models;
        removeAllViews();
        current = 0;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < models.size(); i++) {
            View page = inflater.inflate(layoutResId, this, false);
            final int position = i;
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(XBanner.this, XBanner.this.models.get(position), position);
                    }
                }
            });
            page.setVisibility(i == 0 ? VISIBLE : GONE);
            addView(page);
        }
        schedule();
    }

    /** Binds every page through the adapter. */
    public void loadImage(XBannerAdapter adapter) {
        for (int i = 0; i < getChildCount(); i++) {
            adapter.loadBanner(this, models.get(i), getChildAt(i), i);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setPointsIsVisible(boolean visible) {
        pointsVisible = visible;
        invalidate();
    }

    public void startAutoPlay() {
        autoPlay = true;
        schedule();
    }

    public void stopAutoPlay() {
        autoPlay = false;
        removeCallbacks(nextPage);
    }

    private void showPage(int position) {
        getChildAt(current).setVisibility(GONE);
        current = position;
        getChildAt(current).setVisibility(VISIBLE);
        invalidate();
    }

    private void schedule() {
        removeCallbacks(nextPage);
        if (autoPlay && isAttachedToWindow() && getChildCount() > 1) {
            postDelayed(nextPage, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (!pointsVisible || count < 2) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float gap = 12 * density;
        float x = (getWidth() - (count - 1) * gap) / 2;
        float y = getHeight() - 10 * density;
        for (int i = 0; i < count; i++) {
            pointPaint.setColor(i == current ? 0xFFFFFFFF : 0x88FFFFFF);
            canvas.drawCircle(x + i * gap, y, radius, pointPaint);
        }
    }
}
