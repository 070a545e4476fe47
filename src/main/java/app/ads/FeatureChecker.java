/*
 * Stateless IntFilter singleton that accepts an integer exactly when zzaxc.A returns a non-null
 * value for it.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzaxc;

public final class FeatureChecker implements IntFilter {

  public static final FeatureChecker INSTANCE = new FeatureChecker();

  @Override
  public final boolean accepts(int encoding) {
      return zzaxc.A(encoding) != null;
  }
}
