/*
 * Invoker subclass whose static applyRemoteConfig lets an invoker, found under a fixed tag,
 * rewrite a request URL and add request headers, but only in legacy mode. Each step that finds
 * nothing to use returns the URL unchanged, so callers always get a usable URL.
 */
package com.bytedance.sdk.openadsdk.proxy;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.bytedance.sdk.component.f.cache.BaseRequest;
import com.bytedance.sdk.openadsdk.device2.AdUrlDecorator;

import java.util.Map;
import java.util.Set;

public final class DefaultInvoker extends BaseInvoker {

    /**
     * The invoker InvokerFactory hands out; while it is null, applyRemoteConfig returns the URL
     * untouched.
     */
    public static Invoker instance;

    @Override
    public String getTag() {
        return BarcodeHelper.decode("");
    }

    // Lets the invoker replace the URL and add extra request headers
    public static String applyRemoteConfig(BaseRequest request, String url) {
        if (!AdUrlDecorator.isLegacyMode()) {
            return url;
        }

        Invoker invoker = InvokerFactory.getInvoker(BarcodeHelper.decode(""));
        if (invoker == null) {
            return url;
        }

        // Key 1 is called with the URL as its only argument, and the result is read as a map
        // holding a replacement URL and a header map.
        Map<String, Object> map = invoker.invoke(1, url);
        if (map == null) {
            return url;
        }

        String newUrl = (String) map.get(BarcodeHelper.decode(""));
        // A missing or empty replacement keeps the original URL.
        if (!TextUtils.isEmpty(newUrl)) {
            url = newUrl;
        }

        Map<String, String> headers = (Map<String, String>) map.get(BarcodeHelper.decode(""));
        if (headers != null) {
            // Headers are added to the given request even when the URL is not replaced.
            for (String key : (Set<String>) headers.keySet()) {
                request.addHeader(key, headers.get(key));
            }
        }

        return url;
    }
}
