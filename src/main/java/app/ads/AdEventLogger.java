/*
 * Writes ad lifecycle, app-event, context and load-stage callbacks as JSON trace lines. Every
 * callback funnels into logEvent with the interface class it is tagged with, a label and the
 * callback's arguments. logEvent builds one JSON object from a clock timestamp, the event source,
 * the label, the listener list and the arguments, and passes it to AdLogger only while the tracing
 * flag is on. onLoaded records a start time that stop subtracts from the current clock to report
 * elapsed time, so stop's figure depends on onLoaded having run first.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.util.JsonWriter;

import com.google.android.gms.ads.admanager.AppEventListener;
import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzfcu;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;

public final class AdEventLogger implements AppEventListener, Callback, zza, AdLifecycleListener, Completable, ContextListener, Stoppable, AdFailureListener, LatencyListener {
    /**
     * Always a single-element immutable list holding the AdView2 given at construction; its string
     * form fills the listener array of every trace line.
     */
    public final List listeners;
    /**
     * Supplies the clock for trace timestamps; logEvent requires it to be non-null even when
     * tracing is off.
     */
    public final ConfigHolder7 logger;
    /**
     * Start point for the elapsed time in stop; it stays 0 until onLoaded sets it.
     */
    public long startTime;

    public AdEventLogger(ConfigHolder7 configHolder7, AdView2 adView2) {
        this.logger = configHolder7;
        this.listeners = Collections.singletonList(adView2);
    }

    @Override
    public final void onLoaded(AdRequestParcel adRequestParcel) {
        // Uses elapsedRealtime rather than the logger's clock so that stop can subtract within the
        // same time base.
        this.startTime = zzt.zzB().elapsedRealtime();
        logEvent(Callback.class, Strings.StringDecoder.decode(""));
    }

    @Override
    public final void stop() {
        // Example: onLoaded at 5000 and stop at 5300 logs an elapsed value of 300.
        long elapsedRealtime = zzt.zzB().elapsedRealtime() - this.startTime;
        com.google.android.gms.ads.internal.util.zze.zza(Strings.StringDecoder.decode("") + elapsedRealtime);
        logEvent(Stoppable.class, Strings.StringDecoder.decode(""));
    }

    @Override // com.google.android.gms.ads.admanager.AppEventListener
    public final void onAppEvent(String str, String str2) {
        logEvent(AppEventListener.class, Strings.StringDecoder.decode(""), str, str2);
    }

    @Override
    public final void onFinished() {
        logEvent(Completable.class, Strings.StringDecoder.decode(""));
    }

    @Override
    public final void onAdFailure(zze error) {
        // The three error fields become the argument array; a null error throws before anything is
        // logged.
        logEvent(AdFailureListener.class, Strings.StringDecoder.decode(""), error.zza, error.zzb, error.zzc);
    }

    @Override
    public final void onAdClosed() {
        logEvent(AdLifecycleListener.class, Strings.StringDecoder.decode(""));
    }

    @Override
    public final void onAdImpression() {
        logEvent(AdLifecycleListener.class, Strings.StringDecoder.decode(""));
    }

    @Override
    public final void onAdLeftApp() {
        logEvent(AdLifecycleListener.class, Strings.StringDecoder.decode(""));
    }

    @Override // com.google.android.gms.ads.internal.client.zza
    public final void onAdClicked() {
        logEvent(zza.class, Strings.StringDecoder.decode(""));
    }

    @Override
    public final void onAdSwipe() {
        logEvent(AdLifecycleListener.class, Strings.StringDecoder.decode(""));
    }

    @Override
    public final void onAttach(Context context) {
        logEvent(ContextListener.class, Strings.StringDecoder.decode(""), context);
    }

    @Override
    public final void onDestroy(Context context) {
        logEvent(ContextListener.class, Strings.StringDecoder.decode(""), context);
    }

    @Override
    @ParametersAreNonnullByDefault
    public final void onCustomEvent(RemoteInterface remoteInterface, String str, String str2) {
        logEvent(AdLifecycleListener.class, Strings.StringDecoder.decode(""), remoteInterface, str, str2);
    }

    @Override
    public final void onAdOpened() {
        logEvent(AdLifecycleListener.class, Strings.StringDecoder.decode(""));
    }

    @Override
    public final void onContextChanged(Context context) {
        logEvent(ContextListener.class, Strings.StringDecoder.decode(""), context);
    }

    @Override
    public final void onFailure(zzfcu stage, String str, Throwable th) {
        // Only the throwable's simple class name is logged, never its message, so th must be
        // non-null; the stage argument is not logged.
        logEvent(RetryPolicy.class, Strings.StringDecoder.decode(""), str, th.getClass().getSimpleName());
    }

    @Override
    public final void onMessage(String str) {
        logEvent(RetryPolicy.class, Strings.StringDecoder.decode(""), str);
    }

    /**
     * Produces no trace line, unlike the String overload.
     */
    @Override
    public final void onMessage(AdRequestContext2 adRequestContext2) {
    }

    @Override
    public final void onStarted(zzfcu stage, String str) {
        logEvent(RetryPolicy.class, Strings.StringDecoder.decode(""), str);
    }

    @Override
    public final void onSuccess(zzfcu stage, String str) {
        logEvent(RetryPolicy.class, Strings.StringDecoder.decode(""), str);
    }

    /**
     * Arguments end up in the JSON array in call order. For example, onAppEvent("a", "b") gives an
     * argument array of ["a", "b"].
     */
    public final void logEvent(Class cls, String str, Object... objArr) {
        ConfigHolder7 configHolder7 = this.logger;
        List list = this.listeners;
        // The event source is a fixed prefix followed by the simple name of the tagging class,
        // such as the prefix followed by AppEventListener.
        String eventSource = Strings.StringDecoder.decode("").concat(cls.getSimpleName());
        Objects.requireNonNull(configHolder7);
        // The event is written as a JSON trace line only while tracing is switched on
        if ((Boolean) TraceFlags.enabled.value()) {
            // The timestamp comes from the holder's clock, not from the elapsedRealtime used for
            // startTime.
            long time = configHolder7.clock.now();
            StringWriter stringWriter = new StringWriter();
            JsonWriter jsonWriter = new JsonWriter(stringWriter);
            try {
                jsonWriter.beginObject();
                jsonWriter.name(Strings.StringDecoder.decode("")).value(time);
                jsonWriter.name(Strings.StringDecoder.decode("")).value(eventSource);
                jsonWriter.name(Strings.StringDecoder.decode("")).value(str);
                jsonWriter.name(Strings.StringDecoder.decode("")).beginArray();
                // Each listener is written through toString, so a null entry would throw here.
                for (Object listener : list) {
                    jsonWriter.value(listener.toString());
                }
                jsonWriter.endArray();
                jsonWriter.name(Strings.StringDecoder.decode("")).beginArray();
                for (Object arg : objArr) {
                    // Null arguments are written as JSON null rather than as the text "null".
                    jsonWriter.value(arg != null ? arg.toString() : null);
                }
                jsonWriter.endArray();
                jsonWriter.endObject();
                jsonWriter.flush();
                // Closing the writer after the flush finishes the JSON document; the
                // StringWriter's buffer is still readable afterwards.
                jsonWriter.close();
            } catch (IOException e) {
                // An IOException is logged, but the code still logs whatever JSON reached the
                // StringWriter before the failure.
                AdLogger.logException(Strings.StringDecoder.decode(""), e);
            }
            String json = String.valueOf(stringWriter.toString());
            AdLogger.logMessage(Strings.StringDecoder.decode("").concat(json));
        }
    }
}
