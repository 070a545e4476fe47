/*
 * Two WebView helpers: one hands a URI to an AdHostController only when it accepts it, the other
 * builds the WebView's user agent tagged with an id.
 */
package com.bytedance.sdk.openadsdk.device2;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

public class WebViewHelper {
  public static void openUriIfHandled(Uri uri,
      com.bytedance.sdk.openadsdk.core.AdHostController hostController) {
    if (hostController == null)
      return;
    if (!hostController.canHandle(uri))
      return;
    try {
      // Exceptions thrown by the controller are logged at debug level and not rethrown.
      hostController.handle(uri);
    } catch (Exception e) {
      com.bytedance.sdk.component.utils.Logger2
          .debug(StringDecoder.decode(""), StringDecoder.decode("") + e);
    }
  }

  public static String getUserAgentWithSuffix(WebView webView, int suffixId) {
    if (webView == null)
      return "";
    String ua = webView.getSettings().getUserAgentString();
    if (TextUtils.isEmpty(ua)) {
      return "";
    }
    // The result is the WebView's own user agent, then two decoded pieces, then the id; with id 3
    // the string ends in "3".
    StringBuilder sb = new StringBuilder(ua);
    sb.append(StringDecoder.decode(""));
    sb.append(StringDecoder.decode(""));
    sb.append(suffixId);
    return sb.toString();
  }
}
