/*
 * Turns JSON fragments of a native ad response into values and futures: colours, name pairs, ad
 * sizes, image assets and web-view loads. An image asset either resolves straight to an
 * ImageAssetInfo built from its URL, or goes through a fetch-and-map chain across the decoder's
 * executor and this parser's executor. A failure fallback is then chosen by the asset's own JSON.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.internal.client.zzel;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.zza;
import com.google.android.gms.internal.ads.cTy_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NativeAdAssetParser {
    public final Context appContext;
    public final AdViewConfigurer executorHolder;
    public final ClickUrlHelper signalsSource;
    public final ParcelableVersion adInfo;
    public final zza adsAccessor;
    public final AdBuilderFactory adBuilderFactory;
    public final Executor executor;
    public final NativeAdParcel settings;
    public final WebViewLoader signalsHelper;
    public final ScheduledExecutorService scheduler;
    public final AdScheduler scheduler2;
    public final AdCacheStore cacheStore;
    public final CacheWarmer metaData;
    public final DatabaseHelper2 eventLogger;
    public final ResultHolder3 viewState;
    public final TimedBitmapDecoder jsAssetLoader;

    @Nullable
    public static Integer parseColor(JSONObject jsonObject, String key) {
        try {
            JSONObject colorObject = jsonObject.getJSONObject(key);
            return Integer.valueOf(Color.rgb(colorObject.getInt(Strings.StringDecoder.decode("")), colorObject.getInt(Strings.StringDecoder.decode("")), colorObject.getInt(Strings.StringDecoder.decode(""))));
        } catch (JSONException e) {
            return null;
        }
    }

    @Nullable
    public static final zzel parseNamePair(@Nullable JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        String optString = jsonObject.optString(Strings.StringDecoder.decode(""));
        String optString2 = jsonObject.optString(Strings.StringDecoder.decode(""));
        // optString returns an empty string for a missing key, so an absent field is treated like
        // an empty one and no pair is built.
        if (TextUtils.isEmpty(optString) || TextUtils.isEmpty(optString2)) {
            return null;
        }
        return new zzel(optString, optString2);
    }

    /**
     * When required is true, the future is chained with an AdFallbackAction over the same future.
     * Otherwise an AdFailureHandler is attached for Exception failures. Both use CJD_2.J4fluk.
     */
    public static ExecutableFuture withOptionalFallback(boolean required, ExecutableFuture future) {
        if (required) {
            return cTy_2.FMa8j(future, new AdFallbackAction(future, 1), com.google.android.gms.internal.ads.CJD_2.J4fluk);
        }
        return cTy_2.SQ(future, Exception.class, new AdFailureHandler(), com.google.android.gms.internal.ads.CJD_2.J4fluk);
    }

    public final zzq createAdSize(int width, int height) {
        // Only exactly 0 by 0 maps to zzq.zzc(); a single zero dimension, for example 0 by 50,
        // still builds an AdSize of those numbers.
        if (width == 0) {
            if (height == 0) {
                return zzq.zzc();
            }
        }
        return new zzq(this.appContext, new AdSize(width, height));
    }

    public final ExecutableFuture parseImageAsset(@Nullable JSONObject jsonObject, boolean returnUrls) {
        // A null object or an empty URL string resolves to a null result instead of failing.
        if (jsonObject == null) {
            return cTy_2.ObtS3B(null);
        }
        String optString = jsonObject.optString(Strings.StringDecoder.decode(""));
        if (TextUtils.isEmpty(optString)) {
            return cTy_2.ObtS3B(null);
        }
        // Defaults when keys are absent: 1.0 for the double, true for the flag, and -1 for both
        // integer fields.
        double optDouble = jsonObject.optDouble(Strings.StringDecoder.decode(""), 1.0d);
        boolean optBoolean = jsonObject.optBoolean(Strings.StringDecoder.decode(""), true);
        int optInt = jsonObject.optInt(Strings.StringDecoder.decode(""), -1);
        int optInt2 = jsonObject.optInt(Strings.StringDecoder.decode(""), -1);
        // With returnUrls the image is never fetched; only the parsed Uri and the numbers are
        // wrapped.
        if (returnUrls) {
            return cTy_2.ObtS3B(new ImageAssetInfo(null, Uri.parse(optString), optDouble, optInt, optInt2));
        }
        TimedBitmapDecoder decoder = this.jsAssetLoader;
        // Three chained steps: the URL is fetched, then ImageLoadAction handles the result with
        // the double and flag on the decoder's executor, then ImageResultMapper attaches the URL
        // and numbers on this parser's executor.
        ExecutableFuture future = cTy_2.CJD(cTy_2.CJD(decoder.logger.fetch(optString), new ImageLoadAction(decoder, optDouble, optBoolean), decoder.executor), new ImageResultMapper(optString, optDouble, optInt, optInt2), this.executor);
        // The fallback choice comes from a boolean in the same JSON object, which is false when
        // absent.
        return withOptionalFallback(jsonObject.optBoolean(Strings.StringDecoder.decode("")), future);
    }

    public final ExecutableFuture parseImageAssets(@Nullable JSONArray jsonArray, boolean returnUrls, boolean allowMultiple) {
        ExecutableFuture future;
        if (jsonArray == null || jsonArray.length() <= 0) {
            future = cTy_2.ObtS3B(Collections.emptyList());
        } else {
            ArrayList arrayList = new ArrayList();
            // Without allowMultiple only the first element is read; for example, a 3-element array
            // yields one asset future.
            int length = allowMultiple ? jsonArray.length() : 1;
            for (int i = 0; i < length; i++) {
                // optJSONObject gives null for a non-object element, which parseImageAsset turns
                // into a null result rather than a failure.
                arrayList.add(parseImageAsset(jsonArray.optJSONObject(i), returnUrls));
            }
            future = cTy_2.CJD(cTy_2.B(arrayList), ImageAssetMapper.mapAll, this.executor);
        }
        return future;
    }

    public final ExecutableFuture loadWebView(JSONObject jsonObject, com.google.android.gms.internal.ads.LNgb1_2 adView, AdMetadata metadata) {
        String heightKey = Strings.StringDecoder.decode("");
        String widthKey = Strings.StringDecoder.decode("");
        String contentKey = Strings.StringDecoder.decode("");
        String sourceValue = jsonObject.optString(Strings.StringDecoder.decode(""));
        String contentValue = jsonObject.optString(contentKey);
        // Missing width and height default to 0, so an object with neither gets the zzq.zzc()
        // size.
        zzq adSize = createAdSize(jsonObject.optInt(widthKey, 0), jsonObject.optInt(heightKey, 0));
        AdViewConfigurer adViewConfigurer = this.executorHolder;
        // WebViewLoadTask is chained onto cTy_2.ObtS3B(null) on the configurer's executor, then
        // AdResultMapper with 0 maps that future's outcome.
        ExecutableFuture future = cTy_2.FMa8j(cTy_2.ObtS3B(null), new WebViewLoadTask(adViewConfigurer, adSize, adView, metadata, sourceValue, contentValue), adViewConfigurer.executor);
        return cTy_2.FMa8j(future, new AdResultMapper(future, 0), com.google.android.gms.internal.ads.CJD_2.J4fluk);
    }

    public final ExecutableFuture parseImageAssetByKey(JSONObject jsonObject, String key) {
        JSONObject optJSONObject = jsonObject.optJSONObject(key);
        // Whether URLs are returned instead of fetched images is fixed by the native options; a
        // missing key gives a null result.
        return parseImageAsset(optJSONObject, this.settings.returnUrlsForImageAssets);
    }

    public NativeAdAssetParser(Context context, TimedBitmapDecoder bitmapDecoder, ClickUrlHelper clickUrlHelper, ParcelableVersion version, zza adsAccessor, AdBuilderFactory adBuilderFactory, Executor executor, AdRequestConfig requestConfig, AdViewConfigurer adViewConfigurer, WebViewLoader webViewLoader, ScheduledExecutorService scheduler, AdScheduler adScheduler, AdCacheStore cacheStore, CacheWarmer cacheWarmer, DatabaseHelper2 databaseHelper, ResultHolder3 resultHolder) {
        this.appContext = context;
        this.jsAssetLoader = bitmapDecoder;
        this.signalsSource = clickUrlHelper;
        this.adInfo = version;
        this.adsAccessor = adsAccessor;
        this.adBuilderFactory = adBuilderFactory;
        this.executor = executor;
        this.settings = requestConfig.nativeOptions;
        this.executorHolder = adViewConfigurer;
        this.signalsHelper = webViewLoader;
        this.scheduler = scheduler;
        this.scheduler2 = adScheduler;
        this.cacheStore = cacheStore;
        this.metaData = cacheWarmer;
        this.eventLogger = databaseHelper;
        this.viewState = resultHolder;
    }
}
