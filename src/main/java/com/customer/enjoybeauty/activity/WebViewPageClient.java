/*
 * Keeps link loads inside the WebView and, once a page finishes, copies its title into
 * WebViewActivity's title view and pageTitle field.
 */
package com.customer.enjoybeauty.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewPageClient extends WebViewClient {

    final WebViewActivity activity;

    WebViewPageClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 链接在本页内打开，不跳到外部浏览器
        view.loadUrl(url);
        // Returning true tells the WebView that the app has handled this load itself.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        String title = view.getTitle();
        // A null or empty title leaves the previous title shown.
        if (title != null && title.length() > 0) {
            activity.titleView.setText(title);
            activity.pageTitle = title;
        }
    }
}
