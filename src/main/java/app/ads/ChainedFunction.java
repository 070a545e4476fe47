/*
 * TransformingFuture whose function produces another future: applyFunction casts its first
 * argument to ThrowingFunction3, applies it to the given Throwable and returns the resulting
 * future, and onSuccess adopts that future through setFuture.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ChainedFunction extends TransformingFuture {
    public ChainedFunction(ExecutableFuture future, Class exceptionClass, ThrowingFunction3 function3) {
        super(future, exceptionClass, function3);
    }

    @Override
    public final void onSuccess(Object obj) {
        setFuture((ExecutableFuture) obj);
    }

    @Override
    public final Object applyFunction(Object obj, Throwable th) throws Exception {
        ThrowingFunction3 function3 = (ThrowingFunction3) obj;
        ExecutableFuture apply = function3.apply(th);
        // The new future and the function go to PayloadBuilder.attach together with a fixed
        // encoded string before the future is returned.
        PayloadBuilder.attach(apply, StringDecoder.getString("q9vv5dt57dqa59LX5p/Y5tqe44jo3Oyo6tqc14nW7d3jltOg3dzb2NxT59JX1Imu7eXs6M9giqzf25is5+FX4M7J5pHr5Yqkz9zr6eZT4dmk2M3R2eXcvN+m39rbn+ao5NhgsomN6w=="), function3);
        return apply;
    }
}
