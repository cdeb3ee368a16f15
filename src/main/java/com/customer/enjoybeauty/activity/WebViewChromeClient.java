/*
 * Chrome client for WebViewActivity: each received title goes to the action-bar title and the
 * activity's pageTitle, and loading progress, 0 to 100, is passed on to the ProgressWebView.
 */
package com.customer.enjoybeauty.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewChromeClient extends WebChromeClient {

    final WebViewActivity activity;

    WebViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.titleView.setText(title);
        // Kept so other code in the activity can read the latest page title.
        activity.pageTitle = title; // 保存页面标题
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.webView.setProgress(newProgress);
    }

}
