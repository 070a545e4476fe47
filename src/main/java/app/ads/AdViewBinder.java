/*
 * Builds a hidden ad web view and wires it back to this binder. createWebView asks the loader for
 * a view using zzq.zzc() and two null arguments, then hides it. It registers two event listeners
 * on the view itself and three weak listeners through the messenger. Every handler receives this
 * binder, so it can reach the messenger, the config holder and the tracker.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.zzcet;

import java.lang.ref.WeakReference;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class AdViewBinder {
    public final WebViewLoader webViewFactory;
    public final WebViewMessenger messenger;
    public final JsonCallbackHolder adConfig;
    public final NativeAdTracker jsEngine;

    public AdViewBinder(WebViewLoader webViewFactory2, WebViewMessenger messenger2, JsonCallbackHolder adConfig2, NativeAdTracker jsEngine2) {
        this.webViewFactory = webViewFactory2;
        this.messenger = messenger2;
        this.adConfig = adConfig2;
        this.jsEngine = jsEngine2;
    }

    public final View createWebView() throws zzcet {
        AdWebView createAdWebView = this.webViewFactory.createAdWebView(zzq.zzc(), null, null);
        View view = (View) createAdWebView;
        // 8 is View.GONE, so the new view is invisible and takes no layout space.
        view.setVisibility(8);
        EventListenerHost host = (EventListenerHost) createAdWebView;
        host.addEventListener(StringDecoder.decode(""), new MapEventHandler3(this, 2));
        host.addEventListener(StringDecoder.decode(""), new EventForwarder2(this));
        // The messenger only gets weak references, so these three registrations do not on their
        // own keep the web view reachable.
        this.messenger.addWeakListener(new WeakReference<>(createAdWebView), StringDecoder.decode(""), new JsBridgeHandler(this));
        this.messenger.addWeakListener(new WeakReference<>(createAdWebView), StringDecoder.decode(""), new KeyHandler(this));
        this.messenger.addWeakListener(new WeakReference<>(createAdWebView), StringDecoder.decode(""), new ActionHandler(this, 1));
        return view;
    }
}
