/*
 * Keeps a process-wide singleton pool of SSWebView instances for reuse, plus per-view holder
 * objects for injected JavaScript bridges. obtainWebView takes the oldest pooled view.
 * cleanAndRecycle resets settings, detaches injected interfaces and appends the view back while
 * capacity allows. releaseWebView destroys a view without pooling it. Holders are keyed by the
 * view's hashCode and stay in their map after removal with only their callback cleared, so a later
 * injection on the same view reuses the same holder object.
 */
package com.bytedance.sdk.component.adexpress.render2;

import app.datamatrix.BarcodeHelper;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.component.sdk.annotation.UiThread;
import com.bytedance.sdk.component.adexpress.data.config.AdCacheHost;
import com.bytedance.sdk.component.adexpress.data.config.AdSdkConfig;
import com.bytedance.sdk.component.bridge.WebViewJsBridge;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.widget.SSWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SSWebView 复用池
 */
public class WebViewPool {
    /**
     * Static default capacity, overwritten by the configured size when the singleton is built.
     */
    private static int maxPoolSize = 10;

    private final AtomicBoolean initialized = new AtomicBoolean(false);

    private List<SSWebView> webViewPool = new ArrayList<>();

    private static volatile WebViewPool instance = null;
    private static final byte[] lock = new byte[0];

    /**
     * 按WebView hashCode 保存的 JsBridgeHolder
     */
    private Map<Integer, JsBridgeHolder> jsBridgeMap = new HashMap<>();

    /**
     * 按WebView hashCode 保存的 JsInterfaceHolder
     */
    private Map<Integer, JsInterfaceHolder> jsInterfaceMap = new HashMap<>();

    private WebViewPool() {
        // 从配置读取最大池数量
        AdSdkConfig config = AdCacheHost.getInstance().getConfig();
        // Without a config the default of 10 stays.
        if (config != null) {
            maxPoolSize = config.getWebViewPoolSize();
        }

    }


    public static WebViewPool getInstance() {
        // Double-checked locking; instance is volatile so other threads see a fully built pool.
        if (instance == null) {
            synchronized (WebViewPool.class) {
                if (instance == null) {
                    instance = new WebViewPool();
                }
            }
        }
        return instance;
    }



    /**
     * 从池中取出一个WebView
     * @return 池为空时返回 null
     */
    public SSWebView obtainWebView() {
        SSWebView ssWebView;
        // Returns null when empty, which tells the caller to build its own view.
        if (getPoolSize() <= 0) {
            return null;
        }

        // Takes from the front while recycleWebView appends, so the view pooled earliest is reused
        // first.
        ssWebView = webViewPool.remove(0);
        if (ssWebView == null)
            return null;

        String tag = BarcodeHelper.decode("");
        StringBuilder msg = new StringBuilder();
        msg.append(BarcodeHelper.decode(""));
        msg.append(getPoolSize());
        Logger2.log(tag, msg.toString());
        return ssWebView;
    }

    /**
     * 销毁WebView
     */
    public boolean releaseWebView(SSWebView ssWebView) {

        // Destroys the view outright without touching the pool list; returns false only for null.
        if (ssWebView == null)
            return false;

        Logger2.log(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        ssWebView.destroy();
        return true;
    }

    /**
     * 池中WebView数量
     */
    public int getPoolSize() {
        return webViewPool.size();
    }

    /**
     * Same count as getPoolSize.
     */
    public int getIdleCount() {
        return webViewPool.size();
    }


    /**
     * 恢复WebView至初始状态
     * @param webView
     */
    private void resetWebView(SSWebView webView) {
        // Drops child views and restores a fixed baseline, so a reused view does not carry
        // clients, listeners or settings from its last ad.
        webView.removeAllViews();
        webView.reset();

        // 清除所有Listener接口
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.setDownloadListener(null);

        // 恢复所有默认设置
        webView.setJavaScriptEnabled(true);
        webView.setAppCacheEnabled(false);
        webView.setSupportZoom(false);
        webView.setUseWideViewPort(true);
        webView.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setDomStorageEnabled(true);
        webView.setBuiltInZoomControls(false);
        webView.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.setLoadWithOverviewMode(false);
        webView.setUserAgentString(BarcodeHelper.decode(""));
        webView.setDefaultTextEncodingName(BarcodeHelper.decode(""));
        webView.setDefaultFontSize(16);
    }

    /**
     * 清除已存在的JsBridge
     * @param webView
     */
    public void clearBridge(SSWebView webView) {
        if (webView == null) {
            return;
        }

        // The holder stays in the map with a null callback, ready for addJsBridge to fill again.
        JsBridgeHolder holder = jsBridgeMap.get(webView.hashCode());
        if (holder != null) {
            holder.setCallback(null);
        }

        webView.removeJavascriptInterface(BarcodeHelper.decode(""));
    }

    /**
     * 销毁池中所有WebView
     */
    public void clearPool() {
        // Null entries are skipped; the list is emptied after every view is destroyed.
        for (SSWebView webView : webViewPool) {
            if (webView == null) {
                continue;
            }

            webView.destroy();
        }

        webViewPool.clear();
    }

    /**
     * 将WebView放回池中
     * @param webView
     */
    public void recycleWebView(SSWebView webView) {
        if (webView == null) {
            return;
        }

        // Capacity is checked first: with maxPoolSize 10 and 10 views pooled, the incoming view is
        // destroyed rather than added.
        if (webViewPool.size() >= maxPoolSize) {
            // WebView池已满，销毁当前WebView
            Logger2.log(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            webView.destroy();
            return;
        }

        // 兜底。防止多次重复WebView情况发生
        if (webViewPool.contains(webView)) {
            return;
        }

        // Appended only after the capacity and same-instance checks pass.
        webViewPool.add(webView);

        String tag = BarcodeHelper.decode("");
        StringBuilder msg = new StringBuilder();
        msg.append(BarcodeHelper.decode(""));
        msg.append(getPoolSize());
        Logger2.log(tag, msg.toString());
    }

    /**
     * 重置并回收WebView
     * @param webView
     */
    @UiThread
    public void cleanAndRecycle(SSWebView webView) {
        // Steps run in order: reset settings, remove the injected interface, clear the bridge
        // callback, then pool or destroy the view.
        if (webView == null) {
            return;
        }

        // 1. 还原WebView的基础状态
        resetWebView(webView);
        // 2.移除注入的JS接口
        webView.removeJavascriptInterface(BarcodeHelper.decode(""));
        // 3.清除JsBridge
        clearBridge(webView);
        // 4.回收WebView
        recycleWebView(webView);
    }

    /**
     * 注入JsBridge
     * @param webView
     * @param callback
     */
    @SuppressLint("JavascriptInterface")
    public void addJsBridge(SSWebView webView, ServerException callback) {
        // No-op unless both the view and the callback are present.
        if (webView == null || callback == null) {
            return;
        }

        JsBridgeHolder holder;
        holder = jsBridgeMap.get(webView.hashCode());
        // An existing holder for this view is reused with the new callback, so the same object is
        // registered again.
        if (holder != null) {
            holder.setCallback(callback);
        } else {
            holder = new JsBridgeHolder(callback);
            jsBridgeMap.put(webView.hashCode(), holder);
        }

        String exposedName = BarcodeHelper.decode("");
        webView.addJavascriptInterface(holder,exposedName);
    }


    @SuppressLint("JavascriptInterface")
    public void addJsInterface(WebView webView, WebViewJsBridge addInterfaceCallback, String exposedName) {
        if (webView == null || addInterfaceCallback == null || TextUtils.isEmpty(exposedName)) {
            return;
        }

        JsInterfaceHolder result;
        // One holder per view regardless of name: injecting under a second name on the same view
        // reuses that holder and replaces its bridge for both names.
        result = jsInterfaceMap.get(webView.hashCode());
        if (result != null) {
            result.setBridge(addInterfaceCallback);
        } else {
            result = new JsInterfaceHolder(addInterfaceCallback);
            jsInterfaceMap.put(webView.hashCode(), result);
        }

        webView.addJavascriptInterface(result, exposedName);
    }

    // 移除已经注入的js+Annotation interface
    public void removeJsInterface(WebView webView, String exposedName) {
        if (webView == null || TextUtils.isEmpty(exposedName)) {
            return;
        }

        JsInterfaceHolder holder;
        holder = jsInterfaceMap.get(webView.hashCode());
        // The bridge is cleared rather than the map entry removed, so addJsInterface can reuse the
        // holder.
        if (holder != null) {
            holder.setBridge(null);
        }

        webView.removeJavascriptInterface(exposedName);
    }


}
