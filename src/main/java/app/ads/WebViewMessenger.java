/*
 * Sends messages to, and registers listeners on, a web view held through the FunctionCallTask
 * webViewFuture, passing each operation to cTy_2 together with that future and the executor. Every
 * operation checks webViewFuture under the instance lock. When it is null, sendJsonMessage returns
 * cTy_2.ObtS3B(null) and the other methods do nothing. Most dependencies are copied from the
 * InitTask, whose field names differ from the ones used here, while the gmsg listener set and the
 * response dispatcher are created for each instance.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.zza;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class WebViewMessenger {
    public final Context context;
    public final Executor executor;
    public final ClickUrlHelper settings;
    public final ParcelableVersion timeSource;
    public final zza clientListener;
    public final BaseListener gmsgHandlers;
    public final JsResponseDispatcher jsResponseDispatcher;
    public final DatabaseHelper2 scheduler;
    public final CacheWarmer tracker;
    public final AdScheduler metadata;
    public final AdCacheStore loader;
    public FunctionCallTask webViewFuture;

    public WebViewMessenger(InitTask config) {
        context = config.context;
        executor = config.executor;
        settings = config.params;
        timeSource = config.settings;
        clientListener = config.service;
        gmsgHandlers = new BaseListener();
        jsResponseDispatcher = new JsResponseDispatcher();
        scheduler = config.listener;
        tracker = config.callbacks;
        metadata = config.options;
        loader = config.flags;
    }

    /**
     * Synchronized, like the listener methods, so webViewFuture is read under the same lock in
     * every operation.
     */
    public final synchronized AsyncResult sendJsonMessage(final String eventId, final JSONObject json) {
        if (webViewFuture == null) return com.google.android.gms.internal.ads.cTy_2.ObtS3B(null);
        return com.google.android.gms.internal.ads.cTy_2.FMa8j(webViewFuture, new SendMessageFunction(this, eventId, json), executor);
    }

    public final synchronized void dispatchEvent(final Map map) {
        if (webViewFuture == null) return;
        Decoders.StringDecoder.decode("");
        com.google.android.gms.internal.ads.cTy_2.o8Q(this.webViewFuture, new TaskRunner4(map), this.executor);
    }

    /**
     * Not synchronized itself; the lock is taken in addListener. The listener is wrapped in a
     * WeakGmsgListener together with the web view reference and event id before it is registered.
     */
    public final void addWeakListener(final WeakReference webViewRef, final String eventId, final GmsgListener listener) {
        addListener(eventId, new WeakGmsgListener(this, webViewRef, eventId, listener));
    }

    public final synchronized void removeListener(final String eventId, final GmsgListener listener) {
        if (webViewFuture == null) return;
        com.google.android.gms.internal.ads.cTy_2.o8Q(webViewFuture, new TaskRunnable4(eventId, listener), this.executor);
    }

    public final synchronized void addListener(final String eventId, final GmsgListener listener) {
        if (webViewFuture == null) return;
        com.google.android.gms.internal.ads.cTy_2.o8Q(webViewFuture, new TaggedCallback(eventId, listener), executor);
    }
}
