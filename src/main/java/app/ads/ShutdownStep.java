/*
 * A Transformer that winds down an AdView2 and returns the session store, ignoring its input. It
 * flushes the view first only when the request's VTPX2T flag is set, then calls finish and onPause
 * in that order.
 */
package app.ads;

public final class ShutdownStep implements Transformer2 {
	public final AdView2 target;
	public final com.google.android.gms.internal.ads.LNgb1_2 config;
	public final SessionComponents source;

	public ShutdownStep(AdView2 view, com.google.android.gms.internal.ads.LNgb1_2 state, SessionComponents sessions) {
		this.target = view;
		this.config = state;
		this.source = sessions;
	}

	@Override
	public final Object apply(Object obj) {
		AdView2 view = this.target;
		com.google.android.gms.internal.ads.LNgb1_2 state = this.config;
		SessionComponents sessions = this.source;
		if (state.VTPX2T) {
			view.flush();
		}

		view.finish();
		view.onPause();
		return sessions.getStore();
	}
}
