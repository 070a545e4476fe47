/*
 * Declares the binder interface for a native ad. It has getters for the ad's text, image, icon,
 * ratio and store assets, Bundle-based calls for impressions, clicks and URL overriding, lifecycle
 * calls, and setters for the request, ad, app event and video listeners. As an IInterface, every
 * call may cross a process boundary, so each method declares RemoteException.
 */
package app.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzcs;
import com.google.android.gms.ads.internal.client.zzcw;
import com.google.android.gms.ads.internal.client.zzdg;
import com.google.android.gms.ads.internal.client.zzdn;
import com.google.android.gms.ads.internal.client.zzdq;

import java.util.List;

import app.wrapper.FullscreenCallback;

public interface AdService extends IInterface 
{
    String getMediationHandler() throws RemoteException;
    RemoteMediaInterface getHeadlineAd() throws RemoteException;
    String getHeadline() throws RemoteException;
    List getImages() throws RemoteException;
    String getBody() throws RemoteException;
    AdInfoInterface getIconAd() throws RemoteException;
    String getCallToAction() throws RemoteException;
    double getAspectRatio() throws RemoteException;
    String getAdvertiser() throws RemoteException;
    String getStore() throws RemoteException;
    String getPrice() throws RemoteException;
    /**
     * Returns a NativeImage, whatever the method name suggests.
     */
    NativeImage getDeviceInfo() throws RemoteException;
    FullscreenCallback getAdViewWrapper() throws RemoteException;
    /**
     * These three calls receive their input packed in a Bundle rather than as typed arguments.
     */
    boolean shouldOverrideUrl(Bundle bundle) throws RemoteException;
    void recordImpression(Bundle bundle) throws RemoteException;
    void recordClick(Bundle bundle) throws RemoteException;
    void startLoading() throws RemoteException;
    void setRequestListener(zzdg request) throws RemoteException;
    FullscreenCallback getOverlayWrapper() throws RemoteException;
    boolean isInitialized() throws RemoteException;
    void pause() throws RemoteException;
    void resume() throws RemoteException;
    void destroy() throws RemoteException;
    void setAdListener(zzcs listener) throws RemoteException;
    /**
     * Only the app event listener is marked nullable; the other listener setters carry no such
     * annotation.
     */
    void setAppEventListener(@Nullable zzcw listener) throws RemoteException;
    Bundle getExtras() throws RemoteException;
    boolean isMuted() throws RemoteException;
    void setVideoListener(RemoteVideoListener videoListener) throws RemoteException;
    /**
     * Raw List return types here and in getImages leave the element type to the implementation.
     */
    List getAdOptions() throws RemoteException;
    zzdn getVideoController() throws RemoteException;
    zzdq getMediationAdapter() throws RemoteException;
}
