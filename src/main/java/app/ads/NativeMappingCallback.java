/*
 * Passes a mediation adapter's native-ad load result on to an IAdEventListener. On success, it
 * stores the mapper on the wrapper, reports the load, and returns a callback bridge for later
 * events. On failure, it logs the adapter class and error details, then reports the error through
 * three listener methods in turn.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.RemoteException;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

public final class NativeMappingCallback implements MediationAdLoadCallback {
    public final AdapterWrapper adapterWrapper;

    public final IAdEventListener listener;

    @Override // com.google.android.gms.ads.mediation.MediationAdLoadCallback
    public final Object onSuccess(Object obj) {
        UnifiedNativeAdMapper unifiedNativeAdMapper = (UnifiedNativeAdMapper) obj;
        try {
            // The mapper is stored before the listener is told, so code reacting to onAdLoaded can
            // already read it from the wrapper.
            this.adapterWrapper.nativeMapper = unifiedNativeAdMapper;
            this.listener.onAdLoaded();
        } catch (RemoteException e) {
            LogUtil.errorWithCause("", e);
        }
        return new NativeCallbackBridge(this.listener);
    }

    public NativeMappingCallback(AdapterWrapper adapterWrapper, IAdEventListener iAdEventListener) {
        this.adapterWrapper = adapterWrapper;
        this.listener = iAdEventListener;
    }

    @Override // com.google.android.gms.ads.mediation.MediationAdLoadCallback
    public final void onFailure(AdError adError) {
        try {
            // The log line puts the adapter's class name first, followed by code, message and
            // domain.
            String canonicalName = this.adapterWrapper.adapter.getClass().getCanonicalName();
            int code = adError.getCode();
            String message = adError.getMessage();
            String domain = adError.getDomain();
            LogUtil.debug(canonicalName + Strings.StringDecoder.decode("") + code + Strings.StringDecoder.decode("") + message + Strings.StringDecoder.decode("") + domain);
            // The three failure callbacks run in this fixed order. If one throws RemoteException,
            // the remaining ones are skipped and the exception is logged.
            this.listener.onAdFailedToLoadWithError(adError.zza());
            this.listener.onAdFailedToLoadWithMessage(adError.getCode(), adError.getMessage());
            this.listener.onAdFailedToLoad(adError.getCode());
        } catch (RemoteException e) {
            LogUtil.errorWithCause("", e);
        }
    }

    @Override // com.google.android.gms.ads.mediation.MediationAdLoadCallback
    public final void onFailure(String str) {
        // A bare message becomes an AdError with code 0, so string failures reach listeners the
        // same way as structured ones.
        onFailure(new AdError(0, str, Strings.StringDecoder.decode("")));
    }
}
