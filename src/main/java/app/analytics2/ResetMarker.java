/*
 * Holds three preference keys and an interval that must be positive. resetTimestamp clears two of
 * the keys and stamps the third with the current time, all in one editor batch through the owning
 * PrefsStore.
 */
package app.analytics2;

import android.content.SharedPreferences;

import java.util.Objects;

import app.datamatrix.BarcodeHelper;

public final class ResetMarker {
    public final PrefsStore store;
    public final String timestampKey;
    public final String sessionKey;
    public final String idKey;
    public final long intervalMillis;

    public ResetMarker(PrefsStore store, long intervalMillis) {
        this.store = store;
        Validation.Preconditions.checkNotEmpty(BarcodeHelper.decode(""));
        // PrefsStore only clamps to at least 0, so a setting of 0 still fails this check.
        Validation.Preconditions.checkArgumentFlag(intervalMillis > 0);
        this.timestampKey = BarcodeHelper.decode("");
        this.sessionKey = BarcodeHelper.decode("");
        this.idKey = BarcodeHelper.decode("");
        this.intervalMillis = intervalMillis;
    }

    public final void resetTimestamp() {
        store.onStop();
        Objects.requireNonNull(store.delegate.clock);
        // The current time is taken from System.currentTimeMillis.
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = store.getPrefs().edit();
        // The removals and the new timestamp go through one editor and a single apply, so they are
        // committed together.
        editor.remove(sessionKey);
        editor.remove(idKey);
        editor.putLong(timestampKey, now);
        editor.apply();
    }
}
