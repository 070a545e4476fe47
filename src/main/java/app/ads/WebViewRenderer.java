/*
 * Contract for a renderer backed by a web view: attach a view, load URLs, send events with a data
 * map and an extra int, expose its renderer, and be destroyed and asked whether it is.
 */
package app.ads;

import android.view.View;

import java.util.Map;

public interface WebViewRenderer {
    void attachView(View view);

    void loadUrl(String str);

    void sendEvent(String event, Map data, int extra);

    ViewRenderer getRenderer();

    boolean isDestroyed();

    void destroy();
}
