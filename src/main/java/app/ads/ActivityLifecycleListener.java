/*
 * Holds a context and an ad request and implements stop plus three context callbacks. Only stop
 * has a body: it reads the request's l2J entry and does its work only when that entry is non-null
 * and enabled. The onRefresh, onDestroy and onAttach callbacks are empty.
 */
package app.ads;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public final class ActivityLifecycleListener implements Stoppable, ContextListener {
	public final Context context;
	public final com.google.android.gms.internal.ads.LNgb1_2 adRequest;

	public ActivityLifecycleListener(Context context, com.google.android.gms.internal.ads.LNgb1_2 request) {
		this.context = context;
		this.adRequest = request;
	}

	@Override
	public final void stop() {
		OptionalEntry md;
		md = this.adRequest.l2J;
		if (md != null && md.enabled) {
			ArrayList list = new ArrayList();
			if (!this.adRequest.l2J.value.isEmpty()) {
				list.add(adRequest.l2J.value);
			}

			return;
		}

	}

	/**
	 * The context callbacks need no work here, so any of them may be called in any order or with
	 * null.
	 */
	@Override
	public final void onRefresh(@Nullable Context context) {
	}

	@Override
	public final void onDestroy(@Nullable Context context) {
	}

	@Override
	public final void onAttach(@Nullable Context context) {
	}
}
