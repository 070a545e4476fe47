/*
 * Connects the views the app rendered for a native ad to the Mintegral native handler, registering
 * them and later unregistering them against the current campaign. Loading and the campaign field
 * come from adapter.StringDecoder; this class overrides only view tracking and untracking.
 */
package ads.mediation;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.mbridge.msdk.out.MBNativeHandler;

import app.datamatrix.BarcodeHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MintegralNativeAdapter extends adapter.StringDecoder {

    public MBNativeHandler nativeHandler;

    @Override
    public void trackViews(@NonNull View view, @NonNull Map<String, View> map, @NonNull Map<String, View> map1) {
        // The asset map is copied so that the removals below leave the caller's map unchanged.
        Map<String, View> safeMap = new HashMap<>(map);
        // Two entries are dropped by key before the remaining views are collected; only views left
        // in the copy are registered.
        safeMap.remove(BarcodeHelper.decode(""));
        safeMap.remove(BarcodeHelper.decode(""));
        // The list follows the copied HashMap's iteration order, not the order of the original
        // map.
        List<View> clickableViews = new ArrayList<>(safeMap.values());
        // Nothing happens while nativeHandler is null, so an early trackViews call registers
        // nothing; the first argument to registerView is passed as null.
        if (nativeHandler != null) nativeHandler.registerView(null, clickableViews, campaign);
    }

    @Override
    public void untrackView(View view) {
        // Unregisters using the id from the inherited resolveViewId and the current campaign
        // field; it is also a no-op while nativeHandler is null.
        if (nativeHandler != null) nativeHandler.unregisterView(view, resolveViewId(view), campaign);
    }

    public MintegralNativeAdapter(@NonNull MediationNativeAdConfiguration mediationNativeAdConfiguration, @NonNull MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> mediationAdLoadCallback) {
        super(mediationNativeAdConfiguration, mediationAdLoadCallback);
    }
}
