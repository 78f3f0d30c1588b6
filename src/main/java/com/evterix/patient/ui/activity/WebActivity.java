/*
 * Displays one news item in a WebView and lets the user share it. init reads the TITLE and ID
 * extras, builds the detail URL from the id, loads it, then shows a share icon. onRightClick
 * shares the same title and URL through OnekeyShare.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;

public class WebActivity extends BaseActivity {

    @ViewInject(R.id.wv)
    private WebView webView;

    private String title, newsId, url;

    @Override
    protected void init(Bundle savedInstanceState) {
        readExtras();
        buildUrl();
        showShareIcon();
    }

    private void showShareIcon() {
        setRightIcon(R.drawable.share);
    }

    @Override
    protected void onRightClick() {
        // Title and URL go into both the title link and the body fields, with a fixed logo image.
        OnekeyShare share = new OnekeyShare();
        share.setTitle(title);
        share.setTitleUrl(url);
        share.setText(title);
        share.setUrl(url);
        share.setImageUrl("https://203.0.113.1/images/logo_y.png");
        share.show(this);
    }

    private void setupWebView() {
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        // JavaScript is enabled for the page, and LOAD_NO_CACHE fetches it fresh on every load.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewStateClient(this));
    }

    private void readExtras() {
        title = (String) getSerializableExtra("TITLE");
        newsId = (String) getSerializableExtra("ID");

        // Both extras are required. If either is missing, a toast is shown and finish() closes the
        // screen.
        if (title == null || newsId == null) {
            showToast("数据异常");
            finish();
        }
    }

    private void buildUrl() {
        // The id fills the id query parameter. For example, newsId "42" makes the URL end in
        // id=42.
        url = String.format("https://203.0.113.1/app/newsdetail.do?id=%s", newsId);
        setupWebView();
    }
}
