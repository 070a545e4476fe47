/*
 * One Runnable class covers several unrelated deferred actions chosen by kind, and each casts
 * target and payload to the types that action needs. Kind 0 loads HTML into a WebView. Kind 1
 * groups config JSON by adapter name and hands it to initialized adapters. Kinds 2 and 3 pass a
 * string on, and kind 4 parses input and rethrows a parse failure as unchecked. Any other kind
 * dispatches a response event with code 1007. A kind paired with the wrong object types fails with
 * a ClassCastException only when run executes.
 */
package app.ads;

import android.content.Context;

import app.signin.Preconditions;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzezc;
import com.google.android.gms.internal.ads.zzhj;

import dynamic.Wrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class DispatchTask3 implements Runnable {
    /**
     * Values 0 to 4 have their own branches, and every other value takes the default branch.
     */
    public final int kind;
    public final Object payload;
    public final Object target;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                WebViewHolder webViewHolder = (WebViewHolder) this.target;
                String html = (String) this.payload;
                // Calling getClass on the holder throws a NullPointerException right away if it is
                // null, before any other work.
                webViewHolder.getClass();
                String mimeType = StringDecoder.decode("");
                String encoding = StringDecoder.decode("");
                webViewHolder.webView.loadData(html, mimeType, encoding);
                return;
            case 1:
                AdapterInitializer initializer = (AdapterInitializer) this.target;
                Runnable runnable = (Runnable) this.payload;
                initializer.getClass();
                Preconditions.checkOnMainThread(StringDecoder.decode(""));
                HashMap hashMap = zzt.zzo().getRegistry().getConfig().adapterMap;
                // An empty adapter map skips the whole branch, including the runnable.
                if (!hashMap.isEmpty()) {
                    if (runnable != null) {
                        try {
                            // The runnable runs before any adapter is loaded. If it throws, the
                            // failure is logged and no adapter is loaded.
                            runnable.run();
                        } catch (Throwable th) {
                            LogUtil.logWarnThrowable(StringDecoder.decode(""), th);
                            return;
                        }
                    }
                    // Adapters are loaded only while the object held by the manager's reference is
                    // still non-null.
                    if (initializer.manager.holder.reference.get() != null) {
                        // Group the raw configs by adapter name
                        HashMap hashMap2 = new HashMap();
                        Iterator it = hashMap.values().iterator();
                        while (it.hasNext()) {
                            for (AdConfig3 adConfig3 : (List<AdConfig3>) ((AdConfig2) it.next()).adSlots) {
                                String str = adConfig3.rawJson;
                                for (String str2 : (List<String>) adConfig3.first) {
                                    List list = (List) hashMap2.get(str2);
                                    if (list == null) {
                                        list = new ArrayList();
                                        hashMap2.put(str2, list);
                                    }
                                    // A null rawJson still creates the name's list, so a name can
                                    // map to an empty list. For example, slots {json "a", names
                                    // [x, y]} and {json null, names [z]} give x→[a], y→[a], z→[].
                                    if (str != null) {
                                        list.add(str);
                                    }
                                }
                            }
                        }
                        // One empty JSONObject is passed to every resolve call in the loop.
                        JSONObject jSONObject = new JSONObject();
                        for (Map.Entry entry : (Set<Map.Entry>) hashMap2.entrySet()) {
                            String str3 = (String) entry.getKey();
                            try {
                                // Failures inside isInitialized and loadWithSignals are wrapped in
                                // zzezc. The catch below logs them for this adapter name, and the
                                // loop continues with the next name.
                                RenderInputs resolve = initializer.settings.resolve(str3, jSONObject);
                                if (resolve != null) {
                                    AdapterResponse adapterResponse = (AdapterResponse) resolve.response;
                                    if (!adapterResponse.isEmpty()) {
                                        boolean initialized;
                                        try {
                                            initialized = adapterResponse.adapter.isInitialized();
                                        } catch (Throwable th2) {
                                            throw new zzezc(th2);
                                        }
                                        // Only adapters that report themselves initialized receive
                                        // the grouped JSON strings, with the context wrapped.
                                        if (initialized) {
                                            AdapterSignals signals = (AdapterSignals) resolve.signals;
                                            List list2 = (List) entry.getValue();
                                            Context adapterContext = initializer.context;
                                            try {
                                                adapterResponse.adapter.loadWithSignals(new Wrapper<>(adapterContext), signals, list2);
                                            } catch (Throwable th3) {
                                                throw new zzezc(th3);
                                            }
                                            LogUtil.debug(StringDecoder.decode("") + str3);
                                        }
                                    }
                                }
                            } catch (zzezc e) {
                                LogUtil.logWarnThrowable(StringDecoder.decode("") + str3 + StringDecoder.decode(""), e);
                            }
                        }
                    }
                }
                return;
            case 2:
                MessageForwarder forwarder = (MessageForwarder) this.target;
                String str4 = (String) this.payload;
                forwarder.sink.accept(str4);
                return;
            case 3:
                MessageRelay relay = (MessageRelay) this.target;
                String str5 = (String) this.payload;
                relay.source.deliver(str5);
                return;
            case 4:
                ParseInput input = (ParseInput) this.payload;
                try {
                    // A zzhj from parsing is logged and rethrown as RuntimeException, so it
                    // escapes run rather than being swallowed.
                    com.google.android.gms.internal.ads.aFEX_2.jo(input);
                    return;
                } catch (zzhj e4) {
                    Trace2.error(StringDecoder.decode(""), StringDecoder.decode(""), e4);
                    throw new RuntimeException(e4);
                }
            default:
                Marker5 marker = (Marker5) this.target;
                ServiceRequest request = (ServiceRequest) this.payload;
                // Reaches the dispatcher through the marker's event target owner, creates a new
                // response, and dispatches it with code 1007 along with a WebEventBridge holding
                // that response and the request.
                EventTargetImpl eventTarget = (EventTargetImpl) marker.eventTarget;
                EventDispatcher5 dispatcher5 = (EventDispatcher5) eventTarget.owner.o8Q;
                ServiceResponse serviceResponse = dispatcher5.newResponse();
                dispatcher5.dispatch(serviceResponse, 1007, new WebEventBridge(serviceResponse, request));
                return;
        }
    }

    /**
     * Argument order differs from field order: target comes first, payload second and kind last.
     */
    public DispatchTask3(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }
}
