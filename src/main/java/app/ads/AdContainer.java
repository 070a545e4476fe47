/*
 * Holds one ad's application context, falling back to the given context when none exists, its host
 * view group, its web view callback and a video overlay that starts null.
 */
package app.ads;

import android.content.Context;
import android.view.ViewGroup;

public final class AdContainer {
  public final Context appContext;
  public AdVideoView overlay;
  public final ViewGroup container;
  public final AdWebView callback;

  public AdContainer(Context ctx, ViewGroup container, AdWebView callback) {
    this.appContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    this.container = container;
    this.callback = callback;
    this.overlay = null;
  }
}
