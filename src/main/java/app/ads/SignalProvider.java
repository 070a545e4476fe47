/*
 * Signal provider with code 27. Each getResult call submits a type-3 SignalCallable built from
 * this provider to the listening executor and returns its future; the context and signal set are
 * kept for that callable.
 */
package app.ads;

import android.content.Context;

import java.util.Set;

public final class SignalProvider implements ResultProvider2 {

  public final Context context;
  public final ListeningExecutorService executor;
  public final Set signals;

  public SignalProvider(
      ListeningExecutorService executor, Context context, Set set) {
    this.executor = executor;
    this.context = context;
    this.signals = set;
  }

  @Override
  public final int getCode() {
    return 27;
  }

  @Override
  public final ExecutableFuture getResult() {
    return this.executor.submitListenableCallable(new SignalCallable(this, 3));
  }
}
