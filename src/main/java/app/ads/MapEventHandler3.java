/*
 * One handler for three kinds of event, chosen by the type given at construction, with source cast
 * to the class that kind needs. Type 0 passes a key and a value from the map to a
 * KeyValueListener. Type 1 sets a ResizableWebView's height from a value in the map. Any other
 * type forwards the whole map to an AdViewBinder's messenger.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import android.text.TextUtils;

import java.util.Map;

public final class MapEventHandler3 implements PropertyHandler {
    public final int type;
    public final Object source;

    public MapEventHandler3(Object obj, int i) {
        this.type = i;
        this.source = obj;
    }

    @Override
    public final void handleEvent(Object obj, Map map) {
        switch (this.type) {
            case 0:
                String str = (String) map.get(StringDecoder.DEFAULT.decode(""));
                // Without the key entry the event is only logged. With it, the value passed along
                // may still be null.
                if (str == null) {
                    AdLogger.warn(StringDecoder.DEFAULT.decode(""));
                    return;
                }
                ((KeyValueListener) this.source).onValueChanged(str, (String) map.get(StringDecoder.DEFAULT.decode("")));
                return;
            case 1:
                AdWebView adWebView = (AdWebView) obj;
                // A null map or an empty height leaves the view unchanged.
                if (map != null) {
                    String height = (String) map.get(StringDecoder.DEFAULT.decode(""));
                    if (!TextUtils.isEmpty(height)) {
                        try {
                            int parseInt = Integer.parseInt(height);
                            // Locking the view makes the check and the write of expandedHeight
                            // atomic. Layout is requested only on a real change, for example 250
                            // to 300 but not 300 to 300.
                            synchronized ((ResizableWebView) this.source) {
                                ResizableWebView webView = (ResizableWebView) this.source;
                                if (webView.expandedHeight != parseInt) {
                                    webView.expandedHeight = parseInt;
                                    webView.requestLayout();
                                }
                            }
                        } catch (Exception e) {
                            // A non-numeric height such as "abc" throws NumberFormatException,
                            // which is logged and ignored.
                            AdLogger.logWarnThrowable(StringDecoder.DEFAULT.decode(""), e);
                        }
                    }
                }
                return;
            default:
                AdViewBinder adViewBinder = (AdViewBinder) this.source;
                AdWebView adWebView2 = (AdWebView) obj;
                WebViewMessenger webViewMessenger = adViewBinder.messenger;
                StringDecoder.DEFAULT.decode("");
                webViewMessenger.dispatchEvent(map);
                return;
        }
    }
}
