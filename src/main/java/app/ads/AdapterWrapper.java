/*
 * Wraps one mediation adapter, either of the newer Adapter type or of the legacy MediationAdapter
 * family, and offers the load, show, lifecycle and query calls declared by AdapterBase over it.
 * Each load method checks the adapter's runtime type, builds request data from the zzl load
 * parameters and the JSON request options, and passes the adapter a callback that forwards to the
 * caller's listener. Legacy adapters receive a MediationRequestData-style object plus a
 * MediationListenerAdapter; newer adapters receive a Mediation*AdConfiguration plus a load
 * callback that is handed this wrapper. The show and getter methods read the public ad fields, and
 * this class itself assigns only contextWrapper, initCallback and nativeListener, so a show
 * succeeds only once something else has stored the loaded ad. Type mismatches and adapter failures
 * are logged and reported as RemoteException, and the rewarded path without a context argument
 * needs setInitCallbacks to run first.
 */
package app.ads;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzdq;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.mediation.MediationAppOpenAd;
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationExtrasReceiver;
import com.google.android.gms.ads.mediation.MediationInterscrollerAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.MediationNativeAdapter;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.OnContextChangedListener;
import com.google.android.gms.ads.mediation.OnImmersiveModeUpdatedListener;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.google.android.gms.ads.mediation.zza;
import com.google.android.gms.ads.zzb;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.datamatrix.BarcodeHelper.StringDecoder;
import strings.StringUtil;
import wrapper.FullscreenCallback;
import app.ads.ObjectWrapper;

public final class AdapterWrapper extends AdapterBase {

    /**
     * The wrapped adapter, held under the shared MediationExtrasReceiver type and set once by a
     * constructor. Most methods branch on its runtime interfaces. One object can match several of
     * them, and then the order of the checks in each method decides which path runs.
     */
    public final MediationExtrasReceiver adapter;
    /**
     * Loaded interstitial for Adapter-type adapters; showInterstitialAd throws while it is null.
     * This class never assigns it, although InterstitialLoadListener is given this wrapper.
     */
    public MediationInterstitialAd interstitialAd;
    /**
     * Loaded interscroller ad; getInterscrollerAd returns null while this is null.
     */
    public MediationInterscrollerAd interscrollerAd;
    /**
     * Loaded rewarded ad read by showRewarded and showRewardedAd, which both throw while it is
     * null. This class never assigns it.
     */
    public MediationRewardedAd rewardedAd;
    /**
     * Loaded app open ad read by showAppOpenAd, which throws while it is null.
     */
    public MediationAppOpenAd appOpenAd;
    /**
     * Context wrapper saved by setInitCallbacks and later used by loadRewardedAdCore and
     * showRewarded; it stays null until that call.
     */
    public FullscreenCallback contextWrapper;
    /**
     * Callback saved by setInitCallbacks. isInitialized reports whether it is non-null, and
     * loadRewardedAdCore passes it to RewardedCallbackBridge.
     */
    public RemoteAdCallbacks initCallback;
    /**
     * Listener created by the legacy branch of loadNativeAd; getNativeMapper reads the mapper it
     * holds. Each legacy native load replaces it.
     */
    public MediationListenerAdapter nativeListener;
    /**
     * Native mapper for Adapter-type adapters, read by getNativeMapper; this class does not assign
     * it.
     */
    public UnifiedNativeAdMapper nativeMapper;
    /**
     * Banner view for Adapter-type adapters, returned by getBannerView as it stands, null
     * included.
     */
    public View adView;

    /**
     * Always the empty string. It is passed as the last constructor argument of the interstitial,
     * banner and native configurations, while the rewarded, interscroller and app open
     * configurations pass a literal "" there instead.
     */
    public final String requestAgent = "";

    /**
     * Two overloads let both adapter families be wrapped; both store the argument in the same
     * field, so later type checks see the object's real class.
     */
    public AdapterWrapper(@NonNull Adapter adapter) {
        this.adapter = adapter;
    }

    public AdapterWrapper(@NonNull MediationAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Returns true as soon as zzf is set on the load parameters. Only when it is false does it
     * call zzay.zzb(), discarding the result, and then ask DeviceUtil.isTestDevice(). For example,
     * zzf = true yields true without querying the device.
     */
    public static boolean isDeviceTestMode(zzl adLoadParam) {
        if (!adLoadParam.zzf) {
            zzay.zzb();
            if (!DeviceUtil.isTestDevice()) {
                return false;
            }
        }
        return true;
    }

    @Nullable
    public static String parseRequestAgent(String serverParam, zzl adLoadParam) {
        // Starts from zzu carried by the request, which may be null.
        String requestAgent = adLoadParam.zzu;

        try {
            // Parsing serverParam as JSON and reading one decoded key replaces that value. A
            // malformed string, or a missing key (getString then throws JSONException), leaves zzu
            // as the result.
            JSONObject jsonObject = new JSONObject(serverParam);
            requestAgent = jsonObject.getString(StringDecoder.decode(""));
        } catch (JSONException jsonException) {
            // falls back to the value carried by the request
        }

        return requestAgent;
    }

    /**
     * Reports false whichever adapter family is wrapped.
     */
    @Override
    public boolean isLegacyAdapter() {
        return false;
    }

    /**
     * Builds the mediation extras bundle. Each top-level key of the JSON request options is copied
     * as a string, so {"a":1,"b":"x"} gives a="1" and b="x". For an AdMobAdapter, it also adds the
     * ad unit id and zzg as an int. A null options string yields an empty bundle, or one holding
     * only the AdMobAdapter entries.
     */
    public Bundle buildExtras(String requestOptions_Object, zzl adLoadParam, String adUnitId) throws RemoteException {
        LogUtil.debug(StringDecoder.decode("").concat(String.valueOf(requestOptions_Object)));
        try {
            Bundle bundle = new Bundle();

            if (requestOptions_Object != null) {
                JSONObject jsonObject = new JSONObject(requestOptions_Object);
                bundle = new Bundle();

                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jsonObject.getString(key);
                    bundle.putString(key, value);
                }
            }

            // The rewarded, rewarded interstitial and app open paths pass a null adUnitId, so for
            // an AdMobAdapter this key then holds null.
            if (adapter instanceof AdMobAdapter) {
                bundle.putString(StringDecoder.decode(""), adUnitId);

                if (adLoadParam != null) {
                    bundle.putInt(StringDecoder.decode(""), adLoadParam.zzg);
                }
            }

            // Removal runs after the AdMobAdapter entries are added, so the key is dropped whether
            // it came from the JSON or not.
            bundle.remove(StringDecoder.decode(""));

            return bundle;
        } catch (Throwable e) {
            LogUtil.errorWithCause("", e);
            throw new RemoteException();
        }
    }

    /**
     * Looks up the nested bundle stored in zzm under the adapter's fully qualified class name. It
     * never returns null: a missing zzm or a missing entry gives a new empty Bundle, unlike the
     * legacy load paths, which do the same lookup inline and keep null.
     */
    public Bundle getAdapterExtras(zzl adLoadParam) {
        Bundle extras = adLoadParam.zzm;

        if (extras != null) {
            Bundle bundle = extras.getBundle(adapter.getClass().getName());
            if (bundle != null) {
                return bundle;
            }
        }

        return new Bundle();
    }

    @Override
    public boolean isInitialized() throws RemoteException {
        // Same guard as most methods: a non-Adapter object gets a warning built from the required
        // type name, a decoded separator and the actual class name, and then a RemoteException.
        if (!(adapter instanceof Adapter)) {
            String requiredName = Adapter.class.getCanonicalName();
            String classBaseTypeName = adapter.getClass().getCanonicalName();
            LogUtil.warn(StringUtil.newBuilder(requiredName).append(StringDecoder.decode(""))
                    .append(classBaseTypeName).toString());
            throw new RemoteException();
        }

        // True only after setInitCallbacks has stored a callback; calling initialize does not
        // change this.
        return initCallback != null;
    }

    @Override
    public void initialize(FullscreenCallback contextWrapper, AdapterInitListener initListener, List configs) throws RemoteException {
        // Unlike the other guards, this one throws without logging.
        if (!(adapter instanceof Adapter)) {
            throw new RemoteException();
        }

        com.google.android.gms.internal.ads.G1F_2 initCompleteCallback = new com.google.android.gms.internal.ads.G1F_2(initListener);
        ArrayList<MediationConfiguration> mediationConfigurations = new ArrayList<>();
        // The raw list is cast per element, so an element that is not an AdapterInitConfig raises
        // ClassCastException, and that exception is not converted to RemoteException.
        for (AdapterInitConfig config : (List<AdapterInitConfig>) configs) {
            String formatName = config.formatName;

            // unknown format names are skipped
            AdFormat format;
            // Names are compared in order and the first match wins. A null formatName throws
            // NullPointerException here, and a name matching none of the six adds no
            // configuration.
            if (formatName.equals(StringDecoder.decode(""))) {
                format = AdFormat.BANNER;
            } else if (formatName.equals(StringDecoder.decode(""))) {
                format = AdFormat.NATIVE;
            } else if (formatName.equals(StringDecoder.decode(""))) {
                format = AdFormat.REWARDED;
            } else if (formatName.equals(StringDecoder.decode(""))) {
                format = AdFormat.INTERSTITIAL;
            } else if (formatName.equals(StringDecoder.decode(""))) {
                format = AdFormat.APP_OPEN_AD;
            } else if (formatName.equals(StringDecoder.decode(""))) {
                format = AdFormat.REWARDED_INTERSTITIAL;
            } else {
                format = null;
            }

            if (format != null) {
                mediationConfigurations.add(new MediationConfiguration(format, config.serverParameters));
            }
        }

        ((Adapter) adapter).initialize((Context) ObjectWrapper.unwrap(contextWrapper), initCompleteCallback, mediationConfigurations);
    }

    @Override
    public void initializeWithCallbacks(FullscreenCallback contextWrapper, RemoteAdCallbacks callback, List configs) throws RemoteException {
        // Unsupported for every adapter: always logs and throws.
        LogUtil.warn(StringDecoder.decode(""));
        throw new RemoteException();
    }

    @Override
    public void setInitCallbacks(FullscreenCallback contextWrapper, zzl adLoadParam, RemoteAdCallbacks callback, String adNetworkInfo) throws RemoteException {
        if (!(adapter instanceof Adapter)) {
            String requiredName = Adapter.class.getCanonicalName();
            String classBaseTypeName = adapter.getClass().getCanonicalName();
            LogUtil.warn(StringUtil.newBuilder(requiredName).append(StringDecoder.decode(""))
                    .append(classBaseTypeName).toString());
            throw new RemoteException();
        }

        // Both values are stored before the callback fires, so code reacting to onAdOpened already
        // sees them. The adLoadParam and adNetworkInfo arguments are ignored.
        this.contextWrapper = contextWrapper;
        this.initCallback = callback;
        // Signals the callback at once with the adapter wrapped in an ObjectWrapper, without
        // loading anything.
        callback.onAdOpened(new ObjectWrapper<>(adapter));
    }

    @Override
    public void loadRewarded(zzl adLoadParam, String requestOptions) throws RemoteException {
        // Forwards to loadRewardedAdCore, which supplies the context and listener saved earlier.
        loadRewardedAdCore(adLoadParam, requestOptions);
    }

    public void loadRewardedAdCore(zzl adLoadParam, String requestOptions) throws RemoteException {
        if (!(adapter instanceof Adapter)) {
            String requiredName = Adapter.class.getCanonicalName();
            String clsName_Base = adapter.getClass().getCanonicalName();
            LogUtil.warn(StringUtil.newBuilder(requiredName).append(StringDecoder.decode(""))
                    .append(clsName_Base).toString());
            throw new RemoteException();
        }

        Adapter mediationAdapter = (Adapter) adapter;

        // Uses the fields saved by setInitCallbacks; if that was never called, a null context
        // wrapper and a null callback are passed on. The bridge combines the adapter with the
        // saved callback.
        loadRewardedAd(contextWrapper, adLoadParam, requestOptions, new RewardedCallbackBridge(mediationAdapter, initCallback));
    }

    @Override
    public void loadRewardedAd(FullscreenCallback contextWrapper, zzl adLoadParam, String requestOptions, IAdEventListener callback) throws RemoteException {
        if (!(adapter instanceof Adapter)) {
            String requiredName = Adapter.class.getCanonicalName();
            String classBaseTypeName = adapter.getClass().getCanonicalName();
            LogUtil.warn(StringUtil.newBuilder(requiredName).append(StringDecoder.decode(""))
                    .append(classBaseTypeName).toString());
            throw new RemoteException();
        }

        LogUtil.debug(StringDecoder.decode(""));
        try {
            Adapter mediationAdapter = (Adapter) adapter;

            // The load callback receives this wrapper as well as the caller's listener.
            RewardedLoadCallback mediationAdRequest = new RewardedLoadCallback(this, callback);

            Context context = (Context) ObjectWrapper.unwrap(contextWrapper);

            // No ad unit id is passed here, and the configuration below also gets "" for it.
            Bundle mediationExtras = buildExtras(requestOptions, adLoadParam, null);
            Bundle adapterDefinedExtras = getAdapterExtras(adLoadParam);
            boolean isTestForced = isDeviceTestMode(adLoadParam);
            Location location = adLoadParam.zzk;
            int tagForChildDirectedTreatment = adLoadParam.zzg;
            int tagForUnderAgeOfConsent = adLoadParam.zzt;
            String requestAgent = parseRequestAgent(requestOptions, adLoadParam);

            MediationRewardedAdConfiguration adConfig =
                    new MediationRewardedAdConfiguration(context, "",
                    mediationExtras, adapterDefinedExtras, isTestForced, location, tagForChildDirectedTreatment, tagForUnderAgeOfConsent, requestAgent, "");

            mediationAdapter.loadRewardedAd(adConfig, mediationAdRequest);
        } catch (Exception e) {
            LogUtil.errorWithCause("", e);
            throw new RemoteException();
        }
    }

    // shows the rewarded ad in the context saved by setInitCallbacks
    @Override
    public void showRewarded() throws RemoteException {
        if (!(adapter instanceof Adapter)) {
            String requiredName = Adapter.class.getCanonicalName();
            String clsName_Base = adapter.getClass().getCanonicalName();
            LogUtil.warn(StringUtil.newBuilder(requiredName).append(StringDecoder.decode(""))
                    .append(clsName_Base).toString());
            throw new RemoteException();
        }

        // Throws while no rewarded ad has been stored in the field.
        if (rewardedAd == null) {
            LogUtil.error(StringDecoder.decode(""));
            throw new RemoteException();
        }

        rewardedAd.showAd((Context) ObjectWrapper.unwrap(contextWrapper));
    }

    /**
     * Same as showRewarded except that the ad is shown in the given context rather than the saved
     * one.
     */
    @Override
    public void showRewardedAd(FullscreenCallback contextWrapper) throws RemoteException {
        if (!(adapter instanceof Adapter)) {
            String requiredName = Adapter.class.getCanonicalName();
            String clsName_Base = adapter.getClass().getCanonicalName();
            LogUtil.warn(StringUtil.newBuilder(requiredName).append(StringDecoder.decode(""))
                    .append(clsName_Base).toString());
            throw new RemoteException();
        }

        LogUtil.debug(StringDecoder.decode(""));
        if (rewardedAd == null) {
            LogUtil.error(StringDecoder.decode(""));
            throw new RemoteException();
        }

        Context context = (Context) ObjectWrapper.unwrap(contextWrapper);

        rewardedAd.showAd(context);
    }

    /**
     * Loads an interstitial through whichever interface the adapter implements. The legacy
     * interface is checked first, so an object implementing both interfaces takes the legacy path.
     */
    @Override
    public void loadInterstitialAd(FullscreenCallback contextWrapper, zzl adLoadParam, String requestOptions, String adUnitId, IAdEventListener interstitialListener) throws RemoteException {
        if (!(adapter instanceof MediationInterstitialAdapter) && !(adapter instanceof Adapter)) {
            String requiredName = MediationInterstitialAdapter.class.getCanonicalName();
            String alternativeName = Adapter.class.getCanonicalName();
            String classBaseTypeName = adapter.getClass().getCanonicalName();
            LogUtil.warn(StringUtil.newBuilder(requiredName).append(StringDecoder.decode("")).append(alternativeName)
                    .append(StringDecoder.decode("")).append(classBaseTypeName).toString());
            throw new RemoteException();
        }

        LogUtil.debug(StringDecoder.decode(""));

        if (adapter instanceof MediationInterstitialAdapter) {
            try {
                MediationInterstitialAdapter mediationAdapter = (MediationInterstitialAdapter) adapter;

                List<String> mightKeywords = adLoadParam.zze;
                // Copying into a HashSet drops duplicates, so ["a","b","a"] becomes {"a","b"}; a
                // null list stays null.
                HashSet<String> keywords = mightKeywords != null ? new HashSet<>(mightKeywords) : null;

                Date birthdayDate;
                // Any other value is taken as epoch milliseconds for the Date.
                if (adLoadParam.zzb == -1L) { // the sentinel value for no birthday set.
                    birthdayDate = null;
                } else {
                    birthdayDate = new Date(adLoadParam.zzb);
                }

                int gender = adLoadParam.zzd;

                Location location = adLoadParam.zzk;

                boolean isTestForced = isDeviceTestMode(adLoadParam);
                int tagForChildDirectedTreatment_g = adLoadParam.zzg;

                boolean autoTagging = adLoadParam.zzr;

                // The result is discarded on the legacy path, so only a JSON parse of the options
                // happens here and nothing reaches the request data.
                parseRequestAgent(requestOptions, adLoadParam);

                MediationRequestData mediationRequestData =
                        new MediationRequestData(birthdayDate, gender, keywords, location, isTestForced, tagForChildDirectedTreatment_g, autoTagging);

                Bundle mediationExtras = adLoadParam.zzm;

                Bundle customEventExtras;
                if (mediationExtras != null) {
                    // Unlike getAdapterExtras, this lookup keeps null when there is no entry, and
                    // the adapter receives that null.
                    customEventExtras = mediationExtras.getBundle(mediationAdapter.getClass().getName());
                } else {
                    customEventExtras = null;
                }

                MediationListenerAdapter mediationListener = new MediationListenerAdapter(interstitialListener);

                // buildExtras runs as an argument inside the try, so its RemoteException is caught
                // below and replaced by a new one.
                mediationAdapter.requestInterstitialAd((Context) ObjectWrapper.unwrap(contextWrapper), mediationListener, buildExtras(requestOptions, adLoadParam, adUnitId),
                        mediationRequestData, customEventExtras);
            } catch (Throwable e) {
                LogUtil.errorWithCause("", e);
                throw new RemoteException();
            }
        } else if (adapter instanceof Adapter) {
            try {
                Adapter mediationAdapter = (Adapter) adapter;

                // The load listener is given this wrapper so the loaded ad can reach it.
                InterstitialLoadListener mediationAdRequest =
                        new InterstitialLoadListener(this, interstitialListener);

                Context context = (Context) ObjectWrapper.unwrap(contextWrapper);

                Bundle mediationExtras = buildExtras(requestOptions, adLoadParam, adUnitId);
                Bundle adapterDefinedExtras = getAdapterExtras(adLoadParam);
                boolean isTestForced = isDeviceTestMode(adLoadParam);
                Location location = adLoadParam.zzk;
                int tagForChildDirectedTreatment = adLoadParam.zzg;
                int tagForUnderAgeOfConsent = adLoadParam.zzt;
                String requestAgent = parseRequestAgent(requestOptions, adLoadParam);

                String adUnitId1 = "";
                // The ad unit id passed to the configuration is "", while adUnitId itself goes
                // only into the extras bundle.
                MediationInterstitialAdConfiguration adLoadCallback =
                        new MediationInterstitialAdConfiguration(context, adUnitId1, mediationExtras, adapterDefinedExtras,
                                isTestForced, location, tagForChildDirectedTreatment, tagForUnderAgeOfConsent, requestAgent, this.requestAgent);

                mediationAdapter.loadInterstitialAd(adLoadCallback, mediationAdRequest);
            } catch (Throwable e) {
                LogUtil.errorWithCause("", e);
                throw new RemoteException();
            }
        }
    }

    @Override
    public void showInterstitialAd(FullscreenCallback contextWrapper) throws RemoteException {
        if (!(adapter instanceof Adapter) && !(adapter instanceof MediationInterstitialAdapter)) {
            String requiredName = MediationInterstitialAdapter.class.getCanonicalName();
            String alternativeName = Adapter.class.getCanonicalName();
            String classBaseTypeName = adapter.getClass().getCanonicalName();
            LogUtil.warn(StringUtil.newBuilder(requiredName).append(StringDecoder.decode("")).append(alternativeName)
                    .append(StringDecoder.decode("")).append(classBaseTypeName).toString());
            throw new RemoteException();
        }

        // A legacy interstitial adapter is shown through showInterstitial2, and the given context
        // is ignored.
        if (adapter instanceof MediationInterstitialAdapter) {
            showInterstitial2();
            return;
        }

        LogUtil.debug(StringDecoder.decode(""));
        // Adapter-type path: fails while no interstitial has been stored.
        if (interstitialAd == null) {
            LogUtil.error(StringDecoder.decode(""));
            throw new RemoteException();
        }

        Context context = (Context) ObjectWrapper.unwrap(contextWrapper);

        interstitialAd.showAd(context);
    }

    /**
     * Legacy-only show; the adapter shows the interstitial it loaded itself, with no context
     * argument.
     */
    @Override
    public void showInterstitial2() throws RemoteException {
        if (!(adapter instanceof MediationInterstitialAdapter)) {
            String requiredName = MediationInterstitialAdapter.class.getCanonicalName();
            String classBaseTypeName = adapter.getClass().getCanonicalName();
            LogUtil.warn(StringUtil.newBuilder(requiredName).append(StringDecoder.decode(""))
                    .append(classBaseTypeName).toString());

            throw new RemoteException();
        }

        LogUtil.debug(StringDecoder.decode(""));
        try {
            MediationInterstitialAdapter mediationAdapter = (MediationInterstitialAdapter) adapter;

            mediationAdapter.showInterstitial();
        } catch (Throwable e) {
            LogUtil.errorWithCause("", e);
            throw new RemoteException();
        }
    }

    @Override
    public void destroy() throws RemoteException {
        // Adapters that are not a MediationAdapter are skipped silently, while a failure inside
        // onDestroy becomes RemoteException. pause and resume follow the same rule.
        if (!(adapter instanceof MediationAdapter)) {
            return;
        }

        MediationAdapter mediationAdapter = (MediationAdapter) adapter;
        try {
            mediationAdapter.onDestroy();
        } catch (Throwable e) {
            LogUtil.errorWithCause("", e);
            throw new RemoteException();
        }
    }

    @Override
    public void pause() throws RemoteException {
        // Same rule as destroy, applied to onPause.
        if (!(adapter instanceof MediationAdapter)) {
            return;
        }

        MediationAdapter mediationAdapter = (MediationAdapter) adapter;
        try {
            mediationAdapter.onPause();
        } catch (Throwable e) {
            LogUtil.errorWithCause("", e);
            throw new RemoteException();
        }
    }

    @Override
    public void resume() throws RemoteException {
        // Same rule as destroy, applied to onResume.
        if (!(adapter instanceof MediationAdapter)) {
            return;
        }

        MediationAdapter mediationAdapter = (MediationAdapter) adapter;
        try {
            mediationAdapter.onResume();
        } catch (Throwable e) {
            LogUtil.errorWithCause("", e);
            throw new RemoteException();
        }
    }

    @Override
    public void setImmersiveMode(boolean enabled) throws RemoteException {
        // Unlike the lifecycle calls, a failure here is only logged and never thrown.
        if (adapter instanceof OnImmersiveModeUpdatedListener) {
            try {
                OnImmersiveModeUpdatedListener onImmersiveModeUpdatedListener = (OnImmersiveModeUpdatedListener) adapter;
                onImmersiveModeUpdatedListener.onImmersiveModeUpdated(enabled);
            } catch (Throwable throwable) {
                LogUtil.errorWithCause("", throwable);
            }
            return;
        }

        String requiredClsName = OnImmersiveModeUpdatedListener.class.getCanonicalName();
        String adClassName = adapter.getClass().getCanonicalName();
        // An adapter without immersive support produces only a debug log line.
        LogUtil.debug(StringUtil.newBuilder(requiredClsName).append(StringDecoder.decode(""))
                .append(adClassName).toString());
    }

    @Override
    public FullscreenCallback getBannerView() throws RemoteException {
        // Legacy banner adapters supply the view themselves; it is wrapped fresh on each call.
        if (adapter instanceof MediationBannerAdapter) {
            try {
                MediationBannerAdapter mediationAdapter = (MediationBannerAdapter) adapter;
                View view = mediationAdapter.getBannerView();

                return new ObjectWrapper<>(view);
            } catch (Throwable e) {
                LogUtil.errorWithCause("", e);
                throw new RemoteException();
            }
        } else if (adapter instanceof Adapter) {
            // Adapter-type adapters return the adView field wrapped as is, even while it is still
            // null.
            return new ObjectWrapper<>(adView);
        } else {
            String className = MediationBannerAdapter.class.getCanonicalName();
            String attachName = Adapter.class.getCanonicalName();
            String adClassName = adapter.getClass().getCanonicalName();
            LogUtil.warn(StringUtil.newBuilder(className).append(StringDecoder.decode("")).append(attachName)
                    .append(StringDecoder.decode("")).append(adClassName).toString());
            throw new RemoteException();
        }
    }

    /**
     * Loads a banner. The ad size is computed once from zzq before branching, so both adapter
     * families get the same size.
     */
    @Override
    public void loadBannerAd(FullscreenCallback contextWrapper, zzq viewSize, zzl adLoadParam,
                             String requestOptions, String adUnitId, IAdEventListener bannerListener) throws RemoteException {
        if (!(adapter instanceof MediationBannerAdapter) && !(adapter instanceof Adapter)) {
            String requiredName = MediationBannerAdapter.class.getCanonicalName();
            String alternativeName = Adapter.class.getCanonicalName();
            String classBaseTypeName = adapter.getClass().getCanonicalName();
            LogUtil.warn(StringUtil.newBuilder(requiredName).append(StringDecoder.decode("")).append(alternativeName)
                    .append(StringDecoder.decode("")).append(classBaseTypeName).toString());
            throw new RemoteException();
        }

        LogUtil.debug(StringDecoder.decode(""));

        AdSize adSize;
        // The zzn flag picks a two-argument zzb.zzd call on zze and zzb; otherwise zzb.zzc also
        // receives zza.
        if (viewSize.zzn) {
            adSize = zzb.zzd(viewSize.zze, viewSize.zzb);
        } else {
            adSize = zzb.zzc(viewSize.zze, viewSize.zzb, viewSize.zza);
        }

        if (adapter instanceof MediationBannerAdapter) {
            try {
                MediationBannerAdapter mediationAdapter = (MediationBannerAdapter) adapter;

                List<String> mightKeywords = adLoadParam.zze;
                HashSet<String> keywords = mightKeywords != null ? new HashSet<>(mightKeywords) : null;

                Date birthdayDate;
                if (adLoadParam.zzb == -1L) { // the sentinel value for no birthday set.
                    birthdayDate = null;
                } else {
                    birthdayDate = new Date(adLoadParam.zzb);
                }

                int gender = adLoadParam.zzd;

                Location location = adLoadParam.zzk;

                boolean isTestForced = isDeviceTestMode(adLoadParam);
                int tagForChildDirectedTreatment = adLoadParam.zzg;
                boolean autoTagging = adLoadParam.zzr;
                parseRequestAgent(requestOptions, adLoadParam);

                MediationRequestData mediationRequestData =
                        new MediationRequestData(birthdayDate, gender, keywords, location, isTestForced, tagForChildDirectedTreatment, autoTagging);

                Bundle mediationExtras = adLoadParam.zzm;

                Bundle serverParametersBundle;
                if (mediationExtras != null) {
                    // Kept null when zzm or its entry is missing, as in the interstitial legacy
                    // path.
                    serverParametersBundle = mediationExtras.getBundle(mediationAdapter.getClass().getName());
                } else {
                    serverParametersBundle = null;
                }

                MediationListenerAdapter mediationListener = new MediationListenerAdapter(bannerListener);
                Context context = (Context) ObjectWrapper.unwrap(contextWrapper);

                mediationAdapter.requestBannerAd(context, mediationListener, buildExtras(requestOptions, adLoadParam, adUnitId),
                        adSize, mediationRequestData, serverParametersBundle);
            } catch (Throwable e) {
                LogUtil.errorWithCause("", e);
                throw new RemoteException();
            }
        } else if (adapter instanceof Adapter) {
            try {
                Adapter mediationAdapter = (Adapter) adapter;

                // The banner callback gets this wrapper, matching getBannerView's use of adView.
                BannerLoadCallback bannerLoadCallback =
                        new BannerLoadCallback(this, bannerListener);

                Context context = (Context) ObjectWrapper.unwrap(contextWrapper);

                Bundle mediationExtras = buildExtras(requestOptions, adLoadParam, adUnitId);
                Bundle adapterDefinedExtras = getAdapterExtras(adLoadParam);
                boolean isTestForced = isDeviceTestMode(adLoadParam);
                Location location = adLoadParam.zzk;
                int tagForChildDirectedTreatment = adLoadParam.zzg;
                int tagForUnderAgeOfConsent = adLoadParam.zzt;
                String requestAgent = parseRequestAgent(requestOptions, adLoadParam);

                String adUnitId1 = "";
                MediationBannerAdConfiguration bannerAdConfiguration =
                        new MediationBannerAdConfiguration(context, adUnitId1, mediationExtras,
                                adapterDefinedExtras, isTestForced, location, tagForChildDirectedTreatment, tagForUnderAgeOfConsent, requestAgent, adSize, this.requestAgent);

                mediationAdapter.loadBannerAd(bannerAdConfiguration, bannerLoadCallback);
            } catch (Throwable e) {
                LogUtil.errorWithCause("", e);
                throw new RemoteException();
            }
        }
    }

    /**
     * Interscroller loads are supported only for Adapter-type adapters. The listener also receives
     * the adapter itself.
     */
    @Override
    public void loadInterscrollerAd(FullscreenCallback contextWrapper, zzq viewSize, zzl adLoadParam, String requestOptions,
                                    String adUnitId, IAdEventListener interscrollerListener) throws RemoteException {
        if (!(adapter instanceof Adapter)) {
            String requiredName = Adapter.class.getCanonicalName();
            String classBaseTypeName = adapter.getClass().getCanonicalName();
            LogUtil.warn(StringUtil.newBuilder(requiredName).append(StringDecoder.decode(""))
                    .append(classBaseTypeName).toString());
            throw new RemoteException();
        }

        LogUtil.debug(StringDecoder.decode(""));
        try {
            Adapter mediationAdapter = (Adapter) adapter;

            InterscrollerLoadListener interscrollerLoadCallback = new InterscrollerLoadListener(this, interscrollerListener, mediationAdapter);

            Context context = (Context) ObjectWrapper.unwrap(contextWrapper);

            Bundle mediationExtras = buildExtras(requestOptions, adLoadParam, adUnitId);
            Bundle adapterDefinedExtras = getAdapterExtras(adLoadParam);
            boolean isTestForced = isDeviceTestMode(adLoadParam);
            Location location = adLoadParam.zzk;
            int tagForChildDirectedTreatment = adLoadParam.zzg;
            int tagForUnderAgeOfConsent = adLoadParam.zzt;
            String requestAgent = parseRequestAgent(requestOptions, adLoadParam);

            // The size always comes from zzb.zze on zze and zzb, with no flag check as in
            // loadBannerAd.
            AdSize adSize = zzb.zze(viewSize.zze, viewSize.zzb);

            String adUnitId1 = "";
            MediationBannerAdConfiguration bannerAdConfiguration =
                    new MediationBannerAdConfiguration(context, adUnitId1, mediationExtras, adapterDefinedExtras,
                            isTestForced, location, tagForChildDirectedTreatment, tagForUnderAgeOfConsent, requestAgent, adSize, "");

            mediationAdapter.loadInterscrollerAd(bannerAdConfiguration, interscrollerLoadCallback);
        } catch (Exception e) {
            LogUtil.errorWithCause("", e);
            throw new RemoteException();
        }
    }

    /**
     * Loads a native ad. nativeOptionsList reaches only the legacy adapter, while nativeAdOptions
     * goes to both families.
     */
    @Override
    public void loadNativeAd(FullscreenCallback contextWrapper, zzl adLoadParam, String requestOptions, String adUnitId,
                             IAdEventListener listener, NativeOptions nativeAdOptions, List nativeOptionsList) throws RemoteException {
        if (!(adapter instanceof MediationNativeAdapter) && !(adapter instanceof Adapter)) {
            String requiredName = MediationNativeAdapter.class.getCanonicalName();
            String alternativeName = Adapter.class.getCanonicalName();
            String classBaseTypeName = adapter.getClass().getCanonicalName();
            LogUtil.warn(StringUtil.newBuilder(requiredName).append(StringDecoder.decode("")).append(alternativeName)
                    .append(StringDecoder.decode("")).append(classBaseTypeName).toString());
            throw new RemoteException();
        }

        LogUtil.debug(StringDecoder.decode(""));

        if (adapter instanceof MediationNativeAdapter) {
            try {
                MediationNativeAdapter mediationAdapter = (MediationNativeAdapter) adapter;

                List<String> mightKeywords = adLoadParam.zze;
                HashSet<String> keywords = mightKeywords != null ? new HashSet<>(mightKeywords) : null;

                Date birthdayDate;
                if (adLoadParam.zzb == -1L) { // the sentinel value for no birthday set.
                    birthdayDate = null;
                } else {
                    birthdayDate = new Date(adLoadParam.zzb);
                }

                int gender = adLoadParam.zzd;

                Location location = adLoadParam.zzk;

                boolean isTestForced = isDeviceTestMode(adLoadParam);
                int tagForChildDirectedTreatment = adLoadParam.zzg;
                boolean autoTagging = adLoadParam.zzr;
                parseRequestAgent(requestOptions, adLoadParam);

                NativeMediationRequestData nativeRequestData =
                        new NativeMediationRequestData(birthdayDate, gender, keywords, location, isTestForced,
                                tagForChildDirectedTreatment, nativeAdOptions, nativeOptionsList, autoTagging);

                Bundle mediationExtras = adLoadParam.zzm;

                Bundle customEventExtras;
                if (mediationExtras != null) {
                    customEventExtras = mediationExtras.getBundle(mediationAdapter.getClass().getName());
                } else {
                    customEventExtras = null;
                }

                // kept so that getNativeMapper can reach the mapper delivered by the adapter
                nativeListener = new MediationListenerAdapter(listener);

                mediationAdapter.requestNativeAd((Context) ObjectWrapper.unwrap(contextWrapper), nativeListener,
                        buildExtras(requestOptions, adLoadParam, adUnitId), nativeRequestData, customEventExtras);
            } catch (Throwable e) {
                LogUtil.errorWithCause("", e);
                throw new RemoteException();
            }
        } else if (adapter instanceof Adapter) {
            try {
                Adapter mediationAdapter = (Adapter) adapter;

                // The native callback is given this wrapper.
                NativeLoadCallback nativeLoadCallback = new NativeLoadCallback(this, listener);

                Context context = (Context) ObjectWrapper.unwrap(contextWrapper);

                Bundle mediationExtras = buildExtras(requestOptions, adLoadParam, adUnitId);
                Bundle adapterDefinedExtras = getAdapterExtras(adLoadParam);
                boolean isTestForced = isDeviceTestMode(adLoadParam);
                Location location = adLoadParam.zzk;
                int tagForChildDirectedTreatment = adLoadParam.zzg;
                int tagForUnderAgeOfConsent = adLoadParam.zzt;
                String requestAgent = parseRequestAgent(requestOptions, adLoadParam);

                // nativeAdOptions is the last argument here, after this.requestAgent.
                MediationNativeAdConfiguration nativeAdConfiguration =
                        new MediationNativeAdConfiguration(context, "", mediationExtras, adapterDefinedExtras,
                                isTestForced, location, tagForChildDirectedTreatment, tagForUnderAgeOfConsent, requestAgent,
                                this.requestAgent, nativeAdOptions);

                mediationAdapter.loadNativeAd(nativeAdConfiguration, nativeLoadCallback);
            } catch (Throwable e) {
                LogUtil.errorWithCause("", e);
                throw new RemoteException();
            }
        }
    }

    /**
     * Forwards a new Context to adapters that listen for it and ignores the call for others.
     */
    @Override
    public void onContextChanged(FullscreenCallback contextWrapper) throws RemoteException {
        // The unwrap happens before the type check, so it runs even when the adapter ignores the
        // call. Nothing here is caught or converted to RemoteException.
        Context context = (Context) ObjectWrapper.unwrap(contextWrapper);

        if (adapter instanceof OnContextChangedListener) {
            OnContextChangedListener onContextChangedListener = (OnContextChangedListener) adapter;
            onContextChangedListener.onContextChanged(context);
        }
    }

    @Override
    @Nullable
    public AdServiceProxy4 getInternalAdInfo() {
        // Always null, whatever adapter is wrapped.
        return null;
    }

    @Override
    @Nullable
    public AdPolicy getAdPolicy() {
        // Always null, whatever adapter is wrapped.
        return null;
    }

    @Override
    @Nullable
    public InterscrollerAdProxy getInterscrollerAd() {
        // A new InterscrollerAdWrapper is created on each call around the current field value.
        MediationInterscrollerAd interscrollerAd = this.interscrollerAd;
        if (interscrollerAd != null) {
            return new InterscrollerAdWrapper(interscrollerAd);
        }
        return null;
    }

    @Override
    @Nullable
    public RemoteAdService getNativeMapper() {
        // The legacy branch reads the mapper from the listener created by loadNativeAd; the
        // Adapter branch reads nativeMapper. Both return null until a mapper exists, and each call
        // creates a new wrapper.
        if (adapter instanceof MediationNativeAdapter) {
            MediationListenerAdapter listener = nativeListener;
            if (listener != null) {
                UnifiedNativeAdMapper unifiedNativeAdMapper = listener.nativeAdMapper;
                if (unifiedNativeAdMapper != null) {
                    NativeAdMapperWrapper nativeAdMapperWrapper = new NativeAdMapperWrapper(unifiedNativeAdMapper);
                    return nativeAdMapperWrapper;
                }
            }
        } else if (adapter instanceof Adapter) {
            UnifiedNativeAdMapper unifiedNativeAdMapper = nativeMapper;
            if (unifiedNativeAdMapper != null) {
                NativeAdMapperWrapper nativeAdMapperWrapper = new NativeAdMapperWrapper(unifiedNativeAdMapper);
                return nativeAdMapperWrapper;
            }
        }
        return null;
    }

    @Override
    @Nullable
    public AdapterConfig getVersionInfo() {
        // Legacy adapters report no version info; newer ones have theirs converted through
        // AdapterConfig.from.
        if (adapter instanceof Adapter) {
            return AdapterConfig.from(((Adapter) adapter).getVersionInfo());
        }

        return null;
    }

    @Override
    @Nullable
    public AdapterConfig getSdkVersionInfo() {
        // Same rule as getVersionInfo, applied to the SDK version.
        if (adapter instanceof Adapter) {
            return AdapterConfig.from(((Adapter) adapter).getSDKVersionInfo());
        }

        return null;
    }

    @Override
    @Nullable
    public zzdq getVideoController() {
        // Only adapters implementing zza can provide a controller; a failure is logged and yields
        // null rather than an exception.
        if (adapter instanceof zza) {
            try {
                zza mediationAdapter = (zza) adapter;
                zzdq videoController = mediationAdapter.getVideoController();
                return videoController;
            } catch (Throwable e) {
                LogUtil.errorWithCause("", e);
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public void loadAppOpenAd(FullscreenCallback contextWrapper, zzl adLoadParam, String requestOptions, IAdEventListener appOpenAdListener) throws RemoteException {
        if (!(adapter instanceof Adapter)) {
            String requiredName = Adapter.class.getCanonicalName();
            String classBaseTypeName = adapter.getClass().getCanonicalName();
            LogUtil.warn(StringUtil.newBuilder(requiredName).append(StringDecoder.decode(""))
                    .append(classBaseTypeName).toString());
            throw new RemoteException();
        }

        LogUtil.debug(StringDecoder.decode(""));
        try {
            Adapter mediationAdapter = (Adapter) adapter;

            // The app open load callback is given this wrapper.
            AdLoadCallbackAdapter adLoadCallbackAdapter = new AdLoadCallbackAdapter(this, appOpenAdListener);

            Context context = (Context) ObjectWrapper.unwrap(contextWrapper);

            // As with rewarded loads, no ad unit id goes into the extras.
            Bundle mediationExtras = buildExtras(requestOptions, adLoadParam, null);
            Bundle adapterDefinedExtras = getAdapterExtras(adLoadParam);
            boolean isTestForced = isDeviceTestMode(adLoadParam);
            Location location = adLoadParam.zzk;
            int tagForChildDirectedTreatment = adLoadParam.zzg;
            int tagForUnderAgeOfConsent = adLoadParam.zzt;
            String requestAgent = parseRequestAgent(requestOptions, adLoadParam);

            String adUnitId1 = "";
            MediationAppOpenAdConfiguration adLoadCallback =
                    new MediationAppOpenAdConfiguration(context, adUnitId1, mediationExtras, adapterDefinedExtras,
                            isTestForced, location, tagForChildDirectedTreatment, tagForUnderAgeOfConsent, requestAgent, "");

            mediationAdapter.loadAppOpenAd(adLoadCallback, adLoadCallbackAdapter);
        } catch (Exception e) {
            LogUtil.errorWithCause("", e);
            throw new RemoteException();
        }
    }

    @Override
    public void showAppOpenAd(FullscreenCallback contextWrapper) throws RemoteException {
        if (!(adapter instanceof Adapter)) {
            String requiredName = Adapter.class.getCanonicalName();
            String clsName_Base = adapter.getClass().getCanonicalName();
            LogUtil.warn(StringUtil.newBuilder(requiredName).append(StringDecoder.decode(""))
                    .append(clsName_Base).toString());
            throw new RemoteException();
        }

        LogUtil.debug(StringDecoder.decode(""));
        // Throws while no app open ad has been stored.
        if (appOpenAd == null) {
            LogUtil.error(StringDecoder.decode(""));
            throw new RemoteException();
        }

        Context context = (Context) ObjectWrapper.unwrap(contextWrapper);

        appOpenAd.showAd(context);
    }

    /**
     * Loads a rewarded interstitial with the same callback and configuration types that
     * loadRewardedAd uses. It differs only in calling loadRewardedInterstitialAd on the adapter
     * and in using the caller's context and listener.
     */
    @Override
    public void loadRewardedInterstitialAd(FullscreenCallback contextWrapper, zzl adLoadParam, String requestOptions, IAdEventListener rewardItemAdLoadCallback) throws RemoteException {
        if (!(adapter instanceof Adapter)) {
            String requiredName = Adapter.class.getCanonicalName();
            String classBaseTypeName = adapter.getClass().getCanonicalName();
            LogUtil.warn(StringUtil.newBuilder(requiredName).append(StringDecoder.decode(""))
                    .append(classBaseTypeName).toString());
            throw new RemoteException();
        }

        LogUtil.debug(StringDecoder.decode(""));
        try {
            Adapter mediationAdapter = (Adapter) adapter;

            RewardedLoadCallback rewardedLoadCallback = new RewardedLoadCallback(this, rewardItemAdLoadCallback);

            Context context = (Context) ObjectWrapper.unwrap(contextWrapper);

            Bundle mediationExtras = buildExtras(requestOptions, adLoadParam, null);
            Bundle adapterDefinedExtras = getAdapterExtras(adLoadParam);
            boolean isTestForced = isDeviceTestMode(adLoadParam);
            Location location = adLoadParam.zzk;
            int tagForChildDirectedTreatment = adLoadParam.zzg;
            int tagForUnderAgeOfConsent = adLoadParam.zzt;
            String requestAgent = parseRequestAgent(requestOptions, adLoadParam);

            String adUnitId1 = "";
            MediationRewardedAdConfiguration adLoadCallback =
                    new MediationRewardedAdConfiguration(context, adUnitId1, mediationExtras, adapterDefinedExtras,
                            isTestForced, location, tagForChildDirectedTreatment, tagForUnderAgeOfConsent, requestAgent, "");

            mediationAdapter.loadRewardedInterstitialAd(adLoadCallback, rewardedLoadCallback);
        } catch (Exception e) {
            LogUtil.errorWithCause("", e);
            throw new RemoteException();
        }
    }


}
