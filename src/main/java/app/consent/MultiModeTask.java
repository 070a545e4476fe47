/*
 * Runs one of three jobs, chosen by the constructor used and recorded in mode. The three untyped
 * data fields hold that job's inputs and are cast back in run. Mode 0 sends a named JSON message
 * to handlers in order until one consumes it. Mode 1 prepares a RemoteServiceImpl's components and
 * hands them an event with a package name. Mode 2 fetches the app instance id while holding the
 * lock of a shared AtomicReference, stores it, and wakes a thread waiting on that reference.
 */
package app.consent;

import app.strings.StringTable;

import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzah;

import java.io.Serializable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

import app.analytics2.AppMetadata;
import app.analytics2.EventParcel;
import app.analytics2.IEventService;
import app.analytics2.RemoteServiceImpl;
import app.analytics2.UploadController;

import org.json.JSONException;
import org.json.JSONObject;

public final class MultiModeTask implements Runnable {
  public final Serializable data1;
  public final Object data2;
  public final Object data3;
  public final int mode;

  public MultiModeTask(String event, String data, JsMessageHandler[] handlers) {
    mode = 0;
    data1 = event;
    data2 = data;
    data3 = handlers;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0:
        String event = (String) data1;
        String data = (String) data2;
        JsMessageHandler[] handlers = (JsMessageHandler[]) data3;
        // A null or empty event name is dropped without calling any handler.
        if (TextUtils.isEmpty(event)) {
          StringTable.Strings.lookup("");
          StringTable.Strings.lookup("");
          return;
        }

        // Lowercased with the default locale, so "Load" reaches handlers as "load".
        event = event.toLowerCase();
        JSONObject params;
        // Missing data becomes an empty object; malformed JSON is reported and the message is
        // dropped.
        if (TextUtils.isEmpty(data)) {
          params = new JSONObject();
        } else {
          try {
            params = new JSONObject(data);
          } catch (JSONException e) {
            ErrorReporter.ErrorLogger.report("", "", "");
            return;
          }
        }

        params.toString();
        StringTable.Strings.lookup("");
        StringTable.Strings.lookup("");
        StringTable.Strings.lookup("");

        // Handlers are tried in order until one of them consumes the message.
        for (JsMessageHandler handler : handlers) {
          // These copies exist because a lambda can capture only effectively final locals, and
          // event and params are reassigned above.
          JSONObject finalParams = params;
          String event1 = event;
          FutureTask<Boolean> task = new FutureTask<>(() -> handler.onMessage(event1, finalParams));
          handler.getExecutor().execute(task);
          try {
            // get blocks until the handler finishes on its executor, so handlers run one at a
            // time. A false result, an exception or an interrupt moves on to the next handler; if
            // none returns true, the message is dropped.
            if (task.get()) {
              break;
            }
          } catch (ExecutionException e) {
            StringTable.Strings.lookup("");
            StringTable.Strings.lookup("");
            StringTable.Strings.lookup("");
            e.getCause();
          } catch (InterruptedException e) {
            ErrorReporter.ErrorLogger.report("", "", "");
          }
        }
        return;
      // prepare runs before processEvent on the same components object.
      case 1:
        ((RemoteServiceImpl) data3).components.prepare();
        ((RemoteServiceImpl) data3).components.processEvent(((EventParcel) data2), ((String) data1));
        return;
      default:
        AtomicReference atomicReference = (AtomicReference) data1;
        // The reference serves as both lock and result slot. notify wakes one thread waiting on
        // it, and runs on both the normal path and the throwing path.
        synchronized (atomicReference) {
          try {
            try {
              // With consent, a non-null fetched id is saved to identity and persisted config,
              // then the next upload is scheduled; a null service only logs. Without consent, the
              // id is cleared in all three places.
              if (((UploadController) data3).components.getPersistedConfig()
                  .getConsent()
                  .isGranted(zzah.W)) {
                IEventService service = ((UploadController) data3).service;
                if (service == null) {
                  ((UploadController) data3).components.getLogger()
                      .error
                      .log(StringTable.Strings.lookup(""));
                } else {
                  AdEventLogger.Checks.checkNotNull((AppMetadata) data2);
                  ((AtomicReference) data1).set(service.getAppInstanceId((AppMetadata) data2));
                  String appInstanceId = (String) ((AtomicReference) data1).get();
                  if (appInstanceId != null) {
                    ((UploadController) data3).components.getIdentity().setAppInstanceId(appInstanceId);
                    ((UploadController) data3).components.getPersistedConfig().appInstanceId.set(appInstanceId);
                  }
                  ((UploadController) data3).scheduleNextUpload();
                }
              } else {
                ((UploadController) data3).components.getLogger()
                    .warning
                    .log(StringTable.Strings.lookup(""));
                ((UploadController) data3).components.getIdentity().setAppInstanceId(null);
                ((UploadController) data3).components.getPersistedConfig().appInstanceId.set(null);
                ((AtomicReference) data1).set(null);
              }
            } catch (RemoteException e) {
              ((UploadController) data3).components.getLogger()
                  .error
                  .log(StringTable.Strings.lookup(""), e);
            }
          } catch (Throwable e) {
            ((AtomicReference) data1).notify();
            throw e;
          }
          ((AtomicReference) data1).notify();
        }
        return;
    }
  }

  public MultiModeTask(RemoteServiceImpl consentFormStore, EventParcel event, String packageName) {
    mode = 1;
    data3 = consentFormStore;
    data2 = event;
    data1 = packageName;
  }

  /**
   * data1 holds the shared reference, data2 the metadata, data3 the controller.
   */
  public MultiModeTask(UploadController service, AtomicReference appInstanceId, AppMetadata gmsAppId) {
    mode = 2;
    data3 = service;
    data1 = appInstanceId;
    data2 = gmsAppId;
  }
}
