package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.RemoteException;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAd;

public final class AdLoadCallbackAdapter implements MediationAdLoadCallback {
    public final AdapterWrapper owner;
    public final IAdEventListener listener;

    @Override
    public final void onFailure(AdError adError) {
        try {
            String adapterName = owner.adapter.getClass().getCanonicalName();
            int code = adError.getCode();
            String message = adError.getMessage();
            String domain = adError.getDomain();
            LogUtil.debug(adapterName + Strings.StringDecoder.decode("") + code + Strings.StringDecoder.decode("") + message + Strings.StringDecoder.decode("") + domain);
            listener.onAdEvent(adError.zza());
            listener.onError(adError.getCode(), adError.getMessage());
            listener.onAdLoadFailed(adError.getCode());
        } catch (RemoteException e) {
            LogUtil.errorWithCause("", e);
        }

    }

    @Override
    public final Object onSuccess(Object result) {
        MediationAppOpenAd ad = (MediationAppOpenAd) result;

        try {
            owner.appOpenAd = ad;
            listener.onAdComplete();
        } catch (RemoteException e) {
            LogUtil.errorWithCause("", e);
        }

        return new AppOpenAdWrapper(listener);
    }

    @Override
    public final void onFailure(String s) {
        try {
            String adapterName = owner.adapter.getClass().getCanonicalName();
            LogUtil.debug(adapterName + Strings.StringDecoder.decode("") + s);
            listener.onError(0, s);
            listener.onAdLoadFailed(0);
        } catch (RemoteException e) {
            LogUtil.errorWithCause("", e);
        }

    }

    public AdLoadCallbackAdapter(AdapterWrapper owner, IAdEventListener listener) {
        super();
        this.owner = owner;
        this.listener = listener;
    }
}
