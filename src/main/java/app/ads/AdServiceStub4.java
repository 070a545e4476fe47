/*
 * Decodes incoming binder transactions by numeric code and forwards each one to the ad loader
 * methods of RtbBridge. Every handled call casts this stub to RtbBridge, so a concrete subclass
 * must be an RtbBridge or the call throws ClassCastException. Load calls read their arguments in a
 * fixed order and turn callback binders into local objects or proxies. They then call the loader
 * and write a success header with no payload. Query calls write the success header followed by a
 * parcelable, an interface binder or a 0/1 int. Codes no case handles return false, leaving the
 * transaction unhandled here.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzdq;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;

public abstract class AdServiceStub4 extends BinderBase implements RemoteAdLoader {
   public static final int NO_FLAGS = 0;

   // Unmarshals an incoming transaction by code and forwards it to the loader implementation.
   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
      // Each callback local starts as null and stays null when the sender writes a null binder, so
      // in that case the loader receives null for that callback.
      AdSessionCallback sessionCallback = null;
      AdEventListener eventListener = null;
      AppOpenCallback appOpenCallback = null;
      RewardedCallback rewardedCallback = null;
      AdCallbackInterface nativeCallback = null;
      RewardedCallback rewardedInterstitialCallback = null;
      AdServiceCallback serviceCallback = null;
      // These locals are declared once and shared across the cases; each case assigns the ones it
      // uses before reading them, so no value carries over between calls.
      String adString;
      String configString;
      zzl adRequest;
      ObjectWrapper.FullscreenCallback wrapper;
      IBinder binder;
      IInterface localInterface;
      IAdEventListener adapterListener;
      zzq adSize;
      switch(code) {
      case 1:
         // Case 1 reads, in order: the wrapper binder, the ad string, two bundles, the ad size,
         // then the callback binder. Parcel reads are positional, so the sender must write the
         // fields in exactly this order.
         wrapper = ObjectWrapper.FullscreenCallback.Stub.asInterface(data.readStrongBinder());
         adString = data.readString();
         Parcelable.Creator<Bundle> bundleCreator = Bundle.CREATOR;
         // The two bundles are read with the same Bundle creator and passed to
         // loadBannerWithExtras in the order read: first, then second.
         Bundle firstBundle = (Bundle)ParcelUtil.readParcelable(data, bundleCreator);
         Bundle secondBundle = (Bundle)ParcelUtil.readParcelable(data, bundleCreator);
         adSize = (zzq)ParcelUtil.readParcelable(data, zzq.CREATOR);
         binder = data.readStrongBinder();
         if (binder != null) {
            // queryLocalInterface returns the in-process object when the binder lives in this
            // process, which avoids marshalling each callback. Otherwise the remote binder is
            // wrapped in a proxy that marshals every call.
            localInterface = binder.queryLocalInterface(Strings.StringDecoder.decode(""));
            if (localInterface instanceof AdSessionCallback) {
               sessionCallback = (AdSessionCallback)localInterface;
            } else {
               sessionCallback = new AdEventProxy(binder);
            }
         }

         // Called in every load case after the last argument is read and before the loader is
         // invoked.
         ParcelUtil.enforceNoDataAvail(data);
         ((RtbBridge)this).loadBannerWithExtras(wrapper, adString, firstBundle, secondBundle, adSize, sessionCallback);
         // The success header is written only after the loader returns, so a loader that throws
         // never reaches it.
         reply.writeNoException();
         return true;
      case 2:
         // Codes 2 and 3 write the no-exception header before the parcelable payload, because the
         // caller reads the reply in that order.
         AdapterConfig sdkInfo = ((RtbBridge)this).getSdkInfo();
         reply.writeNoException();
         ParcelUtil.writeParcelableReply(reply, sdkInfo);
         return true;
      case 3:
         AdapterConfig versionInfo = ((RtbBridge)this).getVersionInfo();
         reply.writeNoException();
         ParcelUtil.writeParcelableReply(reply, versionInfo);
         return true;
      case 5:
         // Code 5 returns the video controller as an interface binder rather than as a parcelable.
         zzdq videoController = ((RtbBridge)this).getVideoController3();
         reply.writeNoException();
         ParcelUtil.writeInterface(reply, videoController);
         return true;
      case 10:
         // Code 10 consumes its wrapper argument and replies with success without forwarding
         // anything.
         ObjectWrapper.FullscreenCallback.Stub.asInterface(data.readStrongBinder());
         ParcelUtil.enforceNoDataAvail(data);
         reply.writeNoException();
         return true;
      case 11:
         // Code 11 likewise reads a string array and a Bundle array, discards both and only
         // acknowledges.
         data.createStringArray();
         Bundle[] bundles = data.createTypedArray(Bundle.CREATOR);
         ParcelUtil.enforceNoDataAvail(data);
         reply.writeNoException();
         return true;
      default:
         // Codes from 13 upward sit in this nested switch. Codes 4, 6 to 9 and 12 match neither
         // switch and return false.
         switch(code) {
         case 13:
            // The load cases from 13 onward share a prefix: ad string, config string, ad request,
            // wrapper binder, callback binder, then adapter listener binder. Only the callback
            // type and any trailing parcelable differ between them.
            adString = data.readString();
            configString = data.readString();
            adRequest = (zzl)ParcelUtil.readParcelable(data, zzl.CREATOR);
            wrapper = ObjectWrapper.FullscreenCallback.Stub.asInterface(data.readStrongBinder());
            binder = data.readStrongBinder();
            if (binder != null) {
               // Same local-or-proxy resolution as in case 1, here producing an AdServiceCallback.
               localInterface = binder.queryLocalInterface(Strings.StringDecoder.decode(""));
               if (localInterface instanceof AdServiceCallback) {
                  serviceCallback = (AdServiceCallback)localInterface;
               } else {
                  serviceCallback = new AdServiceCallbackProxy(binder);
               }
            }

            // Code 13 also reads a trailing ad size after the listener, which the app-open,
            // rewarded and code-18 native cases do not.
            adapterListener = BinderStub2.asInterface(data.readStrongBinder());
            adSize = (zzq)ParcelUtil.readParcelable(data, zzq.CREATOR);
            ParcelUtil.enforceNoDataAvail(data);
            ((RtbBridge)this).loadInterstitialAd(adString, configString, adRequest, wrapper, serviceCallback, adapterListener, adSize);
            reply.writeNoException();
            return true;
         case 14:
            adString = data.readString();
            configString = data.readString();
            adRequest = (zzl)ParcelUtil.readParcelable(data, zzl.CREATOR);
            wrapper = ObjectWrapper.FullscreenCallback.Stub.asInterface(data.readStrongBinder());
            binder = data.readStrongBinder();
            if (binder != null) {
               localInterface = binder.queryLocalInterface(Strings.StringDecoder.decode(""));
               if (localInterface instanceof AppOpenCallback) {
                  appOpenCallback = (AppOpenCallback)localInterface;
               } else {
                  // A remote app-open callback is wrapped in AppOpenCallbackProxy.
                  appOpenCallback = new AppOpenCallbackProxy(binder);
               }
            }

            adapterListener = BinderStub2.asInterface(data.readStrongBinder());
            ParcelUtil.enforceNoDataAvail(data);
            ((RtbBridge)this).loadAppOpenAd(adString, configString, adRequest, wrapper, appOpenCallback, adapterListener);
            reply.writeNoException();
            return true;
         case 15:
            // Codes 15, 17 and 24 read only a wrapper through readCallback and reply with the
            // boolean result encoded as int 1 or 0.
            wrapper = Messages.MessageFormatter.readCallback(data, data);
            int initialized = ((RtbBridge)this).isInitialized(wrapper) ? 1 : 0;
            reply.writeNoException();
            reply.writeInt(initialized);
            return true;
         case 16:
            adString = data.readString();
            configString = data.readString();
            adRequest = (zzl)ParcelUtil.readParcelable(data, zzl.CREATOR);
            wrapper = ObjectWrapper.FullscreenCallback.Stub.asInterface(data.readStrongBinder());
            binder = data.readStrongBinder();
            if (binder != null) {
               localInterface = binder.queryLocalInterface(Strings.StringDecoder.decode(""));
               if (localInterface instanceof RewardedCallback) {
                  rewardedCallback = (RewardedCallback)localInterface;
               } else {
                  // The rewarded (16) and rewarded interstitial (20) cases both resolve to
                  // RewardedCallback and share the AdServiceProxy6 wrapper.
                  rewardedCallback = new AdServiceProxy6(binder);
               }
            }

            adapterListener = BinderStub2.asInterface(data.readStrongBinder());
            ParcelUtil.enforceNoDataAvail(data);
            ((RtbBridge)this).loadRewardedAd(adString, configString, adRequest, wrapper, rewardedCallback, adapterListener);
            reply.writeNoException();
            return true;
         case 17:
            wrapper = Messages.MessageFormatter.readCallback(data, data);
            int ready = ((RtbBridge)this).isReady(wrapper) ? 1 : 0;
            reply.writeNoException();
            reply.writeInt(ready);
            return true;
         case 18:
            adString = data.readString();
            configString = data.readString();
            adRequest = (zzl)ParcelUtil.readParcelable(data, zzl.CREATOR);
            wrapper = ObjectWrapper.FullscreenCallback.Stub.asInterface(data.readStrongBinder());
            binder = data.readStrongBinder();
            if (binder != null) {
               localInterface = binder.queryLocalInterface(Strings.StringDecoder.decode(""));
               if (localInterface instanceof AdCallbackInterface) {
                  nativeCallback = (AdCallbackInterface)localInterface;
               } else {
                  nativeCallback = new AdCallbackInterfaceProxy(binder);
               }
            }

            // Code 18 passes null native options to loadNativeAd. Code 22 reads the options as an
            // extra parcelable and passes them, so both codes reach the same loader.
            adapterListener = BinderStub2.asInterface(data.readStrongBinder());
            ParcelUtil.enforceNoDataAvail(data);
            ((RtbBridge)this).loadNativeAd(adString, configString, adRequest, wrapper, nativeCallback, adapterListener, null);
            reply.writeNoException();
            return true;
         case 19:
            String customData = data.readString();
            // Code 19 sets the customData field on RtbBridge and writes no payload. A null string
            // written by the sender is stored as null.
            ParcelUtil.enforceNoDataAvail(data);
            ((RtbBridge)this).customData = customData;
            reply.writeNoException();
            return true;
         case 20:
            adString = data.readString();
            configString = data.readString();
            adRequest = (zzl)ParcelUtil.readParcelable(data, zzl.CREATOR);
            wrapper = ObjectWrapper.FullscreenCallback.Stub.asInterface(data.readStrongBinder());
            binder = data.readStrongBinder();
            if (binder != null) {
               localInterface = binder.queryLocalInterface(Strings.StringDecoder.decode(""));
               if (localInterface instanceof RewardedCallback) {
                  rewardedInterstitialCallback = (RewardedCallback)localInterface;
               } else {
                  rewardedInterstitialCallback = new AdServiceProxy6(binder);
               }
            }

            adapterListener = BinderStub2.asInterface(data.readStrongBinder());
            ParcelUtil.enforceNoDataAvail(data);
            ((RtbBridge)this).loadRewardedInterstitialAd(adString, configString, adRequest, wrapper, rewardedInterstitialCallback, adapterListener);
            reply.writeNoException();
            return true;
         case 21:
            adString = data.readString();
            configString = data.readString();
            adRequest = (zzl)ParcelUtil.readParcelable(data, zzl.CREATOR);
            wrapper = ObjectWrapper.FullscreenCallback.Stub.asInterface(data.readStrongBinder());
            binder = data.readStrongBinder();
            if (binder != null) {
               localInterface = binder.queryLocalInterface(Strings.StringDecoder.decode(""));
               if (localInterface instanceof AdServiceCallback) {
                  serviceCallback = (AdServiceCallback)localInterface;
               } else {
                  serviceCallback = new AdServiceCallbackProxy(binder);
               }
            }

            adapterListener = BinderStub2.asInterface(data.readStrongBinder());
            // Code 21 reads exactly like code 13 but calls loadBannerAd instead of
            // loadInterstitialAd, so the two codes must not be swapped.
            adSize = (zzq)ParcelUtil.readParcelable(data, zzq.CREATOR);
            ParcelUtil.enforceNoDataAvail(data);
            ((RtbBridge)this).loadBannerAd(adString, configString, adRequest, wrapper, serviceCallback, adapterListener, adSize);
            reply.writeNoException();
            return true;
         case 22:
            adString = data.readString();
            configString = data.readString();
            adRequest = (zzl)ParcelUtil.readParcelable(data, zzl.CREATOR);
            wrapper = ObjectWrapper.FullscreenCallback.Stub.asInterface(data.readStrongBinder());
            binder = data.readStrongBinder();
            if (binder != null) {
               localInterface = binder.queryLocalInterface(Strings.StringDecoder.decode(""));
               if (localInterface instanceof AdCallbackInterface) {
                  nativeCallback = (AdCallbackInterface)localInterface;
               } else {
                  nativeCallback = new AdCallbackInterfaceProxy(binder);
               }
            }

            adapterListener = BinderStub2.asInterface(data.readStrongBinder());
            // The native options are read after the listener, matching the position of the ad size
            // in codes 13 and 21.
            NativeOptionsParcel nativeOptions = (NativeOptionsParcel)ParcelUtil.readParcelable(data, NativeOptionsParcel.CREATOR);
            ParcelUtil.enforceNoDataAvail(data);
            ((RtbBridge)this).loadNativeAd(adString, configString, adRequest, wrapper, nativeCallback, adapterListener, nativeOptions);
            reply.writeNoException();
            return true;
         case 23:
            adString = data.readString();
            configString = data.readString();
            adRequest = (zzl)ParcelUtil.readParcelable(data, zzl.CREATOR);
            wrapper = ObjectWrapper.FullscreenCallback.Stub.asInterface(data.readStrongBinder());
            binder = data.readStrongBinder();
            if (binder != null) {
               localInterface = binder.queryLocalInterface(Strings.StringDecoder.decode(""));
               if (localInterface instanceof AdEventListener) {
                  eventListener = (AdEventListener)localInterface;
               } else {
                  // A remote AdEventListener is wrapped in AdServiceStub2.
                  eventListener = new AdServiceStub2(binder);
               }
            }

            adapterListener = BinderStub2.asInterface(data.readStrongBinder());
            ParcelUtil.enforceNoDataAvail(data);
            ((RtbBridge)this).loadAdWithCallback(adString, configString, adRequest, wrapper, eventListener, adapterListener);
            reply.writeNoException();
            return true;
         case 24:
            wrapper = Messages.MessageFormatter.readCallback(data, data);
            int loaded = ((RtbBridge)this).isLoaded(wrapper) ? 1 : 0;
            reply.writeNoException();
            reply.writeInt(loaded);
            return true;
         default:
            // Returning false reports the code as not handled by this stub.
            return false;
         }
      }
   }

   public AdServiceStub4() {
      // The descriptor passed here identifies the interface to BinderBase for every transaction
      // this stub receives.
      super(Strings.StringDecoder.decode(""));
   }
}
