/*
 * Receives an event type and an optional response object. Implementations may report failure by
 * throwing zzhj.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzhj;

public interface EventCallback {
	void onEvent(int eventType, @Nullable Object responseObject) throws zzhj;
}
