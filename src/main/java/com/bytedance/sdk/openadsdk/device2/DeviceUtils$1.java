/*
 * Runnable that fills DeviceUtils' cached user agent from a newly built SSWebView when that cache
 * is still empty, and logs and swallows any failure so the thread running it is not ended.
 */
package com.bytedance.sdk.openadsdk.device2;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.AppContext;

final class DeviceUtils$1 implements Runnable{
    @Override
    public void run() {
        try {
            // The cache check runs inside the task, so a value set by another path before the task
            // runs skips creating the web view.
            if (TextUtils.isEmpty(DeviceUtils.getCachedUserAgent())) {
                SSWebView webView = new SSWebView(AppContext.getContext());
                webView.setWebViewClient(new SSWebView.BaseClient());
                DeviceUtils.setUserAgent(webView.getUserAgentString());
            }

        } catch (Exception e) {
            Logger2.warn(BarcodeHelper.lookup(""), "", e);
        } catch (NoClassDefFoundError e) {
            Logger2.warn(BarcodeHelper.lookup(""), "", e);
        }
    }

    public DeviceUtils$1() {
    }
}
