/*
 * Shows a web page, whose address comes from the EXTRA_URL intent extra, in a ProgressWebView with
 * JavaScript and DOM storage on. WebViewChromeClient writes page titles into titleView and
 * pageTitle and feeds loading progress back to the view, which is why those fields are
 * package-private. Back handling walks the page history before leaving the activity.
 */
package com.customer.enjoybeauty.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.customer.enjoybeauty.view.ProgressWebView;
import com.jiewai.wanmeiyouyue.R;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_URL = "url";

    ProgressWebView webView; // 页面
    TextView titleView;
    private ImageView shareImageView;
    private String url;
    String pageTitle; // 页面标题

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        webView = findView(R.id.wv_webview);
        shareImageView = findView(R.id.img_share);
        setClickListeners(R.id.btn_back,R.id.img_share);
        titleView = findView(R.id.tv_action_title);
        webView.setWebChromeClient(new WebViewChromeClient(this));
        webView.setWebViewClient(new WebViewPageClient(this));
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void initData() {
        this.url = getIntent().getStringExtra(EXTRA_URL);

        if (!TextUtils.isEmpty(this.url)) {
            if (!this.url.startsWith("http://") && !this.url.startsWith("https://")){
                this.url = "http://" + this.url;
            }
            webView.loadUrl(this.url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // The hardware back key steps back in history only while the current URL does not contain
        // the starting URL; once back on the start page it leaves through onBackPressed.
        if (webView != null && webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK
                && !webView.getUrl().contains(this.url)) {
            webView.goBack();
            flag = true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        // true only when the key was used for history navigation.
        return flag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // The toolbar back button goes back whenever history exists, without the
                // start-page check used for the hardware key.
                if (webView != null && webView.canGoBack()){
                    webView.goBack();
                }else{
                    finish();
                }
                break;
        }
    }
}
