/*
 * Turns an activity and request options into a consent request body, using the application, store
 * and settings it was built with.
 */
package app.consent;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.internal.consent_sdk.zzi;

import app.consentapi.PurposeSettings;
import app.consentapi.RequestOptions;

public final class ConsentRequester {
  public final Application application;
  public final AppHolder store;
  public final com.google.android.gms.internal.consent_sdk.SXt7_2 settings;

  public ConsentRequester(
      Application application,
      AppHolder store,
      com.google.android.gms.internal.consent_sdk.SXt7_2 settings) {
    this.application = application;
    this.store = store;
    this.settings = settings;
  }

  /**
   * If the options carry no purpose settings, defaults built from the application are used. A
   * failure inside collect, such as a missing app id, propagates as zzi.
   */
  public final ConsentRequestBody buildRequest(Activity activity, RequestOptions options) throws zzi {
    PurposeSettings configured = options.purposeSettings;
    PurposeSettings purposeSettings =
        configured == null ? new PurposeSettings.Builder(application).build() : configured;
    return ConsentInfoCollector.collect(
        new ConsentInfoCollector(this, activity, purposeSettings, options));
  }

}
