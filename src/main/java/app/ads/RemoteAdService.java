/*
 * Binder interface that exposes one ad's content and controls to a caller. Getters return text
 * fields, numeric media values, extras, images, an icon and wrapped views, while handleClick,
 * recordImpression, trackView and untrackView send interaction back. Every method declares
 * RemoteException because the implementation can live in another process.
 */
package app.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzdq;

import java.util.List;

import objectwrapper.FullscreenCallback;

public interface RemoteAdService extends IInterface {
    String getAdUnitId() throws RemoteException;

    float getAspectRatio() throws RemoteException;

    Bundle getExtras() throws RemoteException;

    AdInfoInterface getMediaContent() throws RemoteException;

    zzdq getVideoController() throws RemoteException;

    float getVolume() throws RemoteException;

    void handleClick(FullscreenCallback inputClient) throws RemoteException;

    boolean isMuted() throws RemoteException;

    void recordImpression() throws RemoteException;

    /**
     * Takes three wrapped objects of the same type, so the compiler cannot catch a swapped order;
     * keep it aligned with the implementation.
     */
    void trackView(FullscreenCallback inputClient, FullscreenCallback inputClient2, FullscreenCallback inputClient3) throws RemoteException;

    void untrackView(FullscreenCallback inputClient) throws RemoteException;

    double getDuration() throws RemoteException;

    float getCurrentTime() throws RemoteException;

    NativeImage getIcon() throws RemoteException;

    FullscreenCallback getAdChoicesContent() throws RemoteException;

    FullscreenCallback getMediaView() throws RemoteException;

    FullscreenCallback getNativeAdObject() throws RemoteException;

    String getHeadline() throws RemoteException;

    String getBody() throws RemoteException;

    String getCallToAction() throws RemoteException;

    String getAdvertiser() throws RemoteException;

    String getPrice() throws RemoteException;

    /**
     * Returns a raw List, so the element type is not fixed by this signature and callers must
     * cast.
     */
    List getImages() throws RemoteException;

    boolean overridesClickHandling() throws RemoteException;
}
