package app.ads;

import app.datamatrix.BarcodeHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

/**
 * Reflective task that passes the entries collected in a StackTraceHolder to a static method and
 * records the integer result as the format type of a shared builder message.
 */
public final class ReflectiveTask extends ReflectiveTaskBase {
    public final StackTraceHolder sourceHolder;

    @Override
    public final void execute() throws IllegalAccessException, InvocationTargetException {
        Method method = this.targetMethod;
        Object[] objArr = new Object[1];
        // The list is taken and replaced with an empty list, so each batch of entries is handed to
        // the method only once.
        List list = (List) this.sourceHolder.entries;
        this.sourceHolder.entries = Collections.emptyList();
        objArr[0] = list;
        // The null receiver makes this a static invocation, and the result is unboxed from
        // Integer.
        int intValue = (Integer) method.invoke(null, objArr);
        // Checking, making writable and setting happen under the builder's lock, so concurrent
        // tasks do not interleave edits to the working message.
        synchronized (this.builder) {
            KeyBuilder keyBuilder = this.builder;
            int i = Assertions.check(intValue);
            keyBuilder.ensureWritable();
            ConfigData.setFormatType((ConfigData) keyBuilder.workingMessage, i);
        }
    }

    public ReflectiveTask(SignalProvider signalProvider, SignalEnvelopeBuilder signalEnvelopeBuilder, int i, StackTraceHolder stackTraceHolder) {
        // The signal provider, builder and index pass through to the base class along with the
        // fixed value 94.
        super(signalProvider, BarcodeHelper.Decoder.getString(""), BarcodeHelper.Decoder.getString(""), signalEnvelopeBuilder, i, 94);
        this.sourceHolder = stackTraceHolder;
    }
}
