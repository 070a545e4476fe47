/*
 * Holds shared handler instances created once at class initialization, plus two static helpers.
 * notifyOnMatch resumes a listener when a flag is on and a map entry matches an expected string.
 * resolveClickUrl turns a click URL into a future. It may append a click signal, and may
 * substitute or append a value obtained through zzt.zzn(). For a build id in a set range it
 * returns a chain built on the web view handle; otherwise it returns the URL through cTy_2.ObtS3B.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.CJD_2;
import com.google.android.gms.internal.ads.cTy_2;
import com.google.android.gms.internal.ads.zzapx;

import java.util.Map;

public final class UrlUtils {

    public static final UrlRewriterImpl urlRewriter = new UrlRewriterImpl();
    public static final ClickTracker clickTracker = new ClickTracker();
    public static final LandingParams landingParams = new LandingParams();
    /**
     * UrlMessageHandler and WindowInfoHandler are each created twice with different int arguments,
     * giving separate instances.
     */
    public static final UrlMessageHandler asyncRunner = new UrlMessageHandler(1);
    public static final TimestampSource timestampSource = new TimestampSource();
    public static final EventDispatcher eventDispatcher = new EventDispatcher();
    public static final OverlayPropertyApplier urlEncoder = new OverlayPropertyApplier();
    public static final Scheduler scheduler = new Scheduler();
    public static final UrlMessageHandler syncRunner = new UrlMessageHandler(0);
    public static final JsResponseDispatcher cookieStore = new JsResponseDispatcher();
    public static final RedirectFollower redirectFollower = new RedirectFollower();
    public static final WindowInfoHandler rewriteTracker = new WindowInfoHandler(1);
    public static final WindowInfoHandler rewriteCounter = new WindowInfoHandler(0);
    public static final ClickLogger clickLogger = new ClickLogger();
    public static final JsonSignalHandler statsReporter = new JsonSignalHandler();
    public static final EventSinkImpl eventSink = new EventSinkImpl();
    public static final PopupPlacementHandler tokenFactory = new PopupPlacementHandler();
    public static final MediaUrlHelper mediaUrlHelper = new MediaUrlHelper();
    public static final ErrorTracker errorReporter = new ErrorTracker();
    public static final SettingsRefresher analyticsHelper = new SettingsRefresher();
    public static final ClearStorageAction gestureDetector = new ClearStorageAction();
    public static final ViewabilityTracker viewabilityTracker = new ViewabilityTracker();

    public static void notifyOnMatch(Map map, LifecycleListener listener) {
        BooleanFlag2 flag = AdConfig4.onMatchFlag;
        // The flag is tested first, so the map is not examined while the flag is off. The listener
        // is resumed only when all four conditions hold.
        if (((Boolean) zzba.zzc().SXt7(flag)).booleanValue()
                && map.containsKey(Strings.StringDecoder.decode(""))
                && ((String) map.get(Strings.StringDecoder.decode(""))).equals(Strings.StringDecoder.decode(""))
                && listener != null) {
            listener.onResume();
        }
    }

    public static ExecutableFuture resolveClickUrl(AdWebView webView, String clickUrl) {
        Uri uri = Uri.parse(clickUrl);
        try {
            ClickUrlHelper clickUrlHelper = webView.getClickUrlHelper();
            // The click signal is added only when a helper exists and isGoogleHost accepts the
            // URI. If zzapx is thrown, the original URL is logged and the unmodified URI is kept.
            if (clickUrlHelper != null && clickUrlHelper.isGoogleHost(uri)) {
                uri = clickUrlHelper.appendClickSignal(uri, webView.getContext(), webView.getClickSignal(), webView.getActivity());
            }
        } catch (zzapx e) {
            ErrorReporter.ErrorLogger.logError("", clickUrl);
        }

        Context context = webView.getContext();
        String resultUrlString;
        // If zzt.zzn() does not accept the context, or returns a null value, the URL passes
        // through unchanged.
        if (!zzt.zzn().FMa8j(context)) {
            resultUrlString = uri.toString();
        } else {
            String paramValue = zzt.zzn().J4fluk(context);
            if (paramValue == null) {
                resultUrlString = uri.toString();
            } else {
                StringPreference preference = AdConfig4.rewriteParam;
                String param = (String) zzba.zzc().SXt7(preference);
                String uriString = uri.toString();
                BooleanFlag2 rewriteFlag = AdConfig4.rewriteEnabledFlag;
                // When rewriting is enabled and the URL contains the configured placeholder,
                // device params are appended and every occurrence of the placeholder is replaced
                // by the value. For example, placeholder P and value V turn a URL containing P
                // into the appended URL with V in its place.
                if (((Boolean) zzba.zzc().SXt7(rewriteFlag)).booleanValue() && uriString.contains(param)) {
                    zzt.zzn().ObtS3B(context, paramValue);
                    resultUrlString = AdUrlUtil.appendDeviceParams(uriString, context).replace(param, paramValue);
                } else if (TextUtils.isEmpty(uri.getQueryParameter(Strings.StringDecoder.decode("")))) {
                    resultUrlString = AdUrlUtil.appendQueryParam(AdUrlUtil.appendDeviceParams(uriString, context),
                            Strings.StringDecoder.decode(""), paramValue).toString();
                    zzt.zzn().ObtS3B(context, paramValue);
                } else {
                    resultUrlString = uriString;
                }
            }
        }

        Long buildId = (Long) AdFlagDefaults.longFlagBuildId.get();
        // The chain is used only for a build id above 0 and at most 230500000. Any other value,
        // including 0, takes the direct cTy_2.ObtS3B return below.
        if (buildId.longValue() > 0 && buildId.longValue() <= 230500000) {
            FutureWrapper wrapped = FutureWrapper.wrap(webView.getWebViewHandle());
            Class<Throwable> throwableClass = Throwable.class;
            ThrowableReporter reporter = ThrowableReporter.INSTANCE;
            Executor2 executor = CJD_2.J4fluk;
            // Built with cTy_2 on executor CJD_2.J4fluk. The wrapped web view handle is combined
            // with ThrowableReporter.INSTANCE for Throwable, then with a UrlRewriter carrying the
            // URL, then with an ErrorLoggingFunction for Throwable carrying the same URL.
            ExecutableFuture chainedFuture = cTy_2.J4fluk(wrapped, throwableClass, reporter, executor);
            ExecutableFuture rewrittenFuture = cTy_2.CJD(chainedFuture, new UrlRewriter(resultUrlString), executor);
            rewrittenFuture = cTy_2.J4fluk(rewrittenFuture, Throwable.class, new ErrorLoggingFunction(resultUrlString, 0), executor);
            return rewrittenFuture;
        }

        return cTy_2.ObtS3B(resultUrlString);
    }
}
