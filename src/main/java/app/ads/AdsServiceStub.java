/*
 * Dispatches incoming binder transactions for an ad session to the AdSessionController that this
 * object must be at runtime, because every handled case casts this to that type. Each case reads
 * its arguments from data, calls the controller, and then writes the no-exception marker and any
 * result to reply. Codes 1, 2, 12 and 13 run under the controller's monitor, and codes 1, 3, 5,
 * 13, 14 and 16 first run a main-thread check. Load requests are filtered against a configured
 * regex and the loaded state before a new request starts. Codes that are not listed return false
 * without writing to reply.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzbx;
import com.google.android.gms.ads.internal.client.zzby;
import com.google.android.gms.ads.internal.client.zzdn;
import com.google.android.gms.ads.internal.zzt;

import java.util.regex.Pattern;

public abstract class AdsServiceStub extends BinderBase implements AdsServiceInterface {
    @Override
    public final boolean onTransact(int transactionCode, Parcel data, Parcel reply) throws RemoteException {
        AdSessionController localAdController;

        switch (transactionCode) {

            // Load request: the controller monitor is held from the main-thread check through the
            // decision to start a new load.
            case 1:
                AdRequestParcel adRequest = (AdRequestParcel) ParcelUtil.readParcelable(data, AdRequestParcel.CREATOR);
                ParcelUtil.enforceNoDataAvail(data);
                localAdController = (AdSessionController) this;
                synchronized (localAdController) {
                    LogHelper.ThreadCheck.checkOnMainThread(Strings.StringDecoder.decode(""));
                    boolean adMatch = false;
                    StringPreference adPattern = AdConfig4.patternPreference;
                    // When no pattern is configured the lookup gives null, adMatch stays false and
                    // no unit is skipped by pattern.
                    String filterUnit = (String) zzba.zzc().get(adPattern);
                    if (!(filterUnit == null || adRequest.unitId == null)) {
                        try {
                            // Pattern.matches needs the whole unit id to match, so "test-.*"
                            // matches "test-banner" but not "my-test-banner"; an invalid regex
                            // throws, is reported, and counts as no match.
                            if (Pattern.matches(filterUnit, adRequest.unitId)) {
                                adMatch = true;
                            }
                        } catch (RuntimeException e) {
                            zzt.zzo().reportError(e, Strings.StringDecoder.decode(""));
                        }
                    }
                    // A matching unit, or an already loaded ad while reloading is off, is left untouched
                    if (!adMatch && !(localAdController.isLoaded() && !((Boolean) zzba.zzc().get(AdConfig4.reloadWhenLoaded)).booleanValue())) {
                        // Clearing activeSession first means codes 12 and 20 see no session until
                        // one is assigned again.
                        SignalCallback tracker = new SignalCallback();
                        localAdController.activeSession = null;
                        AdLoaderHandler callHandler = localAdController.nativeHandler;
                        AdPresenter adHelper = callHandler.loaderState.presenter;
                        adHelper.mode = 1;
                        // The request details and unit id go to the loader together with a new
                        // SignalCallback and an AdTask bound to this controller.
                        callHandler.requestAd(adRequest.requestDetails, adRequest.unitId, tracker, new AdTask(localAdController, 14));
                    }
                }
                // The reply is the same whether or not a load started, so the caller cannot tell
                // them apart.
                reply.writeNoException();
                return true;

            case 2:
                AdSessionController AST = (AdSessionController) this;
                synchronized (AST) {
                    // Shows the ad with no callback, under the controller monitor.
                    AST.showAd(null);
                }
                reply.writeNoException();
                return true;

            case 3:
                MuteCallback muteListener = null;
                // A null binder leaves muteListener null, which clears the stored mute callback.
                IBinder iBinder = data.readStrongBinder();
                if (iBinder != null) {
                    IInterface queryLocalInterface = iBinder.queryLocalInterface(Strings.StringDecoder.decode(""));
                    // A callback in this process is used directly; a binder from another process
                    // is wrapped in a proxy.
                    if (queryLocalInterface instanceof MuteCallback) {
                        muteListener = (MuteCallback) queryLocalInterface;
                    } else {
                        muteListener = new MuteCallbackProxy(iBinder);
                    }
                }
                ParcelUtil.enforceNoDataAvail(data);
                localAdController = (AdSessionController) this;
                LogHelper.ThreadCheck.checkOnMainThread(Strings.StringDecoder.decode(""));
                localAdController.sessionListener.muteHolder.set(muteListener);
                reply.writeNoException();
                return true;

            case 5:
                localAdController = (AdSessionController) this;
                LogHelper.ThreadCheck.checkOnMainThread(Strings.StringDecoder.decode(""));
                boolean isLoaded = localAdController.isLoaded();
                reply.writeNoException();
                // Loaded state is sent as the int 1 or 0.
                reply.writeInt(isLoaded ? 1 : 0);
                return true;

            case 6:
                ((AdSessionController) this).pause(null);
                reply.writeNoException();
                return true;

            case 7:
                ((AdSessionController) this).setContext(null);
                reply.writeNoException();
                return true;

            case 8:
                ((AdSessionController) this).setContextWrapper(null);
                reply.writeNoException();
                return true;

            case 9:
                WrapperTypes.FullscreenCallback wrapper = Messages.MessageFormatter.read(data, data);
                ((AdSessionController) this).pause(wrapper);
                reply.writeNoException();
                return true;

            case 10:
                WrapperTypes.FullscreenCallback wrapper2 = Messages.MessageFormatter.read(data, data);
                ((AdSessionController) this).setContext(wrapper2);
                reply.writeNoException();
                return true;

            case 11:
                WrapperTypes.FullscreenCallback wrapper3 = Messages.MessageFormatter.read(data, data);
                ((AdSessionController) this).setContextWrapper(wrapper3);
                reply.writeNoException();
                return true;

            // Returns the active session's unit name, or null when there is no session or no
            // config; reading under the monitor keeps it from racing with code 1 clearing
            // activeSession.
            case 12:
                String adUnit = null;
                localAdController = (AdSessionController) this;
                synchronized (localAdController) {
                    AdLoaderBase session = localAdController.activeSession;
                    if (session != null) {
                        AdUnitConfig config = session.adConfig;
                        if (config != null) {
                            adUnit = config.unitName;
                        }
                    }
                }
                reply.writeNoException();
                reply.writeString(adUnit);
                return true;

            case 13:
                String customData = data.readString();
                ParcelUtil.enforceNoDataAvail(data);
                localAdController = (AdSessionController) this;
                synchronized (localAdController) {
                    LogHelper.ThreadCheck.checkOnMainThread(Strings.StringDecoder.decode(""));
                    // Stores the custom data on requestInfo directly, whereas code 19 passes its
                    // string to setCustomData without the monitor or the thread check.
                    localAdController.requestInfo.customData = customData;
                }
                reply.writeNoException();
                return true;

            case 14:
                zzby eventListener = zzbx.zzb(data.readStrongBinder());
                ParcelUtil.enforceNoDataAvail(data);
                localAdController = (AdSessionController) this;
                LogHelper.ThreadCheck.checkOnMainThread(Strings.StringDecoder.decode(""));
                // A null listener clears the event listener; otherwise the listener is wrapped
                // together with this controller.
                if (eventListener == null) {
                    localAdController.sessionListener.setEventListener(null);
                } else {
                    localAdController.sessionListener.setEventListener(new AdEventListenerWrapper(localAdController, eventListener));
                }
                reply.writeNoException();
                return true;

            case 15:
                Bundle adMeta = ((AdSessionController) this).getAdMetadata();
                reply.writeNoException();
                // The metadata bundle is written after the no-exception marker, which is the order
                // a client reads them in.
                ParcelUtil.writeBundle(reply, adMeta);
                return true;

            case 16:
                RemoteSignalsProxy signalTracker = null;
                IBinder ibinder = data.readStrongBinder();
                // Same lookup as code 3: a local RemoteSignalsProxy is used as is, any other
                // binder is wrapped, and null clears the holder.
                if (ibinder != null) {
                    IInterface queryLocalInterface2 = ibinder.queryLocalInterface(Strings.StringDecoder.decode(""));
                    if (queryLocalInterface2 instanceof RemoteSignalsProxy) {
                        signalTracker = (RemoteSignalsProxy) queryLocalInterface2;
                    } else {
                        signalTracker = new RemoteSignalsProxy(ibinder);
                    }
                }
                ParcelUtil.enforceNoDataAvail(data);
                AdSessionController AST3 = (AdSessionController) this;
                LogHelper.ThreadCheck.checkOnMainThread(Strings.StringDecoder.decode(""));
                AST3.sessionListener.remoteSignals.set(signalTracker);
                reply.writeNoException();
                return true;

            case 17:
                // The string is read and thrown away; the call only checks its input and replies.
                data.readString();
                ParcelUtil.enforceNoDataAvail(data);
                reply.writeNoException();
                return true;

            case 18:
                WrapperTypes.FullscreenCallback AB = Messages.MessageFormatter.read(data, data);
                ((AdSessionController) this).showAd(AB);
                reply.writeNoException();
                return true;

            case 19:
                String adUrl = data.readString();
                ParcelUtil.enforceNoDataAvail(data);
                ((AdSessionController) this).setCustomData(adUrl);
                reply.writeNoException();
                return true;

            case 20:
                boolean ad = false;
                AdLoaderCore loadedSession = ((AdSessionController) this).activeSession;
                if (loadedSession != null) {
                    AdRenderer renderer = (AdRenderer) loadedSession.rendererRef.get();
                    // Reports 1 only while the active session's renderer reference still holds a
                    // renderer that is not released; this read takes no monitor.
                    if (renderer != null && !renderer.isReleased()) {
                        ad = true;
                    }
                }
                reply.writeNoException();
                reply.writeInt(ad ? 1 : 0);
                return true;

            case 21:
                zzdn adInfo = ((AdSessionController) this).getAdInfo();
                reply.writeNoException();
                ParcelUtil.writeParcelable(reply, adInfo);
                return true;

            case 34:
                // Any nonzero int counts as muted.
                boolean isMuted = data.readInt() != 0;
                ParcelUtil.enforceNoDataAvail(data);
                ((AdSessionController) this).setMuted(isMuted);
                reply.writeNoException();
                return true;

            default:
                // Codes 4, 22 to 33, and any other code not listed end here with nothing written
                // to reply.
                return false;
        }
    }

    public AdsServiceStub() {
        // Passes the decoded interface descriptor to BinderBase.
        super(Strings.StringDecoder.decode(""));
    }
}
