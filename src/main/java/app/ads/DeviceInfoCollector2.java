/*
 * Gathers device and app details into the insertion-ordered info map, all inside the constructor,
 * so a built instance already holds its full snapshot. Values come from Build.VERSION, the package
 * name, SDK helper calls and a DeviceState read through a Future. A feature flag can add one more
 * entry at the end. Keys are decoded strings, and the context and request id are kept as fields.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Future;

/** Collects device and app properties into an ordered map. */
public final class DeviceInfoCollector2 {
  public final Context context;
  public final String requestId;
  public final String versionName;
  /**
   * LinkedHashMap keeps entries in put order. A later put with an equal key replaces the value but
   * keeps the key's first position.
   */
  public final LinkedHashMap info = new LinkedHashMap<>();

  public DeviceInfoCollector2(Context context, String requestId) {
    this.context = context;
    this.requestId = requestId;
    // versionName is read from a flag default, not from the package manager.
    this.versionName = (String) FlagDefaults.defaultFlags.get();

    // Populate the map with the existing device info.
    info.put(StringDecoder.decode(""), StringDecoder.decode(""));
    info.put(StringDecoder.decode(""), StringDecoder.decode(""));
    info.put(StringDecoder.decode(""), Build.VERSION.RELEASE);
    info.put(
        StringDecoder.decode(""),
        Build.VERSION.SDK);
    zzt.zzp();
    info.put(StringDecoder.decode(""), zzs.zzp());
    // Uses the application context's package name, and falls back to the given context's own when
    // getApplicationContext returns null.
    String appId =
        context.getApplicationContext() != null
            ? context.getApplicationContext().getPackageName()
            : context.getPackageName();
    info.put(StringDecoder.decode(""), appId);
    zzt.zzp();
    String flagContext =
        !zzs.zzA(context) ? StringDecoder.decode("") : StringDecoder.decode("");
    info.put(StringDecoder.decode(""), flagContext);
    DeviceStateProvider stateProvider = zzt.zzm();
    // Throws NullPointerException if the provider is null, before any task is submitted.
    Objects.requireNonNull(stateProvider);
    Future future =
        com.google.android.gms.internal.ads.CJD_2.SXt7.heQYQ(new DeviceStateTask(stateProvider, context));
    // future.get blocks the constructor until the state task finishes, and it is called once per
    // entry. If the first get fails, neither code is added. If the second fails, the first code
    // stays in the map. Any exception is passed to the error logger with a decoded message.
    try {
      info.put(
          StringDecoder.decode(""),
          Integer.toString(((DeviceState) future.get()).primaryCode));
      info.put(
          StringDecoder.decode(""),
          Integer.toString(((DeviceState) future.get()).secondaryCode));
    } catch (Exception e) {
      String message = StringDecoder.decode("");
      zzt.zzo().SQ(e, message);
    }
    // The extra entry is added only when the remote flag evaluates to true; otherwise the map ends
    // with the state codes.
    if ((Boolean) zzba.zzc().SXt7(AdFlags.deviceInfoFlag)) {
      Map deviceInfoMap = info;
      zzt.zzp();
      String flagValue =
          !zzs.zzx(context)
              ? StringDecoder.decode("")
              : StringDecoder.decode("");
      deviceInfoMap.put(
          StringDecoder.decode(""), flagValue);
    }
  }
}
