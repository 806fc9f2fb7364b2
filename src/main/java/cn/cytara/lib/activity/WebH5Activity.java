/*
 * Shows the page given in the "url" extra inside a WebView with JavaScript on and zoom off. The
 * header title starts blank and is replaced by the page's title once one arrives. A progress bar
 * follows loading: it is shown when a page starts and hidden on finish or error. Navigations that
 * the page starts itself are logged but not followed, so the screen stays on the first URL. The
 * WebView is destroyed in onDestroy.
 */
package cn.cytara.lib.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.cytara.lib.R;
import cn.cytara.lib.base.activity.BaseActivity;

import com.zenmelin.base.util.StringUtils;

import java.util.Map;

public class WebH5Activity extends BaseActivity {
    private WebView wvWeb;
    private ProgressBar pbCash;

    private String url;
    private Map<String, String> exParams;

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_web_h5);
    }

    @Override
    public void initViews() {
        wvWeb = (WebView) findViewById(R.id.wvWeb);
        pbCash = (ProgressBar) findViewById(R.id.pbCash);
    }

    @Override
    public void initDatas() {
        url = getIntent().getStringExtra("url");
        includeHeader.setTitle("");

        // Zoom and zoom controls are off, and the single-column layout with overview mode fits the
        // content to the screen width.
        wvWeb.getSettings().setJavaScriptEnabled(true);
        wvWeb.getSettings().setSupportZoom(false);
        wvWeb.getSettings().setBuiltInZoomControls(false);
        wvWeb.getSettings().setDisplayZoomControls(false);
        wvWeb.getSettings().setUseWideViewPort(false);
        wvWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wvWeb.getSettings().setLoadWithOverviewMode(true);


        wvWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // progress runs from 0 to 100 and is written straight to the bar.
                pbCash.setProgress(progress);
            }


            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The alert is confirmed at once so the page's script is not left blocked waiting
                // for the user.
                result.confirm();
                return super.onJsAlert(view, url, message, result);
            }


            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                return super.onJsBeforeUnload(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are skipped, so the header stays blank until the page supplies a
                // real title.
                if (!StringUtils.isEmpty(title))
                    includeHeader.setTitle(title);
            }

        });

        wvWeb.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //只记录链接，不加载
                Log.e("UrlLoading==>", url);
                // Returning true cancels the navigation, so links clicked in the page only produce
                // a log line. The first page is still loaded, because it is opened by loadUrl
                // below.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                //页面开始加载
                Log.e("url==>", url);
                pbCash.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //页面加载完成
                pbCash.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                //页面加载发生错误
                pbCash.setVisibility(View.GONE);
            }
        });
        // With no "url" extra, nothing is loaded and the WebView stays blank.
        if (!StringUtils.isEmpty(url)) {
            wvWeb.loadUrl(url);
        }

    }

    @Override
    public void setDatas() {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        disMiss();
    }


    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base class teardown to release its resources; the
        // null check covers an activity closed before initViews ran.
        if (wvWeb != null) {
            wvWeb.destroy();
        }

        super.onDestroy();
    }
}
