package app.consent;

import java.util.concurrent.Executor;

/** Wraps an {@link Executor} in a retaining container class**/
public final class ExecutorHolder {

  public ExecutorHolder(Executor executor) {
    this.executor = executor;
  }

  /** The held Executor instance **/
  public final Executor executor;
}
