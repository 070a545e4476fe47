/*
 * Runnable that runs one of two deferred cleanups, picked by kind, which each constructor sets
 * from its argument's type: failing a ServiceConnectionManager's pending work, or removing stored
 * entries once an expiry time has passed. The payload is cast back to the type its kind implies,
 * so kind and payload must stay paired.
 */
package app.messenger.ipc;

import android.content.Context;

import app.datamatrix.BarcodeHelper;

public final class CleanupTask implements Runnable {
  public final int kind;
  public final Object payload;

  public CleanupTask(ServiceConnectionManager manager) {
    this.kind = 0;
    this.payload = manager;
  }

  public CleanupTask(com.google.android.gms.internal.appset.SXt7_2 appSetPrefs) {
    this.kind = 1;
    this.payload = appSetPrefs;
  }

  @Override
  public final void run() {
    int v = this.kind;
    switch (v) {
      case 0:
        ServiceConnectionManager manager = (ServiceConnectionManager) this.payload;
        synchronized (manager) {
          // Tested under the manager's lock so the state cannot change between the check and
          // failPending; any other state is left untouched.
          if (manager.state == 1) {
            manager.failPending(1, BarcodeHelper.decode(""));
          }
        }
        return;
      default:
        long exp = ((com.google.android.gms.internal.appset.SXt7_2) this.payload).SXt7();
        // A value of -1 means no expiry is set; otherwise, e.g. with exp=1000, a clock reading of
        // 1001 clears the entries and 1000 does not.
        if (exp != -1) {
          if (System.currentTimeMillis() > exp) {
            Context ctx = ((com.google.android.gms.internal.appset.SXt7_2) this.payload).SXt7;

            // Each key is removed in its own commit, so a failed first commit does not stop the
            // second removal.
            if (!com.google.android.gms.internal.appset.SXt7_2.VRf(ctx)
                .edit()
                .remove(BarcodeHelper.decode("")).commit()) {
              String v2 = String.valueOf(ctx.getPackageName());
              String v3 = BarcodeHelper.decode("");

              if (v2.length() != 0) {
                v3.concat(v2);
              }
              BarcodeHelper.decode("");
            }

            if (!com.google.android.gms.internal.appset.SXt7_2.VRf(ctx)
                .edit()
                .remove(BarcodeHelper.decode("")).commit()) {
              String v5 = String.valueOf(ctx.getPackageName());
              String v6 = BarcodeHelper.decode("");
              if (v5.length() != 0) {
                v6.concat(v5);
              }
              BarcodeHelper.decode("");
            }
          }
        }

    }
  }
}
