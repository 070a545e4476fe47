/*
 * Declares what an ad view host offers beyond its view and event-sink roles. It exposes its
 * container, context, activity, overlay, video state, mediation adapter, version, request id and
 * requested size, plus adapters stored per ad unit id. It also has controls for visibility,
 * orientation, layout flags, background, custom controls, a timer, pause, resume and destroy. The
 * getters marked Nullable let callers receive no activity, overlay, video state, adapter, trace
 * node or listener.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.zza;

public interface AdViewHost extends ViewProvider, EventSink {
	AdContainer getAdContainer();

	@Nullable
	WeakAdapterBase getAdapter(String adUnitId);

	@Nullable
	zza getOverlay();

	@Nullable
	VideoStateController getVideoState();

	@Nullable
	Activity getActivity();

	@Nullable
	String getMediationAdapterName();

	@Nullable
	TraceNode getTraceNode();

	void setTimerEnabled(boolean visible, long interval);

	Context getContext();

	MediationCallbackAdapter getMediationAdapter();

	ParcelableVersion getVersion();

	int getVisibility();

	/**
	 * Counterpart of getAdapter, which looks an adapter up by the same ad unit id.
	 */
	void setAdapter(String adUnitId, WeakAdapterBase adapter);
	void setVisibilityState(int state);

	void pause();

	void setVideoState(VideoStateController state);
	void setBackgroundColor(int flags);

	void resume();

	String getRequestId();

	void setCustomControlsEnabled(boolean enabled);

	void setOrientation(int orientation);

	void setLayoutFlags(int flags);

	void destroy();

	int getRequestedHeight();

	int getRequestedWidth();

	@Nullable
	AdSizeSpec getAdListener();
}
