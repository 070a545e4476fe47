/*
 * Implements the ads library's zzbt binder stub around one AdPresenter. The constructor wraps the
 * presenter's ad view in a FrameLayout whose minimum size comes from the computed ad size. The
 * interface methods forward pause, resume, destroy, resize and listener calls to the presenter or
 * to the request config's event forwarder. Getters return the stored listener, the config's video
 * options and adapter name, and the presenter's response data. Many other calls are empty or only
 * write a log line. zzaa, which takes an ad request, logs and returns false.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzbe;
import com.google.android.gms.ads.internal.client.zzbh;
import com.google.android.gms.ads.internal.client.zzbk;
import com.google.android.gms.ads.internal.client.zzbt;
import com.google.android.gms.ads.internal.client.zzby;
import com.google.android.gms.ads.internal.client.zzcb;
import com.google.android.gms.ads.internal.client.zzcf;
import com.google.android.gms.ads.internal.client.zzci;
import com.google.android.gms.ads.internal.client.zzdg;
import com.google.android.gms.ads.internal.client.zzdn;
import com.google.android.gms.ads.internal.client.zzdq;
import com.google.android.gms.ads.internal.client.zzdu;
import com.google.android.gms.ads.internal.client.zzfl;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.client.zzw;
import com.google.android.gms.ads.internal.zzt;

import java.util.Collections;

public final class BannerAdClient extends zzbt {
    public final zzbh adConfig;
    public final AdRequestConfig adWrapper;
    public final AdPresenter adPresenter;
    public final Context context;
    public final FrameLayout layout;

    /**
     * zzbhVar may be null; it is only stored and returned by zzi. presenter must be a
     * NativeAdView2, because its adView is read through that cast.
     */
    public BannerAdClient(Context context, @Nullable zzbh zzbhVar, AdRequestConfig adWrapper, AdPresenter presenter) {
        this.context = context;
        this.adConfig = zzbhVar;
        this.adWrapper = adWrapper;
        this.adPresenter = presenter;
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.removeAllViews();
        View adView = ((NativeAdView2) presenter).adView;
        zzt.zzp();
        // -1 is MATCH_PARENT for both width and height, so the ad view fills the frame.
        frameLayout.addView(adView, new ViewGroup.LayoutParams(-1, -1));
        // zzg recomputes the ad size and runs a main-thread check, so the constructor must run on
        // the main thread; the size's zzc sets the height and zzf the width.
        frameLayout.setMinimumHeight(zzg().zzc);
        frameLayout.setMinimumWidth(zzg().zzf);
        this.layout = frameLayout;
    }

    @Override
    public final void zzA() throws RemoteException {
        this.adPresenter.resume();
    }

    @Override
    public final void zzB() throws RemoteException {
        LogHelper.ThreadChecks.checkOnMainThread(Strings.StringDecoder.decode(""));
        // Destroy goes through the presenter's adController with a null argument.
        this.adPresenter.adController.destroy(null);
    }

    @Override
    public final void zzC(zzbe zzbeVar) throws RemoteException {
        // This setter is not supported here: the argument is dropped and only a log line is
        // written. The other log-only methods below behave the same way.
        LogUtil.info(Strings.StringDecoder.decode(""));
    }

    @Override
    public final void zzD(zzbh zzbhVar) throws RemoteException {
        LogUtil.info(Strings.StringDecoder.decode(""));
    }

    @Override
    public final void zzE(zzby zzbyVar) throws RemoteException {
        LogUtil.info(Strings.StringDecoder.decode(""));
    }

    @Override
    public final void zzF(zzq zzqVar) throws RemoteException {
        LogHelper.ThreadChecks.checkOnMainThread(Strings.StringDecoder.decode(""));
        AdPresenter presenter = this.adPresenter;
        if (presenter != null) {
            // The resize applies to the hosting layout, not the bare ad view, using the requested
            // size.
            presenter.resize(this.layout, zzqVar);
        }
    }

    @Override
    public final void zzG(zzcb zzcbVar) throws RemoteException {
        // The forwarder may be absent. In that case the listener is dropped without a log line.
        AdEventForwarder bannerAd = this.adWrapper.rewardConfig;
        if (bannerAd != null) {
            bannerAd.setListener(zzcbVar);
        }
    }

    /**
     * Empty implementations like this one have no effect and store nothing.
     */
    @Override
    public final void zzH(AdEventListener4 adEventListener4) throws RemoteException {
    }

    @Override
    public final void zzI(zzw zzwVar) throws RemoteException {
    }

    @Override
    public final void zzJ(zzci zzciVar) {
    }

    @Override
    public final void zzK(zzdu zzduVar) throws RemoteException {
    }

    @Override
    public final void zzL(boolean z) throws RemoteException {
    }

    @Override
    public final void zzM(AdServiceInterface3 adServiceInterface3) throws RemoteException {
    }

    @Override
    public final void zzN(boolean z) throws RemoteException {
        LogUtil.info(Strings.StringDecoder.decode(""));
    }

    @Override
    public final void zzO(RewardedCallback rewardedCallback) throws RemoteException {
        LogUtil.info(Strings.StringDecoder.decode(""));
    }

    @Override
    public final void zzP(zzdg zzdgVar) {
        BooleanFlag2 flag = AdConfig4.appEventListenerFlag;
        // The app event listener is accepted only when appEventListenerFlag, read through the ads
        // configuration, is true. Otherwise it is logged and dropped.
        if (!((Boolean) zzba.zzc().SXt7(flag))) {
            LogUtil.info(Strings.StringDecoder.decode(""));
            return;
        }
        AdEventForwarder bannerAd = this.adWrapper.rewardConfig;
        if (bannerAd != null) {
            bannerAd.setAppEventListener(zzdgVar);
        }
    }

    @Override
    public final void zzQ(KeyedAdListener listener, String str) throws RemoteException {
    }

    @Override
    public final void zzR(String str) throws RemoteException {
    }

    @Override
    public final void zzS(AdSettingsCallback callback) throws RemoteException {
    }

    @Override
    public final void zzT(String str) throws RemoteException {
    }

    @Override
    public final void zzU(zzfl zzflVar) throws RemoteException {
        LogUtil.info(Strings.StringDecoder.decode(""));
    }

    @Override
    public final void zzW(Wrappers.FullscreenCallback objectWrapper) {
    }

    @Override
    public final void zzX() throws RemoteException {
    }

    @Override
    public final boolean zzY() throws RemoteException {
        // Both status queries, this one and zzZ, always answer false.
        return false;
    }

    @Override
    public final boolean zzZ() throws RemoteException {
        return false;
    }

    @Override
    public final boolean zzaa(zzl adRequest) throws RemoteException {
        // Requests are not loaded through this object; the request is logged and false is
        // returned.
        LogUtil.info(Strings.StringDecoder.decode(""));
        return false;
    }

    @Override
    public final void zzab(zzcf zzcfVar) throws RemoteException {
        LogUtil.info(Strings.StringDecoder.decode(""));
    }

    @Override
    public final Bundle zzd() throws RemoteException {
        LogUtil.info(Strings.StringDecoder.decode(""));
        // Each call returns a new, empty Bundle.
        return new Bundle();
    }

    @Override
    public final zzbh zzi() throws RemoteException {
        // Returns the listener given at construction, possibly null; zzD does not replace it.
        return this.adConfig;
    }

    @Override
    public final zzcb zzj() throws RemoteException {
        // Reads videoOptions, a different field from the rewardConfig forwarder that zzG and zzP
        // write to.
        return this.adWrapper.videoOptions;
    }

    @Override
    public final zzdn zzk() {
        return this.adPresenter.adInfo;
    }

    @Override
    public final zzdq zzl() throws RemoteException {
        return this.adPresenter.getVideoController();
    }

    @Override
    public final zzq zzg() {
        LogHelper.ThreadChecks.checkOnMainThread(Strings.StringDecoder.decode(""));
        // Recomputes the size on each call from the presenter's current size, passed to
        // AdTracker.computeAdSize as a one-element list.
        return AdTracker.computeAdSize(this.context, Collections.singletonList(this.adPresenter.getAdSize()));
    }

    @Override
    public final Wrappers.FullscreenCallback zzn() throws RemoteException {
        // Wraps the hosting FrameLayout built in the constructor, not the bare ad view.
        return new Wrappers.Holder<>(this.layout);
    }

    @Override
    public final String zzr() throws RemoteException {
        return this.adWrapper.adapterName;
    }

    @Override
    @Nullable
    public final String zzs() throws RemoteException {
        // When the presenter has no response info, both zzs and zzt return null; otherwise both
        // return the same response id.
        AdResponseInfo responseInfo = this.adPresenter.adInfo;
        if (responseInfo != null) {
            return responseInfo.responseId;
        }
        return null;
    }

    @Override
    @Nullable
    public final String zzt() throws RemoteException {
        AdResponseInfo responseInfo = this.adPresenter.adInfo;
        if (responseInfo != null) {
            return responseInfo.responseId;
        }
        return null;
    }

    @Override
    public final void zzx() throws RemoteException {
        LogHelper.ThreadChecks.checkOnMainThread(Strings.StringDecoder.decode(""));
        // Pause is forwarded after the main-thread check, like the other lifecycle calls.
        this.adPresenter.pause();
    }

    @Override
    public final void zzy(zzl zzlVar, zzbk zzbkVar) {
    }

    @Override
    public final void zzz() throws RemoteException {
        LogHelper.ThreadChecks.checkOnMainThread(Strings.StringDecoder.decode(""));
        // Clears the controller's event listener by passing null.
        this.adPresenter.adController.setEventListener(null);
    }
}
