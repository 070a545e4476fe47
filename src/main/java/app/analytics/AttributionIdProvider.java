/*
 * Supplies attribution IDs through a single lazily built instance per process. getInstance picks
 * one of two constructors from the access check's result. The context-bearing one also registers a
 * ContentChangeObserver on FlagCache.CONTENT_URI, while the context-less one makes
 * getAttributionId always return null. When a context is present, lookups go through
 * ObtS3B_2.hscMB with an ArgScope of this provider and the requested ID.
 */
package app.analytics;

import android.content.Context;

import javax.annotation.Nullable;

public final class AttributionIdProvider implements AttributionIdSource {
    @Nullable
    public final Context context;
    @Nullable
    public final ContentChangeObserver observer;

    public static AttributionIdProvider instance;

    public AttributionIdProvider() {
        this.context = null;
        this.observer = null;
    }

    public AttributionIdProvider(Context context) {
        this.context = context;

        this.observer = new ContentChangeObserver();

        // Passing true for notifyForDescendants means changes under any child URI of
        // FlagCache.CONTENT_URI also reach the observer.
        context.getContentResolver().registerContentObserver(FlagCache.CONTENT_URI, true, observer);
    }

    public static AttributionIdProvider getInstance(Context context) {
        synchronized (AttributionIdProvider.class) {
            // The first caller's context decides the singleton, and later calls ignore their
            // context argument. Holding the class lock keeps two racing callers from building two
            // instances.
            if (instance == null) {
                // Without a successful check the provider works without a context
                instance = access.AccessChecker.check(context, ProtoUtil.Decoder.decode("")) == 0
                        ? new AttributionIdProvider(context) : new AttributionIdProvider();
            }
            return instance;
        }
    }

    @Override
    @Nullable
    public final String getAttributionId(String testAdvertisingId) {
        // Returns null for the context-less instance, and also whenever isUserUnlocked reports
        // true for the stored context.
        if (context == null || UserUnlockChecker.isUserUnlocked(context)) {
            return null;
        }

        // An IllegalStateException, SecurityException or NullPointerException from the lookup
        // becomes a null result instead of reaching the caller.
        try {
            return (String) com.facebook.appevents.ObtS3B_2.hscMB(new ArgScope(this, testAdvertisingId));
        } catch (IllegalStateException | SecurityException | NullPointerException e) {
            ProtoUtil.Decoder.decode("");
            ProtoUtil.Decoder.decode("").concat(String.valueOf(testAdvertisingId));
            return null;
        }
    }
}
