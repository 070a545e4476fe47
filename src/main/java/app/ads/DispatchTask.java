/*
 * Runs one of several unrelated actions, chosen by kind, each casting the two stored objects to
 * the types that action needs. The two-argument constructor fixes kind 4, which reads an int from
 * a ValueSource and passes it with the client's inner object to JGy3q6_2.A; the three-argument
 * constructor takes any kind. Kind 1 hands a runnable to a remote callback holder, 5 releases an
 * AudioTrack and a shared counter, 3 reports an overlay ad, 0 posts JSON to a web view, 2 passes a
 * view to a loader, and any other value runs a script in a web view.
 */
package app.ads;

import android.media.AudioTrack;
import android.os.RemoteException;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.Objects;

import org.json.JSONObject;

import app.consent.BridgeWebView;
import app.consent.CachedFlag;
import app.datamatrix.BarcodeHelper.StringDecoder;
import wrapper.WrappedObject;

public final class DispatchTask implements Runnable {
    /**
     * The runtime types of first and second must match kind; a wrong pairing fails with
     * ClassCastException in run.
     */
    public final Object first;
    public final Object second;

    public final int kind;

    public DispatchTask(ValueSource source, ServiceHolder client) {
        kind = 4;
        first = source;
        second = client;
    }

    public DispatchTask(Object extractor, Object a, int kind) {
        this.kind = kind;
        first = extractor;
        second = a;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                DeferredViewTask task = (DeferredViewTask) first;
                Runnable runnable = (Runnable) second;

                Objects.requireNonNull(task);

                try {
                    // If the remote holder declines the wrapped runnable (zzb returns false) or
                    // the call throws RemoteException, the entry's callable is run locally through
                    // runAndClear instead.
                    if (!task.callbackHolder.zzb(new WrappedObject<>(runnable))) {
                        DeferredViewTask.runAndClear(((AnimatableEntry) runnable).callable);
                    }
                } catch (RemoteException ignored) {
                    DeferredViewTask.runAndClear(((AnimatableEntry) runnable).callable);
                }
                break;
            }

            case 5: {
                AudioTrack audioTrack = (AudioTrack) first;
                ReleaseCallback callback = (ReleaseCallback) second;

                Object lock = com.google.android.gms.internal.ads.gAgW_2.Ge0v;
                // The finally block notifies the callback and decrements the shared count even
                // when flush or release throws.
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    callback.onRelease();
                    // The count is changed only under the Ge0v lock; the release that brings it to
                    // 0 shuts MfM9w down and sets it to null.
                    synchronized (com.google.android.gms.internal.ads.gAgW_2.Ge0v) {
                        com.google.android.gms.internal.ads.gAgW_2.gj3lBf--;
                        if (com.google.android.gms.internal.ads.gAgW_2.gj3lBf == 0) {
                            com.google.android.gms.internal.ads.gAgW_2.MfM9w.shutdown();
                            com.google.android.gms.internal.ads.gAgW_2.MfM9w = null;
                        }
                    }
                }
                break;
            }

            case 3: {
                OverlayPresenter presenter = (OverlayPresenter) first;
                ViewGroup container = (ViewGroup) second;

                NativeAdData holder = presenter.adViewHolder;
                // Nothing is reported while the holder has no ad view.
                if (holder.getAdView() == null) {
                    return;
                }

                // The flag given to zzI is true only when a container was passed.
                boolean showAnimation = container != null;

                // Types 1 and 2 report the numeric type as the label, for example type 2 reports
                // "2"; type 6 reports twice with two decoded labels; any other type returns
                // without reporting.
                switch (holder.getAdType()) {
                    case 2:
                    case 1: {
                        String id1 = presenter.adConfig.adUnit;

                        int type1 = holder.getAdType();
                        String id2 = String.valueOf(type1);

                        presenter.adUtils.zzI(id1, id2, showAnimation);
                        break;
                    }

                    case 6: {
                        String unit1 = presenter.adConfig.adUnit;
                        String label1 = StringDecoder.decode("");
                        presenter.adUtils.zzI(unit1, label1, showAnimation);

                        String unit2 = presenter.adConfig.adUnit;
                        String label2 = StringDecoder.decode("");
                        presenter.adUtils.zzI(unit2, label2, showAnimation);
                        break;
                    }

                    default:
                        return;
                }
                break;
            }

            case 0: {
                AdWebView webView = (AdWebView) first;
                JSONObject json = (JSONObject) second;

                String key = StringDecoder.decode("");
                webView.postJson(key, json);
                break;
            }

            case 2: {
                com.google.android.gms.internal.ads.E_2 loader =
                        (com.google.android.gms.internal.ads.E_2) first;
                NativeAdView3 view3 = (NativeAdView3) second;

                loader.NKzC3(view3);
                break;
            }

            case 4: {
                ValueSource source = (ValueSource) first;
                ServiceHolder client = (ServiceHolder) second;

                int value = source.getValue();
                com.google.android.gms.internal.ads.JGy3q6_2.A(client.inner, value);
                break;
            }

            default: {
                WebView webView = (BridgeWebView) first;
                String script = (String) second;
                boolean hasEvalJavascript;

                // Whether evaluateJavascript works is probed under the CachedFlag class lock only
                // while cachedValue is null: running a no-op script that throws
                // IllegalStateException caches FALSE, otherwise TRUE, and later runs reuse the
                // cached value.
                synchronized (CachedFlag.class) {
                    if (CachedFlag.cachedValue == null) {
                        try {
                            String jsNoop = StringDecoder.decode("");
                            webView.evaluateJavascript(jsNoop, null);
                            CachedFlag.cachedValue = Boolean.TRUE;
                        } catch (IllegalStateException ignored) {
                            CachedFlag.cachedValue = Boolean.FALSE;
                        }
                    }
                    hasEvalJavascript = CachedFlag.cachedValue;
                }

                if (hasEvalJavascript) {
                    webView.evaluateJavascript(script, null);
                } else {
                    String prefix = StringDecoder.decode("");
                    webView.loadUrl(prefix.concat(script));
                }
                break;
            }
        }
    }
}
