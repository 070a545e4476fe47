/*
 * Holds two ordered maps of callbacks and runs them against a buffer. dispatchAll calls each
 * primary callback in ascending key order, restoring the buffer's backup from a clone taken before
 * the call when the result is 2 or not a number. It then calls every secondary callback and
 * ignores their results.
 */
package app.analytics;

import java.util.Collections;
import java.util.TreeMap;

public final class CryptoHelper {
    /**
     * Keys are cast to Integer, and TreeMap iterates them in ascending order, which fixes the call
     * order in dispatchAll.
     */
    public final TreeMap primaryMap;
    public final TreeMap secondaryMap;

    /**
     * Calls the callback with a one-element argument list holding the property; a number result is
     * converted to a 32-bit int, and any other result gives -1.
     */
    public static final int invokeCallback(Evaluator evaluator, FunctionValue2 callback, PropertyBag property) {
        EvaluatedValue result = callback.call(evaluator, Collections.singletonList(property));
        if (result instanceof NumberValue) {
            return ValueOps.toInt32(result.asDouble());
        } else {
            return -1;
        }
    }

    public final void dispatchAll(Evaluator evaluator, DoubleBuffer buffer) {
        // One handler wraps the buffer and is passed to every callback, primary and secondary
        // alike.
        PropertyFunctionHandler propertyNumber = new PropertyFunctionHandler(buffer);
        for (Object key : primaryMap.keySet()) {
            // The clone is taken before each call so the earlier backup can be put back
            // afterwards.
            ConditionalProperty property = buffer.backup.clone();
            int result = invokeCallback(evaluator, (FunctionValue2) primaryMap.get((Integer) key), propertyNumber);
            // A result of 2 or -1 restores the pre-call clone; any other result keeps whatever the
            // callback left in the backup.
            if (result == 2 || result == -1) {
                buffer.backup = property;
            }
        }
        for (Object key : secondaryMap.keySet()) {
            invokeCallback(evaluator, (FunctionValue2) secondaryMap.get((Integer) key), propertyNumber);
        }
    }

    public CryptoHelper() {
        primaryMap = new TreeMap();
        secondaryMap = new TreeMap();
    }
}
