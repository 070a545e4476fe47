/*
 * Walks a view tree to build JSON state, using a shared AdSignalRegistry to decide which views to
 * include and what extra data to attach. traverseView appends each accepted view's state to the
 * parent JSON. It then either tags the state with a tracked id, or attaches a string chain with
 * owner fields and asks the ViewStateSource to visit the children, passing this tracker back for
 * recursion. scheduleTick posts the scan and check runnables on the main looper, guarded by the
 * static pendingHandler.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ViewTracker3 implements Marker4 {
    public static final ViewTracker3 INSTANCE = new ViewTracker3();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by the first scheduleTick; while it stays non-null, later calls post nothing.
     */
    public static Handler pendingHandler = null;
    public static final ViewabilityUpdater scanRunnable = new ViewabilityUpdater();
    public static final PingRunnable checkRunnable = new PingRunnable();
    public long lastTick;
    public final ArrayList trackedViews = new ArrayList();
    public final ArrayList pendingViews = new ArrayList();
    public final AdSignalRegistry viewStates = new AdSignalRegistry();
    public final StateCache visitorCache = new StateCache();
    public final WebEventBridge treeWalker = new WebEventBridge(new AdTaskQueue());

    /**
     * Posts scanRunnable at once and checkRunnable 200 ms later on the main looper.
     */
    public final void scheduleTick() {
        if (pendingHandler == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            pendingHandler = handler;
            handler.post(scanRunnable);
            pendingHandler.postDelayed(checkRunnable, 200L);
        }
    }

    public final void traverseView(View view, ViewStateSource stateSource, JSONObject jSONObject, boolean z) {
        int i;
        // A view for which ViewInspector.inspect returns non-null is skipped with nothing
        // appended.
        if (ViewInspector.inspect(view) == null) {
            // Mode 1 means the view is in pendingIds, 2 means the registry is enabled, and 3 means
            // neither. Mode 3 returns without output, so a view that is not pending in a disabled
            // registry adds no JSON at all.
            AdSignalRegistry adSignalRegistry = this.viewStates;
            if (adSignalRegistry.pendingIds.contains(view)) {
                i = 1;
            } else if (adSignalRegistry.enabled) {
                i = 2;
            } else {
                i = 3;
            }
            if (i == 3) {
                return;
            }
            JSONObject state = stateSource.getState(view);
            JsonHelper.appendToArray(jSONObject, state);
            AdSignalRegistry adSignalRegistry2 = this.viewStates;
            String str;
            // Reading a view's id also removes it from trackedViews, so an id is attached at most
            // once per registration; an empty map skips the lookup.
            if (adSignalRegistry2.trackedViews.size() == 0) {
                str = null;
            } else {
                str = (String) adSignalRegistry2.trackedViews.get(view);
                if (str != null) {
                    adSignalRegistry2.trackedViews.remove(view);
                }
            }
            boolean z2 = false;
            // A view with a tracked id is treated as a leaf: its children are not visited.
            if (str != null) {
                JsonHelper.putStringSafely(state, str);
                AdSignalRegistry adSignalRegistry3 = this.viewStates;
                // The flag written to the state is true only when the view was absent from
                // weakCache, as on its first appearance. A view already in the cache is marked
                // TRUE there and gets false.
                if (adSignalRegistry3.weakCache.containsKey(view)) {
                    adSignalRegistry3.weakCache.put(view, Boolean.TRUE);
                } else {
                    z2 = true;
                }
                Boolean valueOf = z2;
                try {
                    state.put(StringDecoder.decode(""), valueOf);
                } catch (JSONException unused) {
                    StringDecoder.decode("");
                    diagnostics.AsciiEncoder.report();
                }
                // Once a tracked id has been found, the registry is enabled, so later views that
                // are not pending get mode 2 instead of being skipped.
                this.viewStates.enabled = true;
            } else {
                AdSignalRegistry adSignalRegistry4 = this.viewStates;
                // Like the id, the string chain is removed when read, so it is attached once.
                StringChain stringChain2 = (StringChain) adSignalRegistry4.typesByName.get(view);
                if (stringChain2 != null) {
                    adSignalRegistry4.typesByName.remove(view);
                }
                boolean hasChain;
                if (stringChain2 != null) {
                    SessionInfo owner = stringChain2.owner;
                    JSONArray jSONArray = new JSONArray();
                    ArrayList arrayList = stringChain2.items;
                    int size = arrayList.size();
                    // Items are cast to String while being copied into the array, so any other
                    // element type throws ClassCastException.
                    for (int i2 = 0; i2 < size; i2++) {
                        jSONArray.put((String) arrayList.get(i2));
                    }
                    try {
                        state.put(StringDecoder.decode(""), jSONArray);
                        state.put(StringDecoder.decode(""), owner.name);
                        state.put(StringDecoder.decode(""), owner.purpose);
                        state.put(StringDecoder.decode(""), owner.detail);
                    } catch (JSONException unused2) {
                        StringDecoder.decode("");
                        diagnostics.AsciiEncoder.report();
                    }
                    hasChain = true;
                } else {
                    hasChain = false;
                }
                // The fourth argument is true for pending views (mode 1); the last is true when
                // the caller's flag was set or this view had a chain.
                stateSource.visitChildren(view, state, this, i == 1, z || hasChain);
            }
        }
    }
}
