/*
 * Handles a dialog button press for a stored entry. The entry keyed by url is always deleted
 * first. If a scheduler callback is present, the click is reported through
 * OfflineNotificationHandler with a parameter map. If an overlay listener is present, its zzb is
 * then called.
 */
package app.ads;

import android.app.Activity;
import android.content.DialogInterface;

import app.strings.StringTable;
import com.google.android.gms.ads.internal.overlay.zzl;

import java.util.HashMap;

/**
 * Dialog click listener that removes the stored entry, reports the click when a
 * callback is set, and notifies the overlay when one is set.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final DatabaseHelper2 store;
    public final String url;
    public final AdScheduler callback;
    public final Activity activity;
    public final AdCacheStore listener;
    public final zzl overlayListener;

    public DialogClickListener(DatabaseHelper2 store, String url, AdScheduler callback,
                               Activity activity, AdCacheStore listener, zzl overlayListener) {
        this.store = store;
        this.url = url;
        this.callback = callback;
        this.activity = activity;
        this.listener = listener;
        this.overlayListener = overlayListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Copies the fields into locals before use. The button index i is ignored.
        DatabaseHelper2 store = this.store;
        String s = this.url;
        AdScheduler schedule = this.callback;
        Activity activity = this.activity;
        AdCacheStore adCacheStore = this.listener;
        zzl overlay = this.overlayListener;
        // The deletion happens before either optional step, even when both callback and overlay
        // are null.
        store.deleteEntry(s);
        // The same HashMap is passed to Resolver.resolve and to reportEvent, so both calls work on
        // one map.
        if (schedule != null) {
            HashMap map = new HashMap();
            OfflineNotificationHandler.reportEvent(activity, schedule, adCacheStore, store, s,
                    Resolver.resolve("", map, StringTable.StringDecoder.decode(""), ""), map);
        }
        // Runs after any reporting, so the overlay is notified last.
        if (overlay != null) {
            overlay.zzb();
        }
    }
}
