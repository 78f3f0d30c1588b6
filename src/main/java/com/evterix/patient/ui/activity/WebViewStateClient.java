/*
 * Keeps link navigation inside the WebActivity's WebView and shows a loading dialog while each
 * page loads.
 */
package com.evterix.patient.ui.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewStateClient extends WebViewClient
{
    final WebActivity activity;

    WebViewStateClient(WebActivity webActivity)
    {
        activity = webActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String s)
    {
        // Loading the URL in the same view and returning true stops the link from leaving the
        // WebView.
        view.loadUrl(s);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String s, Bitmap bitmap)
    {
        activity.loadingDialog.show();
    }

    @Override
    public void onPageFinished(WebView view, String s)
    {
        activity.loadingDialog.cancel();
    }
}
