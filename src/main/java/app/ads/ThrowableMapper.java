/*
 * Ignores the error and returns the future that cTy_2.ObtS3B builds from a constant string.
 */
package app.ads;

import com.google.android.gms.internal.ads.cTy_2;

public final class ThrowableMapper implements FutureFunction {
  @Override
  public final AdFuture apply(Object error) {
    Exception exception = (Exception) (Throwable) error;
    return cTy_2.ObtS3B("");
  }
}
