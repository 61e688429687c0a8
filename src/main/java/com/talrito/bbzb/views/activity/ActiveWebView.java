/*
 * Shows a web page inside the app in three steps: initView sets the title text from the "title"
 * extra, initData configures the WebView and loads the "url" extra, and setListener makes both
 * back areas call finish.
 */
package com.talrito.bbzb.views.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrito.bbzb.R;
import com.talrito.bbzb.base.BaseActivity;

/**
 * In-app browser: shows the page of the "url" extra under the "title" extra; the back area and 关闭 close it.
 */
public class ActiveWebView extends BaseActivity {
    private WebView webView;

    @Override
    protected int getLayout() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        webView = (WebView) findViewById(R.id.webView);
        TextView title_top_view = (TextView) findViewById(R.id.title_top_view);
        title_top_view.setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initData() {
        // JavaScript is off by default in a WebView, so scripted pages need this.
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, link navigation stays in this WebView instead of being handed
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void setListener() {
        RelativeLayout back_img = (RelativeLayout) findViewById(R.id.back_img);
        back_img.setOnClickListener(view -> finish());
        findViewById(R.id.back_img_right).setOnClickListener(view -> finish());
    }
}
