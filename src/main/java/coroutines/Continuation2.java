/*
 * Minimal continuation that exposes its coroutine context and resumes with an untyped result.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext;

public interface Continuation2<T> {
    public CoroutineContext getContext();

    public void resume(Object result);
}
