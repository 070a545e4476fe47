/*
 * On an event, registers the stored web view with the host's signal holder and pushes the holder's
 * two configured values into that web view, all while holding the holder's monitor.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.util.Map;
import java.util.Objects;

public final class EventBinding implements GmsgListener {
    public final AdViewBinder2 host;
    public final AdWebView listener;

    public EventBinding(AdViewBinder2 adViewBinder2, AdWebView webViewBind) {
        this.host = adViewBinder2;
        this.listener = webViewBind;
    }

    @Override
    public final void onEvent(Object obj, Map map) {
        AdViewBinder2 adViewBinder2 = this.host;
        AdWebView adWebView = this.listener;
        AdWebView adWebView2 = (AdWebView) obj;
        AdSignalHolder holder = adViewBinder2.viewHolder;
        // Locking the holder keeps the listener addition and the reads of adConfig together for
        // other code synchronizing on the same holder; a null adConfig throws after the web view
        // has already been added to the listeners.
        synchronized (holder) {
            holder.listeners.add(adWebView);
            SignalConfig adConfig = holder.adConfig;
            Objects.requireNonNull(adConfig);
            adWebView.putValue(Strings.StringDecoder.decode(""), adConfig.primaryValue);
            adWebView.putValue(Strings.StringDecoder.decode(""), adConfig.secondaryValue);
        }
    }
}
