/*
 * Contract for an object that tracks one native ad. It covers binding and unbinding views,
 * recording touches, clicks and impressions, collecting asset and ad data as JSON, saving and
 * restoring state through Bundles, and pausing, resuming and destroying the ad. View-related calls
 * take two view maps and an optional ImageView.ScaleType. The interface itself fixes no order of
 * calls.
 */
package app.ads;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzcs;
import com.google.android.gms.ads.internal.client.zzcw;

import java.util.Map;

import org.json.JSONObject;

public interface NativeAdTracker {
    void setRemoteService(RemoteAdService2 remoteAdService);

    void setVideoController(@Nullable zzcw videoController);

    boolean isReady();

    void registerView(@Nullable View view, View containerView, Map map, Map map2, boolean z, @Nullable ImageView.ScaleType scaleType, int i);

    void saveState(Bundle bundle);

    void setEventCallback(zzcs eventCallback);

    void stopTracking();

    void recordTouch(MotionEvent motionEvent, View view);

    void destroyAd();

    void resumeAd();

    void unregisterView(View view);

    boolean checkBundle(Bundle bundle);

    void reportError(String error);

    void registerClickViews(View view, Map map, Map map2, View.OnTouchListener onTouchListener, View.OnClickListener onClickListener);

    int getMediaType();

    void onViewReady(View view);

    void trackImpression(View view, View containerView, Map map, Map map2, boolean z, @Nullable ImageView.ScaleType scaleType);

    void prepareView(View view, Map map, Map map2, @Nullable ImageView.ScaleType scaleType);

    JSONObject collectAssets(View view, Map map, Map map2, @Nullable ImageView.ScaleType scaleType);

    void pauseAd();

    JSONObject collectAdData(View view, Map map, Map map2, @Nullable ImageView.ScaleType scaleType);

    void startTracking();

    void notifyAdClicked();

    void restoreState(Bundle savedInstanceState);

    boolean isAdShown();
}
