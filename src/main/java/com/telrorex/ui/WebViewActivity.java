/*
 * Generic in-app browser screen. initViews sets the toolbar title and loads a URL taken from
 * getTitleText and getUrl, which read the "title" and "url" intent extras; subclasses override
 * those two methods to supply fixed values. JavaScript is enabled, and a WebViewClient keeps link
 * navigation inside this view.
 */
package com.telrorex.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.telrorex.shopping.R;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.myProgressBar)
    ProgressBar myProgressBar;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText(getTitleText());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient());
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                myProgressBar.setProgress(newProgress);
                // The bar hides at 100 and reappears for any later load that reports less than
                // 100.
                myProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        webview.loadUrl(getUrl());
    }

    @Override
    protected void updateViews() {

    }

    /**
     * Returns null when the intent has no title extra.
     */
    protected String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    protected void onDestroy() {
        webview.destroy();
        super.onDestroy();
    }
}
