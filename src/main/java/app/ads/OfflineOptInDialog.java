/*
 * Handles a click on a dialog. It reports an event, asks the util service to handle the ad URL,
 * and deletes the stored entry and reports again when that is not handled. It then shows a
 * confirmation dialog and schedules a task with that dialog after three seconds. All inputs arrive
 * through the constructor and are copied to locals at the top of onClick.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.RemoteException;

import com.google.android.gms.ads.impl.R_2;
import com.google.android.gms.ads.internal.overlay.zzl;
import com.google.android.gms.ads.internal.util.zzbr;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.util.HashMap;
import java.util.Timer;

import wrappers.Wrapper;

public final class OfflineOptInDialog implements DialogInterface.OnClickListener {
  public final AdScheduler overlay;
  public final Activity activity;
  public final AdCacheStore callbacks;
  public final DatabaseHelper2 storage;
  public final String adUrl;
  public final zzbr utilService;
  public final String adUnitId;
  public final Resources resources;
  public final zzl overlayListener;

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    AdScheduler overlay = this.overlay;
    Activity activity = this.activity;
    AdCacheStore callbacks = this.callbacks;
    DatabaseHelper2 storage = this.storage;
    String adUrl = this.adUrl;
    zzbr utilService = this.utilService;
    String adUnitId = this.adUnitId;
    Resources resources = this.resources;
    zzl overlayListener = this.overlayListener;
    // Event reporting runs only when an overlay scheduler was supplied; the resolved key and the
    // same HashMap are both passed on.
    if (overlay != null) {
      HashMap hashMap = new HashMap();
      OfflineNotificationHandler.reportEvent(activity, overlay, callbacks, storage, adUrl,
          MapKeyResolver.resolver.resolve("", hashMap,
              Strings.StringDecoder.decode(""), ""),
          hashMap);
    }
    // A RemoteException is logged and leaves handled false, so it takes the same cleanup path as a
    // refusal.
    boolean handled = false;
    try {
      handled = utilService.zzf(new Wrapper<>(activity), adUnitId, adUrl);
    } catch (RemoteException remoteException) {
      AdLogger.errorWithCause(Strings.StringDecoder.decode(""), remoteException);
    }
    if (!handled) {
      // The stored entry for adUrl is deleted even when overlay is null; only the report depends
      // on it.
      storage.deleteEntry(adUrl);
      if (overlay != null) {
        OfflineNotificationHandler.reportOfflineEvent(activity, overlay, callbacks, storage, adUrl,
            Strings.StringDecoder.decode(""));
      }
    }
    zzt.zzp();
    AlertDialog.Builder builder = zzs.zzG(activity);
    // Without Resources, a StringDecoder string is shown in place of the resource text.
    builder
        .setMessage(resources == null ? Strings.StringDecoder.decode("") : resources.getString(R_2.string.offline_opt_in_confirmation))
        .setOnCancelListener(new OverlayCancelListener(overlayListener));
    final AlertDialog create = builder.create();
    create.show();
    // DialogDismissTask receives the dialog, the timer and the overlay listener and runs once
    // after 3000 ms. The cancel listener also receives the overlay listener.
    final Timer timer = new Timer();
    timer.schedule(new DialogDismissTask(create, timer, overlayListener), 3000);
  }

  public OfflineOptInDialog(AdScheduler overlay, Activity activity, AdCacheStore callbacks, DatabaseHelper2 storage, String adUrl, zzbr utilService, String adUnitId, Resources resources, zzl overlayListener) {
    this.overlay = overlay;
    this.activity = activity;
    this.callbacks = callbacks;
    this.storage = storage;
    this.adUrl = adUrl;
    this.utilService = utilService;
    this.adUnitId = adUnitId;
    this.resources = resources;
    this.overlayListener = overlayListener;
  }
}
