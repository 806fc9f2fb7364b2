/*
 * Overlays a page with a FrameLayout holding a centered progress bar and a centered retry text,
 * only one of them visible at a time. setLoadingVisible switches to the retry text, and a click
 * swaps back to the progress bar before calling Refresh.
 */
package cn.cytara.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cytara.lib.listener.WifiListener;

/**
 * 页面加载视图：加载中显示进度圈；加载失败时显示“点击重新加载”，点击后回调 WifiListener.Refresh()
 */
public class LoadingView extends FrameLayout implements View.OnClickListener {
    private ProgressBar progressBar;
    private TextView tvReload;
    private WifiListener wifiListener;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Opaque white, so the content beneath stays hidden while loading or after a failure.
        setBackgroundColor(0xFFFFFFFF);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tvReload = new TextView(context);
        tvReload.setText("网络不给力，点击重新加载");
        tvReload.setVisibility(GONE);
        addView(tvReload, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The listener sits on the whole frame, so a tap anywhere counts, but onClick acts only
        // while the retry text is showing.
        setOnClickListener(this);
    }

    public void setWifiListener(WifiListener wifiListener) {
        this.wifiListener = wifiListener;
    }

    /** 加载失败：显示重新加载 */
    public void setLoadingVisible() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        tvReload.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (tvReload.getVisibility() == VISIBLE) {
            tvReload.setVisibility(GONE);
            progressBar.setVisibility(VISIBLE);
            if (wifiListener != null) {
                wifiListener.Refresh();
            }
        }
    }
}
