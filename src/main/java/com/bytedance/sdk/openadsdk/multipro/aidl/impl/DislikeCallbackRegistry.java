/*
 * Relays a dislike-closed event to the listener registered under an ad ID from another process. A
 * lazily created singleton shares a public static concurrent map from ad ID to RemoteCallbackList.
 * Registration replaces the list for an ID and unregistration removes it. Dispatch only reads the
 * list, so one listener can be notified repeatedly until it is unregistered or replaced.
 */
package com.bytedance.sdk.openadsdk.multipro.aidl.impl;

import app.datamatrix.BarcodeHelper;

import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.IDislikeClosedListener;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Dislike接口监听
 */
public class DislikeCallbackRegistry extends BaseListenerManager {
    private static volatile DislikeCallbackRegistry instance;
    public static ConcurrentHashMap<String, RemoteCallbackList<IDislikeClosedListener>> listenerMap = new ConcurrentHashMap<>();

    public static DislikeCallbackRegistry getInstance() {
        if (instance == null) {
            synchronized (DislikeCallbackRegistry.class) {
                if (instance == null) {
                    instance = new DislikeCallbackRegistry();
                }
            }
        }
        return instance;
    }

    @Override
    public void unregisterDisLikeClosedListener(String adId) throws RemoteException {
        // Null or empty IDs are ignored; the removed list is not killed, it simply becomes
        // unreachable through the map.
        if (!TextUtils.isEmpty(adId)) {
            listenerMap.remove(adId);
        }
    }

    @Override
    public synchronized void registerDisLikeClosedListener(String adId, IDislikeClosedListener listener) throws RemoteException {
        // Building a new list each time leaves at most one listener per ad ID, the latest one
        // registered.
        RemoteCallbackList callbackList = new RemoteCallbackList<>();
        callbackList.register(listener);
        listenerMap.put(adId, callbackList);
    }

    private synchronized void dispatchDislikeEvent(String adId, String event) {
        try {
            if (listenerMap == null) {
                return;
            }

            // The entry is read, not removed, so it stays in the map after dispatch, unlike the
            // app-open relay.
            RemoteCallbackList<IDislikeClosedListener> callbackList = listenerMap.get(adId);
            if (callbackList == null) {
                return;
            }

            final int count = callbackList.beginBroadcast();
            for (int i = 0; i < count; i++) {
                try {
                    IDislikeClosedListener listener = callbackList.getBroadcastItem(i);
                    if (listener == null) {
                        continue;
                    }
                    // Only one decoded tag triggers onItemClickClosed; any other event opens and
                    // closes the broadcast without calling the listener.
                    if (BarcodeHelper.decode("").equals(event)) {
                        listener.onItemClickClosed();
                    }
                } catch (Throwable e) {
                    Logger2.error(
                            BarcodeHelper.decode(""),
                            BarcodeHelper.decode(
                                    "") + event + BarcodeHelper.decode(""), e);
                }
            }

            // Paired with beginBroadcast above; leaving a broadcast open would make the next
            // beginBroadcast on this list throw.
            callbackList.finishBroadcast();
        } catch (Throwable e) {
            Logger2.error(BarcodeHelper.decode(""), BarcodeHelper.decode(
                    "") + event + BarcodeHelper.decode(""),
                    e);
        }
    }

    @Override
    public void executeDisLikeClosedCallback(String codeID, String event) throws RemoteException {
        dispatchDislikeEvent(codeID, event);
    }
}
