package app.ads;

import com.google.android.gms.ads.internal.overlay.zzz;

/** Wraps a {@link AdViewBinder2} to be used in the ads api. */
public final class OverlayCallbackAdapter implements zzz {

  public final AdViewBinder2 overlay;

  public OverlayCallbackAdapter(AdViewBinder2 binder) {
    this.overlay = binder;
  }

  @Override
  public final void zzg() {
    this.overlay.adConfig.get();
  }
}
