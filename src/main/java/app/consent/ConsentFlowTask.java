/*
 * Runs one consent information request as a Runnable. It builds a request from the activity and
 * parameters, fetches a ConsentResult, stores the result's code and status name in preferences,
 * keeps its details, and reports success through the debug helper's executor. A zzi failure is
 * posted to the handler for the failure listener. Any other RuntimeException is posted the same
 * way after being wrapped in a new zzi.
 */
package app.consent;

import android.app.Activity;
import android.util.Log;

import app.ads.TaskRunnable2;

import com.google.android.gms.internal.consent_sdk.zzi;

import consentapi.DebugOptions;
import consentapi.FailureListener;
import consentapi.RequestParams;
import consentapi.UpdateListener;

import java.util.Objects;

import app.datamatrix.BarcodeHelper;

public final class ConsentFlowTask implements Runnable {
    public final ConsentInfoRequester controller;
    public final Activity activity;
    public final RequestParams request;
    public final UpdateListener callback;
    public final FailureListener listener;

    @Override
    public final void run() {
        ConsentInfoRequester consentInfoRequester = this.controller;
        Activity targetActivity = this.activity;
        RequestParams params = this.request;
        UpdateListener successListener = this.callback;
        FailureListener failureListener = this.listener;
        // Throws NullPointerException before any work if the requester is missing.
        Objects.requireNonNull(consentInfoRequester);

        try {
            DebugOptions debugOptions = params.debugOptions;
            // When debug options are absent or disabled, the device id is computed, which fills
            // the DeviceIds cache; the returned value is not used here.
            if (debugOptions == null || !debugOptions.enabled) {
                DeviceIds.getDeviceId(consentInfoRequester.application);
                BarcodeHelper.decode("");
                BarcodeHelper.decode("");
                BarcodeHelper.decode("");
            }
            ConsentConfig requestConsentInfo = consentInfoRequester.requestConsentInfo(consentInfoRequester.formFactory.build(targetActivity, params));
            ConsentResult result = new ConsentFetcher(consentInfoRequester.dialogHelper, requestConsentInfo).fetch();
            // Each preference write uses its own editor and is applied asynchronously; the code is
            // stored as an int and the status as the enum constant's name.
            consentInfoRequester.sdkStorage.A.edit().putInt(BarcodeHelper.decode(""), result.code).apply();
            consentInfoRequester.sdkStorage.A.edit().putString(BarcodeHelper.decode(""), result.status.name()).apply();
            consentInfoRequester.cacheHelper.pendingResult.set(result.details);
            // Success is reported only after the result is stored, so code run by the listener
            // sees the stored values.
            consentInfoRequester.debugHelper.executor.execute(new TaskRunnable2(consentInfoRequester, successListener, result, 2));
        } catch (zzi e) {
            consentInfoRequester.handler.post(new ConsentTask(failureListener, e));
        } catch (RuntimeException e2) {
            String trace = String.valueOf(Log.getStackTraceString(e2));
            // Any other runtime error becomes a zzi with code 1 and the stack trace appended, so
            // the failure listener receives a single error type.
            consentInfoRequester.handler.post(new MainThreadTask(failureListener, new zzi(1, BarcodeHelper.decode("").concat(trace))));
        }
    }


    public ConsentFlowTask(ConsentInfoRequester consentInfoRequester, Activity targetActivity, RequestParams params, UpdateListener successListener, FailureListener failureListener) {
        this.controller = consentInfoRequester;
        this.activity = targetActivity;
        this.request = params;
        this.callback = successListener;
        this.listener = failureListener;
    }
}
