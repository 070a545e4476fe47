/*
 * Turns WebView load failures and renderer loss into calls on an e_2.a_2 listener. Each error
 * callback builds a message from a fixed reason and a numeric code and passes it to listener.a.
 * Any exception from the listener is printed and swallowed, and the superclass handler still runs.
 * Renderer loss logs whether it crashed and passes one of two reasons to listener.b.
 */
package com.ironsource.sdk.b;

import logging.ErrorLogger;

import app.datamatrix.BarcodeHelper;

import android.annotation.TargetApi;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ironsource.sdk.webview2.e_2;
import com.ironsource.sdk.utils.Logger;

public class c extends WebViewClient {
    public final e_2.a_2 SXt7;

    public c(e_2.a_2 listener) {
        this.SXt7 = listener;
    }

    /**
     * Joins a fixed prefix, the reason and the code into one message string through
     * ErrorLogger.join.
     */
    public static String SXt7(String reason, String code) {
        return ErrorLogger.join(new StringBuilder(BarcodeHelper.decode("")), reason, "", code);
    }

    @Override
    public void onReceivedError(WebView view, int i, String description, String failingUrl) {
        try {
            this.SXt7.a(SXt7(BarcodeHelper.decode(""), String.valueOf(i)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onReceivedError(view, i, description, failingUrl);
    }

    @Override
    @TargetApi(23)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        try {
            this.SXt7.a(SXt7(BarcodeHelper.decode(""), String.valueOf(error.getErrorCode())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        try {
            this.SXt7.a(SXt7(BarcodeHelper.decode(""), String.valueOf(errorResponse.getStatusCode())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    @TargetApi(26)
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        try {
            // didCrash is false when the system stopped the renderer, for example to reclaim
            // memory, and true when it crashed.
            Logger.e("", BarcodeHelper.decode("") + detail.didCrash());
            String reason = BarcodeHelper.decode(detail.didCrash() ? "" : "");
            this.SXt7.b(reason);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
