/*
 * Shows a consent form page in a web view and later tears down the dialog, the activity link and
 * the lifecycle callbacks. load creates and configures the web view, stores the success and
 * failure listeners, starts the page load, and posts a delayed task to the main thread. Failure
 * handling and cleanup use getAndSet, so each stored callback or registration is taken and used at
 * most once.
 */
package app.consent;

import app.strings.StringTable;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Color;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.consent_sdk.zzi;

import app.consentapi.ConsentFormCallback;
import app.consentapi.FailureListener;
import app.consentapi.SuccessListener;
import app.tasks.IndexedTask;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** Loads the consent form page into a web view. */
public final class WebConsentForm implements ConsentFormCallback {
  public final Application application;
  public final ActivityContextWrapper activityWrapper;
  public final com.google.android.gms.internal.consent_sdk.SXt7_2 consentStore;
  public final ErrorResult formConfig;
  public final WebViewSupplier webViewSupplier;

  public Dialog dialog;
  @Nullable public BridgeWebView webView;
  public final AtomicBoolean finished = new AtomicBoolean();
  public final AtomicReference<DualListener> pendingLoad = new AtomicReference<>();
  public final AtomicReference<ConsentFormCallback.ErrorCallback> loadCallback = new AtomicReference<>();
  public final AtomicReference<LifecycleCallbacks> lifecycleCallbacks = new AtomicReference<>();
  public boolean wasShown = false;

  public WebConsentForm(
      Application application,
      ActivityContextWrapper activityWrapper,
      com.google.android.gms.internal.consent_sdk.SXt7_2 consentStore,
      ErrorResult formConfig,
      WebViewSupplier webViewSupplier) {
    this.application = application;
    this.activityWrapper = activityWrapper;
    this.consentStore = consentStore;
    this.formConfig = formConfig;
    this.webViewSupplier = webViewSupplier;
  }

  /**
   * Cleanup runs first, then the callback is taken and invoked; a second failure finds null and
   * does nothing.
   */
  public final void onLoadFailed(zzi error) {
    cleanup();
    ConsentFormCallback.ErrorCallback callback = loadCallback.getAndSet(null);
    if (callback != null) callback.onError(error.SXt7());
  }

  public final void load(SuccessListener onSuccess, FailureListener onFailure) {
    // The supplier must be a BridgeWebViewSupplier, or this cast throws.
    webView = ((BridgeWebViewSupplier) webViewSupplier).createWebView();
    webView.setBackgroundColor(Color.TRANSPARENT);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(new ConsentWebViewClient(webView));
    // The listeners are stored before the load starts.
    pendingLoad.set(new DualListener(onSuccess, onFailure));
    webView.loadDataWithBaseURL(
        formConfig.errorDetail,
        formConfig.label,
        StringTable.Strings.lookup(""),
        StringTable.Strings.lookup(""),
        null);
    // Runs on the main thread ten seconds after load returns, whether or not the page has
    // finished.
    ThreadUtils.mainHandler.postDelayed(new IndexedTask(this, 5), 10_000L);
  }

  /**
   * Clearing the wrapper's activity sends its lookups back to the application context. A repeat
   * call does nothing, because the dialog and the callbacks are already null.
   */
  public final void cleanup() {
    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }
    activityWrapper.activity = null;
    LifecycleCallbacks oldCallbacks = lifecycleCallbacks.getAndSet(null);
    if (oldCallbacks != null) {
      oldCallbacks.appHolder.application.unregisterActivityLifecycleCallbacks(oldCallbacks);
    }
  }

}
