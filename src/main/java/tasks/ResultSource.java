/*
 * Lets callers attach a ResultCallback, either alone or together with an Executor.
 */
package tasks;

import java.util.concurrent.Executor;

public interface ResultSource {

  void addCallback(ResultCallback callback);

  void addCallback(Executor executor, ResultCallback callback);
}
