/*
 * Declares the callbacks an implementer receives for ad web view readiness with its HTML and ad
 * unit, media-control events, ad state, playback progress and overlay changes; it holds no state
 * and fixes no call order.
 */
package app.ads;

import com.google.android.gms.ads.internal.overlay.zzc;
import com.google.android.gms.ads.internal.util.zzbr;

public interface AdEventListener7 {
	void onWebViewReady(zzbr adInfoData, DatabaseHelper2 databaseHelper, AdScheduler adPlaybackState, AdCacheStore adConfiguration, String html, String adUnitId);

	void onMediaEvent(boolean mute, int volume, String redirectUrl, String action, boolean autoStart);

	void onStateChanged(boolean rewarded, int videoStart, String videoPlayed, boolean fullscreen);

	void onPlaybackChanged(boolean loaded, int positionMs, boolean hasPlayed);

	void onOverlayChanged(zzc adOverlayInfoParcel, boolean fullscreen);
}
