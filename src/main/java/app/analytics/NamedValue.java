/*
 * Pairs a name with an inner value. The pair cannot stand in for a value itself: method calls and
 * boolean, number and string conversions all throw IllegalStateException. Equality and hashing
 * combine the name and the inner value. The no-argument constructor always throws.
 */
package app.analytics;

import java.util.Iterator;
import java.util.List;

/** Value that holds another value under a name. */
public final class NamedValue implements EvaluatedValue {
    public final EvaluatedValue value;
    public final String name;

    public NamedValue() {
        throw null;
    }

    public NamedValue(String name) {
        // A name given without a value holds UNDEFINED.
        this.value = EvaluatedValue.UNDEFINED;
        this.name = name;
    }

    public NamedValue(String name, EvaluatedValue value) {
        this.value = value;
        this.name = name;
    }

    @Override
    public Iterator iterator_() {
        return null;
    }

    @Override
    public EvaluatedValue callMethod(String name, Scope2 scope, List<EvaluatedValue> args) {
        throw new IllegalStateException(ProtoUtil.Decoder.decode(""));
    }

    @Override
    public EvaluatedValue copy() {
        // The inner value is copied and the name string is shared.
        return new NamedValue(name, value.copy());
    }

    @Override
    public Boolean asBoolean() {
        throw new IllegalStateException(ProtoUtil.Decoder.decode(""));
    }

    @Override
    public Double asDouble() {
        throw new IllegalStateException(ProtoUtil.Decoder.decode(""));
    }

    @Override
    public String asString() {
        throw new IllegalStateException(ProtoUtil.Decoder.decode(""));
    }
    @Override
    public boolean equals(Object obj) {
        if (((obj == this))) {
            return true;
        }
        if (!((obj instanceof NamedValue))) {
            return false;
        }
        NamedValue other = ((NamedValue) obj);
        // The name must be non-null here and in hashCode, or both throw NullPointerException.
        return name.equals(other.name) && value.equals(other.value);
    }

    @Override
    public int hashCode() {
        // Combines the two hashes, for example 31 * 2 + 5 = 67 for a name hash of 2 and a value
        // hash of 5.
        return ((31 * name.hashCode()) + value.hashCode());
    }
}
