/*
 * Activates the Open Measurement library once per process and provides a partner object, a
 * measurement script and HTML script injection for ad rendering. initialize admits a single caller
 * through the activated flag and a compare-and-set on initializing. That caller runs activation
 * directly on the main thread, or posts it to the ThreadHelper handler otherwise. doActivate
 * stores the shared static partner and sets activated. Failures in activation and injection go
 * through reportError, which submits an event whose extra field is the error map as JSON.
 */
package com.bytedance.sdk.openadsdk.core.omid;

import MapKeyResolver.KeyResolver;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bykv.vk.openvk.component.video.cache3.CacheUtils;
import com.bytedance.sdk.openadsdk.core.ThreadHelper;
import com.bytedance.sdk.openadsdk.report.EventReporter;
import com.bytedance.sdk.openadsdk.report.RequestSupplier;
import com.bytedance.sdk.openadsdk.report.payload.EventPayloadBuilder;
import com.bytedance.sdk.openadsdk.report.payload.JsonPayload;
import com.iab.omid.library.bytedance2.Omid;
import com.iab.omid.library.bytedance2.ScriptInjector;
import com.iab.omid.library.bytedance2.adsession.Partner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class OmidManager {

    /**
     * Set by the first initialize caller to win the compare-and-set, so later callers return
     * without scheduling another activation while it stays true.
     */
    private static final AtomicBoolean initializing = new AtomicBoolean(false);
    private static Partner partner;
    /**
     * volatile so a check on another thread sees the value set by doActivate.
     */
    private static volatile boolean activated;

    public static void initialize(Context context) {
        if (context == null) return;
        if (activated) return;
        if (initializing.compareAndSet(false, true)) {
            // The application context, not the caller's, is what reaches doActivate on both the
            // direct and the posted path.
            final Context appContext = context.getApplicationContext();
            if (CacheUtils.isMainThread()) {
                doActivate(appContext);
            } else {
                ThreadHelper.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        activate(appContext);
                    }
                });
            }
        }
    }

    public static void activate(Context context) {
        doActivate(context);
    }

    private static void doActivate(Context context) {
        // A non-null partner means activation already succeeded, so repeated calls to activate do
        // nothing.
        if (partner != null) {
            return;
        }
        try {
            Omid.activate(context);
            partner = Partner.createPartner(StringDecoder.decode(""), StringDecoder.decode(""));
            activated = true;
            // Only cleared on success, so a failed activation is not retried
            initializing.set(false);
        } catch (Exception e) {
            HashMap<String, String> map = new HashMap<>();
            map.put(KeyResolver.resolve("", map, StringDecoder.decode(""), ""), e.getMessage());
            reportError(map);
        }
    }

    public static String getOmidScript() {
        return StringDecoder.decode("");
    }

    public static Partner getPartner() {
        return partner;
    }

    public static String injectScript(String html) {
        if (TextUtils.isEmpty(html)) {
            return html;
        }

        // Starts as the input, so an injection failure returns the HTML unchanged.
        String result = html;
        try {
            result = ScriptInjector.injectScriptContentIntoHtml(getOmidScript(), html);
        } catch (Exception e) {
            HashMap<String, String> map = new HashMap<>();
            map.put(KeyResolver.resolve("", map, StringDecoder.decode(""), ""), e.getMessage());
            reportError(map);
        }
        return result;
    }

    public static boolean isActive(){
        try {
            // Any Throwable from the library makes this report false instead of propagating.
            return Omid.isActive()&&OmidManager.getPartner()!=null;
        } catch (Throwable ignore) {
        }
        return false;
    }

    public static void reportError(final Map<String, String> params) {
        // Null or empty maps are dropped without submitting an event.
        if(params==null || params.isEmpty()){
            return;
        }
        EventReporter.getInstance().submit(new RequestSupplier() {
            @Nullable
            @Override
            public JsonPayload createPayload() throws Exception {
                // Runs when the reporter calls createPayload, so params is turned into JSON at
                // that point, not at submit time.
                return EventPayloadBuilder.create()
                        .setAppId(StringDecoder.decode(""))
                        .setExtra(new JSONObject(params).toString());
            }
        });
    }
}
