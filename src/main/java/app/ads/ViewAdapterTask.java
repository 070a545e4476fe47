/*
 * Future step that ignores its input and creates an overlay for the stored view and request. apply
 * takes the owner's context, builds the overlay with AdOverlayLayout.createOverlay and passes it
 * to cTy_2.ObtS3B, whose return is the FutureResult.
 */
package app.ads;

import android.view.View;

public final class ViewAdapterTask implements FutureFunction {
  public final NativeAdRenderer2 owner;
  public final View view;
  public final com.google.android.gms.internal.ads.LNgb1_2 request;

  public ViewAdapterTask(NativeAdRenderer2 nativeAdLoaderPlugin,
      View view,
      com.google.android.gms.internal.ads.LNgb1_2 request) {
    this.owner = nativeAdLoaderPlugin;
    this.view = view;
    this.request = request;
  }

  @Override
  public final FutureResult apply(Object unused) {
    // The fields are copied to locals first; the request is read from the field directly.
    NativeAdRenderer2 owner = this.owner;
    View view = this.view;
    return com.google.android.gms.internal.ads.cTy_2.ObtS3B(
        AdOverlayLayout.createOverlay(owner.context, view, request));
  }
}
