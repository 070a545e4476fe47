/*
 * Writes two booleans into a Bundle, taken from a SessionTracker: whether its state is 2 and
 * whether its state is 3.
 */
package app.ads;

import android.os.Bundle;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class CounterBundleWriter implements BundleFiller {
	public final SessionTracker session;

	public CounterBundleWriter(SessionTracker o) {
		this.session = o;
	}

	@Override
	public final void fill(Object bundle) {
		Bundle extras;
		extras = (Bundle) bundle;
		SessionTracker session = this.session;
		// A null tracker leaves the Bundle untouched.
		if (session != null) {
			String key = StringDecoder.lookup("");

			boolean flag;
			// update and the state read share one lock hold, so the check sees that update's
			// result. Each flag takes the lock separately, so the two flags can come from
			// different updates.
			synchronized (session.lock) {
				this.session.update();
				flag = session.state == 2;
			}

			extras.putBoolean(key, flag);
			session = this.session;
			String secondKey = StringDecoder.lookup("");

			boolean flag2;
			synchronized (session.lock) {
				this.session.update();
				flag2 = session.state == 3;
			}

			extras.putBoolean(secondKey, flag2);
		}

	}
}
