/*
 * Sends one Bundle holding the request's action string to a BundleService. It logs an error when
 * the exchange returns null or throws, and calls the app executor's onStop before and after the
 * exchange.
 */
package app.analytics2;

import app.strings.StringTable;

import android.content.ServiceConnection;
import android.os.Bundle;

import app.analytics.BundleService;

public final class ServiceCallTask implements Runnable {

  public final ServiceBinderConnection request;

  public final BundleService service;

  @Override
  public final void run() {
    CompatibilityMapper compat = request.mapper;
    String newSchedule = request.action;
    BundleService serviceConnection = service;
    compat.app.getExecutor().onStop();

    Bundle bundle = new Bundle();
    bundle.putString(StringTable.BarcodeHelper.decode(""), newSchedule);

    try {
      // A null reply is only logged, and an exception is caught with its message logged, so
      // neither escapes from the exchange.
      if (serviceConnection.exchangeBundle(bundle) == null) {
        compat.app.getLogger().errorLogger.logMessage(StringTable.BarcodeHelper.decode(""));
      }
    } catch (Exception e) {
      compat.app.getLogger().errorLogger
              .logValue(StringTable.BarcodeHelper.decode(""), e.getMessage());
    }

    compat.app.getExecutor().onStop();

    MeasurementCore.throwIllegalState();
    throw null;
  }

  /**
   * The request supplies the action string and the mapper whose app provides the executor and the
   * logger.
   */
  public ServiceCallTask(ServiceBinderConnection request, BundleService service, ServiceConnection connection) {
    this.request = request;
    this.service = service;
  }

}
