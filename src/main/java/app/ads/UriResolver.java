/*
 * Request handler that accepts a request only when its context is an Activity for which
 * DefaultHandlerChecker.isSelfDefaultHandler is true. The request's bundle must also hold a
 * non-empty string under a fixed key. createResult reads the same string and parses it as a Uri
 * when present. It then passes a UriLoadTask with that Uri to cTy_2 together with the executor.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.concurrent.Executor;

public final class UriResolver implements RequestHandler {
    public final Context context;
    public final AdBuilder handler;
    public final Executor executor;
    public final RequestMonitor monitor;

    public UriResolver(Context context, Executor executor, AdBuilder adBuilder, RequestMonitor requestMonitor) {
        this.context = context;
        this.handler = adBuilder;
        this.executor = executor;
        this.monitor = requestMonitor;
    }

    @Override // app.ads.RequestHandler
    public final boolean canHandle(AdRequestContext2 adRequestContext2, com.google.android.gms.internal.ads.LNgb1_2 request) {
        if ((this.context instanceof Activity) && DefaultHandlerChecker.isSelfDefaultHandler(this.context)) {
            String str = null;
            try {
                // Any exception while reading, such as a null bundle field, leaves str null, so
                // the request is declined.
                str = request.xzxsY.getString(Strings.StringDecoder.decode(""));
            } catch (Exception unused) {
            }
            if (!TextUtils.isEmpty(str)) {
                return true;
            }
        }
        return false;
    }

    @Override // app.ads.RequestHandler
    public final ExecutableFuture createResult(AdRequestContext2 adRequestContext2, com.google.android.gms.internal.ads.LNgb1_2 request) {
        String str = null;
        try {
            // createResult does not recheck canHandle. It reads the string again on its own and
            // tolerates the same failures.
            str = request.xzxsY.getString(Strings.StringDecoder.decode(""));
        } catch (Exception unused) {
        }
        // A missing string gives a null Uri rather than an exception, so UriLoadTask can receive
        // null.
        return com.google.android.gms.internal.ads.cTy_2.FMa8j(com.google.android.gms.internal.ads.cTy_2.ObtS3B(null), new UriLoadTask(this, str != null ? Uri.parse(str) : null, adRequestContext2, request), this.executor);
    }
}
