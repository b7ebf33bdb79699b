/*
 * Shows a web page inside the app. The launching intent supplies title, url, page_entry and action
 * extras. The title fills the header, and the url loads in a JavaScript-enabled WebView that keeps
 * every link in itself and cancels loads on SSL errors. A non-empty action triggers a viewlist
 * report. Tapping the back icon, wired by ButterKnife, sends a goback report naming this page and
 * the entry page, then closes the activity.
 */
package com.evvelio.xiaoshuo.mvp.view.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityView;
import unnamed.ApiUrls;
import unnamed.ClickReporter;

/**
 * 展示网页的 Activity
 */
public class WebViewActivity extends BaseActivity implements ActivityView {

    public ImageView webBack;
    public TextView webTitle;
    public String url;
    public WebViewLollipopFixed mWebView;

    public String action;
    public String pageTitle;
    public String pageEntry;

    public Map<String, Object> params;
    public ClickReporter mBook_Presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427397);
        // Must run before webTitle and mWebView are used below, since the binding is what assigns
        // them.
        ButterKnife.bind(this);

        setStatusBarStyle(this, true);
        pageTitle = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        pageEntry = getIntent().getStringExtra("page_entry");
        action = getIntent().getStringExtra("action");
        webTitle.setText(pageTitle);

        // 初始化 WebView
        initWebView();
        // A null or empty action skips the report.
        if (action != null && !action.isEmpty()) {
            reportViewList(action);
            String message = "onCreate: " + action;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onViewClicked(View view) {
        if (view.getId() == 2131232068) {
            // 上报返回
            reportGoBack("从" + pageTitle + "页面返回到" + pageEntry + "页面");
            finish();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);// 启用 JavaScript

        // 使用软件渲染
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mWebView.loadUrl(url);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (!WebViewActivity.this.url.equals(url))
                    return;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mWebView.loadUrl(url);
                // 返回true表示由当前WebView加载，不跳转到外部浏览器
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // cancel() stops the load that hit the certificate error rather than proceeding.
                handler.cancel();
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });
    }

    public final void reportViewList(String action) {
        // Both report methods replace params and mBook_Presenter, so each report gets its own
        // reporter.
        params = new HashMap<String, Object>();
        mBook_Presenter = new ClickReporter();
        mBook_Presenter.attachView(this);
        params.put("topic", "viewlist");
        params.put("action", action);
        params.put("uuid", "");
        params.put("content", "");
        mBook_Presenter.report(ApiUrls.STATISTICS_URL, params);

    }

    public final void reportGoBack(String content) {
        params = new HashMap<String, Object>();
        mBook_Presenter = new ClickReporter();
        mBook_Presenter.attachView(this);
        params.put("topic", "click");
        params.put("action", "goback");
        params.put("uuid", "");
        params.put("content", content);
        mBook_Presenter.report(ApiUrls.STATISTICS_URL, params);
    }

    @Override
    public void showError(String err_code, String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onRequestComplete() {

    }
}
