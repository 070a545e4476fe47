/*
 * Pairs a check of whether a request and callback can be served with the method that builds their
 * FutureResult.
 */
package app.ads;

public interface RequestHandler {

  boolean canHandle(RequestWrapper request, com.google.android.gms.internal.ads.LNgb1_2 callback);

  FutureResult createResult(RequestWrapper request, com.google.android.gms.internal.ads.LNgb1_2 callback);

}
