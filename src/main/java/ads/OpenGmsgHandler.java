/*
 * Routes click and open messages that an ad web view sends, keyed by an action string in the
 * message map, to playback, state, app-launch, package-launch, intent-URI or plain-URL handling.
 * Most launch paths pass the target URL through resolveUri, which may add a click signal, and then
 * appendTimestamp, before handing a zzc overlay request to the listener's onOverlayChanged. When
 * the ad response enables it and a requestTracker exists, tryHandleInternally can divert the click
 * into an offline notification flow and report why it did or did not. The overlayListener field is
 * shared state: onClick reassigns it and later overlay requests carry its current value.
 */
package ads;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.overlay.zzc;
import com.google.android.gms.ads.internal.overlay.zzx;
import com.google.android.gms.ads.internal.util.zzbr;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzb;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.LNgb1_2;
import com.google.android.gms.internal.ads.zzapx;

import codes.AsciiEncoder;
import notifications.NotificationChannels;
import app.datamatrix.BarcodeHelper.StringDecoder;
import wrapper.ValueWrapper;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The caller invokes onClick with the sending web view object and the message's key/value map;
 * that object is cast to AdWebView, AdEventListener and EventSink as each path needs.
 */
public final class OpenGmsgHandler implements GmsgListener {
    /**
     * Built in the constructor with a null argument; its only use is being passed to
     * ExecuteStatementFunction in tryHandleInternally.
     */
    public final Source dataStore;
    /**
     * When non-null and its zzc() returns false, onClick hands the URL to zzb and handles nothing
     * itself.
     */
    @Nullable
    public final zzb urlHandler;
    /**
     * Target of setLoading; when null, setLoading does nothing.
     */
    @Nullable
    public final PopupOverlay loadingListener;
    /**
     * Not final and initially null: onClick replaces it with an OverlayCallback or ClickCallback,
     * and every overlay request built afterwards carries the current value.
     */
    public zzx overlayListener = null;
    @Nullable
    public final DatabaseHelper2 requestTracker;
    @Nullable
    public final AdScheduler eventLogger;
    @Nullable
    public final AdCacheStore eventSender;

    public OpenGmsgHandler(zzb urlHandler, PopupOverlay loadingListener, @Nullable DatabaseHelper2 requestTracker,
              @Nullable AdScheduler eventLogger, @Nullable AdCacheStore eventSender) {
        this.urlHandler = urlHandler;
        this.loadingListener = loadingListener;
        this.requestTracker = requestTracker;
        this.eventLogger = eventLogger;
        this.eventSender = eventSender;
        dataStore = new Source(null);
    }

    /**
     * Adds a parameter holding SystemClock.uptimeMillis, but only when the URI already has a
     * certain query parameter; otherwise the input comes back unchanged. For example, an uptime of
     * 52340 ms appends the string "52340". appendQueryParameter adds a value rather than replacing
     * one, so any existing value of that name stays in the query.
     */
    public static Uri appendTimestamp(Uri uri) {
        try {
            String queryParameter = uri.getQueryParameter(StringDecoder.decode(""));
            if (queryParameter != null) {
                long uptimeMillis = SystemClock.uptimeMillis();
                String valueOf2 = String.valueOf(uptimeMillis);
                return uri.buildUpon().appendQueryParameter(StringDecoder.decode(""), valueOf2).build();
            }
        } catch (UnsupportedOperationException e) {
            String valueOf3 = String.valueOf(StringDecoder.decode(""));
            String valueOf4 = String.valueOf(uri.toString());
            LogUtil.errorWithCause(valueOf3.concat(valueOf4), e);
        }
        return uri;
    }

    /**
     * Constant-first equals means an absent key yields false instead of a NullPointerException.
     */
    public static boolean isInternalClick(Map map) {
        return StringDecoder.decode("").equals(map.get(StringDecoder.decode("")));
    }

    /**
     * Matches the value case-insensitively against three constants, returning 7, 6 or 14 for the
     * first match, and -1 when the key is absent or nothing matches.
     */
    public static int parseTargetType(Map map) {
        String str = (String) map.get(StringDecoder.decode(""));
        if (str != null) {
            if (StringDecoder.decode("").equalsIgnoreCase(str)) {
                return 7;
            }
            if (StringDecoder.decode("").equalsIgnoreCase(str)) {
                return 6;
            }
            if (StringDecoder.decode("").equalsIgnoreCase(str)) {
                return 14;
            }
        }
        return -1;
    }

    /**
     * Returns the input URI unless clickHelper accepts its host and its path ends with one of the
     * first three entries of appendClickParams; only then is a click signal appended.
     */
    public static Uri resolveUri(Context context, @Nullable ClickUrlHelper clickHelper, Uri uri, @Nullable View view, @Nullable Activity activity) {
        if (clickHelper == null) {
            return uri;
        }
        try {
            boolean isGoogleHost = clickHelper.isGoogleHost(uri);
            boolean z = false;
            if (isGoogleHost) {
                String[] strArr = ClickUrlHelper.appendClickParams;
                int i = 0;
                while (true) {
                    // The bound is fixed at 3, so any entries beyond the third in
                    // appendClickParams are not checked.
                    if (i >= 3) {
                        break;
                    } else if (uri.getPath().endsWith(strArr[i])) {
                        z = true;
                        break;
                    } else {
                        i++;
                    }
                }
                if (z) {
                    return clickHelper.appendClickSignal(uri, context, view, activity);
                }
                return uri;
            }
            return uri;
        } catch (zzapx e) {
            return uri;
        } catch (Exception e2) {
            zzt.zzo().SQ(e2, StringDecoder.decode(""));
            return uri;
        }
    }

    /**
     * onClick reports code 7 for an empty URL and code 4 when the default-handler check fails.
     * With FLAG_ERROR_CACHE on, the AsciiEncoder form of the code is stored as a cache entry;
     * otherwise it is sent as a one-off eventLogger request.
     */
    public final void reportErrorCode(int i) {
        if (this.eventLogger != null) {
            if (((Boolean) zzba.zzc().SXt7(AdConfig4.FLAG_ERROR_CACHE)).booleanValue()) {
                String code = AsciiEncoder.encode(i);
                CacheEntry entry = CacheEntry.create(StringDecoder.decode(""));
                entry.put(StringDecoder.decode(""), code);
                this.eventSender.put(entry);
                return;
            }
            EventRequestBuilder request = this.eventLogger.newRequest();
            request.put(StringDecoder.decode(""), StringDecoder.decode(""));
            request.put(StringDecoder.decode(""), AsciiEncoder.encode(i));
            request.send();
        }
    }

    /**
     * Returns true only when the click was routed to the offline opt-in flow, which tells callers
     * to stop; false means the normal overlay launch should go ahead. str is the resolved target
     * URL and str2 the ad id taken from metadata.
     */
    public final boolean tryHandleInternally(zza listener, Context context, String str, String str2) {
        if (this.eventLogger != null) {
            OfflineNotificationHandler.reportOfflineEvent(context, this.eventLogger, this.eventSender, this.requestTracker, str2, StringDecoder.decode(""));
        }
        // In this case the ad id is queued as an ExecuteStatementFunction and false is returned,
        // so the caller still performs the normal launch.
        if (zzt.zzo().Sbp8V(context)) {
            this.requestTracker.submitTask(new ExecuteStatementFunction(this.requestTracker, this.dataStore, str2));
            return false;
        }
        zzt.zzp();
        zzbr utility = zzs.zzv(context);
        zzt.zzp();
        boolean notificationsEnabled = new NotificationChannels(context).areEnabled();
        String decode = StringDecoder.decode("");
        boolean blocked = zzt.zzq().zzh(context, decode);
        AdWebView adWebView = (AdWebView) listener;
        // The dialog branch below passes zzi() as the Activity, so when zzO().B() holds but zzi()
        // is null the click cannot use that branch and is treated as rejected.
        boolean z = adWebView.zzO().B() && adWebView.zzi() == null;
        // All four conditions and FLAG_CACHE_ENABLED must hold; the flow is then shown either as a
        // dialog or through onWebViewReady, a second event is reported, onAdClicked fires and the
        // method returns true.
        if (notificationsEnabled && !blocked && utility != null && !z) {
            if (((Boolean) zzba.zzc().SXt7(AdConfig4.FLAG_CACHE_ENABLED)).booleanValue()) {
                if (adWebView.zzO().B()) {
                    OfflineNotificationHandler.showOfflineOptInDialog(adWebView.zzi(), null, utility, this.requestTracker, this.eventLogger, this.eventSender, str2, str);
                } else {
                    ((AdEventListener) listener).onWebViewReady(utility, this.requestTracker, this.eventLogger, this.eventSender, str2, str);
                }
                if (this.eventLogger != null) {
                    OfflineNotificationHandler.reportOfflineEvent(context, this.eventLogger, this.eventSender, this.requestTracker, str2, StringDecoder.decode(""));
                }
                listener.onAdClicked();
                return true;
            }
        }
        // On rejection, the ad id's entry is deleted and exactly one reason is recorded: the first
        // failing check in the order notifications off, blocked, no utility, flag off, then z.
        // Reaching this point guarantees at least one of those checks failed.
        this.requestTracker.deleteEntry(str2);
        if (this.eventLogger != null) {
            HashMap hashMap = new HashMap();
            if (!notificationsEnabled) {
                hashMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
            } else if (blocked) {
                hashMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
            } else if (utility == null) {
                hashMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
            } else if (!((Boolean) zzba.zzc().SXt7(AdConfig4.FLAG_CACHE_ENABLED)).booleanValue()) {
                hashMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
            } else if (z) {
                hashMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
            }
            OfflineNotificationHandler.reportEvent(context, this.eventLogger, this.eventSender, this.requestTracker, str2, StringDecoder.decode(""), hashMap);
        }
        return false;
    }

    /**
     * Reads the target URL (with an ad id parameter added by AdUrlUtil) and the action value; a
     * missing action aborts with a warning.
     */
    @Override
    public final void onClick(Object obj, Map map) {
        String decode = StringDecoder.decode("");
        zza listener = (zza) obj;
        String str = (String) map.get(decode);
        AdWebView AdWebView2 = (AdWebView) listener;
        String appendAdIdParam = AdUrlUtil.appendAdIdParam(str, AdWebView2.getContext(), true);
        String str2 = (String) map.get(StringDecoder.decode(""));
        if (str2 == null) {
            LogUtil.warn(StringDecoder.decode(""));
            return;
        }
        zzb handler = this.urlHandler;
        // Local handling happens when there is no urlHandler or its zzc() returns true; otherwise
        // the URL is forwarded at the final else.
        if (handler == null || handler.zzc()) {
            LNgb1_2 responseConfig = AdWebView2.getResponseConfig();
            AdMetadata metadata = AdWebView2.zzP();
            // The offline flag and ad id are read only when both the response config and metadata
            // exist; otherwise they are false and "", which turns off every tryHandleInternally
            // attempt below.
            boolean booleanValue = responseConfig != null && metadata != null ? responseConfig.Qwpm9 : false;
            String str3 = responseConfig != null && metadata != null ? metadata.id : "";
            // True unless FLAG_MATCH_SKIP is on and the map holds a specific key with a specific
            // value; passed as the last argument of the listener callbacks.
            boolean z = !((Boolean) zzba.zzc().SXt7(AdConfig4.FLAG_MATCH_SKIP)).booleanValue() || !map.containsKey(StringDecoder.decode("")) || !((String) map.get(StringDecoder.decode(""))).equals(StringDecoder.decode(""));
            // A destroyed web view stops this action with only a warning; otherwise loading is
            // cleared before onPlaybackChanged.
            if (StringDecoder.decode("").equalsIgnoreCase(str2)) {
                if (AdWebView2.isDestroyed()) {
                    LogUtil.warn(StringDecoder.decode(""));
                    return;
                }
                setLoading(false);
                ((AdEventListener) listener).onPlaybackChanged(isInternalClick(map), parseTargetType(map), z);
            } else if (StringDecoder.decode("").equalsIgnoreCase(str2)) {
                setLoading(false);
                // With a URL the listener gets onStateChanged; without one it gets onMediaEvent
                // built from two other map values.
                if (appendAdIdParam != null) {
                    ((AdEventListener) listener).onStateChanged(isInternalClick(map), parseTargetType(map), appendAdIdParam, z);
                } else {
                    ((AdEventListener) listener).onMediaEvent(isInternalClick(map), parseTargetType(map), (String) map.get(StringDecoder.decode("")), (String) map.get(StringDecoder.decode("")), z);
                }
            } else if (StringDecoder.decode("").equalsIgnoreCase(str2)) {
                // z2 stays false when FLAG_INTERNAL_CHECK is off or FLAG_NOTIFY_BLOCK is on; with
                // FLAG_PACKAGE_FILTER it depends on the package list; otherwise it is true.
                Context context = AdWebView2.getContext();
                boolean z2 = false;
                if (((Boolean) zzba.zzc().SXt7(AdConfig4.FLAG_INTERNAL_CHECK)).booleanValue()) {
                    if (((Boolean) zzba.zzc().SXt7(AdConfig4.FLAG_NOTIFY_BLOCK)).booleanValue()) {
                        zze.zza(StringDecoder.decode(""));
                    } else if (((Boolean) zzba.zzc().SXt7(AdConfig4.FLAG_PACKAGE_FILTER)).booleanValue()) {
                        String str4 = (String) zzba.zzc().SXt7(AdConfig4.PACKAGE_LIST);
                        if (!str4.isEmpty() && context != null) {
                            // Allowed only when this app's package is in the ';'-separated list
                            String packageName = context.getPackageName();
                            // For example, a list "a.b;c.d" with package "c.d" splits into "a.b"
                            // and "c.d"; the second matches and z2 becomes true. An empty list
                            // skips the search and leaves z2 false.
                            TextSplitter splitter = TextSplitter.forMatcher(new SingleCharMatcher(';'));
                            Iterator it = ((SplitStrategy) splitter.strategy).split(splitter, str4);
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                } else if (((String) it.next()).equals(packageName)) {
                                    z2 = true;
                                    break;
                                }
                            }
                        }
                    } else {
                        z2 = true;
                    }
                }
                boolean isSelfDefaultHandler = DefaultHandlerChecker.isSelfDefaultHandler(AdWebView2.getContext());
                if (z2) {
                    // With the check passing, the URL opens in an overlay; with it failing, code 4
                    // is reported and control falls through to launchFromMap.
                    if (isSelfDefaultHandler) {
                        setLoading(true);
                        // An empty URL reports code 7 and stops, without reaching launchFromMap.
                        if (TextUtils.isEmpty(appendAdIdParam)) {
                            LogUtil.warn(StringDecoder.decode(""));
                            reportErrorCode(7);
                            return;
                        }
                        Uri parse = Uri.parse(appendAdIdParam);
                        Uri resolveUri = appendTimestamp(resolveUri(AdWebView2.getContext(), AdWebView2.getClickHelper(), parse, AdWebView2.getView(), AdWebView2.zzi()));
                        if (booleanValue && this.requestTracker != null && tryHandleInternally(listener, AdWebView2.getContext(), resolveUri.toString(), str3)) {
                            return;
                        }
                        // A fresh OverlayCallback replaces overlayListener before the request, so
                        // the request wraps this instance in its ValueWrapper.
                        this.overlayListener = new OverlayCallback(this);
                        ((AdEventListener) listener).onOverlayChanged(new zzc(null, resolveUri.toString(), null, null, null, null, null, null, new ValueWrapper<>(this.overlayListener), true), z);
                        return;
                    }
                    reportErrorCode(4);
                }
                // These puts overwrite two entries in the caller's map, and launchFromMap then
                // reads its values from that modified map.
                map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                launchFromMap(listener, map, booleanValue, str3, z);
            } else if (StringDecoder.decode("").equalsIgnoreCase(str2) && StringDecoder.decode("").equalsIgnoreCase((String) map.get(StringDecoder.decode("")))) {
                launchFromMap(listener, map, booleanValue, str3, z);
            } else if (StringDecoder.decode("").equalsIgnoreCase(str2)) {
                // With FLAG_LAUNCH_BY_PACKAGE off this action does nothing at all.
                if (((Boolean) zzba.zzc().SXt7(AdConfig4.FLAG_LAUNCH_BY_PACKAGE)).booleanValue()) {
                    setLoading(true);
                    String str5 = (String) map.get(StringDecoder.decode(""));
                    if (str5 == null) {
                        LogUtil.warn(StringDecoder.decode(""));
                    } else if (!booleanValue || this.requestTracker == null || !tryHandleInternally(listener, AdWebView2.getContext(), str5, str3)) {
                        PackageManager packageManager = AdWebView2.getContext().getPackageManager();
                        if (packageManager == null) {
                            LogUtil.warn(StringDecoder.decode(""));
                            return;
                        }
                        Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(str5);
                        // getLaunchIntentForPackage returns null when the package is not installed
                        // or has no launcher activity; then nothing is launched and nothing is
                        // logged.
                        if (launchIntentForPackage != null) {
                            ((AdEventListener) listener).onOverlayChanged(new zzc(launchIntentForPackage, this.overlayListener), z);
                        }
                    }
                }
            } else {
                // The default path prefers an intent URI from the map, parsed with flags 0 and
                // narrowed by restrictToBrowsable; a parse error is logged and leaves intent null,
                // so the plain URL branch runs instead.
                setLoading(true);
                String str6 = (String) map.get(StringDecoder.decode(""));
                Intent intent = null;
                if (!TextUtils.isEmpty(str6)) {
                    try {
                        intent = restrictToBrowsable(Intent.parseUri(str6, 0));
                    } catch (URISyntaxException e) {
                        String valueOf = String.valueOf(str6);
                        LogUtil.errorWithCause(StringDecoder.decode("").concat(valueOf), e);
                    }
                }
                if (!(intent == null || intent.getData() == null)) {
                    Uri data = intent.getData();
                    // Uri.EMPTY data is left as parsed; other data is replaced by its resolved,
                    // timestamped form.
                    if (!Uri.EMPTY.equals(data)) {
                        Uri appendTimestamp = appendTimestamp(resolveUri(AdWebView2.getContext(), AdWebView2.getClickHelper(), data, AdWebView2.getView(), AdWebView2.zzi()));
                        // Intent.setData clears any MIME type, so setDataAndType is used to keep a
                        // parsed type when FLAG_SET_DATA_TYPE is on.
                        if (TextUtils.isEmpty(intent.getType()) || !((Boolean) zzba.zzc().SXt7(AdConfig4.FLAG_SET_DATA_TYPE)).booleanValue()) {
                            intent.setData(appendTimestamp);
                        } else {
                            intent.setDataAndType(appendTimestamp, intent.getType());
                        }
                    }
                }
                // When this holds, the ClickCallback captures the original z, the listener and a
                // result map, and z is then forced to false for the overlay request.
                boolean booleanValue2 = ((Boolean) zzba.zzc().SXt7(AdConfig4.FLAG_TYPED_CALLBACK)).booleanValue() && StringDecoder.decode("").equalsIgnoreCase(str2) && map.containsKey(StringDecoder.decode(""));
                HashMap hashMap = new HashMap();
                if (booleanValue2) {
                    this.overlayListener = new ClickCallback(z, listener, hashMap, map);
                    z = false;
                }
                if (intent != null) {
                    // If the offline flow takes the click, a typed callback still gets its result:
                    // the map value under one key becomes the key of a true entry dispatched
                    // through EventSink.
                    if (booleanValue && this.requestTracker != null && intent.getData() != null && tryHandleInternally(listener, AdWebView2.getContext(), intent.getData().toString(), str3)) {
                        if (booleanValue2) {
                            hashMap.put((String) map.get(StringDecoder.decode("")), true);
                            ((EventSink) listener).dispatchMap(StringDecoder.decode(""), hashMap);
                        }
                    } else {
                        ((AdEventListener) listener).onOverlayChanged(new zzc(intent, this.overlayListener), z);
                    }
                } else {
                    // Without an intent, the URL itself is resolved and timestamped, and the
                    // overlay request is built from it plus several other map values.
                    if (!TextUtils.isEmpty(appendAdIdParam)) {
                        Uri parse2 = Uri.parse(appendAdIdParam);
                        appendAdIdParam = appendTimestamp(resolveUri(AdWebView2.getContext(), AdWebView2.getClickHelper(), parse2, AdWebView2.getView(), AdWebView2.zzi())).toString();
                    }
                    if (booleanValue && this.requestTracker != null && tryHandleInternally(listener, AdWebView2.getContext(), appendAdIdParam, str3)) {
                        if (booleanValue2) {
                            hashMap.put((String) map.get(StringDecoder.decode("")), true);
                            ((EventSink) listener).dispatchMap(StringDecoder.decode(""), hashMap);
                        }
                    } else {
                        ((AdEventListener) listener).onOverlayChanged(new zzc((String) map.get(StringDecoder.decode("")), appendAdIdParam, (String) map.get(StringDecoder.decode("")), (String) map.get(StringDecoder.decode("")), (String) map.get(StringDecoder.decode("")), (String) map.get(StringDecoder.decode("")), (String) map.get(StringDecoder.decode("")), this.overlayListener), z);
                    }
                }
            }
        } else {
            // The URL, including the added ad id parameter, is given to the external handler.
            this.urlHandler.zzb(appendAdIdParam);
        }
    }

    /**
     * Adds the BROWSABLE category, clears any explicit component and selector, and removes every
     * URI grant flag, so the parsed intent can resolve only to activities that declare themselves
     * browsable and carries no URI permission grants.
     */
    private static Intent restrictToBrowsable(Intent intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        return intent;
    }

    /**
     * The flag is passed straight to dismiss: launch paths pass true, while the playback and state
     * actions pass false.
     */
    public final void setLoading(boolean z) {
        PopupOverlay overlay = this.loadingListener;
        if (overlay != null) {
            overlay.dismiss(z);
        }
    }

    /**
     * Builds an intent for the URL in the map and opens it as an overlay; z is the offline flag,
     * str the ad id and z2 the value forwarded to onOverlayChanged.
     */
    public final void launchFromMap(zza listener, Map map, boolean z, @Nullable String str, boolean z2) {
        Uri uri;
        boolean z3;
        setLoading(true);
        AdWebView AdWebView1 = (AdWebView) listener;
        Context context = AdWebView1.getContext();
        ClickUrlHelper clickHelper = AdWebView1.getClickHelper();
        View view = AdWebView1.getView();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        String str2 = (String) map.get(StringDecoder.decode(""));
        boolean z4 = !TextUtils.isEmpty(str2);
        Intent intent = null;
        if (z4) {
            Uri resolveUri = resolveUri(context, clickHelper, Uri.parse(str2), view, null);
            Uri appendTimestamp = appendTimestamp(resolveUri);
            // Boolean.parseBoolean returns false for null, so absent map options count as false.
            boolean parseBoolean = Boolean.parseBoolean((String) map.get(StringDecoder.decode("")));
            boolean parseBoolean2 = Boolean.parseBoolean((String) map.get(StringDecoder.decode("")));
            // Launch preparation through zzs.zzm applies when either the map option or
            // FLAG_LAUNCH_ALL is set.
            if (!Boolean.parseBoolean((String) map.get(StringDecoder.decode(""))) && !((Boolean) zzba.zzc().SXt7(AdConfig4.FLAG_LAUNCH_ALL)).booleanValue()) {
                z3 = false;
            } else {
                z3 = true;
            }
            String scheme = appendTimestamp.getScheme();
            String decode = StringDecoder.decode("");
            // When the scheme matches one of two constants, a second URI with a substituted scheme
            // becomes the fallback target; any other scheme leaves uri null.
            if (decode.equalsIgnoreCase(scheme)) {
                uri = appendTimestamp.buildUpon().scheme(StringDecoder.decode("")).build();
            } else {
                String scheme2 = appendTimestamp.getScheme();
                String decode2 = StringDecoder.decode("");
                if (decode2.equalsIgnoreCase(scheme2)) {
                    uri = appendTimestamp.buildUpon().scheme(StringDecoder.decode("")).build();
                } else {
                    uri = null;
                }
            }
            ArrayList arrayList = new ArrayList();
            Intent createIntent = IntentResolver.createIntent(appendTimestamp);
            Intent createIntent2 = IntentResolver.createIntent(uri);
            if (z3) {
                zzt.zzp();
                zzs.zzm(context, createIntent);
                zzt.zzp();
                zzs.zzm(context, createIntent2);
            }
            // The arrayList passed here is later read as the list of candidate handlers for the
            // primary intent.
            ResolveInfo primaryInfo = IntentResolver.resolveActivity(createIntent, arrayList, context);
            if (primaryInfo != null) {
                intent = IntentResolver.withComponent(createIntent, primaryInfo);
            } else {
                ResolveInfo fallbackInfo;
                // The fallback's component is attached to the primary createIntent, not
                // createIntent2, and that result must resolve again; if any step fails, intent is
                // reassigned in the candidate block below.
                if (createIntent2 == null
                        || (fallbackInfo = IntentResolver.resolveActivity(createIntent2, new ArrayList(), context)) == null
                        || IntentResolver.resolveActivity(intent = IntentResolver.withComponent(createIntent, fallbackInfo), new ArrayList(), context) == null) {
                    if (!arrayList.isEmpty()) {
                        ResolveInfo runningInfo = null;
                        // Only with the map option set and an ActivityManager available are
                        // candidates scanned in order; the first whose package name equals a
                        // running process name wins. For candidates [A, B] with only B's process
                        // running, B is chosen.
                        if (parseBoolean2 && activityManager != null) {
                            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                            if (runningAppProcesses != null) {
                                int size = arrayList.size();
                                search:
                                for (int i = 0; i < size; i++) {
                                    ResolveInfo resolveInfo = (ResolveInfo) arrayList.get(i);
                                    Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
                                    while (it.hasNext()) {
                                        if (it.next().processName.equals(resolveInfo.activityInfo.packageName)) {
                                            runningInfo = resolveInfo;
                                            break search;
                                        }
                                    }
                                }
                            }
                        }
                        if (runningInfo != null) {
                            // Prefer a handler whose app is already running
                            intent = IntentResolver.withComponent(createIntent, runningInfo);
                        } else if (parseBoolean) {
                            intent = IntentResolver.withComponent(createIntent, (ResolveInfo) arrayList.get(0));
                        } else {
                            intent = createIntent;
                        }
                    } else {
                        intent = createIntent;
                    }
                }
            }
        }
        // When the map had no URL, intent stays null, the offline check is skipped and the overlay
        // request is built with a null intent.
        if (!z || this.requestTracker == null || intent == null || !tryHandleInternally(listener, AdWebView1.getContext(), intent.getData().toString(), str)) {
            try {
                ((AdEventListener) listener).onOverlayChanged(new zzc(intent, this.overlayListener), z2);
            } catch (ActivityNotFoundException e) {
                LogUtil.warn(e.getMessage());
            }
        }
    }
}
