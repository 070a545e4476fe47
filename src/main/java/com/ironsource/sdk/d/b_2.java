/*
 * Serves as a process-wide hub. It builds a set of collaborating objects once, forwards app
 * requests (init, load, show, settings) to the controller held in field a, and routes the
 * controller's callbacks back to per-ad listeners. Construction runs B(context), which sets up
 * storage, the service manager G1F, the ad-object store B, the activity holder Sbp8V, the
 * controller a and the J4fluk service, in that order. Callbacks look up an ad object in B by
 * product kind and identifier, then cast its field g to the banner, interstitial or rewarded
 * listener type. Most requests to a are wrapped in Runnables passed to a.a. The teardown
 * a(Activity) destroys a and clears the singleton, so the next factory call builds a fresh
 * instance.
 */
package com.ironsource.sdk.d;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.ironsource.sdk.controller.FeaturesManager;
import com.ironsource.sdk.controller.g;
import com.ironsource.sdk.controller.j_2;
import com.ironsource.sdk.d_2;
import com.ironsource.sdk.e_2;
import com.ironsource.sdk.f_2;
import com.ironsource.sdk.j.a.d;
import com.ironsource.sdk.utils.IronSourceStorageUtils;
import com.ironsource.sdk.utils.Logger;
import com.ironsource.sdk.utils.SDKUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The product kinds map to listener types as follows: e_2.a goes to banner callbacks, e_2.c to
 * interstitial callbacks and e_2.e to rewarded callbacks. Methods receiving a kind outside what
 * their branches test do nothing beyond their lookup and events.
 */
public final class b_2 implements c, e_2, f_2, com.ironsource.sdk.j.a.a_2, com.ironsource.sdk.j.a.b_2,
        com.ironsource.sdk.j.a.c, d {

    /**
     * Shared instance, created lazily by the synchronized factories and set back to null by
     * a(Activity).
     */
    public static b_2 LwcRF;

    public j_2 B;
    public com.ironsource.sdk.service.d G1F;
    public com.ironsource.sdk.service.c J4fluk;
    /**
     * Init listener stored by the two init overloads that take a params map, and handed to
     * a.a(map, SXt7) in a(Activity, Map). It stays null until one of them runs.
     */
    public com.ironsource.sdk.j.e_2 SXt7;
    public com.ironsource.sdk.controller.c Sbp8V;
    public g a;
    /**
     * Filled from the network configuration in A. While true, b(Activity) and c(Activity) return
     * without doing anything.
     */
    public boolean SQ;
    public FeaturesManager ObtS3B;
    /**
     * App key (A) and user id (VRf), passed to the service manager and to the controller. With the
     * one-argument constructor they stay null until an init overload assigns them.
     */
    public String A;
    public String VRf;

    /**
     * Order matters here. G1F, B and Sbp8V must exist before g is constructed, because they are
     * its arguments. ObtS3B must already be set by the constructor, because its debug mode and
     * data config are read here. An exception stops the remaining steps, is printed and is
     * swallowed, so any field assigned after the failing step stays null.
     */
    public final void B(Context context) {
        try {
            // Read once and handed to A further down, after the controller exists.
            JSONObject networkConfiguration = SDKUtils.getNetworkConfiguration();
            com.ironsource.sdk.utils.b_2.a(context);
            com.ironsource.sdk.h.e_2 options = new com.ironsource.sdk.h.e_2(SDKUtils.getNetworkConfiguration().optJSONObject(BarcodeHelper.decode("")));
            IronSourceStorageUtils.initializeCacheDirectory(context,
                    options);
            com.ironsource.sdk.utils.b_2.a().a(SDKUtils.getSDKVersion());

            // b() on the shared service manager is called before a(context, A, VRf). In the
            // two-argument path, A and VRf carry the constructor's app key and user id.
            com.ironsource.sdk.service.d serviceManager = com.ironsource.sdk.service.d.a();
            serviceManager.b();
            serviceManager.a(context, A, VRf);

            this.G1F = serviceManager;
            B = new j_2();
            Sbp8V = new com.ironsource.sdk.controller.c();
            // Only an Activity context is handed to Sbp8V. With an Application context no activity
            // is held until a later call such as e(Activity) or a show request supplies one.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Sbp8V.a(activity);
            }
            // One debug-mode value configures both the controller and Logger.enableLogging.
            int debugMode = ObtS3B.getDebugMode();
            a = new g(
                    context,
                    Sbp8V,
                    G1F,
                    B,
                    com.ironsource.environment.e.a_2.a,
                    debugMode,
                    ObtS3B.getDataManagerConfig()
            );
            Logger.enableLogging(debugMode);
            Logger.i(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            // Runs after a is built, so a lifecycle callback registered by A can already reach the
            // controller through this instance.
            A(context, networkConfiguration);
            // The calls on J4fluk are made in a fixed order, with context-taking calls
            // interleaved, immediately after one event is reported.
            J4fluk = new com.ironsource.sdk.service.c();
            com.ironsource.mediationsdk.adunit.a.a_2.a(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            J4fluk.a();
            J4fluk.a(context);
            J4fluk.b();
            J4fluk.c();
            J4fluk.b(context);
            J4fluk.d();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This constructor leaves A and VRf null.
     */
    public b_2(Context context) {
        // decoded value is not used
        BarcodeHelper.decode("");
        SQ = false;
        this.ObtS3B = FeaturesManager.getInstance();
        B(context);
    }

    /**
     * Stores the key and user id before B(context), because B passes them to the service manager.
     */
    public b_2(String appKey, String userId, Context context) {
        // decoded value is not used
        BarcodeHelper.decode("");
        SQ = false;
        this.ObtS3B = FeaturesManager.getInstance();
        this.A = appKey;
        this.VRf = userId;
        B(context);
    }

    /**
     * Does not check for null, so callers first make sure adObject exists. The cast throws
     * ClassCastException if field g holds another listener type.
     */
    public static com.ironsource.sdk.j.b_2 J4fluk(com.ironsource.sdk.g.c adObject) {
        return (com.ironsource.sdk.j.b_2) adObject.g;
    }

    /**
     * Same unchecked cast as J4fluk, for the rewarded listener type.
     */
    public static com.ironsource.sdk.j.f_2 SXt7(com.ironsource.sdk.g.c adObject) {
        return (com.ironsource.sdk.j.f_2) adObject.g;
    }

    /**
     * Null-safe: a null ad object yields null. This lets b(String, int) call it before its own
     * null check.
     */
    public static com.ironsource.sdk.j.c VRf(com.ironsource.sdk.g.c adObject) {
        if (adObject == null) {
            return null;
        }
        return (com.ironsource.sdk.j.c) adObject.g;
    }

    /**
     * Delegates with a placeholder second argument that the overload ignores.
     */
    public static synchronized b_2 a(Context context) {
        return a(context, 0);
    }

    /**
     * Because the factory is synchronized on the class, at most one instance is created. Later
     * calls return the existing instance and ignore the context they receive.
     */
    public static synchronized b_2 a(Context context, int ignored) {
        Logger.i(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        if (LwcRF == null) {
            LwcRF = new b_2(context);
        }
        return LwcRF;
    }

    /**
     * On the first call, reports event f_2.a and constructs the instance. On later calls it only
     * updates the shared service manager's app key and user id; this instance's A and VRf keep
     * their old values until an init overload sets them.
     */
    public static synchronized e_2 a(String appKey, String userId, Context context) {
        if (LwcRF == null) {
            com.ironsource.sdk.a.d.a(com.ironsource.sdk.a.f_2.a);
            LwcRF = new b_2(appKey, userId, context);
        } else {
            com.ironsource.sdk.service.d.a().b(appKey);
            com.ironsource.sdk.service.d.a().a(userId);
        }
        return LwcRF;
    }

    /**
     * The assignment inside the condition stores the configuration flag into SQ and tests it,
     * defaulting to false when the key is absent. If context is not an Application, the cast
     * throws. That Throwable is reported as event f_2.s with its message, and SQ stays true even
     * though nothing was registered.
     */
    public final void A(Context context, JSONObject networkConfiguration) {
        if (SQ = networkConfiguration.optBoolean(BarcodeHelper.decode(""), false)
        ) {
            try {
                Application application = (Application) context;
                application.registerActivityLifecycleCallbacks(new a_2(this));
            } catch (Throwable e) {
                com.ironsource.sdk.a.a_2 eventData = new com.ironsource.sdk.a.a_2();
                eventData.a(BarcodeHelper.decode(""), e.getMessage());
                com.ironsource.sdk.a.d.a(com.ironsource.sdk.a.f_2.s, eventData.a);
            }
        }
    }

    /**
     * Chooses the product kind from adConfig.a(): true selects e_2.a, otherwise e_2.c. The ad
     * object, event f_2.h and both controller calls all use that kind. Casting this to
     * com.ironsource.sdk.j.a.b_2 or .c selects which controller overload receives the callbacks.
     */
    public final void G1F(final com.ironsource.sdk.b_2 adConfig, final Map<String, String> params) {
        Logger.d(BarcodeHelper.decode(""), BarcodeHelper.decode("") + adConfig.b);
        a.a(new Runnable() {
            @Override
            public void run() {
                com.ironsource.sdk.g.d.e_2 kind =
                        adConfig.a() ?
                                com.ironsource.sdk.g.d.e_2.a :
                                com.ironsource.sdk.g.d.e_2.c;

                com.ironsource.sdk.g.c adObject = B.a(kind, adConfig);

                com.ironsource.sdk.a.a_2 builder = new com.ironsource.sdk.a.a_2();
                builder.a(BarcodeHelper.decode(""), adConfig.d)
                        .a(BarcodeHelper.decode(""), adConfig.h)
                        .a(BarcodeHelper.decode(""), adConfig.c)
                        .a(BarcodeHelper.decode(""), d_2.a(adConfig))
                        .a(BarcodeHelper.decode(""),
                                com.ironsource.sdk.service.a_2.c(adConfig.b));

                com.ironsource.sdk.a.d.a(com.ironsource.sdk.a.f_2.h, builder.a);

                if (kind == com.ironsource.sdk.g.d.e_2.a) {
                    a.a(A, VRf, adObject, (com.ironsource.sdk.j.a.b_2) b_2.this);
                    a.a(adObject, (Map) params, (com.ironsource.sdk.j.a.b_2) b_2.this);
                } else {
                    a.a(A, VRf, adObject, (com.ironsource.sdk.j.a.c) b_2.this);
                    a.a(adObject, (Map) params, (com.ironsource.sdk.j.a.c) b_2.this);
                }
            }
        });
    }

    /**
     * Shared lookup for the callback methods. A null or empty identifier returns null without
     * touching B, and B itself may also return null, so every caller checks the result.
     */
    public final com.ironsource.sdk.g.c SQ(com.ironsource.sdk.g.d.e_2 productKind, String identifier) {
        if (TextUtils.isEmpty(identifier)) {
            return null;
        }
        return B.a(productKind, identifier);
    }

    /**
     * Each step is inside the try, so a failure part-way skips the rest silently. LwcRF is still
     * cleared afterwards, so the next factory call creates a new instance.
     */
    @Override
    public final void a(Activity activity) {
        try {
            Logger.i(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            com.ironsource.sdk.utils.a_2.a();
            Sbp8V.b();
            a.b(activity);
            a.destroy();
            a = null;
        } catch (Exception e) {
        }
        LwcRF = null;
    }

    /**
     * Mutates overridesJSON in place, so the caller must pass a mutable map. For example, when now
     * is 1700, the string "1700" is stored under the timestamp key before the map is forwarded.
     */
    @Override
    public final void a(Activity activity, com.ironsource.sdk.b_2 adConfig,
                        Map<String, String> overridesJSON) {
        Sbp8V.a(activity);

        long now = System.currentTimeMillis();
        overridesJSON.put(BarcodeHelper.decode(""), String.valueOf(now));

        // The same adConfig.b is later passed to service.a_2.c when load events are built and to
        // service.a_2.b when a load succeeds or fails.
        com.ironsource.sdk.service.a_2.a(adConfig.b, now);

        com.ironsource.sdk.a.a_2 builder = new com.ironsource.sdk.a.a_2();
        builder.a(BarcodeHelper.decode(""), adConfig.d)
                .a(BarcodeHelper.decode(""), adConfig.h)
                .a(BarcodeHelper.decode(""), adConfig.c)
                .a(BarcodeHelper.decode(""), d_2.a(adConfig))
                .a(BarcodeHelper.decode(""), now);

        com.ironsource.sdk.a.d.a(com.ironsource.sdk.a.f_2.f, builder.a);

        Logger.d(BarcodeHelper.decode(""), BarcodeHelper.decode("") + adConfig.b);
        // The decode step runs when adConfig.d or adConfig.h is true. It replaces one map entry
        // with SDKUtils.decodeString applied to that entry.
        boolean needsDecoding = adConfig.d || adConfig.h;
        if (needsDecoding) {
            try {
                String decoded = SDKUtils.decodeString(
                        overridesJSON.get(BarcodeHelper.decode(""))
                );
                overridesJSON.put(BarcodeHelper.decode(""), decoded);
            } catch (Exception e) {
                // On failure, an error event f_2.k is reported and service.a_2.b is called for
                // this id. The undecoded map is still forwarded by G1F below.
                com.ironsource.sdk.a.a_2 errorData = new com.ironsource.sdk.a.a_2()
                        .a(BarcodeHelper.decode(""), e.getMessage())
                        .a(BarcodeHelper.decode(""), adConfig.d)
                        .a(BarcodeHelper.decode(""), adConfig.h)
                        .a(BarcodeHelper.decode(""), adConfig.c)
                        .a(BarcodeHelper.decode(""), d_2.a(adConfig))
                        .a(BarcodeHelper.decode(""),
                                com.ironsource.sdk.service.a_2.c(adConfig.b));
                com.ironsource.sdk.service.a_2.b(adConfig.b);
                com.ironsource.sdk.a.d.a(com.ironsource.sdk.a.f_2.k, errorData.a);
                e.printStackTrace();
                Logger.d(BarcodeHelper.decode(""), BarcodeHelper.decode("") +
                        e.getMessage());
            }
        }

        G1F(adConfig, overridesJSON);
    }

    /**
     * A null activity leaves the activity previously held by Sbp8V in place.
     */
    @Override
    public final void a(final Activity activity, final Map<String, String> map) {
        if (activity != null) {
            Sbp8V.a(activity);
        }
        a.a(new Runnable() {

            @Override
            public void run() {
                // Passes the stored SXt7, which is null unless an init overload with a params map
                // ran earlier.
                a.a(map, SXt7);
            }
        });
    }

    /**
     * Always uses kind e_2.a, whatever adConfig.a() returns, and reports event f_2.m before
     * calling a.a(adObject).
     */
    @Override
    public final void a(final com.ironsource.sdk.b_2 adConfig) {
        Logger.d(BarcodeHelper.decode(""), BarcodeHelper.decode("") + adConfig.b);
        a.a(new Runnable() {
            @Override
            public void run() {
                com.ironsource.sdk.g.c adObject = B.a(com.ironsource.sdk.g.d.e_2.a, adConfig);

                com.ironsource.sdk.a.a_2 eventBuilder = new com.ironsource.sdk.a.a_2();
                eventBuilder.a(BarcodeHelper.decode(""), adConfig.d)
                        .a(BarcodeHelper.decode(""), adConfig.c)
                        .a(BarcodeHelper.decode(""), d_2.a(adConfig));
                com.ironsource.sdk.a.d.a(com.ironsource.sdk.a.f_2.m,
                        eventBuilder.a);
                a.a(adObject);
            }
        });
    }

    /**
     * The lookup in B happens before scheduling. An unknown identifier returns early, so nothing
     * is scheduled and no listener is told.
     */
    @Override
    public final void a(com.ironsource.sdk.b_2 params, final Map<String, String> controllerConfig) {
        Logger.i(BarcodeHelper.decode(""), BarcodeHelper.decode("") + params.b);

        final com.ironsource.sdk.g.c adObject = B.a(
                com.ironsource.sdk.g.d.e_2.c,
                params.b
        );
        if (adObject == null) {
            return;
        }

        a.a(new Runnable() {
            @Override
            public void run() {
                a.b(adObject, controllerConfig, b_2.this);
            }
        });
    }

    /**
     * Only rewarded and interstitial listeners get a close callback. Kind e_2.a is ignored after
     * the lookup.
     */
    @Override
    public final void a(com.ironsource.sdk.g.d.e_2 productKind, String identifier) {
        com.ironsource.sdk.g.c adObject = SQ(productKind, identifier);
        if (adObject == null) {
            return;
        }
        if (productKind == com.ironsource.sdk.g.d.e_2.e) {
            com.ironsource.sdk.j.f_2 rewardedListener = SXt7(adObject);
            if (rewardedListener != null) {
                rewardedListener.onRVAdClosed();
            }
        } else if (productKind == com.ironsource.sdk.g.d.e_2.c) {
            com.ironsource.sdk.j.c interstitialListener = VRf(adObject);
            if (interstitialListener != null) {
                interstitialListener.onInterstitialClose();
            }
        }
    }

    /**
     * Sets the ad object's state to 2 before notifying the listener. The failure path in the next
     * method sets 3 instead.
     */
    @Override
    public final void a(com.ironsource.sdk.g.d.e_2 productKind, String identifier,
                        com.ironsource.sdk.g.a_2 configReader) {
        com.ironsource.sdk.g.c adObject = SQ(productKind, identifier);
        if (adObject == null) {
            return;
        }
        adObject.a(2);
        if (productKind == com.ironsource.sdk.g.d.e_2.e) {
            com.ironsource.sdk.j.f_2 rewardedListener = SXt7(adObject);
            if (rewardedListener != null) {
                rewardedListener.onRVInitSuccess(configReader);
            }
        } else if (productKind == com.ironsource.sdk.g.d.e_2.c) {
            com.ironsource.sdk.j.c interstitialListener = VRf(adObject);
            if (interstitialListener != null) {
                interstitialListener.onInterstitialInitSuccess();
            }
        } else if (productKind == com.ironsource.sdk.g.d.e_2.a) {
            com.ironsource.sdk.j.b_2 bannerListener = J4fluk(adObject);
            if (bannerListener != null) {
                bannerListener.onBannerInitSuccess();
            }
        }
    }

    /**
     * The event f_2.i is always reported. When the ad object is missing it holds only the
     * identifier, kind and error, and no listener is called. A banner init failure is delivered as
     * onBannerLoadFail.
     */
    @Override
    public final void a(com.ironsource.sdk.g.d.e_2 productKind, String identifier, String error) {
        com.ironsource.sdk.g.c adObject = SQ(productKind, identifier);

        com.ironsource.sdk.a.a_2 eventBuilder = new com.ironsource.sdk.a.a_2()
                .a(BarcodeHelper.decode(""), identifier)
                .a(BarcodeHelper.decode(""), productKind)
                .a(BarcodeHelper.decode(""), error);

        if (adObject != null) {
            eventBuilder.a(BarcodeHelper.decode(""),
                    com.ironsource.sdk.service.a_2.c(adObject.b));
            eventBuilder.a(BarcodeHelper.decode(""), com.ironsource.sdk.a.e_2.a(adObject));
            com.ironsource.sdk.service.a_2.b(adObject.b);

            adObject.a(3);
            if (productKind == com.ironsource.sdk.g.d.e_2.e) {
                com.ironsource.sdk.j.f_2 rewardedListener = SXt7(adObject);
                if (rewardedListener != null) {
                    rewardedListener.onRVInitFail(error);
                }
            } else if (productKind == com.ironsource.sdk.g.d.e_2.c) {
                com.ironsource.sdk.j.c interstitialListener =
                        VRf(adObject);
                if (interstitialListener != null) {
                    interstitialListener.onInterstitialInitFailed(error);
                }
            } else if (productKind == com.ironsource.sdk.g.d.e_2.a) {
                com.ironsource.sdk.j.b_2 bannerListener = J4fluk(adObject);
                if (bannerListener != null) {
                    bannerListener.onBannerLoadFail(error);
                }
            }
        }
        com.ironsource.sdk.a.d.a(com.ironsource.sdk.a.f_2.i, eventBuilder.a);
    }

    /**
     * Adds the identifier into data before forwarding, so the caller's JSONObject is changed. For
     * kind e_2.a, only an event name equal, ignoring case, to one fixed value triggers
     * onBannerShowSuccess. Other names are dropped after the put.
     */
    @Override
    public final void a(com.ironsource.sdk.g.d.e_2 productKind, String identifier, String eventName,
                        JSONObject data) {
        com.ironsource.sdk.g.c adObject = SQ(productKind, identifier);
        if (adObject == null || TextUtils.isEmpty(eventName)) {
            return;
        }
        try {
            Logger.i(BarcodeHelper.decode(""), BarcodeHelper.decode("") + eventName +
                    BarcodeHelper.decode("") + adObject.a);
            if (productKind == com.ironsource.sdk.g.d.e_2.c) {
                com.ironsource.sdk.j.c interstitialListener = VRf(adObject);
                if (interstitialListener != null) {
                    data.put(BarcodeHelper.decode(""), identifier);
                    interstitialListener.onInterstitialEventNotificationReceived(eventName, data);
                }
            } else if (productKind == com.ironsource.sdk.g.d.e_2.e) {
                com.ironsource.sdk.j.f_2 rewardedListener = SXt7(adObject);
                if (rewardedListener != null) {
                    data.put(BarcodeHelper.decode(""), identifier);
                    rewardedListener.onRVEventNotificationReceived(eventName, data);
                }
            } else if (productKind == com.ironsource.sdk.g.d.e_2.a) {
                com.ironsource.sdk.j.b_2 bannerListener = J4fluk(adObject);
                if (bannerListener != null) {
                    data.put(BarcodeHelper.decode(""), identifier);
                    if (eventName.equalsIgnoreCase(BarcodeHelper.decode(""))) {
                        bannerListener.onBannerShowSuccess();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the stored A and VRf, which are null if no key or user id has been set yet.
     */
    @Override
    public final void a(final com.ironsource.sdk.j.e_2 initListener) {
        a.a(new Runnable() {
            @Override
            public void run() {
                a.a(A, VRf, initListener);
            }
        });
    }

    @Override
    public final void a(String identifier, int credits) {
        com.ironsource.sdk.g.c adObject = SQ(com.ironsource.sdk.g.d.e_2.e, identifier);
        if (adObject == null) {
            return;
        }
        com.ironsource.sdk.j.f_2 rewardedListener = SXt7(adObject);
        if (rewardedListener != null) {
            rewardedListener.onRVAdCredited(credits);
        }
    }

    /**
     * The banner listener receives adObject.h together with the banner object from the caller.
     */
    @Override
    public final void a(String identifier, com.ironsource.sdk.c.a_2 banner) {
        com.ironsource.sdk.g.c adObject = SQ(com.ironsource.sdk.g.d.e_2.a, identifier);
        if (adObject == null) {
            return;
        }
        com.ironsource.sdk.j.b_2 bannerListener = J4fluk(adObject);
        if (bannerListener != null) {
            bannerListener.onBannerLoadSuccess(adObject.h, banner);
        }
    }

    @Override
    public final void a(String identifier, String error) {
        com.ironsource.sdk.g.c adObject = SQ(com.ironsource.sdk.g.d.e_2.e, identifier);
        if (adObject == null) {
            return;
        }
        com.ironsource.sdk.j.f_2 rewardedListener = SXt7(adObject);
        if (rewardedListener != null) {
            rewardedListener.onRVShowFail(error);
        }
    }

    /**
     * Converts the string product type with SDKUtils.getProductType. An empty argument, an unknown
     * type or a missing ad object is ignored. Otherwise the status is written straight into
     * adObject.c, with no listener callback.
     */
    @Override
    public final void a(String productType, String identifier, int status) {
        if (TextUtils.isEmpty(productType) || TextUtils.isEmpty(identifier)) {
            return;
        }

        com.ironsource.sdk.g.d.e_2 kind = SDKUtils.getProductType(productType);
        if (kind == null) {
            return;
        }

        com.ironsource.sdk.g.c adObject = B.a(kind, identifier);
        if (adObject == null) {
            return;
        }

        adObject.c = status;
    }

    /**
     * Stores the key and user id before scheduling, so later overloads that read A and VRf use
     * these values.
     */
    @Override
    public final void a(final String appKey, final String userId, final com.ironsource.sdk.j.e_2 initListener) {
        this.A = appKey;
        this.VRf = userId;
        a.a(new Runnable() {
            @Override
            public void run() {
                a.a(appKey, userId, initListener);
            }
        });
    }

    /**
     * The identifier, data and listener go to B.a under kind e_2.c. The returned object is what
     * later interstitial callbacks find by identifier, and this is cast to the interstitial
     * callback interface for the controller.
     */
    @Override
    public final void a(final String appKey, final String userId, String identifier,
                        Map<String, String> data, com.ironsource.sdk.j.c listener) {
        this.A = appKey;
        this.VRf = userId;
        final com.ironsource.sdk.g.c adObject = B.a(com.ironsource.sdk.g.d.e_2.c, identifier, data, listener);
        a.a(new Runnable() {
            @Override
            public void run() {
                a.a(appKey, userId, adObject, (com.ironsource.sdk.j.a.c) b_2.this);
            }
        });
    }

    /**
     * Same as the interstitial overload, but with kind e_2.e and this cast to d for the rewarded
     * callbacks.
     */
    @Override
    public final void a(final String appKey, final String userId, String identifier,
                        Map<String, String> data, com.ironsource.sdk.j.f_2 listener) {
        this.A = appKey;
        this.VRf = userId;

        final com.ironsource.sdk.g.c adObject = B.a(com.ironsource.sdk.g.d.e_2.e, identifier, data, listener);
        a.a(new Runnable() {
            @Override
            public void run() {
                a.a(appKey, userId, adObject, (d) b_2.this);
            }
        });
    }

    /**
     * Also stores initListener in SXt7, so a later a(Activity, Map) can reuse it.
     */
    @Override
    public final void a(final String appKey, final String userId, final Map<String, String> params,
                        final com.ironsource.sdk.j.e_2 initListener) {
        this.A = appKey;
        this.VRf = userId;
        this.SXt7 = initListener;
        a.a(new Runnable() {
            @Override
            public void run() {
                a.a(appKey, userId, params, initListener);
            }
        });
    }

    /**
     * Keeps the previously stored key and user id and only replaces SXt7.
     */
    @Override
    public final void a(final Map<String, String> params,
                        final com.ironsource.sdk.j.e_2 initListener) {
        this.SXt7 = initListener;
        a.a(new Runnable() {
            @Override
            public void run() {
                a.a(A, VRf, params, initListener);
            }
        });
    }

    /**
     * When jo has the key, its value is read as a string and parsed with Boolean.parseBoolean.
     * Anything other than "true", ignoring case, gives false. The result is sent synchronously to
     * G1F as a one-entry JSONObject. jo itself is forwarded to the controller in every case, null
     * included.
     */
    @Override
    public final void a(final JSONObject jo) {
        if (jo != null && jo.has(BarcodeHelper.decode(""))) {
            try {
                JSONObject config = new JSONObject();
                boolean enabled = Boolean.parseBoolean(
                        jo.getString(BarcodeHelper.decode("")));
                config.put(BarcodeHelper.decode(""), enabled);
                G1F.a(config);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        a.a(new Runnable() {
            @Override
            public void run() {
                a.a(jo);
            }
        });
    }

    /**
     * Asks the controller directly, without a Runnable, so the answer reflects its current state.
     */
    @Override
    public final boolean a(String placementName) {
        return a.c(placementName);
    }

    /**
     * Forwards to d(Activity) only while SQ is false.
     */
    @Override
    public final void b(Activity activity) {
        if (SQ) {
            return;
        }
        d(activity);
    }

    /**
     * The click callback is delivered for all three product kinds.
     */
    @Override
    public final void b(com.ironsource.sdk.g.d.e_2 productKind, String identifier) {
        com.ironsource.sdk.g.c adObject = SQ(productKind, identifier);
        if (adObject == null) {
            return;
        }
        if (productKind == com.ironsource.sdk.g.d.e_2.e) {
            com.ironsource.sdk.j.f_2 rewardedListener = SXt7(adObject);
            if (rewardedListener != null) {
                rewardedListener.onRVAdClicked();
            }
        } else if (productKind == com.ironsource.sdk.g.d.e_2.c) {
            com.ironsource.sdk.j.c interstitialListener = VRf(adObject);
            if (interstitialListener != null) {
                interstitialListener.onInterstitialClick();
            }
        } else if (productKind == com.ironsource.sdk.g.d.e_2.a) {
            com.ironsource.sdk.j.b_2 bannerListener = J4fluk(adObject);
            if (bannerListener != null) {
                bannerListener.onBannerClick();
            }
        }
    }

    @Override
    public final void b(String identifier) {
        com.ironsource.sdk.g.c adObject = SQ(com.ironsource.sdk.g.d.e_2.e, identifier);
        if (adObject == null) {
            return;
        }
        com.ironsource.sdk.j.f_2 rewardedListener = SXt7(adObject);
        if (rewardedListener != null) {
            rewardedListener.onRVNoMoreOffers();
        }
    }

    /**
     * Either a missing ad object or a missing listener ends the call without a callback.
     */
    @Override
    public final void b(String identifier, int credits) {
        com.ironsource.sdk.g.c adObject = SQ(com.ironsource.sdk.g.d.e_2.c, identifier);
        com.ironsource.sdk.j.c interstitialListener = VRf(adObject);
        if (adObject == null || interstitialListener == null) {
            return;
        }
        interstitialListener.onInterstitialAdRewarded(identifier, credits);
    }

    /**
     * The event holds the error and identifier. When the ad object exists it also holds f.b_2.a if
     * adObject.e equals 2, otherwise f.b_2.b; for example, e = 1 yields f.b_2.b. The event f_2.g
     * is reported even when no ad object is found.
     */
    @Override
    public final void b(String identifier, String error) {
        com.ironsource.sdk.g.d.e_2 kind = com.ironsource.sdk.g.d.e_2.c;
        com.ironsource.sdk.g.c adObject = SQ(kind, identifier);
        com.ironsource.sdk.a.a_2 eventBuilder = new com.ironsource.sdk.a.a_2();
        eventBuilder
                .a(BarcodeHelper.decode(""), error)
                .a(BarcodeHelper.decode(""), identifier);
        if (adObject != null) {
            eventBuilder.a(BarcodeHelper.decode(""), com.ironsource.sdk.a.e_2.a(adObject, kind))
                    .a(BarcodeHelper.decode(""),
                            (adObject.e == 2) ? com.ironsource.sdk.f.b_2.a : com.ironsource.sdk.f.b_2.b)
                    .a(BarcodeHelper.decode(""), com.ironsource.sdk.a.e_2.a(adObject))
                    .a(BarcodeHelper.decode(""),
                            com.ironsource.sdk.service.a_2.c(adObject.b));

            com.ironsource.sdk.service.a_2.b(adObject.b);
            com.ironsource.sdk.j.c interstitialListener = VRf(adObject);
            if (interstitialListener != null) {
                interstitialListener.onInterstitialLoadFailed(error);
            }
        }

        com.ironsource.sdk.a.d.a(com.ironsource.sdk.a.f_2.g, eventBuilder.a);
    }

    /**
     * this is cast to d, so the controller's JSON overload reporting to the rewarded callback
     * interface is chosen.
     */
    @Override
    public final void b(final JSONObject params) {
        a.a(new Runnable() {
            @Override
            public void run() {
                a.a((JSONObject) params, (d) b_2.this);
            }
        });
    }

    /**
     * A synchronous query. It returns the ad object's field f, or false when the identifier is
     * unknown.
     */
    @Override
    public final boolean b(com.ironsource.sdk.b_2 params) {
        Logger.d(BarcodeHelper.decode(""), BarcodeHelper.decode("") + params.b);

        final com.ironsource.sdk.g.c adObject = B.a(
                com.ironsource.sdk.g.d.e_2.c, params.b
        );
        if (adObject == null) {
            return false;
        }
        return adObject.f;
    }

    /**
     * Forwards to e(Activity) only while SQ is false.
     */
    @Override
    public final void c(Activity activity) {
        if (SQ) {
            return;
        }
        e(activity);
    }

    /**
     * Only interstitial and rewarded listeners get an open callback. Kind e_2.a is ignored.
     */
    @Override
    public final void c(com.ironsource.sdk.g.d.e_2 productKind, String identifier) {
        com.ironsource.sdk.g.c adObject = SQ(productKind, identifier);
        if (adObject == null) {
            return;
        }
        if (productKind == com.ironsource.sdk.g.d.e_2.c) {
            com.ironsource.sdk.j.c interstitialListener = VRf(adObject);
            if (interstitialListener != null) {
                interstitialListener.onInterstitialOpen();
            }
        } else if (productKind == com.ironsource.sdk.g.d.e_2.e) {
            com.ironsource.sdk.j.f_2 rewardedListener = SXt7(adObject);
            if (rewardedListener != null) {
                rewardedListener.onRVAdOpened();
            }
        }
    }

    /**
     * Success counterpart of b(String, String). It builds the same kind of event without the error
     * fields, calls service.a_2.b, and always reports f_2.l.
     */
    @Override
    public final void c(String identifier) {
        com.ironsource.sdk.g.d.e_2 kind = com.ironsource.sdk.g.d.e_2.c;
        com.ironsource.sdk.g.c adObject = SQ(kind, identifier);

        com.ironsource.sdk.a.a_2 builder = new com.ironsource.sdk.a.a_2();
        builder.a(BarcodeHelper.decode(""), identifier);
        if (adObject != null) {
            builder.a(BarcodeHelper.decode(""), com.ironsource.sdk.a.e_2.a(adObject, kind))
                    .a(BarcodeHelper.decode(""), com.ironsource.sdk.a.e_2.a(adObject))
                    .a(BarcodeHelper.decode(""),
                            com.ironsource.sdk.service.a_2.c(adObject.b));

            com.ironsource.sdk.service.a_2.b(adObject.b);

            com.ironsource.sdk.j.c interstitialListener = VRf(adObject);
            if (interstitialListener != null) {
                interstitialListener.onInterstitialLoadSuccess();
            }
        }
        com.ironsource.sdk.a.d.a(com.ironsource.sdk.a.f_2.l, builder.a);
    }

    @Override
    public final void c(String identifier, String error) {
        com.ironsource.sdk.g.c adObject = SQ(com.ironsource.sdk.g.d.e_2.c, identifier);
        if (adObject == null) {
            return;
        }
        com.ironsource.sdk.j.c interstitialListener = VRf(adObject);
        if (interstitialListener != null) {
            interstitialListener.onInterstitialShowFailed(error);
        }
    }

    /**
     * A missing key gives an empty string from optString, so nothing is scheduled in that case.
     */
    @Override
    public final void c(JSONObject settings) {
        final String url = settings.optString(BarcodeHelper.decode(""));
        if (TextUtils.isEmpty(url)) {
            return;
        }
        a.a(new Runnable() {
            @Override
            public void run() {
                a.a(url, b_2.this);
            }
        });
    }

    /**
     * Calls a.e() and then a.b(activity). An exception from either is printed and swallowed.
     */
    @Override
    public final void d(Activity activity) {
        try {
            a.e();
            a.b(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void d(String identifier) {
        com.ironsource.sdk.g.c adObject = SQ(com.ironsource.sdk.g.d.e_2.c, identifier);
        if (adObject == null) {
            return;
        }
        com.ironsource.sdk.j.c interstitialListener = VRf(adObject);
        if (interstitialListener != null) {
            interstitialListener.onInterstitialShowSuccess();
        }
    }

    /**
     * Banner failure for the kind e_2.a object, delivered through onBannerLoadFail.
     */
    @Override
    public final void d(String identifier, String error) {
        com.ironsource.sdk.g.c adObject = SQ(com.ironsource.sdk.g.d.e_2.a, identifier);
        if (adObject == null) {
            return;
        }
        com.ironsource.sdk.j.b_2 bannerListener = J4fluk(adObject);
        if (bannerListener != null) {
            bannerListener.onBannerLoadFail(error);
        }
    }

    /**
     * this is cast to the interstitial callback interface, which selects that overload of the
     * controller's JSON method.
     */
    @Override
    public final void d(final JSONObject productJson) {
        a.a(new Runnable() {
            @Override
            public void run() {
                a.a((JSONObject) productJson, (com.ironsource.sdk.j.a.c) b_2.this);
            }
        });
    }

    /**
     * Hands the activity to Sbp8V first, then calls a.d() and a.a(activity). Unlike d(Activity),
     * there is no try, so exceptions reach the caller.
     */
    @Override
    public final void e(Activity activity) {
        Sbp8V.a(activity);
        a.d();
        a.a(activity);
    }
}
