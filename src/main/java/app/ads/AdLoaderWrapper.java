/*
 * Adapts binder calls for a fullscreen ad onto an AdController and a shared StateHolder.
 * registerListener stores the listener in the holder, unwraps the activity and asks the controller
 * to show the ad with the current flag. setMuted only stores that flag, so it takes effect on the
 * next show. setAdConfig puts the config into the holder, and getAdInfo exposes the controller's
 * info behind a config flag.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.app.Activity;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzbu;
import com.google.android.gms.ads.internal.client.zzdg;
import com.google.android.gms.ads.internal.client.zzdn;

public final class AdLoaderWrapper extends BinderStub {
    public final AdController adapter;
    public final zzbu clientInfo;
    public final StateHolder callbacks;
    public boolean enabled;

    @Override
    @Nullable
    public final zzdn getAdInfo() {
        // The controller's ad info is returned only while the boolean config flag read through
        // zzba.zzc() is true. Otherwise the caller gets null.
        if (((Boolean) zzba.zzc().SXt7(AdConfig4.adInfoFlag)).booleanValue()) {
            return this.adapter.adInfo;
        }
        return null;
    }

    @Override
    public final void registerListener(ObjectWrapper.FullscreenCallback fullscreenCallback, BinderListener binderListener) {
        try {
            // The listener is stored before show is called, so any callbacks fired while the ad is
            // shown can find it.
            this.callbacks.listener.set(binderListener);
            Activity activity = (Activity) ObjectWrapper.Wrappers.unwrap(fullscreenCallback);
            this.adapter.show(activity, this.enabled);
        } catch (RemoteException e) {
            // A RemoteException from unwrapping or showing is logged with its cause and is not
            // passed back to the binder caller.
            LogUtil.warnWithCause(Strings.StringDecoder.decode(""), e);
        }
    }

    @Override
    public final void setAdConfig(zzdg zzdgVar) {
        LogHelper.Preconditions.checkOnMainThread(Strings.StringDecoder.decode(""));
        StateHolder callbacks = this.callbacks;
        // If the holder was null at construction, the config is dropped without error.
        if (callbacks == null) {
            return;
        }
        callbacks.adConfig.set(zzdgVar);
    }

    @Override
    public final void setMuted(boolean z) {
        this.enabled = z;
    }

    public AdLoaderWrapper(AdController adapter, zzbu clientInfo, StateHolder callbacks) {
        // Starts false, so a show that runs before setMuted receives false.
        this.enabled = false;
        this.adapter = adapter;
        this.clientInfo = clientInfo;
        this.callbacks = callbacks;
    }
}
