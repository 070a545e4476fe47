/*
 * Turns ad lifecycle callbacks into AdEvent records and routes them either to the AdCacheStore or,
 * when adConfig.Qwpm9 is set, serializes them and submits them to the DatabaseHelper2 sink. Each
 * callback first checks a gate. One gate is the enabled flag, read from zzba.zzc() once at
 * construction. The other is isLoggingEnabled, which lazily matches the app's package name against
 * a flag-supplied regex and caches the result. Every event is built by createEvent, which attaches
 * the request and common fields before the callback adds its own. Clicks and finish go through
 * sendEvent, while the other callbacks store straight into the reporter.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzded;

import java.util.regex.Pattern;

public final class AdEventReporter implements AdListener, zza, Completable, ClickListener {
    public final Context context;
    public final com.google.android.gms.internal.ads.LNgb1_2 adConfig;
    public final PatternMatcher requestInfo;
    @NonNull
    public final AdCacheStore reporter;
    public final AdRequestContext2 adRequest;
    public final DatabaseHelper2 eventSink;
    public final String adUnitId;
    public final boolean enabled;
    @Nullable
    public Boolean debugEnabled;

    public AdEventReporter(
            Context context,
            PatternMatcher requestInfo,
            AdRequestContext2 adRequest,
            com.google.android.gms.internal.ads.LNgb1_2 adConfig,
            DatabaseHelper2 eventSink,
            @NonNull AdCacheStore reporter,
            String adUnitId
    ) {
        this.context = context;
        this.requestInfo = requestInfo;
        this.adRequest = adRequest;
        this.adConfig = adConfig;
        this.eventSink = eventSink;
        // Read once here, so later flag changes do not affect how this instance gates onAdError,
        // onAdImpression and onAppEvent.
        this.enabled = (Boolean) zzba.zzc().SXt7(AdFlags.ENABLED_FLAG);
        this.reporter = reporter;
        this.adUnitId = adUnitId;
    }

    @Override
    public final void onAdClicked() {
        if (!this.adConfig.Qwpm9) {
            return;
        }

        // Reaching this line means Qwpm9 is set, so sendEvent always takes its submit branch
        // rather than storing.
        this.sendEvent(createEvent(Strings.StringDecoder.decode("")));
    }

    @Override
    public final void onAdFailedToLoad() {
        if (!isLoggingEnabled()) {
            return;
        }

        this.reporter.store(createEvent(Strings.StringDecoder.decode("")));
    }

    @Override
    public final void onAdError(zzded error) {
        if (!this.enabled) {
            return;
        }

        final AdEvent event = createEvent(Strings.StringDecoder.decode(""));
        event.put(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""));
        // TextUtils.isEmpty covers both null and empty messages, so neither adds a message field.
        if (!TextUtils.isEmpty(error.getMessage())) {
            event.put(Strings.StringDecoder.decode(""), error.getMessage());
        }

        this.reporter.store(event);
    }

    @Override
    public final void onAdImpression() {
        if (!this.enabled) return;

        final AdEvent event = createEvent(Strings.StringDecoder.decode(""));
        event.put(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""));
        this.reporter.store(event);
    }

    @Override
    public final void onAppEvent(zze appEvent) {
        if (!this.enabled) {
            return;
        }

        int value = appEvent.zza;
        String message = appEvent.zzb;

        // When the outer zzc equals one decoded string and a nested zzd exists whose zzc differs
        // from another decoded string, the nested value and message replace the outer pair;
        // otherwise the outer pair is kept.
        if (appEvent.zzc.equals(Strings.StringDecoder.decode("")) && appEvent.zzd != null && !appEvent.zzd.zzc.equals(Strings.StringDecoder.decode(""))) {
            value = appEvent.zzd.zza;
            message = appEvent.zzd.zzb;
        }

        // The message, possibly null, goes through requestInfo.findMatch, and only that result is
        // recorded.
        message = this.requestInfo.findMatch(message);

        final AdEvent event = createEvent(Strings.StringDecoder.decode(""));
        event.put(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""));

        // A negative value is omitted, so 0 is recorded as "0" but -1 adds no field.
        if (value >= 0) {
            event.put(Strings.StringDecoder.decode(""), String.valueOf(value));
        }
        if (message != null) {
            event.put(Strings.StringDecoder.decode(""), message);
        }

        this.reporter.store(event);
    }

    @Override
    public final void onAdLoaded() {
        if (!isLoggingEnabled()) return;

        this.reporter.store(createEvent(Strings.StringDecoder.decode("")));
    }

    @Override
    public final void onFinished() {
        // The event is dropped only when the package-pattern check fails and Qwpm9 is also off;
        // either one alone is enough to send it.
        if (!isLoggingEnabled() && !this.adConfig.Qwpm9) {
            return;
        }

        this.sendEvent(createEvent(Strings.StringDecoder.decode("")));
    }

    // Lazily checks once whether the app's package name matches the configured pattern.
    public final boolean isLoggingEnabled() {
        // The unsynchronized read skips the lock once a value is cached, and the second check
        // inside the lock keeps two threads from both computing it.
        if (this.debugEnabled == null) {
            synchronized (this) {
                if (this.debugEnabled == null) {
                    final String pattern = (String) zzba.zzc().SXt7(AdFlags.DEBUG_PATTERN);

                    zzt.zzp();
                    final String packageName = zzs.zzn(this.context);
                    boolean matches = false;
                    // A missing pattern or package name leaves matches false. A pattern that
                    // throws while compiling or matching is reported through zzt.zzo().SQ and also
                    // leaves it false, so false is cached for later calls.
                    if (pattern != null && packageName != null) {
                        try {
                            matches = Pattern.matches(pattern, packageName);
                        } catch (RuntimeException e) {
                            zzt.zzo().SQ(e, Strings.StringDecoder.decode(""));
                        }
                    }

                    this.debugEnabled = matches;
                }
            }
        }

        return this.debugEnabled;
    }

    /**
     * Builds the fields every event shares. These are the request, attached with a null second
     * argument; adConfig.Vg in extras; the ad unit id; and the first duSk entry when that list is
     * non-empty. When Qwpm9 is set, it also adds one of two values chosen by
     * zzt.zzo().Sbp8V(context), a zzt.zzB().A() value as a string and a fixed decoded field.
     */
    public final AdEvent createEvent(String eventType) {
        final AdEvent event = AdEvent.create(eventType);
        event.attachRequest(this.adRequest, null);
        event.extras.put(Strings.StringDecoder.decode(""), this.adConfig.Vg);
        event.put(Strings.StringDecoder.decode(""), this.adUnitId);

        if (!this.adConfig.duSk.isEmpty()) {
            event.put(Strings.StringDecoder.decode(""), (String) this.adConfig.duSk.get(0));
        }

        if (this.adConfig.Qwpm9) {
            final String adType = !zzt.zzo().Sbp8V(this.context) ? Strings.StringDecoder.decode("") : Strings.StringDecoder.decode("");
            event.put(Strings.StringDecoder.decode(""), adType);
            event.put(Strings.StringDecoder.decode(""), String.valueOf(zzt.zzB().A()));
            event.put(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""));
        }

        return event;
    }

    /**
     * With Qwpm9 set, the reporter serializes the event, and it is wrapped in a ResponseInfo2 with
     * a zzt.zzB().A() value, the request metadata url and the constant 2, then submitted to
     * eventSink. Otherwise it is stored like the other callbacks' events.
     */
    public final void sendEvent(AdEvent event) {
        if (this.adConfig.Qwpm9) {
            final String serialized = this.reporter.serialize(event);

            ResponseInfo2 responseInfo = new ResponseInfo2(
                    zzt.zzB().A(),
                    ((AdMetadata) this.adRequest.wrapper.metadata).url,
                    serialized,
                    2
            );
            this.eventSink.submitListener(responseInfo);
        } else {
            this.reporter.store(event);
        }
    }
}
