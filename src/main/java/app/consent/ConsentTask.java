/*
 * Packs three deferred jobs into one Runnable, with the job chosen by kind, which the constructor
 * sets. Kind 0 reports a consent form error to a UMPClient listener, kind 1 sets or deletes a user
 * property, and kind 2 queues a runnable for later processing. The payload and target fields are
 * cast according to kind, so their meaning depends on which constructor built the task.
 */
package app.consent;

import com.ralrobex.ultimate.core.ump.UMPClient;
import com.google.android.gms.internal.consent_sdk.zzi;

import java.util.ArrayList;
import java.util.Objects;

import app.analytics2.AppMetadata;
import app.analytics2.Checks;
import app.analytics2.RemoteServiceImpl;
import app.analytics2.UserPropertyParcel;
import app.signin.Preconditions;
import consentapi.FailureListener;
import consentapi.FormError;

public final class ConsentTask implements Runnable {

  public ConsentTask(FailureListener callback, zzi error) {
    kind = 0;
    payload = callback;
    target = error;
  }

  @Override // java.lang.Runnable
  public final void run() {
        switch (kind) {
            case 0:
                FailureListener callback = (FailureListener) payload;
                // The error is converted to a FormError and reported to the listener with ERROR
                // status and Boolean.TRUE.
                FormError result = ((zzi) target).SXt7();
                ((UMPClient) ((com.applovin.exoplayer2.a.eNkv_2) callback).A).listener
                        .onStatus(UMPClient.Result.ERROR, Boolean.TRUE, result);
                break;
            case 1:
                ((RemoteServiceImpl) this.target).components.checkInitialized();
                // A null property value means delete. In both branches nothing happens when no app
                // metadata exists for the name.
                if (((UserPropertyParcel) payload).value.getValue() == null) {
                    Checks checks3 = ((RemoteServiceImpl) this.target).components;
                    UserPropertyParcel parcel3 = (UserPropertyParcel) payload;
                    Objects.requireNonNull(checks3);
                    String name = parcel3.name;
                    Preconditions.checkNotNull(name);
                    AppMetadata metadata = checks3.getAppMetadata(name);
                    if (metadata != null) {
                        checks3.deleteUserProperty(parcel3, metadata);
                    }
                } else {
                    Checks checks4 = ((RemoteServiceImpl) this.target).components;
                    UserPropertyParcel parcel5 = (UserPropertyParcel) payload;
                    Objects.requireNonNull(checks4);
                    String name = parcel5.name;
                    Preconditions.checkNotNull(name);
                    AppMetadata metadata = checks4.getAppMetadata(name);

                    if (metadata == null) {
                        return;
                    }

                    checks4.setUserProperty(parcel5, metadata);
                }
                break;
            // Taken for kind 2 and for any other kind. It must run on the worker thread, and the
            // pending list is created on first use before the runnable is added and the queue is
            // processed.
            default:
                ((Checks) payload).checkInitialized();
                Checks checks5 = (Checks) payload;
                Runnable runnable = (Runnable) this.target;
                checks5.scheduler().checkOnWorkerThread();
                if (checks5.pendingTasks == null) {
                    checks5.pendingTasks = new ArrayList<>();
                }
                checks5.pendingTasks.add(runnable);
                ((Checks) payload).processQueue();
                break;
        }
    }

  /**
   * Set once by a constructor and read only in run to choose a branch.
   */
  public final int kind;
  public final Object payload;
  public final Object target;

  public ConsentTask(Checks checks, Runnable runnable) {
    this.kind = 2;
    this.payload = checks;
    this.target = runnable;
  }

  public ConsentTask(RemoteServiceImpl remoteServiceImpl, UserPropertyParcel userPropertyParcel) {
    this.kind = 1;
    this.target = remoteServiceImpl;
    this.payload = userPropertyParcel;
  }
}
