/*
 * Implements WebViewEventListener with callbacks that only write a debug log entry and ignore
 * their arguments. shouldOverrideUrlLoading returns true for every URL. Three methods are final
 * (shouldOverrideUrlLoading, onPageStarted, onReadyStateChanged); unlike BaseWebViewClient,
 * onResourceStatusChanged stays overridable here, alongside the error, SSL-error, page-finished
 * and progress callbacks.
 */
package com.mbridge.msdk.mbsignalcommon.webview;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.mbsignalcommon.windvane.WebViewEventListener;

public class LoggingWebViewClient implements WebViewEventListener {
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String str) {
        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return true;
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public final void onReadyStateChanged(WebView webView, int i) {
        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onResourceStatusChanged(WebView webView, int i) {
        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
