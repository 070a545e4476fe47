/*
 * Abstract, closeable CoroutineDispatcher whose static initializer only checks that the
 * CoroutineDispatcher key and the ExecutorCoroutineDispatcher key object are non-null, passing
 * each check a decoded message.
 */
package kotlinx.coroutines;

import checks.NullChecks;
import java.io.Closeable;
import app.datamatrix.BarcodeHelper;

public abstract class J4fluk_2 extends CoroutineDispatcher implements Closeable {
    static {
        CoroutineDispatcher.Key key = CoroutineDispatcher.B;
        ExecutorCoroutineDispatcher$Key$1 safeCast = ExecutorCoroutineDispatcher$Key$1.B;
        NullChecks.checkNotNull(key, BarcodeHelper.decode(""));
        NullChecks.checkNotNull(safeCast, BarcodeHelper.decode(""));
    }
}
