// Stand-in for MarqueeView's com.sunfusheng.marqueeview.MarqueeView (scrolling headlines, not served by
// any registry): a one-line text showing the list's lines in turn, the next one every few seconds while
// attached.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView swapping lines unanimated at a fixed 3000 ms; the library's MarqueeView is a
 * ViewFlipper that animates each line and reads its interval from layout attributes.
 */
public class MarqueeView extends TextView {
    private static final long INTERVAL = 3000;

    private List<?> lines = new ArrayList<>();
    private int current;

    private final Runnable nextLine = new Runnable() {
        @Override
        public void run() {
            showLine((current + 1) % lines.size());
            schedule();
        }
    };

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void startWithList(List<?> lines) {
        this.lines = lines;
        if (lines.isEmpty()) {
            current = 0;
            setText("");
        } else {
            showLine(0);
        }
        schedule();
    }

    private void showLine(int index) {
        current = index;
        setText(String.valueOf(lines.get(index)));
    }

    private void schedule() {
        removeCallbacks(nextLine);
        if (isAttachedToWindow() && lines.size() > 1) {
            postDelayed(nextLine, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextLine);
        super.onDetachedFromWindow();
    }
}
