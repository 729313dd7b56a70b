/*
 * Shows, full screen, the page whose address comes in the "url" extra, using a WebView built in
 * code with no layout: start packs the address, getBinding makes the view, initView loads it and
 * onDestroy releases it.
 */
package com.valraria.android.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.viewbinding.ViewBinding;

import com.valraria.android.tv.ui.base.BaseActivity;

/**
 * A web page the home banners link to, shown full screen.
 */
public class WebActivity extends BaseActivity {
    private WebView web;

    public static void start(Activity activity, String url) {
        activity.startActivity(new Intent(activity, WebActivity.class).putExtra("url", url));
    }

    @Override
    public ViewBinding getBinding() {
        web = new WebView(this);
        return () -> web;
    }

    @Override
    public void initView() {
        web.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this view instead of opening another
        // app.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onDestroy() {
        web.destroy();
        super.onDestroy();
    }
}
