/*
 * Holds the state of a bridge to a WebView: the owning session, the view, an optional name, a
 * configuration object and a script prefix fixed at construction. It also owns collections for
 * pending messages and callbacks.
 */
package app.ads;

import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzffn;

import java.util.ArrayList;
import java.util.HashMap;

public final class WebViewBridge3 {
    @Nullable
    public final String name;
    public final String scriptPrefix;
    public final SessionOwner sessionOwner;
    public final WebView webView;
    public final ArrayList pendingMessages;
    public final HashMap callbacks;
    public final zzffn config;

    public WebViewBridge3(SessionOwner sessionOwner, WebView webView,
                          @Nullable String name, zzffn zzffnVar) {
        // Both collections are created here and start empty; the fields are final, so any use
        // changes their contents rather than replacing them.
        this.pendingMessages = new ArrayList<>();
        this.callbacks = new HashMap<>();
        this.sessionOwner = sessionOwner;
        this.webView = webView;
        this.config = zzffnVar;
        this.name = name;
        this.scriptPrefix = "";
    }
}
