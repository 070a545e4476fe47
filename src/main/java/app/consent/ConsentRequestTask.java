/*
 * Runs one show-form request on the main thread. It reports a loading status, skips the form when
 * the stored consent status is 1 or 3, and otherwise loads a web consent form. The ConsentDialog
 * receives the Activity and a DismissHandler, and the LoadFailureListener wraps the same handler,
 * so success, dismissal and failure all end at that one handler.
 */
package app.consent;

import android.app.Activity;

import com.ralrobex.ultimate.core.ump.UMPClient;
import com.google.android.gms.internal.consent_sdk.zzi;

import java.util.Objects;

import components.FormComponentBuilder;
import consentapi.FormRequest;
import consentflow.DismissHandler;
import consentflow.ShowFormRequest;
import listeners.LoadFailureListener;
import app.datamatrix.BarcodeHelper.Strings;

public final class ConsentRequestTask implements Runnable {
  public final FormRequest request;

  public ConsentRequestTask(FormRequest request) {
    this.request = request;
  }

  @Override // java.lang.Runnable
  public final void run() {
        ShowFormRequest showRequest = (ShowFormRequest) request;
        UMPClient client = (UMPClient) showRequest.client;
        Activity activity = (Activity) showRequest.activity;
        client.listener.onStatus(UMPClient.Result.LOADING, Boolean.FALSE, null);
        DismissHandler dismissHandler = new DismissHandler(client);
        ConsentState state = ConsentComponent.getInstance(activity).getConsentState();
        boolean initialized;
        // The initialized flag is read under the state's lock. Before initialization, the stored
        // status is treated as 0.
        synchronized (state.lock) {
            initialized = state.initialized;
        }
        int status;
        if (!initialized) {
            status = 0;
        } else {
            status = state.preferences.A.getInt(Strings.decode(""), 0);
        }
        if (status == 1 || status == 3) {
            dismissHandler.onDismissed(null);
            return;
        }
        PendingState store = ConsentComponent.getInstance(activity).getStore();
        ThreadUtils.assertMainThread();
        ConsentDialog dialog = new ConsentDialog(activity, dismissHandler);
        LoadFailureListener failureListener = new LoadFailureListener(dismissHandler);
        Objects.requireNonNull(store);
        ThreadUtils.assertMainThread();
        ErrorResult errorResult = (ErrorResult) store.pendingResult.get();
        if (errorResult != null) {
            FormComponentBuilder builder = (FormComponentBuilder) store.provider.createWebView();
            builder.source = errorResult;
            ((WebConsentForm) builder.build().formProvider.createWebView()).load(dialog, failureListener);
            return;
        }
        // Without a pending result the form cannot be built, so a failure with error code 3 is
        // reported instead.
        failureListener.onFailure(new zzi(3, Strings.decode("")).SXt7());
  }
}
