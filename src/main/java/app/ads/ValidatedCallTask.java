/*
 * Chains an asynchronous step. The function is applied to the input, the future it returns is
 * checked together with a decoded message, and setResult hands the value to setFuture.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

public final class ValidatedCallTask extends TransformFuture {
    public ValidatedCallTask(ListenableFuture future, FutureFunction function) {
        super(future, function);
    }

    @Override
    public final void setResult(Object object) {
        this.setFuture(((ListenableFuture)object));
    }

    @Override
    public final Object computeResult(Object function, Object input) throws Exception {
        FutureFunction futureFunction = (FutureFunction)function;
        ListenableFuture future = futureFunction.apply(input);
        Checks.checkFuture(future, Strings.StringDecoder.decode("q9vv5dt57dqa59LX5p/Y5tqe44jo3Oyo6tqc14nW7d3jltOg3dzb2NxT59JX1Imu7eXs6M9giqzf25is5+FX4M7J5pHr5Yqkz9zr6eZT4dmk2M3R2eXcvN+m39rbn+ao5NhgsomN6w=="), futureFunction);
        return future;
    }
}
