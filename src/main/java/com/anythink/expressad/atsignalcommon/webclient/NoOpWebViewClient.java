/*
 * Implements WebViewEventListener with an empty body for every event, so overriding any one
 * handler leaves the others doing nothing. Unlike DefaultWebViewClient, it declares no resolveUrl
 * and no promo, MRAID or orientation handlers.
 */
package com.anythink.expressad.atsignalcommon.webclient;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.anythink.expressad.atsignalcommon.windvane.WebViewEventListener;

public class NoOpWebViewClient implements WebViewEventListener {
    /**
     * The label is decoded once, when the class is initialized, and all instances share it.
     */
    public static final String LABEL = StringDecoder.decode("");

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onReceivedError(WebView webView, int errorType, String description, String failingUrl) {
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The answer is true for every view and URL, including null ones.
        return true;
    }

    @Override
    public void loadingResourceStatus(WebView view, int statusType) {
    }

    @Override
    public void readyState(WebView view, int readyState) {
    }
}
