package com.valraria.android.tv.ui.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.valraria.android.tv.App;

import java.util.Map;

import unnamed.VideoFormats;
import unnamed.WebViewHolder;

/**
 * The app's WebView. It loads pages with extra request headers and stops its page when the dialog
 * showing it (WebDialog) is dismissed.
 */
public class CustomWebView extends WebView implements DialogInterface.OnDismissListener {

    public CustomWebView(@NonNull Context context) {
        super(context);
    }

    /** A web view for a web parse: scripts and page storage on, as play pages need them. */
    public static CustomWebView create(Context context) {
        CustomWebView view = new CustomWebView(context);
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setDomStorageEnabled(true);
        return view;
    }

    /**
     * Opens the play page url with headers and reports the first media address it reaches to the
     * holder, for the play source from. With sniff, the page's own requests (its player's) are
     * looked at too, not only where the page navigates. A click script, when given, is run once
     * the page has loaded (e.g. to press the page's play button).
     */
    public CustomWebView start(String key, String from, Map<String, String> headers, String url, String click, WebViewHolder holder, boolean sniff) {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return found(request, holder, from);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (sniff) found(request, holder, from);
                return null;
            }

            @Override
            public void onPageFinished(WebView view, String page) {
                if (click != null && !click.isEmpty()) view.evaluateJavascript(click, null);
            }
        });
        loadUrl(url, headers);
        return this;
    }

    /** Reports a media address to the holder on the main thread; says whether it was one. */
    private boolean found(WebResourceRequest request, WebViewHolder holder, String from) {
        String address = request.getUrl().toString();
        if (!VideoFormats.isVideoFormat(address)) return false;
        // The parse's web views are never attached to a window, so the view's own post would not run.
        App.post(() -> holder.onParseSuccess(request.getRequestHeaders(), address, from));
        return true;
    }

    public static void loadWithHeaders(CustomWebView webView, Map<String, String> headers, String url) {
        webView.loadUrl(url, headers);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Loading a blank page also ends any sound or video the page was playing.
        stopLoading();
        loadUrl("about:blank");
    }
}
