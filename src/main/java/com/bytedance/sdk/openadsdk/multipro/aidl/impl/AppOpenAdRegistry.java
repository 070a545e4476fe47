/*
 * Relays app-open ad events, each named by a string tag, to the listener that another process
 * registered for a code ID. A lazily created singleton shares one static map from code ID to a
 * RemoteCallbackList with the dispatcher. executeAppOpenAdCallback hands each event to a
 * synchronized dispatcher. The dispatcher picks the list, calls the matching listener method, and
 * for certain tags drops and kills the list, so later events for that ID reach nobody.
 */
package com.bytedance.sdk.openadsdk.multipro.aidl.impl;

import app.datamatrix.BarcodeHelper;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.IAppOpenAdInteractionListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 监听中转类
 */
public class AppOpenAdRegistry extends BaseListenerManager {
    private static volatile AppOpenAdRegistry instance;
    /**
     * Static and wrapped in a synchronized map, so every thread sees the same registrations; each
     * value holds the listener added when its code ID was registered.
     */
    private static Map<String, RemoteCallbackList<IAppOpenAdInteractionListener>> listenerMap =
            Collections.synchronizedMap(new HashMap<String, RemoteCallbackList<IAppOpenAdInteractionListener>>());

    /**
     * Double-checked creation: the volatile field plus the class lock make sure only one instance
     * is built and other threads see it fully constructed.
     */
    public static AppOpenAdRegistry getInstance() {
        if (AppOpenAdRegistry.instance == null) {
            synchronized (AppOpenAdRegistry.class) {
                if (AppOpenAdRegistry.instance == null) {
                    AppOpenAdRegistry.instance = new AppOpenAdRegistry();
                }
            }
        }
        return AppOpenAdRegistry.instance;
    }

    @Override
    public synchronized void registerAppOpenAdListener(String codeID, IAppOpenAdInteractionListener listener) throws RemoteException {
        // A fresh list per call means put replaces any earlier list for the same code ID, so only
        // the most recent listener for that ID receives events.
        RemoteCallbackList callbackList = new RemoteCallbackList<>();
        callbackList.register(listener);
        listenerMap.put(codeID, callbackList);
    }

    private synchronized void dispatchAppOpenAdEvent(String codeID, String event) {
        try {
            if (listenerMap == null) {
                return;
            }
            RemoteCallbackList<IAppOpenAdInteractionListener> callbackList;
            // For one decoded tag the entry is removed instead of read, so that event is delivered
            // once and any later event for the code ID stops at the null check below.
            if (BarcodeHelper.decode("").equals(event)) {
                callbackList = listenerMap.remove(codeID);
            } else {
                callbackList = listenerMap.get(codeID);
            }

            if (callbackList == null) {
                return;
            }

            // beginBroadcast returns the number of live callbacks and must be paired with
            // finishBroadcast; per-listener failures are caught inside the loop so one bad
            // callback cannot skip the finish.
            final int count = callbackList.beginBroadcast();
            for (int i = 0; i < count; i++) {
                try {
                    IAppOpenAdInteractionListener listener = callbackList.getBroadcastItem(i);
                    if (listener == null) {
                        continue;
                    }
                    // The event is compared against decoded tags in order and only the first match
                    // is called; an unmatched tag still opens and closes the broadcast but invokes
                    // nothing.
                    if (BarcodeHelper.decode("").equals(event)) {
                        listener.onAdShow();
                    } else if (BarcodeHelper.decode("").equals(event)) {
                        listener.onAdClicked();
                    } else if (BarcodeHelper.decode("").equals(event)){
                        listener.onAdSkip();
                    } else if (BarcodeHelper.decode("").equals(event)){
                        listener.onAdTimeOver();
                    } else if (BarcodeHelper.decode("").equals(event)){
                        listener.onDestroy();
                    }
                } catch (Throwable e) {
                    Logger2.error(
                            BarcodeHelper.decode(""),
                            BarcodeHelper.decode(
                                    "") + event + BarcodeHelper.decode(""),
                            e);
                }
            }

            callbackList.finishBroadcast();
            // When the event matches a decoded tag, kill unregisters every callback in this list,
            // which is done only after finishBroadcast has closed the broadcast.
            if (BarcodeHelper.decode("").equals(event)) {
                callbackList.kill();
            }
        } catch (Throwable e) {
            Logger2.error(BarcodeHelper.decode(""), BarcodeHelper.decode(
                    "") + event + BarcodeHelper.decode(""),
                    e);
        }
    }

    @Override
    public void executeAppOpenAdCallback(String codeID, String event) throws RemoteException {
        dispatchAppOpenAdEvent(codeID, event);
    }
}
