/*
 * Wraps a remote ad service as an AppOpenAd, forwarding each setting and the show call to that
 * service. The callback and paid-listener setters keep a local copy, so the getters return it
 * without a remote call. The full-screen callback is also stored in a single wrapper object, and
 * that wrapper is what the service receives when show runs. Every remote call catches
 * RemoteException and only logs it, so failures never reach the caller.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import android.app.Activity;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.internal.client.zzdn;
import com.google.android.gms.ads.internal.client.zzfe;

public final class AppOpenAdImpl extends AppOpenAd {
    @NonNull
    public final String adUnitId;
    public final AdServiceInterface2 innerAd;
    @Nullable
    public FullScreenContentCallback fullScreenCallback;
    /**
     * Created once per ad. setFullScreenContentCallback changes this wrapper's callback field in
     * place, so the object handed over at show stays the same instance.
     */
    public final FullScreenCallbackAdapter callbackWrapper = new FullScreenCallbackAdapter();
    @Nullable
    public OnPaidEventListener paidEventListener;

    public AppOpenAdImpl(AdServiceInterface2 adServiceInterface2, String str) {
        this.innerAd = adServiceInterface2;
        this.adUnitId = str;
    }

    @Override
    public final String getAdUnitId() {
        return this.adUnitId;
    }

    @Override
    @Nullable
    public final FullScreenContentCallback getFullScreenContentCallback() {
        return this.fullScreenCallback;
    }

    @Override
    public final void setFullScreenContentCallback(@Nullable FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenCallback = fullScreenContentCallback;
        this.callbackWrapper.callback = fullScreenContentCallback;
    }

    @Override
    public final void setImmersiveMode(boolean z) {
        try {
            // The immersive flag is passed unchanged to the service's setMuted.
            this.innerAd.setMuted(z);
        } catch (RemoteException e) {
            AdLogger.warnWithCause(StringDecoder.DEFAULT.decode(""), e);
        }
    }

    @Override
    public final void setOnPaidEventListener(@Nullable OnPaidEventListener onPaidEventListener) {
        this.paidEventListener = onPaidEventListener;
        try {
            // A new zzfe wraps the listener on every call, including when the listener is null.
            this.innerAd.setAdConfig(new zzfe(onPaidEventListener));
        } catch (RemoteException e) {
            AdLogger.warnWithCause(StringDecoder.DEFAULT.decode(""), e);
        }
    }

    @Override
    @NonNull
    public final ResponseInfo getResponseInfo() {
        zzdn responseInfo;
        try {
            responseInfo = this.innerAd.getAdInfo();
        } catch (RemoteException e) {
            AdLogger.warnWithCause(StringDecoder.DEFAULT.decode(""), e);
            // A failed lookup leaves null, which is still handed on to ResponseInfo.zzb.
            responseInfo = null;
        }
        return ResponseInfo.zzb(responseInfo);
    }

    @Override
    @Nullable
    public final OnPaidEventListener getOnPaidEventListener() {
        return this.paidEventListener;
    }

    @Override
    public final void show(@NonNull Activity activity) {
        try {
            // The activity goes in an ObjectWrapping.Wrapper, together with the shared callback
            // wrapper.
            this.innerAd.registerListener(new ObjectWrapping.Wrapper<>(activity), this.callbackWrapper);
        } catch (RemoteException e) {
            AdLogger.warnWithCause(StringDecoder.DEFAULT.decode(""), e);
        }
    }
}
