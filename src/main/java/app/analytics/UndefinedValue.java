/*
 * Value used for an undefined result: false as a boolean, 0.0 as a number, and equal to every
 * other UndefinedValue.
 */
package app.analytics;

import java.util.Iterator;
import java.util.List;

import app.datamatrix.BarcodeHelper;

public final class UndefinedValue implements EvaluatedValue
{
    @Override
    public final EvaluatedValue callMethod(String name, Scope2 scope, List list)
    {
        // Calling any method on an undefined value throws IllegalStateException, with the method
        // name in the message.
        throw new IllegalStateException(
                String.format(BarcodeHelper.getString(""), name));
    }


    @Override
    public final Iterator iterator2() {
        // Returns null rather than an empty iterator, so callers must check for null.
        return null;
    }

    @Override
    public final Boolean asBoolean() {
        return Boolean.FALSE;
    }

    @Override
    public final Double asDouble() {
        return 0.0;
    }

    @Override
    public final String asString() {
        return BarcodeHelper.getString("");
    }

    @Override
    public final EvaluatedValue copy() {
        // Copying gives EvaluatedValue.NULL, not this object.
        return EvaluatedValue.NULL;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // All UndefinedValue objects are equal to each other.
        return o instanceof UndefinedValue;
    }

    @Override
    public final int hashCode() {
        // A fixed hash keeps hashCode in line with equals.
        return 1;
    }
}
