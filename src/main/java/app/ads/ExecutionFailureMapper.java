/*
 * Stateless function, shared through INSTANCE, that unwraps an ExecutionException and passes its
 * cause to cTy_2.Sbp8V to make the resulting future; any other input fails the cast.
 */
package app.ads;

import java.util.concurrent.ExecutionException;

public final class ExecutionFailureMapper implements ThrowingFunction3 {
   public static final ExecutionFailureMapper INSTANCE = new ExecutionFailureMapper();

   @Override
   public final ExecutableFuture apply(Object value) {
      return com.google.android.gms.internal.ads.cTy_2.Sbp8V(((ExecutionException) value).getCause());
   }
}
