/*
 * Wraps a newly created web view that does not draw, so native code can register message handlers
 * on it and send events into it. Handler registration wraps each listener before handing it to the
 * view. The send methods pass this adapter to PayloadBuilder in string, map or JSON form.
 * postMessage runs a task on the main thread, and notifyReady destroys the view.
 */
package app.ads;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzcet;

import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

import org.json.JSONObject;

@ParametersAreNonnullByDefault
public final class WebViewAdapter implements AdEventCallback, JsonResponder {
    public final WebViewCore webView;

    public WebViewAdapter(Context context, ParcelableVersion parcelableVersion) throws zzcet {
        zzt.zzz();
        // The result must also be a WebViewCore and a View, as the casts require.
        AdWebView adWebView = WebViewFactory.createWebView(context, AdSizeSpec.auto(), "", false, false, null, null, parcelableVersion, null, null, new AdBuilderFactory(), null, null);
        this.webView = (WebViewCore) adWebView;
        ((View) adWebView).setWillNotDraw(true);
    }

    public static final void runOnUiThread(Runnable runnable) {
        zzay.zzb();
        // Runs the task inline when already on the main looper; otherwise it posts the task to
        // zzs.zza.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            zzs.zza.post(runnable);
        }
    }

    @Override
    public final void registerHandler(String str, GmsgListener gmsgListener) {
        // Regular handlers are wrapped in a WrappedListener tied to this adapter. One-shot
        // handlers use a CallbackAdapter with 2 and no reference to the adapter.
        this.webView.addHandler(str, new WrappedListener(this, gmsgListener));
    }

    @Override
    public final void registerOneShotHandler(String str, GmsgListener gmsgListener) {
        this.webView.addOneShotHandler(str, new CallbackAdapter(gmsgListener, 2));
    }

    @Override
    public final void sendEvent(String str, String str2) {
        PayloadBuilder.sendString(this, str, str2);
    }

    @Override
    public final void sendEventJsonString(String str, JSONObject jSONObject) {
        // The JSON object is sent as its string form on the same path as sendEvent, while
        // dispatchJson passes the object itself to sendJson.
        PayloadBuilder.sendString(this, str, jSONObject.toString());
    }

    @Override
    public final void sendEventMap(String str, Map map) {
        PayloadBuilder.sendMap(this, str, map);
    }

    @Override
    public final void notifyReady() {
        // This destroys the web view, so later calls act on a destroyed view.
        this.webView.destroy();
    }

    @Override
    public final void dispatchJson(String str, JSONObject jSONObject) {
        PayloadBuilder.sendJson(this, str, jSONObject);
    }

    @Override
    public final boolean isLoaded() {
        return this.webView.isReady();
    }

    @Override
    public final void postMessage(String str) {
        runOnUiThread(new TaskRunnable3(this, str, 0));
    }

    @Override
    public final ForwardingListener getVideoState() {
        return new ForwardingListener(this);
    }
}
