/*
 * Unwraps an ExecutionException to its cause, or to the exception itself when it has no cause, and
 * returns the future that cTy_2.Sbp8V builds from it; a shared INSTANCE is provided.
 */
package app.ads;

import com.google.android.gms.internal.ads.cTy_2;

import java.util.concurrent.ExecutionException;

public final class ExceptionUnwrapper implements ThrowingFunction3 {
   public static final ExceptionUnwrapper INSTANCE = new ExceptionUnwrapper();

   @Override
   public final ListenableFuture zza(Object throwable) {
      // Any input that is not an ExecutionException fails here with ClassCastException.
      ExecutionException exception = (ExecutionException)throwable;
      Throwable cause = exception.getCause() != null ? exception.getCause() : exception;
      return cTy_2.Sbp8V(cause);
   }
}
