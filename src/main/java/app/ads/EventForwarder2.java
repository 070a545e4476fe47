/*
 * Property handler that, on any event, casts the sender to AdWebView and calls zzg on the owner's
 * jsEngine, ignoring the properties.
 */
package app.ads;

import java.util.Map;

public final class EventForwarder2 implements PropertyHandler {
	public final AdViewBinder owner;

	public EventForwarder2(AdViewBinder manager) {
		this.owner = manager;
	}

	@Override
	public final void onEvent(Object sender, Map properties) {
		AdViewBinder owner = this.owner;
		AdWebView webView = (AdWebView)sender;
		owner.jsEngine.zzg();
	}
}
