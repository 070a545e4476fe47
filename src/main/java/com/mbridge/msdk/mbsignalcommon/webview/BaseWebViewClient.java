/*
 * Implements WebViewClientListener with callbacks that only write a debug log entry and otherwise
 * do nothing with their arguments. shouldOverrideUrlLoading returns true for every URL. Four
 * methods are final (shouldOverrideUrlLoading, onPageStarted, onReadyStateChanged,
 * onResourceStatusChanged), so a subclass can replace only the page-finished, error, SSL-error,
 * progress and the three extra load, script-event and script-message hooks.
 */
package com.mbridge.msdk.mbsignalcommon.webview;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.mbsignalcommon.windvane.WebViewClientListener;

public class BaseWebViewClient implements WebViewClientListener {
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return true;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public final void onReadyStateChanged(WebView view, int progress) {
        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public final void onResourceStatusChanged(WebView view, int progress) {
        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void onLoadEvent(WebView view, String message, String url, int progress, int number) {
        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void onScriptEvent(Object obj) {
        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void onScriptMessage(Object obj, String str) {
        LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
