/*
 * Holds a map of named evaluated values and is itself an evaluated value, so one state can nest
 * inside another. Every method works on the shared entries map, and missing names read as
 * UNDEFINED. Method calls are answered locally for one decoded name and otherwise handed to the
 * evaluator's dispatcher.
 */
package app.analytics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppState implements EvaluatedValue, ListenerRegistry {

    public final HashMap entries = new HashMap();

    @Override
    public final EvaluatedValue getListener(String name) {

        return entries.containsKey(name) ? (EvaluatedValue) entries.get(name) : EvaluatedValue.UNDEFINED;
    }

    @Override
    public final void putListener(String name, EvaluatedValue listener) {
        // Null erases the name, so hasListener then reports false.
        if (listener == null) entries.remove(name);
        else entries.put(name, listener);
    }

    @Override
    public final Boolean asBoolean() {

        return true;
    }

    @Override
    public final Double asDouble() {

        return Double.NaN;
    }

    @Override
    public final String asString() {

        return ProtoUtil.Decoder.decode("");
    }

    @Override
    public final EvaluatedValue copy() {
        AppState c = new AppState();
        // Registry values, nested AppState objects included, are shared by reference; other values
        // are copied through their own copy().
        for (Map.Entry<String, EvaluatedValue> entry : (Set<Map.Entry<String, EvaluatedValue>>) entries.entrySet())
            if (entry.getValue() instanceof ListenerRegistry)
                c.entries.put(entry.getKey(), entry.getValue());
            else
                c.entries.put(entry.getKey(), entry.getValue().copy());
        return c;
    }

    @Override
    public final Iterator<EvaluatedValue> iterator() {
        final Iterator<String> iterator = entries.keySet().iterator();
        // Iterates over the names, not the stored values.
        return new ProtoStringIterator(iterator);
    }

    @Override
    public final boolean hasListener(String name) {

        return entries.containsKey(name);
    }

    @Override
    public final int hashCode() {

        // Equality and hash both follow the entries map, so states with equal contents compare
        // equal and hash alike.
        return entries.hashCode();
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) return true;
        if (!(that instanceof AppState)) return false;
        return entries.equals(((AppState) that).entries);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(ProtoUtil.Decoder.decode(""));
        if (!entries.isEmpty()) {
            for (Iterator<String> i = entries.keySet().iterator(); i.hasNext(); ) {
                String s = i.next();
                sb.append(String.format(
                        ProtoUtil.Decoder.decode(""), new Object[]{s, entries.get(s)}));
            }
            // Removes one character where the decoded string last occurs; this runs only after at
            // least one entry was appended.
            sb.deleteCharAt(sb.lastIndexOf(ProtoUtil.Decoder.decode("")));
        }
        return com.anythink.basead.click.SXt7_2.A("", sb);
    }

    @Override
    public final EvaluatedValue callMethod(String methodName, Scope2 scope, List arguments) {
        // The matching name returns the printed state text.
        if (ProtoUtil.Decoder.decode("").equals(methodName)) return new StringValue(toString());
        return evaluator.MethodDispatcher.invoke(this, new StringValue(methodName), scope, arguments);
    }
}
