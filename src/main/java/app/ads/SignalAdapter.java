/*
 * Loads a native ad through an adapter proxy and then turns the loaded ad into a result for the
 * Parser contract. readFrom sets the user id and picks a simpler load call when the minor version
 * is below a flag value. parseFrom checks the requested asset types, builds a request through the
 * signal runner from the adFormat field, and hands the request's delegate to the listener.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.zzeek;
import com.google.android.gms.internal.ads.zzezc;

import wrappers.Wrapper;

public final class SignalAdapter implements Parser {
  public final Context context;
  public final AdapterFactory2 signalRunner;
  public final ParcelableVersion versionConfig;
  public RemoteAdService adFormat;

  public SignalAdapter(Context context, AdapterFactory2 signalRunner, ParcelableVersion versionConfig) {
    this.context = context;
    this.signalRunner = signalRunner;
    this.versionConfig = versionConfig;
  }

  @Override
  public final void readFrom(RequestWrapper request, com.google.android.gms.internal.ads.LNgb1_2 response, RenderInputs inputs) throws zzezc {
    try {
      ((AdapterProxy) inputs.target).setUserId(response.wIChNX);
      // A minorVersion below the flag value selects loadNativeAdSimple, which takes no
      // nativeOptions. For example, minorVersion 3 against a flag of 5 takes this path.
      if (versionConfig.minorVersion
          < ((Integer) zzba.zzc().SXt7(AdFlags.minVersionFlag)).intValue()) {
        ((AdapterProxy) inputs.target)
            .loadNativeAdSimple(
                response.gj3lBf,
                response.xzxsY.toString(),
                ((AdRequestConfig) request.holder.value).adRequest,
                new Wrapper<Context>(context),
                new LoadCallback(this, inputs),
                (IAdEventListener) inputs.listener);
        return;
      }
      ((AdapterProxy) inputs.target)
          .loadNativeAd(
              response.gj3lBf,
              response.xzxsY.toString(),
              ((AdRequestConfig) request.holder.value).adRequest,
              new Wrapper<Context>(context),
              new LoadCallback(this, inputs),
              (IAdEventListener) inputs.listener,
              ((AdRequestConfig) request.holder.value).nativeOptions);
    } catch (RemoteException e) {
      // Both load calls share this handler, so a remote failure from either one surfaces as zzezc.
      throw new zzezc(e);
    }
  }

  @Override
  public final Object parseFrom(RequestWrapper request, com.google.android.gms.internal.ads.LNgb1_2 response, RenderInputs inputs)
      throws zzezc, zzeek {
    // The assets set must contain "6" before any other work is done; otherwise zzeek is thrown
    // with code 2.
    if (!((AdRequestConfig) request.holder.value).assets.contains(Integer.toString(6))) {
      String message = Strings.StringDecoder.decode("");
      throw new zzeek(2, message);
    }

    NativeAdData adData = NativeAdData.fromRemote(this.adFormat);
    // The ad's own type, as a string, must also be requested, or zzeek is thrown with code 1. For
    // example, adType 3 needs "3" in assets.
    if (!((AdRequestConfig) request.holder.value).assets.contains(Integer.toString(adData.getAdType()))) {
      String message = Strings.StringDecoder.decode("");
      throw new zzeek(1, message);
    }
    ExtendedBase loader =
        signalRunner.createRequest(
            new ResponseHolder(request, response, inputs.session),
            new HostHolder(adData, 5),
            new TripleHolder(null, null, this.adFormat));
    ((ProxyAdListener) inputs.listener).setDelegate(loader.getDelegate());
    return loader.getResult();
  }
}
