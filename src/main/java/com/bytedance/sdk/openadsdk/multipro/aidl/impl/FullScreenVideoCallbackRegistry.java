/*
 * Relays full-screen video ad events, each named by a string tag, to the listener that another
 * process registered for a code ID. Registration and dispatch share a static synchronized map from
 * code ID to RemoteCallbackList through a lazily created singleton. executeFullVideoCallback
 * forwards to a synchronized dispatcher. It selects the list, maps the tag to one of six listener
 * methods, and for certain tags removes the entry and kills the list so the ID receives no further
 * events.
 */
package com.bytedance.sdk.openadsdk.multipro.aidl.impl;

import app.datamatrix.BarcodeHelper;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.IFullScreenVideoAdInteractionListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 监听中转类
 */
public class FullScreenVideoCallbackRegistry extends BaseListenerManager{
    private static volatile FullScreenVideoCallbackRegistry instance;
    /**
     * Shared by all callers through the singleton; the synchronized wrapper guards single map
     * operations, while register and dispatch also hold the instance lock.
     */
    private static Map<String, RemoteCallbackList<IFullScreenVideoAdInteractionListener>> listenerMap =
            Collections.synchronizedMap(new HashMap<String, RemoteCallbackList<IFullScreenVideoAdInteractionListener>>());

    public static FullScreenVideoCallbackRegistry getInstance() {
        if (instance == null) {
            synchronized (FullScreenVideoCallbackRegistry.class) {
                if (instance == null) {
                    instance = new FullScreenVideoCallbackRegistry();
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized void registerFullVideoListener(String codeID, IFullScreenVideoAdInteractionListener listener) throws RemoteException {
        // Each call replaces the previous list for the code ID, so a second registration for the
        // same ID silently supersedes the first listener.
        RemoteCallbackList callbackList = new RemoteCallbackList<>();
        callbackList.register(listener);
        listenerMap.put(codeID, callbackList);
    }

    private synchronized void dispatchFullScreenVideoEvent(String codeID, String event) {
        try {
            if (listenerMap == null) {
                return;
            }
            RemoteCallbackList<IFullScreenVideoAdInteractionListener> callbackList;
            // One decoded tag removes the entry while dispatching, making that event the last one
            // any listener for this code ID can receive.
            if (BarcodeHelper.decode("").equals(event)) {
                callbackList = listenerMap.remove(codeID);
            } else {
                callbackList = listenerMap.get(codeID);
            }

            if (callbackList == null) {
                return;
            }

            // count reflects callbacks still alive at broadcast start; dead remote processes are
            // already excluded by RemoteCallbackList.
            final int count = callbackList.beginBroadcast();
            for (int i = 0; i < count; i++) {
                try {
                    IFullScreenVideoAdInteractionListener listener = callbackList.getBroadcastItem(i);
                    if (listener == null) {
                        continue;
                    }
                    // Tags are checked in order and only the first match fires; an unrecognised
                    // tag reaches no listener method but is not treated as an error.
                    if (BarcodeHelper.decode("").equals(event)) {
                        listener.onAdShow();
                    } else if (BarcodeHelper.decode("").equals(event)) {
                        listener.onAdClose();
                    } else if (BarcodeHelper.decode("").equals(event)){
                        listener.onVideoComplete();
                    } else if (BarcodeHelper.decode("").equals(event)){
                        listener.onSkippedVideo();
                    } else if (BarcodeHelper.decode("").equals(event)){
                        listener.onAdVideoBarClick();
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
            // When the event matches a decoded tag, the list is killed after finishBroadcast,
            // unregistering every callback it held.
            if (BarcodeHelper.decode("").equals(event)) {
                callbackList.kill();
            }
        } catch (Throwable e) {
            // Outer catch logs failures outside the per-listener loop, such as map access, so a
            // caller over the binder never sees an exception from dispatch.
            Logger2.error(BarcodeHelper.decode(""), BarcodeHelper.decode(
                    "") + event + BarcodeHelper.decode(""),
                    e);
        }
    }

    @Override
    public void executeFullVideoCallback(String codeID, String event) throws RemoteException {
        dispatchFullScreenVideoEvent(codeID, event);
    }
}
