/*
 * Wraps one boolean as an evaluated value. The constructor turns a null Boolean into false. The
 * number form is 1.0 or 0.0 and the text form is "true" or "false". Two instances are equal when
 * their flags match. callMethod accepts a single method name, returns the text form for it, and
 * throws for any other name.
 */
package app.analytics;

import java.util.Iterator;
import java.util.List;

/** {@link EvaluatedValue} implementation representing an immutable {@code boolean} primitive. */
public final class BooleanValue implements EvaluatedValue {
    public final boolean value;

    public BooleanValue(Boolean value) {
        // Unboxing is guarded, so new BooleanValue(null) gives an instance equal to new
        // BooleanValue(false).
        this.value = ((((null == value)) ? false : value.booleanValue()));
    }

    @Override
    public Iterator iterator_() {
        return null;
    }

    @Override
    public EvaluatedValue callMethod(String name, Scope2 scope, List<EvaluatedValue> params) {
        // The name is compared with one decoded constant. On a mismatch the exception message is
        // formatted with the current value and the rejected name.
        if (!ProtoUtil.Decoder.decode("").equals(name)) {
            throw new IllegalArgumentException(String.format(ProtoUtil.Decoder.decode(""), Boolean.toString(value), name));
        }
        return new StringValue(Boolean.toString(value));
    }

    @Override
    public boolean equals(Object obj) {
        if ((this == obj)) {
            return true;
        }
        if (!(((obj instanceof BooleanValue)))) {
            return false;
        }
        BooleanValue other = ((BooleanValue) obj);
        return (value == other.value);
    }

    @Override
    public int hashCode() {
        // Uses Boolean's hash so that instances which are equal by flag also hash the same.
        return java.lang.Boolean.valueOf(value).hashCode();
    }

    @Override
    public String toString() {
        return java.lang.String.valueOf(value);
    }

    // EvaluatedValue implementation.
    @Override
    public Boolean asBoolean() {
        return value;
    }

    @Override
    public Double asDouble() {
        // Maps true to 1.0 and false to 0.0.
        return (((true) != value) ? 0.0 : 1.0);
    }

    @Override
    public String asString() {
        return Boolean.toString(value);
    }

    @Override
    public EvaluatedValue copy() {
        // The wrapper cannot change, so the copy is just a new instance that is equal to this one.
        return new BooleanValue(value);
    }
}
