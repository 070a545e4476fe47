/*
 * Keeps loaded ad objects keyed by ad unit id, requests signals for them, and later renders a
 * stored ad into a host view group. storeAndFetch records the ad and then calls fetchAd with that
 * ad's response id. fetchAd and fetchAdWithFailover ask the asset loader for a signal future and
 * attach a callback that runs on the task executor; if the loader is missing, they report failure
 * through the listener. zze takes a stored ad out of the map and builds either a centred banner
 * container or a labelled native ad layout.
 */
package app.ads;

import android.content.Context;
import android.content.res.Resources;
import android.os.RemoteException;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.impl.R_2;
import com.google.android.gms.ads.internal.client.zzdi;
import com.google.android.gms.ads.internal.client.zzdn;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import app.datamatrix.BarcodeHelper;
import objectwrapper.FullscreenCallback;
import objectwrapper.Unwrapper;

import java.util.HashMap;

public final class AdViewManager extends zzdi {
    public final Context context;
    public final FailureListener failureListener;
    /**
     * Not set by the constructor. While it is null, getSignal throws NullPointerException, and
     * both fetch methods catch that and report the request id as failed.
     */
    public SensorConsentManager assetLoader;
    public final TaskExecutor taskExecutor;
    /**
     * Holds the ad objects stored by storeAndFetch under their ad unit id. zze removes an entry
     * when it shows it.
     */
    public final HashMap adsById = new HashMap();

    public AdViewManager(Context context, FailureListener failureListener, TaskExecutor taskExecutor) {
        this.context = context;
        this.failureListener = failureListener;
        this.taskExecutor = taskExecutor;
    }

    public static AdRequest buildAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        return builder.build();
    }

    /**
     * Only the seven listed ad and error types can yield a response info. Any other object,
     * including null, returns "". A null at either lookup step, or a RemoteException from the
     * remote call, also returns "".
     */
    public static String extractResponseId(Object adObject) {
        ResponseInfo responseInfo = null;
        if (adObject instanceof LoadAdError) {
            responseInfo = ((LoadAdError) adObject).getResponseInfo();
        } else if (adObject instanceof AppOpenAd) {
            responseInfo = ((AppOpenAd) adObject).getResponseInfo();
        } else if (adObject instanceof InterstitialAd) {
            responseInfo = ((InterstitialAd) adObject).getResponseInfo();
        } else if (adObject instanceof RewardedAd) {
            responseInfo = ((RewardedAd) adObject).getResponseInfo();
        } else if (adObject instanceof RewardedInterstitialAd) {
            responseInfo = ((RewardedInterstitialAd) adObject).getResponseInfo();
        } else if (adObject instanceof AdView) {
            responseInfo = ((AdView) adObject).getResponseInfo();
        } else if (adObject instanceof NativeAd) {
            responseInfo = ((NativeAd) adObject).getResponseInfo();
        }
        if (responseInfo == null) {
            return "";
        }
        zzdn responseInfoObject = responseInfo.zzc();
        if (responseInfoObject == null) {
            return "";
        }
        try {
            return responseInfoObject.zzh();
        } catch (RemoteException ignored) {
            return "";
        }
    }

    public final synchronized void fetchAd(String adUnitId, String requestId) {
        CallbackFuture signalFuture;
        try {
            signalFuture = assetLoader.getSignal(adUnitId);
        } catch (NullPointerException npe) {
            String error = BarcodeHelper.decode("");
            zzt.zzo().SQ(npe, error);
            failureListener.onFailure(requestId);
            return;
        }
        // Hands the signal future, a ServiceCallback carrying this manager and the request id, and
        // the task executor to the shared future helper.
        com.google.android.gms.internal.ads.cTy_2.o8Q(
                signalFuture,
                new ServiceCallback(this, requestId),
                taskExecutor
        );
    }

    public final synchronized void storeAndFetch(String adUnitId, Object adObject, String requestId) {
        // The ad is stored before the fetch starts, so it is already in the map when the signal
        // result comes back.
        adsById.put(adUnitId, adObject);
        // fetchAd receives the ad's response id, not adUnitId. An ad without response info gives
        // "" here.
        String responseId = extractResponseId(adObject);
        fetchAd(responseId, requestId);
    }

    /**
     * Follows the same flow as fetchAd, but attaches a TaskRunnable4 built with the request id and
     * the value 3 instead of a ServiceCallback.
     */
    public final synchronized void fetchAdWithFailover(String adUnitId, String requestId) {
        CallbackFuture signalFuture;
        try {
            signalFuture = assetLoader.getSignal(adUnitId);
        } catch (NullPointerException npe) {
            String error = BarcodeHelper.decode("");
            zzt.zzo().SQ(npe, error);
            failureListener.onFailure(requestId);
            return;
        }
        com.google.android.gms.internal.ads.cTy_2.o8Q(
                signalFuture,
                new TaskRunnable4(this, requestId, 3),
                taskExecutor
        );
    }

    @Override
    public final void zze(String adUnitId, FullscreenCallback token, FullscreenCallback rootObject) {
        Context hostContext = (Context) Unwrapper.unwrap(token);
        ViewGroup rootView = (ViewGroup) Unwrapper.unwrap(rootObject);
        // Both wrappers must unwrap to a non-null Context and ViewGroup. If either is null,
        // nothing is shown and the stored ad stays in the map.
        if (hostContext == null || rootView == null) {
            return;
        }

        Object adObject = adsById.get(adUnitId);
        if (adObject != null) {
            // The entry is removed before rendering, so a later call with the same id finds
            // nothing and adds no views.
            adsById.remove(adUnitId);
        }

        if (adObject instanceof AdView) {
            AdView publisherAdView = (AdView) adObject;
            LinearLayout container = new LinearLayout(hostContext);
            container.setTag(BarcodeHelper.decode(""));
            // -1 equals ViewGroup.LayoutParams.MATCH_PARENT, and gravity 17 is Gravity.CENTER. The
            // banner therefore sits centred in a container that fills the root.
            LayoutHelper.setLayoutParams(container, -1, -1);
            container.setGravity(17);
            container.addView(publisherAdView);
            publisherAdView.setTag(BarcodeHelper.decode(""));
            rootView.addView(container);
        } else if (adObject instanceof NativeAd) {
            NativeAd nativeAd = (NativeAd) adObject;
            NativeAdView nativeAdView = new NativeAdView(hostContext);
            nativeAdView.setTag(BarcodeHelper.decode(""));
            LayoutHelper.setLayoutParams(nativeAdView, -1, -1);
            // The NativeAdView is added to the root first, and afterwards it receives the vertical
            // container that holds every label and asset view.
            rootView.addView(nativeAdView);

            LinearLayout container = new LinearLayout(hostContext);
            container.setTag(BarcodeHelper.decode(""));
            // Orientation 1 is LinearLayout.VERTICAL and colour -1 is opaque white. Labels and
            // views therefore stack from top to bottom on a white background.
            container.setOrientation(1);
            LayoutHelper.setLayoutParams(container, -1, -1);
            container.setBackgroundColor(-1);
            nativeAdView.addView(container);

            // The resources may be null. In that case each label below uses a fixed string instead
            // of its native_* string resource.
            Resources resources = zzt.zzo().SXt7();

            TextView headlineLabel = LayoutHelper.createLabel(
                    hostContext,
                    resources == null ? BarcodeHelper.decode("") : resources.getString(R_2.string.native_headline),
                    BarcodeHelper.decode("")
            );
            container.addView(headlineLabel);

            // -16777216 is 0xFF000000, which is opaque black, used for both the headline and body
            // text with the value 12.0f.
            TextView headlineText = LayoutHelper.createTextView(
                    hostContext,
                    com.google.android.gms.internal.ads.SXt7_2.J4fluk(nativeAd.getHeadline()),
                    android.R.style.TextAppearance_Medium,
                    -16777216,
                    12.0f,
                    BarcodeHelper.decode("")
            );
            // The headline, body and media views are registered on the NativeAdView so the ad's
            // assets are tied to those views.
            nativeAdView.setHeadlineView(headlineText);
            container.addView(headlineText);

            TextView bodyLabel = LayoutHelper.createLabel(
                    hostContext,
                    resources == null ? BarcodeHelper.decode("") : resources.getString(R_2.string.native_body),
                    BarcodeHelper.decode("")
            );
            container.addView(bodyLabel);

            TextView bodyText = LayoutHelper.createTextView(
                    hostContext,
                    com.google.android.gms.internal.ads.SXt7_2.J4fluk(nativeAd.getBody()),
                    android.R.style.TextAppearance_Medium,
                    -16777216,
                    12.0f,
                    BarcodeHelper.decode("")
            );
            nativeAdView.setBodyView(bodyText);
            container.addView(bodyText);

            TextView mediaViewLabel = LayoutHelper.createLabel(
                    hostContext,
                    resources == null ? BarcodeHelper.decode("") : resources.getString(R_2.string.native_media_view),
                    BarcodeHelper.decode("")
            );
            container.addView(mediaViewLabel);

            MediaView mediaView = new MediaView(hostContext);
            mediaView.setTag(BarcodeHelper.decode(""));
            nativeAdView.setMediaView(mediaView);
            container.addView(mediaView);

            // setNativeAd is called last, after all three asset views have been registered and
            // added to the hierarchy.
            nativeAdView.setNativeAd(nativeAd);
        }
    }
}
