/*
 * Copies up to five optional request values into a Bundle. Each string goes through
 * BundleUtils.putIfPresent, and the timestamp is written as a long only when it is non-null.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Bundle;

import androidx.annotation.Nullable;

public final class ExtrasBundleWriter implements BundleFiller {
  @Nullable public final String adUnitId;
  @Nullable public final String adFormat;
  @Nullable public final String mediationId;
  @Nullable public final String sessionId;
  @Nullable public final Long timestamp;

  public ExtrasBundleWriter(
      @Nullable String adUnitId,
      @Nullable String adFormat,
      @Nullable String mediationId,
      @Nullable String sessionId,
      @Nullable Long timestamp) {
    this.adUnitId = adUnitId;
    this.adFormat = adFormat;
    this.mediationId = mediationId;
    this.sessionId = sessionId;
    this.timestamp = timestamp;
  }

  @Override
  public final void fill(Object message) {
    // The message must be a Bundle, or the cast throws ClassCastException.
    Bundle bundle = (Bundle) message;
    BundleUtils.putIfPresent(bundle, Strings.StringDecoder.decode(""),
        adUnitId);
    BundleUtils.putIfPresent(bundle, Strings.StringDecoder.decode(""),
        adFormat);
    BundleUtils.putIfPresent(bundle, Strings.StringDecoder.decode(""),
        mediationId);
    BundleUtils.putIfPresent(bundle, Strings.StringDecoder.decode(""),
        sessionId);
    // putLong unboxes the Long, so the null check must come first or a null would throw
    // NullPointerException.
    if (timestamp != null) {
      bundle.putLong(Strings.StringDecoder.decode(""), timestamp);
    }
  }
}
