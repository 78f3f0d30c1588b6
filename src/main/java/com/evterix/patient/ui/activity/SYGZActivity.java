/*
 * Shows a server page in a WebView with JavaScript on and the cache bypassed. Links keep loading
 * inside the same WebView. The loading dialog appears when each page starts and is cancelled when
 * it finishes.
 */
package com.evterix.patient.ui.activity;

import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evterix.patient.R;
import com.evterix.patient.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_sygz)
public class SYGZActivity extends BaseActivity {
    @ViewInject(R.id.wv)
    private WebView webView;

    @Override
    protected void initData() {
        setupWebView();
    }

    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network instead of reusing cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl("https://203.0.113.10/app/showScanCodeMethod.do");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadingDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loadingDialog.cancel();
            }
        });
    }
}
