/*
 * Keeps a cached identifier as a single shared instance built on CachedIdProvider, created lazily.
 * getInstance, fetchInfo and clearStoredData all lock the class object, so creating the instance,
 * reading it and resetting it never interleave. fetchInfo reads a boolean preference first. When
 * that preference is false it answers with a default IdInfo; otherwise it hands the work to the
 * inherited request.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;

import java.io.IOException;

import javax.annotation.concurrent.GuardedBy;

public final class AdPreferenceStore extends CachedIdProvider {

    @GuardedBy("PaidV2LifecycleImpl.class")
    public static AdPreferenceStore instance;

    /**
     * The null check runs while holding the class lock, so concurrent first callers cannot create
     * two instances.
     */
    public static final AdPreferenceStore getInstance(Context context) {
        synchronized (AdPreferenceStore.class) {
            if (instance == null) {
                instance = new AdPreferenceStore(context);
            }
            return instance;
        }
    }

    public AdPreferenceStore(Context context) {
        super(context, Strings.StringDecoder.decode(""),
                Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""));
    }

    public final IdInfo fetchInfo(long timeoutMillis, boolean fetchLimitAdTrackingOnCacheMiss)
            throws IOException {
        synchronized (AdPreferenceStore.class) {
            // The preference defaults to true, so when the entry is missing the inherited request
            // still runs.
            if (!store.prefs.getBoolean(
                    Strings.StringDecoder.decode(""), true)) {
                return new IdInfo();
            }
            return request(null, null, timeoutMillis,
                    fetchLimitAdTrackingOnCacheMiss);
        }
    }


    public final void clearStoredData() throws IOException {
        synchronized (AdPreferenceStore.class) {
            // reset runs only when prefKey is present, so clearing a store that holds nothing does
            // nothing.
            if (store.prefs.contains(prefKey)) {
                reset(false);
            }
        }
    }

}
