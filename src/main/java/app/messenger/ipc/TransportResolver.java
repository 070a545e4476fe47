/*
 * Picks how requests are delivered and caches the first non-zero answer in cachedMode, so the
 * package checks run again only after a 0 result; the synchronized method keeps that cache
 * consistent across threads.
 */
package app.messenger.ipc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import app.datamatrix.BarcodeHelper;
import app.pm.PackageManagers;
import app.util4.AndroidVersion;

import java.util.List;

import javax.annotation.concurrent.GuardedBy;

public final class TransportResolver {
  @GuardedBy("this")
  public int lastMode;
  @GuardedBy("this")
  public int cachedMode = 0;
  public final Context context;

  public TransportResolver(Context context) {
    this.context = context;
  }

  // 1: deliver through a service, 2: deliver through a broadcast, 0: unavailable.
  public final synchronized int resolveTransport() {
    if (cachedMode != 0) {
      return cachedMode;
    }
    PackageManager pm = context.getPackageManager();
    // A comparison result of -1 returns 0 without caching, so the check repeats on the next call.
    if (PackageManagers.forContext(context)
        .compareVersions(BarcodeHelper.decode(""), BarcodeHelper.decode("")) == -1) {
      BarcodeHelper.decode("");
      BarcodeHelper.decode("");
      return 0;
    }
    // Before Android O a resolvable service wins; from O on, or when no service resolves, a
    // resolvable broadcast receiver gives 2.
    if (!AndroidVersion.isAtLeastO()) {
      Intent intent = new Intent(BarcodeHelper.decode(""));
      intent.setPackage(BarcodeHelper.decode(""));
      List<ResolveInfo> services = pm.queryIntentServices(intent, 0);
      if (services != null && services.size() > 0) {
        cachedMode = 1;
        return 1;
      }
    }
    Intent intent2 = new Intent(BarcodeHelper.decode(""));
    intent2.setPackage(BarcodeHelper.decode(""));
    List<ResolveInfo> receivers = pm.queryBroadcastReceivers(intent2, 0);
    if (receivers != null && receivers.size() > 0) {
      cachedMode = 2;
      return 2;
    }
    BarcodeHelper.decode("");
    BarcodeHelper.decode("");
    // With nothing resolvable a fallback is still cached: 2 on Android O and later, 1 before it.
    if (AndroidVersion.isAtLeastO()) {
      cachedMode = 2;
      return 2;
    }
    cachedMode = 1;
    return 1;
  }

}
