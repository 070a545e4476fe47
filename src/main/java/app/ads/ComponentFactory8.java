/*
 * A Provider that builds a new AdComponent on each get, from four injected providers: an
 * ExpiringCache, an AdRequestConfig, a Context and AdGlobalSettings.
 */
package app.ads;

import android.content.Context;

public final class ComponentFactory8 implements Provider2 {
	public final ValueProvider3 iziSource;
	public final ValueProvider3 appSource;
	public final ValueProvider3 contextSource;
	public final ValueProvider3 executorSource;

	public ComponentFactory8(ValueProvider3 r, ValueProvider3 r2, ValueProvider3 r3, ValueProvider3 r4) {
		this.iziSource = r;
		this.appSource = r2;
		this.contextSource = r3;
		this.executorSource = r4;
	}

	@Override
	public final Object get() {
		ExpiringCache cache = (ExpiringCache) this.iziSource.get();
		// appSource and contextSource are cast to ConfigSupplier and ContextSupplier instead of
		// being called through get. Any other provider type throws ClassCastException here.
		AdRequestConfig config = ((ConfigSupplier) this.appSource).getConfig();
		Context context = ((ContextSupplier) this.contextSource).getContext();
		AdGlobalSettings settings = (AdGlobalSettings) this.executorSource.get();
		return new AdComponent(cache, config, context, settings);
	}
}
