/*
 * Loads a URL into an SSWebView with a new one-entry header map built from two decoded strings on
 * each call.
 */
package com.bytedance.sdk.openadsdk.device2;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bytedance.sdk.component.widget.SSWebView;

import java.util.HashMap;

public class WebViewLoader {

  public static void loadUrlWithHeaders(SSWebView webView,
      String url) {
    HashMap<String, String> headers = new HashMap<>();
    headers.put(StringDecoder.decode(""), StringDecoder.decode(""));
    webView.loadPage(url, headers);
  }
}
