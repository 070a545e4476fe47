/*
 * Handles a message for an AdWebView: installs a MediationCallbackAdapter built from the bridge
 * and the message map as the web view client's load handler, then loads content read from the map.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.text.TextUtils;

import java.util.Map;

/**
 * Loads the data carried by the message into the web view, with a base URL when one is given.
 */
public final class JsBridgeHandler implements GmsgListener {
    public final AdViewBinder bridge;

    @Override
    public final void handleMessage(Object webView, Map map) {
        AdViewBinder bridge = this.bridge;
        AdWebView adWebView = (AdWebView) webView;
        AdEventListener10 webViewClient = adWebView.zzN();
        // The adapter is installed before either load call; the client must be an AdWebViewClient
        // or the cast throws ClassCastException.
        MediationCallbackAdapter callbackAdapter = new MediationCallbackAdapter(bridge, map);
        ((AdWebViewClient) webViewClient).loadHandler = callbackAdapter;
        String str = (String) map.get(Strings.StringDecoder.getString(""));
        String str2 = (String) map.get(Strings.StringDecoder.getString(""));
        // TextUtils.isEmpty treats null and "" alike, so either case loads without a base URL;
        // with a base URL the history URL is passed as null.
        if (TextUtils.isEmpty(str2)) {
            adWebView.loadData(str, Strings.StringDecoder.getString(""), Strings.StringDecoder.getString(""));
        } else {
            adWebView.loadDataWithBaseURL(str2, str, Strings.StringDecoder.getString(""), Strings.StringDecoder.getString(""), null);
        }
    }

    public JsBridgeHandler(AdViewBinder bridge) {
        this.bridge = bridge;
    }
}
