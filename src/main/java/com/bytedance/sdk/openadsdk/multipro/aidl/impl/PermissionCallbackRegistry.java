/*
 * Keeps one permission-result listener per key for callers in other processes and reports the
 * outcome once. registerPermissionListener stores a new single-listener RemoteCallbackList under
 * the key, replacing any earlier one. broadcastPermissionListener removes that list, tells each
 * listener whether permission was granted or denied, and then kills the list. Each registration
 * therefore receives at most one result.
 */
package com.bytedance.sdk.openadsdk.multipro.aidl.impl;

import app.datamatrix.BarcodeHelper;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.ICommonPermissionListener;

import java.util.HashMap;

/**
 * 注册Permission接口监听
 */
public class PermissionCallbackRegistry extends BaseListenerManager {
    private static volatile PermissionCallbackRegistry instance;
    /**
     * Plain map shared by every instance; keys are removed on broadcast, so the map holds only
     * requests still awaiting a result.
     */
    private static HashMap<String, RemoteCallbackList<ICommonPermissionListener>> listenerMap = new HashMap<>();

    public static PermissionCallbackRegistry getInstance() {
        if (instance == null) {
            synchronized (PermissionCallbackRegistry.class) {
                if (instance == null) {
                    instance = new PermissionCallbackRegistry();
                }
            }
        }
        return instance;
    }

    @Override
    public void broadcastPermissionListener(String key, String tag) throws RemoteException {
        Logger2.debug(BarcodeHelper.decode(""), BarcodeHelper.decode(
                "") + key + BarcodeHelper.decode("") + tag);
        // Removing before broadcasting means a second broadcast for the same key finds nothing and
        // returns at once.
        RemoteCallbackList<ICommonPermissionListener> remoteListenerRemoteCallbackList = listenerMap.remove(key);
        if (remoteListenerRemoteCallbackList == null) {
            return;
        }

        final int count = remoteListenerRemoteCallbackList.beginBroadcast();
        for (int i = 0; i < count; i++) {
            ICommonPermissionListener remoteListener = remoteListenerRemoteCallbackList.getBroadcastItem(i);
            if (remoteListener == null) {
                continue;
            }

            Logger2.debug(BarcodeHelper.decode(""),
                    BarcodeHelper.decode("")
                            + key + BarcodeHelper.decode("") + tag);
            // A null tag signals success; any non-null tag, even an empty one, is passed to
            // onDenied as-is.
            if (tag==null){
                remoteListener.onGranted();
            }else{
                remoteListener.onDenied(tag);
            }

        }
        remoteListenerRemoteCallbackList.finishBroadcast();
        // The list was removed from the map above, so kill releases its callbacks once this single
        // result has been delivered.
        remoteListenerRemoteCallbackList.kill();
    }

    @Override
    public void registerPermissionListener(String key, ICommonPermissionListener listener) throws RemoteException {
        // A null listener is dropped before anything is stored, so the key stays unregistered and
        // a later broadcast for it does nothing.
        if (listener==null){
            return;
        }
        Logger2.debug(BarcodeHelper.decode(""), BarcodeHelper.decode(
                ""));
        RemoteCallbackList<ICommonPermissionListener> callbackList = new RemoteCallbackList<>();
        callbackList.register(listener);
        listenerMap.put(key, callbackList);
    }
}
