/*
 * Native-ad parser for a mediation adapter. readFrom asks the adapter to load a native ad using
 * the app context, the ad request, the config's JSON, a string built from the adapter info, the
 * listener, the native options and the requested asset list. parse then fetches three adapter-side
 * objects and picks one source by a fixed priority that depends on which objects exist and which
 * numeric asset types the request allows. It reads the ad's fields over remote calls into a
 * NativeAdData, checks that the resulting type was requested, and hands everything to the adapter
 * factory, which creates the ad returned to the caller. isSignalEnabled is the asset-list test
 * shared by both steps.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.util.zzbu;
import com.google.android.gms.internal.ads.zzeek;
import com.google.android.gms.internal.ads.zzezc;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class NativeAdRenderer3 implements Parser {
    public final Context context;
    public final AdapterFactory2 adLoader;
    public final Executor executor;

    public NativeAdRenderer3(Context context, AdapterFactory2 adapterFactory, Executor executor) {
        this.context = context;
        this.adLoader = adapterFactory;
        this.executor = executor;
    }

    @Override
    public final void readFrom(AdRequestContext2 adRequestContext2, com.google.android.gms.internal.ads.LNgb1_2 lNgb1_2, RenderInputs renderInputs) throws zzezc {
        // The adapter response comes from the render inputs filled earlier in the pipeline; the
        // cast assumes that type.
        AdapterResponse adapterResponse = (AdapterResponse) renderInputs.adapterResponse;
        Context context = this.context;
        zzl request = ((AdRequestConfig) adRequestContext2.request.config).adRequest;
        String json = lNgb1_2.xzxsY.toString();
        // The adapter info is turned into a string by zzbu.zzl before it is passed to the adapter.
        String infoJson = zzbu.zzl(lNgb1_2.E);
        IAdEventListener iAdEventListener = (IAdEventListener) renderInputs.listener;
        AdRequestConfig adRequestConfig = (AdRequestConfig) adRequestContext2.request.config;
        NativeAdParcel nativeAdParcel = adRequestConfig.nativeOptions;
        ArrayList arrayList = adRequestConfig.assets;
        // Null is checked before any other work, so a missing adapter response ends with
        // NullPointerException before the adapter is called.
        Objects.requireNonNull(adapterResponse);
        try {
            // The context is wrapped so it can cross to the adapter as an object wrapper.
            adapterResponse.adapter.loadNativeAd(new ObjectWrapper.ObjectHolder<>(context), request, json, infoJson, iAdEventListener, nativeAdParcel, arrayList);
        } catch (Throwable th) {
            // Any failure from the adapter, checked or not, is rethrown as zzezc, so callers
            // handle one exception type.
            throw new zzezc(th);
        }
    }

    @Override
    public final Object parse(AdRequestContext2 adRequestContext2, com.google.android.gms.internal.ads.LNgb1_2 lNgb1_2, RenderInputs renderInputs) throws zzezc, zzeek {
        // The three adapter objects are fetched one after another, each with its own null check
        // and wrapping. A failure in any fetch aborts parse with zzezc before a source is chosen.
        AdapterResponse adapterResponse = (AdapterResponse) renderInputs.adapterResponse;
        Objects.requireNonNull(adapterResponse);
        AdServiceProxy4 adServiceProxy4;
        try {
            adServiceProxy4 = adapterResponse.adapter.zzO();
        } catch (Throwable th) {
            throw new zzezc(th);
        }
        AdapterResponse adapterResponse2 = (AdapterResponse) renderInputs.adapterResponse;
        Objects.requireNonNull(adapterResponse2);
        NativeAdProxy nativeAdProxy;
        try {
            nativeAdProxy = adapterResponse2.adapter.zzP();
        } catch (Throwable th2) {
            throw new zzezc(th2);
        }
        AdapterResponse adapterResponse3 = (AdapterResponse) renderInputs.adapterResponse;
        Objects.requireNonNull(adapterResponse3);
        RemoteAdService remoteAdService;
        try {
            remoteAdService = adapterResponse3.adapter.zzk();
        } catch (Throwable th3) {
            throw new zzezc(th3);
        }
        // Stays null unless a branch builds data. A RemoteException in a branch is logged and
        // leaves it null.
        NativeAdData nativeAdData = null;
        // Priority order: the remote service with asset 6, then the first proxy with asset 6, then
        // the first proxy with asset 2, then the native proxy with asset 6, and finally the native
        // proxy with asset 1. For example, with assets "6" and both the remote service and the
        // first proxy present, the remote service wins.
        if (remoteAdService != null && isSignalEnabled(adRequestContext2, 6)) {
            nativeAdData = NativeAdData.fromRemote(remoteAdService);
        } else if (adServiceProxy4 != null && isSignalEnabled(adRequestContext2, 6)) {
            try {
                IconData icon = NativeAdData.createIcon(adServiceProxy4.getIcon(), null);
                AdInfoInterface adInfo = adServiceProxy4.getAdInfo();
                View mediaView = (View) NativeAdData.unwrap(adServiceProxy4.getMediaView());
                // Each reply is read completely before recycle returns the Parcel to the pool; the
                // Parcel must not be touched after that.
                Parcel reply2 = adServiceProxy4.callRemote(2, adServiceProxy4.obtainRequest());
                String text2 = reply2.readString();
                reply2.recycle();
                Parcel reply3 = adServiceProxy4.callRemote(3, adServiceProxy4.obtainRequest());
                // The list is read with the shared class loader so that its parcelable elements
                // can be rebuilt.
                ArrayList images = reply3.readArrayList(ParcelUtils.classLoader);
                reply3.recycle();
                Parcel reply4 = adServiceProxy4.callRemote(4, adServiceProxy4.obtainRequest());
                String text4 = reply4.readString();
                reply4.recycle();
                Bundle extras = adServiceProxy4.zzf();
                Parcel reply6 = adServiceProxy4.callRemote(6, adServiceProxy4.obtainRequest());
                String text6 = reply6.readString();
                reply6.recycle();
                View adView = (View) NativeAdData.unwrap(adServiceProxy4.getAdView());
                ObjectWrapper.FullscreenCallback mediaViewObject = adServiceProxy4.zzl();
                Parcel reply8 = adServiceProxy4.callRemote(8, adServiceProxy4.obtainRequest());
                String text8 = reply8.readString();
                reply8.recycle();
                Parcel reply9 = adServiceProxy4.callRemote(9, adServiceProxy4.obtainRequest());
                String text9 = reply9.readString();
                reply9.recycle();
                // Code 7 replies with a double here, which becomes the star rating.
                Parcel reply7 = adServiceProxy4.callRemote(7, adServiceProxy4.obtainRequest());
                double starRating = reply7.readDouble();
                reply7.recycle();
                // This path fills every field through the factory, including the star rating read
                // above and both trailing text values.
                nativeAdData = NativeAdData.create(icon, adInfo, mediaView, text2, images, text4, extras, text6, adView, mediaViewObject, text8, text9, starRating, adServiceProxy4.getNativeImage(), null, 0.0F);
            } catch (RemoteException e) {
                LogUtil.logWarnThrowable(Strings.StringDecoder.decode(""), e);
            }
        } else if (adServiceProxy4 != null && isSignalEnabled(adRequestContext2, 2)) {
            try {
                IconData icon = NativeAdData.createIcon(adServiceProxy4.getIcon(), null);
                AdInfoInterface adInfo = adServiceProxy4.getAdInfo();
                View mediaView = (View) NativeAdData.unwrap(adServiceProxy4.getMediaView());
                Parcel reply2 = adServiceProxy4.callRemote(2, adServiceProxy4.obtainRequest());
                String text2 = reply2.readString();
                reply2.recycle();
                Parcel reply3 = adServiceProxy4.callRemote(3, adServiceProxy4.obtainRequest());
                ArrayList images = reply3.readArrayList(ParcelUtils.classLoader);
                reply3.recycle();
                Parcel reply4 = adServiceProxy4.callRemote(4, adServiceProxy4.obtainRequest());
                String text4 = reply4.readString();
                reply4.recycle();
                Bundle extras = adServiceProxy4.zzf();
                Parcel reply6 = adServiceProxy4.callRemote(6, adServiceProxy4.obtainRequest());
                String text6 = reply6.readString();
                reply6.recycle();
                View adView = (View) NativeAdData.unwrap(adServiceProxy4.getAdView());
                ObjectWrapper.FullscreenCallback mediaViewObject = adServiceProxy4.zzl();
                Parcel reply8 = adServiceProxy4.callRemote(8, adServiceProxy4.obtainRequest());
                String text8 = reply8.readString();
                reply8.recycle();
                Parcel reply9 = adServiceProxy4.callRemote(9, adServiceProxy4.obtainRequest());
                String text9 = reply9.readString();
                reply9.recycle();
                Parcel reply7 = adServiceProxy4.callRemote(7, adServiceProxy4.obtainRequest());
                double starRating = reply7.readDouble();
                reply7.recycle();
                NativeImage nativeImage = adServiceProxy4.getNativeImage();
                nativeAdData = new NativeAdData();
                // The type set here is the one checked against the asset list after the branches.
                nativeAdData.adType = 2;
                nativeAdData.response = icon;
                nativeAdData.mediaOptions = adInfo;
                nativeAdData.mediaView = mediaView;
                // Text fields are stored through putText under keys chosen for each field.
                nativeAdData.putText(Strings.StringDecoder.decode(""), text2);
                nativeAdData.images = images;
                nativeAdData.putText(Strings.StringDecoder.decode(""), text4);
                nativeAdData.extras = extras;
                nativeAdData.putText(Strings.StringDecoder.decode(""), text6);
                nativeAdData.adView = adView;
                nativeAdData.mediaViewObject = mediaViewObject;
                nativeAdData.putText(Strings.StringDecoder.decode(""), text8);
                nativeAdData.putText(Strings.StringDecoder.decode(""), text9);
                nativeAdData.starRating = starRating;
                nativeAdData.mediaContent = nativeImage;
            } catch (RemoteException e2) {
                LogUtil.logWarnThrowable(Strings.StringDecoder.decode(""), e2);
                nativeAdData = null;
            }
        } else if (nativeAdProxy != null && isSignalEnabled(adRequestContext2, 6)) {
            try {
                IconData icon = NativeAdData.createIcon(nativeAdProxy.getIcon(), null);
                AdInfoInterface adInfo = nativeAdProxy.getAdInfo();
                View mediaView = (View) NativeAdData.unwrap(nativeAdProxy.zzi());
                Parcel reply2 = nativeAdProxy.callRemote(2, nativeAdProxy.obtainRequest());
                String text2 = reply2.readString();
                reply2.recycle();
                Parcel reply3 = nativeAdProxy.callRemote(3, nativeAdProxy.obtainRequest());
                ArrayList images = reply3.readArrayList(ParcelUtils.classLoader);
                reply3.recycle();
                Parcel reply4 = nativeAdProxy.callRemote(4, nativeAdProxy.obtainRequest());
                String text4 = reply4.readString();
                reply4.recycle();
                Bundle extras = nativeAdProxy.zze();
                Parcel reply6 = nativeAdProxy.callRemote(6, nativeAdProxy.obtainRequest());
                String text6 = reply6.readString();
                reply6.recycle();
                View adView = (View) NativeAdData.unwrap(nativeAdProxy.getAdView());
                ObjectWrapper.FullscreenCallback mediaViewObject = nativeAdProxy.getMediaViewObject();
                NativeImage nativeImage = nativeAdProxy.getNativeImage();
                // For this proxy, code 7 replies with a string, not the double that the first
                // proxy sends.
                Parcel reply7 = nativeAdProxy.callRemote(7, nativeAdProxy.obtainRequest());
                String text7 = reply7.readString();
                reply7.recycle();
                // No star rating is read on this path; -1.0 is passed in its place, and the code 7
                // string goes in the slot after the image.
                nativeAdData = NativeAdData.create(icon, adInfo, mediaView, text2, images, text4, extras, text6, adView, mediaViewObject, null, null, -1.0, nativeImage, text7, 0.0F);
            } catch (RemoteException e3) {
                LogUtil.logWarnThrowable(Strings.StringDecoder.decode(""), e3);
                nativeAdData = null;
            }
        } else {
            // Last resort. Example: with assets "2" and only the native proxy present, no branch
            // applies and zzeek code 1 is thrown.
            if (nativeAdProxy == null || !isSignalEnabled(adRequestContext2, 1)) {
                throw new zzeek(1, Strings.StringDecoder.decode(""));
            }
            try {
                IconData icon = NativeAdData.createIcon(nativeAdProxy.getIcon(), null);
                AdInfoInterface adInfo = nativeAdProxy.getAdInfo();
                View mediaView = (View) NativeAdData.unwrap(nativeAdProxy.zzi());
                Parcel reply2 = nativeAdProxy.callRemote(2, nativeAdProxy.obtainRequest());
                String text2 = reply2.readString();
                reply2.recycle();
                Parcel reply3 = nativeAdProxy.callRemote(3, nativeAdProxy.obtainRequest());
                ArrayList images = reply3.readArrayList(ParcelUtils.classLoader);
                reply3.recycle();
                Parcel reply4 = nativeAdProxy.callRemote(4, nativeAdProxy.obtainRequest());
                String text4 = reply4.readString();
                reply4.recycle();
                Bundle extras = nativeAdProxy.zze();
                Parcel reply6 = nativeAdProxy.callRemote(6, nativeAdProxy.obtainRequest());
                String text6 = reply6.readString();
                reply6.recycle();
                View adView = (View) NativeAdData.unwrap(nativeAdProxy.getAdView());
                ObjectWrapper.FullscreenCallback mediaViewObject = nativeAdProxy.getMediaViewObject();
                Parcel reply7 = nativeAdProxy.callRemote(7, nativeAdProxy.obtainRequest());
                String text7 = reply7.readString();
                reply7.recycle();
                NativeImage nativeImage = nativeAdProxy.getNativeImage();
                nativeAdData = new NativeAdData();
                // Type 1 marks data built from the native proxy in this fallback path.
                nativeAdData.adType = 1;
                nativeAdData.response = icon;
                nativeAdData.mediaOptions = adInfo;
                nativeAdData.mediaView = mediaView;
                nativeAdData.putText(Strings.StringDecoder.decode(""), text2);
                nativeAdData.images = images;
                nativeAdData.putText(Strings.StringDecoder.decode(""), text4);
                nativeAdData.extras = extras;
                nativeAdData.putText(Strings.StringDecoder.decode(""), text6);
                nativeAdData.adView = adView;
                nativeAdData.mediaViewObject = mediaViewObject;
                nativeAdData.putText(Strings.StringDecoder.decode(""), text7);
                // This path stores its image as secondary media content, while the asset-2 path
                // stores it as media content.
                nativeAdData.secondaryMediaContent = nativeImage;
            } catch (RemoteException e4) {
                LogUtil.logWarnThrowable(Strings.StringDecoder.decode(""), e4);
                nativeAdData = null;
            }
        }
        // The built data's own type must appear in the requested asset list as a string. For
        // example, type 2 passes when the assets contain "2" and fails with zzeek code 1 when they
        // do not.
        if (!((AdRequestConfig) adRequestContext2.request.config).assets.contains(Integer.toString(nativeAdData.getAdType()))) {
            throw new zzeek(1, Strings.StringDecoder.decode(""));
        }
        // All three adapter objects are passed, including the ones that are null, together with
        // the chosen data wrapped with the value 5.
        ExtendedBase extendedBase = this.adLoader.createRequest(new ResponseHolder(adRequestContext2, lNgb1_2, renderInputs.source), new HostHolder(nativeAdData, 5), new TripleHolder(nativeAdProxy, adServiceProxy4, remoteAdService));
        ((ProxyAdListener) renderInputs.listener).setDelegate(extendedBase.getEventListener());
        // The adapter listener runs on this renderer's executor once the created ad's state future
        // completes.
        extendedBase.getStateFuture().addListener(new AdapterListener((AdapterResponse) renderInputs.adapterResponse), this.executor);
        return extendedBase.getAd();
    }

    /**
     * Asset types are stored as decimal strings, so type 6 matches the entry "6"; any missing type
     * returns false.
     */
    public static final boolean isSignalEnabled(AdRequestContext2 adRequestContext2, int i) {
        return ((AdRequestConfig) adRequestContext2.request.config).assets.contains(Integer.toString(i));
    }
}
