/*
 * A binder interface for a remote media object. It offers duration, current time and volume
 * queries, mute state, access to a zzdq video controller, and a get/set pair for a
 * FullscreenCallback. Every method can throw RemoteException.
 */
package app.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzdq;

import wrapper.FullscreenCallback;

public interface RemoteMediaInterface extends IInterface {
	float getDuration() throws RemoteException;

	float getCurrentTime() throws RemoteException;

	float getVolume() throws RemoteException;

	zzdq getVideoController() throws RemoteException;

	FullscreenCallback getCallback() throws RemoteException;

	void setCallback(FullscreenCallback callback) throws RemoteException;

	boolean isMuted() throws RemoteException;
}
