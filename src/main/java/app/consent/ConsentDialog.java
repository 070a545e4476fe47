/*
 * Serves two roles depending on the objects passed in. As a file helper, host is treated as a
 * FileStore and context as the file name. As a form-load listener, context is treated as the
 * Activity and host as the dismiss listener. The first constructor takes context then host, and
 * the second takes host then context, so callers must pass objects that match the role they use or
 * the casts throw ClassCastException.
 */
package app.consent;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Window;

import com.google.android.gms.internal.consent_sdk.zzi;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.io.File;
import java.io.IOException;

import ads.service.Logger2;
import app.analytics.IEventLogger;
import consentapi.ConsentForm;
import consentapi.FormLoadListener;
import storage.FileStore;
import app.datamatrix.BarcodeHelper.Strings;

public final class ConsentDialog implements FormLoadListener {

    public final Object host;
    public final Object context;

  public ConsentDialog(Object obj, Object obj2) {
    this.context = obj;
    this.host = obj2;
  }

  public ConsentDialog(AppMeasurementDynamiteService appMeasurementDynamiteService, IEventLogger iEventLogger) {
    this.host = appMeasurementDynamiteService;
    this.context = iEventLogger;
  }

    /**
     * Returns true only when a new file was created, and false when it already existed or creation
     * threw an IOException.
     */
    public final boolean createFile() {

        boolean result = false;

        try {
            result = getFile().createNewFile();
        } catch (IOException e) {
            Logger2 logger = Logger2.instance;
            Strings.decode("");
            logger.isLoggable(Log.ERROR);
        }

        return result;
    }

    public final File getFile() {
        return ((FileStore) host).getFile((String) context);
    }

  @Override
  public final void onFormLoaded(ConsentForm consentForm) {
        Activity activity = (Activity) this.context;
        ConsentForm.DismissListener listener = (ConsentForm.DismissListener) this.host;
        WebConsentForm form = (WebConsentForm) consentForm;

        zzi error;
        ThreadUtils.assertMainThread();

        // compareAndSet lets only the first load show a dialog. Later calls report error code 3,
        // with the message chosen by whether the form was already shown.
        if (!form.finished.compareAndSet(false, true)) {
            error = new zzi(3, !form.wasShown ? Strings.decode("") : Strings.decode(""));
        } else {
            LifecycleCallbacks callbacks = new LifecycleCallbacks(form, activity);
            form.application.registerActivityLifecycleCallbacks(callbacks);
            form.lifecycleCallbacks.set(callbacks);
            form.activityWrapper.activity = activity;

            Dialog dialog = new Dialog(activity, 16973840);
            dialog.setContentView(form.webView);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();

            if (window != null) {
                window.setLayout(-1, -1);
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setFlags(16777216, 16777216);

                // The listener is stored only on this path, before show. On every error path it is
                // called directly at the end instead.
                form.loadCallback.set(listener);
                dialog.show();
                form.dialog = dialog;
                form.webView.dispatch(Strings.decode(""), "");
                return;
            }

            // Reached when the dialog has no window. finished is already set by then, so a second
            // call takes the earlier error branch.
            error = new zzi(3, Strings.decode(""));
        }
        listener.onDismissed(error.SXt7());
    }
}
