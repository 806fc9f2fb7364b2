/*
 * Hosts a web page, given by the url and title extras, for payment flows. initDatas configures the
 * WebView with JavaScript, DOM storage and a single-column, non-zooming layout. It also exposes an
 * interactive object to page scripts and wires a chrome client for the progress bar and a view
 * client that routes navigation. Navigations outside http and https are handed to other apps, and
 * certain URLs or script calls leave this screen for other activities.
 */
package cn.cytara.life.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.cytara.lib.base.activity.BaseActivity;
import cn.cytara.life.R;

import com.zenmelin.base.util.StringUtils;

public class WebPayActivity extends BaseActivity {

    private WebView wvWeb;
    private ProgressBar pbCash;
    private String url;
    private String title;

    @Override
    public void onClick(View view) {

    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_web_pay);
    }

    @Override
    public void initViews() {
        wvWeb = (WebView) findViewById(R.id.wvWeb);
        pbCash = (ProgressBar) findViewById(R.id.pbCash);
    }

    @Override
    public void initDatas() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");

        // Without a title extra the header keeps its default title.
        if (!StringUtils.isEmpty(title)) {
            includeHeader.setTitle(title);
        }

        WebSettings settings = wvWeb.getSettings();
        wvWeb.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach this as window.interactive; only methods marked with
        // JavascriptInterface are callable.
        wvWeb.addJavascriptInterface(new Interactive(), "interactive");
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);

        wvWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100 as the page loads.
                pbCash.setProgress(newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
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
        });

        wvWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Stays false for http and https URLs, so the WebView loads those itself.
                boolean isReturn = false;
                Log.e("UrlLoading==>", url);
                // Any URL containing appjifen opens the points screen and closes this one; the
                // checks below still run on the same URL.
                if (url.contains("appjifen")) {
                    Jump(MyIntegralActivity.class);
                    finish();
                }
                // Every other scheme is consumed here, so the WebView never tries to load it; a
                // scheme that matches neither branch is dropped without any action.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    isReturn = true;
                    if (url.startsWith("weixin://wap/pay?")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        // Started only when some activity resolves the intent, which avoids an
                        // ActivityNotFoundException when no handler is installed.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    } else if (url.indexOf("com.eg.android.AlipayGphone") > -1) {
                        PackageManager packageManager = getPackageManager();
                        Intent intent = new Intent();
                        // Opened only when the named package has a launch intent, i.e. is
                        // installed; otherwise the URL is dropped.
                        if (packageManager.getLaunchIntentForPackage("com.eg.android.AlipayGphone") != null) {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        }
                    }
                }
                return isReturn;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.e("url==>", WebPayActivity.this.url);
                // The bar is shown each time a page starts and hidden again on finish or on error.
                pbCash.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pbCash.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                pbCash.setVisibility(View.GONE);
            }
        });

        // With no url extra nothing is loaded and the page stays blank.
        if (!StringUtils.isEmpty(url)){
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

    /**
     * Exposed to page scripts under the name interactive.
     */
    public class Interactive {
        @JavascriptInterface
        public void jumpShop(){
            intent = new Intent(WebPayActivity.this, ShopMemberSetActivity.class);
            Jump(intent);
            finish();
        }
    }

}
