/*
 * Declares an ad service that reports readiness, accepts ad requests by slot id, and exposes a
 * per-slot state and enabled flag.
 */
package ads.service;

import app.codec.schema.AdRequestParams;

import androidx.annotation.NonNull;

public interface AdService {
    boolean isReady();

    void requestAd(@NonNull String requestId, @NonNull String adSlotId, long timeoutMs, @NonNull AdRequestParams params);

    @NonNull
    AdState getAdState(@NonNull String adSlotId);

    boolean isEnabled(@NonNull String adSlotId);
}
