/*
 * Mutable holder for ad settings, request config, listener, context and extras; build passes the
 * whole builder to AdConfig6's constructor.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

public final class RequestBuilder2 {

  @Nullable public AdSettings adConfig;
  public AdRequestConfig adRequestConfig;
  @Nullable public NativeAdCallback listener;
  public Context context;
  public Bundle extras;

  public final AdConfig6 build() {
    return new AdConfig6(this);
  }
}
