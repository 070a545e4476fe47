/*
 * Common interface for script runtime values. It covers calling a method by name with a scope and
 * argument list, copying, conversion to Boolean, Double or String, and iteration. The shared
 * constants (undefined, null, type names, true/false and the empty string) are created once when
 * the interface initializes, so every user sees the same instances.
 */
package app.analytics;

import java.util.Iterator;
import java.util.List;

public interface EvaluatedValue {

    public static final EmptyValue UNDEFINED = new EmptyValue();

    public static final UndefinedValue NULL_VALUE = new UndefinedValue();

    public static final NamedValue STRING_TYPE = new NamedValue(ProtoUtil.Decoder.decode(""));

    public static final NamedValue NUMBER_TYPE = new NamedValue(ProtoUtil.Decoder.decode(""));

    public static final NamedValue BOOLEAN_TYPE = new NamedValue(ProtoUtil.Decoder.decode(""));

    public static final BooleanValue TRUE_VALUE = new BooleanValue(Boolean.TRUE);

    public static final BooleanValue FALSE_VALUE = new BooleanValue(Boolean.FALSE);

    public static final StringValue EMPTY_STRING = new StringValue("");

    /**
     * Dispatches the method named name on this value, passing the calling scope and the raw
     * argument list.
     */
    EvaluatedValue callMethod(String name, Scope2 scope, List list);

    /**
     * Produces a copy of this value.
     */
    EvaluatedValue copy();

    Boolean asBoolean();

    Double asDouble();

    String asString();

    /**
     * Iterates over the values this value contains.
     */
    Iterator valueIterator();
}
