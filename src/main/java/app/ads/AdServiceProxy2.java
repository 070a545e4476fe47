/*
 * Binder interface grouping the calls made on a remote ad object. These cover lookups by slot id
 * or tag, setting and checking a FullscreenCallback, and size, video-controller and adapter
 * queries. It also has pause, resume and destroy, plus readiness and initialization flags. Every
 * method declares RemoteException, so each call can fail in transport.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzdq;

import java.util.List;

public interface AdServiceProxy2 extends IInterface {
    NativeImage getAdUnit(String adSlotId) throws RemoteException;
    void setAppEventListener(FullscreenCallback callback) throws RemoteException;
    boolean isLoading(FullscreenCallback callback) throws RemoteException;
    String getMediationAdapterClassName(String tag) throws RemoteException;
    zzdq getAdSizeInfo() throws RemoteException;
    RemoteMediaInterface getVideoController() throws RemoteException;
    FullscreenCallback getWrappedObject() throws RemoteException;
    String getAdapterVersion() throws RemoteException;
    List getAvailableAdapters() throws RemoteException;
    void pause() throws RemoteException;
    void resume() throws RemoteException;
    void setUserId(String userId) throws RemoteException;
    void destroy() throws RemoteException;
    boolean isReady() throws RemoteException;
    boolean isInitialized() throws RemoteException;
}
