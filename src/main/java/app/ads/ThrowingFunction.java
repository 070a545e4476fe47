/*
 * A future function that marks its request state failed, then rethrows the exception it receives
 * so the failure keeps propagating.
 */
package app.ads;

public final class ThrowingFunction implements FutureFunction {
    public final RequestState owner;

    public ThrowingFunction(RequestState requestState, DataSink dataSink) {
        this.owner = requestState;
    }

    @Override
    public final AsyncResult apply(Object obj) {
        try {
            RequestState requestState = this.owner;
            // An input that is not an Exception fails here with ClassCastException, before the
            // flag is set.
            Exception exception = (Exception) obj;
            synchronized (requestState) {
                requestState.failed = true;
                // Throwing leaves the synchronized block and releases the lock after the flag is
                // written.
                throw exception;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
