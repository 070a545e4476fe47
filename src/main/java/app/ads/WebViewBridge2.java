/*
 * Wraps a WebView, turning JavaScript on when it is off, and keeps the view in a WebViewRef stored
 * in the inherited viewHolder.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.webkit.WebView;

public final class WebViewBridge2 extends WebViewBridge {
   @SuppressLint({"SetJavaScriptEnabled"})
   public WebViewBridge2(WebView view) {
      if(!view.getSettings().getJavaScriptEnabled()) {
         view.getSettings().setJavaScriptEnabled(true);
      }

      this.viewHolder = new WebViewRef(view);
   }
}
