/*
 * Bridges messages from a consent web form to the app. handleUrl pulls two query parameters from a
 * URL and queues a task on the dispatcher's executor with this bridge and the preference writer as
 * handlers. onMessage acts on four action names. They signal that the form loaded, start an
 * activity for a URL taken from the payload, close the form and record a consent value, or gather
 * app info on the executor. Callbacks held in the consent store are cleared as they are taken, and
 * getExecutor posts work to the handler passed in as mainHandler.
 */
package app.consent;

import app.datamatrix.BarcodeHelper;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.gms.internal.consent_sdk.zzi;

import form.ConsentPrompt;

import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class ConsentWebBridge implements JsMessageHandler {
    public final Application application;
    public final ActivityContextWrapper activityHost;
    public final Handler handler;
    public final Executor executor;
    public final ExecutorHolder dispatcher;
    public final PreferenceWriter writer;
    public final WebConsentForm consentStore;
    public final com.google.android.gms.internal.consent_sdk.SXt7_2 consentSdkInfo;

    public ConsentWebBridge(
            Application application,
            ActivityContextWrapper activityHost,
            Handler mainHandler,
            Executor executor,
            ExecutorHolder dispatcher,
            PreferenceWriter writer,
            WebConsentForm consentStore,
            com.google.android.gms.internal.consent_sdk.SXt7_2 consentSdkInfo) {
        this.application = application;
        this.activityHost = activityHost;
        this.handler = mainHandler;
        this.executor = executor;
        this.dispatcher = dispatcher;
        this.writer = writer;
        this.consentStore = consentStore;
        this.consentSdkInfo = consentSdkInfo;
    }

    // Reads two query parameters from the URL and hands them, with this bridge and the
    // writer as handlers, to a task on the dispatcher's executor.
    public final void handleUrl(String url) {
        BarcodeHelper.decode("");
        BarcodeHelper.decode("").concat(String.valueOf(url));
        Uri uri = Uri.parse(url);
        String firstParameter = uri.getQueryParameter(BarcodeHelper.decode(""));
        String secondParameter = uri.getQueryParameter(BarcodeHelper.decode(""));
        ExecutorHolder holder = dispatcher;
        JsMessageHandler[] handlers = {this, writer};
        holder.executor.execute(new MultiModeTask(firstParameter, secondParameter, handlers));
    }

    @Override
    public final boolean onMessage(String action, JSONObject payload) {
        // Each branch returns true once its action matches, even when its work fails; false means
        // the action is none of these four.
        if (action.equals(BarcodeHelper.decode(""))) {
            // The load callback is cleared as it is taken, so a repeated message of this kind
            // finds null and notifies nobody.
            AsyncResolver loadCallback =
                    (AsyncResolver) consentStore.loadCallback.getAndSet(null);
            if (loadCallback != null) {
                loadCallback.listener.onLoaded(consentStore);
            }
            return true;
        } else if (action.equals(BarcodeHelper.decode(""))) {
            String url = payload.optString(BarcodeHelper.decode(""));
            if (TextUtils.isEmpty(url)) {
                BarcodeHelper.decode("");
                BarcodeHelper.decode("");
            }
            Uri uri = Uri.parse(url);
            if (uri.getScheme() == null) {
                BarcodeHelper.decode("");
                BarcodeHelper.decode("")
                        .concat(String.valueOf(url));
            }
            // A missing handler activity is caught, so the message is still reported as handled.
            try {
                Intent intent =
                        new Intent(BarcodeHelper.decode(""), uri);
                activityHost.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                BarcodeHelper.decode("");
                BarcodeHelper.decode("")
                        .concat(String.valueOf(url));
            }
            return true;
        } else if (action.equals(BarcodeHelper.decode(""))) {
            String method = payload.optString(BarcodeHelper.decode(""));
            // Any of the five known values closes the form; anything else is reported as an error.
            if (method.equals(BarcodeHelper.decode(""))
                    || method.equals(BarcodeHelper.decode(""))
                    || method.equals(BarcodeHelper.decode(""))
                    || method.equals(BarcodeHelper.decode(""))
                    || method.equals(BarcodeHelper.decode(""))) {
                // Cleanup runs for every closing method, even when no consent callback is waiting.
                consentStore.cleanup();
                ConsentPrompt.OnDismissListener consentCallback =
                        (ConsentPrompt.OnDismissListener) consentStore.consentCallback.getAndSet(null);
                if (consentCallback != null) {
                    // The value 3 is stored only when a callback was taken, and it is written
                    // before that callback is told of the dismissal.
                    consentStore.preferenceStore.prefs
                            .edit()
                            .putInt(BarcodeHelper.decode(""), 3)
                            .apply();
                    consentCallback.onDismissed(null);
                }
            } else {
                // An unknown method becomes an error with code 1, passed to onLoadFailed instead
                // of closing the form.
                zzi invalidOperationError =
                        new zzi(
                                1,
                                BarcodeHelper.decode(""));
                consentStore.onLoadFailed(invalidOperationError);
            }
            return true;
        } else if (action.equals(BarcodeHelper.decode(""))) {
            // App info is gathered on the executor passed to the constructor, not on the handler.
            executor.execute(new AppInfoReporter(this));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final Executor getExecutor() {
        // Each task submitted here is posted to the handler, so tasks run on that handler's thread
        // in the order they were posted.
        return handler::post;
    }
}
