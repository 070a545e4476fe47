/*
 * Context element that wraps continuations through intercept and later releases them. It is found
 * in a context through the singleton Key.INSTANCE.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext;

public interface DispatchInterceptor extends CoroutineContext.Element {
    /**
     * This is always 0, computed once when the interface initializes.
     */
    int INITIAL = initialValue();

    <T> Continuation2<T> intercept(Continuation2<? super T> continuation);

    void releaseContinuation(Continuation2<?> continuation);

    static int initialValue() {
        return 0;
    }

    final class Key
    implements CoroutineContext.Key<DispatchInterceptor> {
        public static final Key INSTANCE;

        static {
            INSTANCE = new Key();
        }
    }
}
