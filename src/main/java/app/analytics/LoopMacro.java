/*
 * Evaluates the loop operations of an interpreted expression language. A code looked up from the
 * function name selects one of eight branches, and each branch takes its arguments from the list
 * and runs a statement list repeatedly against a Scope2. Six branches bind a string key for each
 * element through a LocalScope, ArgScope or ChildScope resolver and hand the work to the shared
 * reduce helpers. The other two branches re-evaluate a condition and a step expression between
 * body runs. Every branch stops early when a body result is a NamedValue carrying one of two
 * control names: it returns UNDEFINED for one and the value itself for the other.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.zzbl;

import java.util.Iterator;
import java.util.List;

public final class LoopMacro extends AbstractFunction {
    public LoopMacro() {
        // Registers the eight codes that evaluate handles, one per branch; each constant is also
        // passed to ArgumentHelper.getArgument in the branch that handles it.
        registered.add(zzbl.gj3lBf);
        registered.add(zzbl.uC);
        registered.add(zzbl.P);
        registered.add(zzbl.heQYQ);
        registered.add(zzbl.oAyfj);
        registered.add(zzbl.wIChNX);
        registered.add(zzbl.qOp);
        registered.add(zzbl.a38r8);
    }

    /**
     * Walks the collection through its own iterator2 rather than requiring java.lang.Iterable, so
     * any EvaluatedValue that supplies one is accepted; a null iterator yields UNDEFINED without
     * running the body.
     */
    public static EvaluatedValue reduceValue(ScopeResolver resolver, EvaluatedValue collection, EvaluatedValue initial) {
        return reduceIterator(resolver, collection.iterator2(), initial);
    }

    /**
     * A stricter variant used by the last three key-binding branches: the collection must
     * implement Iterable, otherwise an IllegalArgumentException is thrown before any element is
     * visited.
     */
    public static EvaluatedValue reduceIterable(ScopeResolver resolver, EvaluatedValue collection, EvaluatedValue initial) {
        if (!(collection instanceof Iterable)) {
            throw new IllegalArgumentException(ProtoUtil.Decoder.decode(""));
        }
        return reduceIterator(resolver, ((Iterable) collection).iterator(), initial);
    }

    /**
     * For each element, the resolver builds the scope in which the per-element statement list is
     * evaluated; that list is the initial parameter, which must be a ValueList or the cast fails.
     * Results that are not a NamedValue are discarded, so only the control names can return early.
     * Exhausting the iterator, an empty collection and a null iterator all give UNDEFINED.
     */
    public static EvaluatedValue reduceIterator(ScopeResolver resolver, Iterator iterator, EvaluatedValue initial) {
        if (iterator != null) {
            while (iterator.hasNext()) {
                EvaluatedValue result = resolver.resolve((EvaluatedValue) iterator.next()).evaluateAll((ValueList) initial);
                if (result instanceof NamedValue) {
                    NamedValue namedValue = (NamedValue) result;
                    // The first control name ends the loop with UNDEFINED, and the second returns
                    // the NamedValue itself so the caller can pass it on; evaluate repeats this
                    // same pair of checks after every body run.
                    if (ProtoUtil.Decoder.decode("").equals(namedValue.name)) {
                        return EvaluatedValue.UNDEFINED;
                    }
                    if (ProtoUtil.Decoder.decode("").equals(namedValue.name)) {
                        return namedValue;
                    }
                }
            }
        }
        return EvaluatedValue.UNDEFINED;
    }

    @Override
    public final EvaluatedValue evaluate(String functionName, Scope2 scope, List list) {
        zzbl unused = zzbl.B;
        // Branches compare the ordinal of the code looked up for functionName, not the code value
        // itself.
        int ordinal = ValueOps.lookupCode(functionName).ordinal();
        if (ordinal == 65) {
            // Only the body is evaluated up front; condition, step and initial stay unevaluated so
            // each can be re-run through applyVisitor. list.get(3) throws if fewer than four
            // arguments were supplied.
            final EvaluatedValue condition = (EvaluatedValue) ArgumentHelper.getArgument(zzbl.a38r8, 4, list, 0);
            final EvaluatedValue step = (EvaluatedValue) list.get(1);
            final EvaluatedValue initial = (EvaluatedValue) list.get(2);
            EvaluatedValue body = scope.applyVisitor((EvaluatedValue) list.get(3));
            // The body runs once before the loop when the initial condition holds
            if (scope.applyVisitor(initial).asBoolean()) {
                // If this early run ends on the first control name, the whole operation returns
                // UNDEFINED before the condition is ever checked.
                EvaluatedValue result = scope.evaluateAll((ValueList) body);
                if (result instanceof NamedValue) {
                    NamedValue namedValue = (NamedValue) result;
                    if (ProtoUtil.Decoder.decode("").equals(namedValue.name)) {
                        return EvaluatedValue.UNDEFINED;
                    }
                    if (ProtoUtil.Decoder.decode("").equals(namedValue.name)) {
                        return namedValue;
                    }
                }
            }
            // The step runs after each body and before the next condition check. For example, if
            // initial and the condition are both false at entry, the body never runs; if initial
            // is true and the condition is false, it runs exactly once.
            while (scope.applyVisitor(condition).asBoolean()) {
                EvaluatedValue result = scope.evaluateAll((ValueList) body);
                if (result instanceof NamedValue) {
                    NamedValue namedValue = (NamedValue) result;
                    if (ProtoUtil.Decoder.decode("").equals(namedValue.name)) {
                        return EvaluatedValue.UNDEFINED;
                    }
                    if (ProtoUtil.Decoder.decode("").equals(namedValue.name)) {
                        return namedValue;
                    }
                }
                scope.applyVisitor(step);
            }
            return EvaluatedValue.UNDEFINED;
        }
        switch (ordinal) {
            case 26:
                // The first argument must be a StringValue naming the per-element variable;
                // anything else raises IllegalArgumentException before the collection or the body
                // is evaluated.
                Object param1 = ArgumentHelper.getArgument(zzbl.gj3lBf, 3, list, 0);
                if (!(param1 instanceof StringValue)) {
                    throw new IllegalArgumentException(ProtoUtil.Decoder.decode(""));
                } else {
                    String key = ((EvaluatedValue) list.get(0)).asString();
                    EvaluatedValue list_val = scope.applyVisitor((EvaluatedValue) list.get(1)); // List to iterate
                    EvaluatedValue path_to_extract = scope.applyVisitor((EvaluatedValue) list.get(2));
                    // The resolver is built from the current scope and the key; branches 26 to 28
                    // differ only in this resolver type.
                    ScopeResolver localScope = new Scopes.LocalScope(scope, key);
                    return reduceValue(localScope, list_val, path_to_extract);
                }
            case 27:
                Object param2 = ArgumentHelper.getArgument(zzbl.uC, 3, list, 0);
                if (!(param2 instanceof StringValue)) {
                    throw new IllegalArgumentException(ProtoUtil.Decoder.decode(""));
                } else {
                    String key = ((EvaluatedValue) list.get(0)).asString();
                    EvaluatedValue list_val = scope.applyVisitor((EvaluatedValue) list.get(1)); // List to iterate
                    EvaluatedValue path_to_extract = scope.applyVisitor((EvaluatedValue) list.get(2));
                    ScopeResolver argumentScope = new ArgScope(scope, key);
                    return reduceValue(argumentScope, list_val, path_to_extract);
                }
            case 28:
                Object param3 = ArgumentHelper.getArgument(zzbl.P, 3, list, 0);
                if (!(param3 instanceof StringValue)) {
                    throw new IllegalArgumentException(ProtoUtil.Decoder.decode(""));
                } else {
                    String key = ((EvaluatedValue) list.get(0)).asString();
                    EvaluatedValue list_val = scope.applyVisitor((EvaluatedValue) list.get(1)); // List to iterate
                    EvaluatedValue path_to_extract = scope.applyVisitor((EvaluatedValue) list.get(2));
                    ScopeResolver rowScope = new Scopes.ChildScope(scope, key);
                    return reduceValue(rowScope, list_val, path_to_extract);
                }
            case 29:
                // The first argument is evaluated and must be a ValueList of the names carried
                // from one iteration to the next.
                EvaluatedValue loop_state_container = scope.applyVisitor((EvaluatedValue) ArgumentHelper.getArgument(zzbl.heQYQ, 4, list, 0));
                if (!(loop_state_container instanceof ValueList)) {
                    throw new IllegalArgumentException(ProtoUtil.Decoder.decode(""));
                }

                Scope2 previousScope = null;
                ValueList header = (ValueList) loop_state_container;
                final EvaluatedValue condition = (EvaluatedValue) list.get(1);
                final EvaluatedValue step = (EvaluatedValue) list.get(2);
                EvaluatedValue body = scope.applyVisitor((EvaluatedValue) list.get(3));

                // Seeds a fresh child scope with each listed name's value as resolved in the
                // enclosing scope; the condition, body and step then run against this child rather
                // than against scope.
                Scope2 sourceScope = scope.createChild();
                for(int i = 0; i < header.size(); ++i) {
                    EvaluatedValue key = header.get(i);
                    sourceScope.put(key.asString(), scope.resolve(key.asString()));
                }

                while(true) {
                    if (!sourceScope.applyVisitor(condition).asBoolean()) {
                        return EvaluatedValue.UNDEFINED;
                    }

                    EvaluatedValue result = sourceScope.evaluateAll((ValueList) body);
                    if (result instanceof NamedValue) {
                        if (ProtoUtil.Decoder.decode("").equals(((NamedValue)result).name)) {
                            return EvaluatedValue.UNDEFINED;
                        }

                        if (ProtoUtil.Decoder.decode("").equals(((NamedValue)result).name)) {
                            return result;
                        }
                    }

                    // Each iteration gets a new child of the original scope, not of the previous
                    // child, and only the listed names are put into it. Other bindings the body
                    // made are not copied forward. Example: a header with one name at 0, a
                    // condition true below 2 and a step adding 1 runs the body with the name at 0
                    // and at 1, then returns UNDEFINED.
                    previousScope = sourceScope;
                    sourceScope = scope.createChild();

                    for(int i = 0; i < header.size(); ++i) {
                        EvaluatedValue key = header.get(i);
                        sourceScope.put(key.asString(), previousScope.resolve(key.asString()));
                    }

                    // The step runs in the new child after the carried values are copied in, so
                    // its changes are what the next condition check sees.
                    sourceScope.applyVisitor(step);
                }
            case 30:
                Object param4 = ArgumentHelper.getArgument(zzbl.oAyfj, 3, list, 0);
                if (!(param4 instanceof StringValue)) {
                    throw new IllegalArgumentException(ProtoUtil.Decoder.decode(""));
                } else {
                    String key = ((EvaluatedValue) list.get(0)).asString();
                    EvaluatedValue list_val = scope.applyVisitor((EvaluatedValue) list.get(1)); // List to iterate
                    EvaluatedValue path_to_extract = scope.applyVisitor((EvaluatedValue) list.get(2));
                    ScopeResolver localScope = new Scopes.LocalScope(scope, key);
                    // Same as the reduceValue branches, except that the collection must be
                    // Iterable.
                    return reduceIterable(localScope, list_val, path_to_extract);
                }
            case 31:
                Object param5 = ArgumentHelper.getArgument(zzbl.wIChNX, 3, list, 0);
                if (!(param5 instanceof StringValue)) {
                    throw new IllegalArgumentException(ProtoUtil.Decoder.decode(""));
                } else {
                    String key = ((EvaluatedValue) list.get(0)).asString();
                    EvaluatedValue list_val = scope.applyVisitor((EvaluatedValue) list.get(1)); // List to iterate
                    EvaluatedValue path_to_extract = scope.applyVisitor((EvaluatedValue) list.get(2));
                    ScopeResolver argumentScope = new ArgScope(scope, key);
                    return reduceIterable(argumentScope, list_val, path_to_extract);
                }
            case 32:
                Object param6 = ArgumentHelper.getArgument(zzbl.qOp, 3, list, 0);
                if (!(param6 instanceof StringValue)) {
                    throw new IllegalArgumentException(ProtoUtil.Decoder.decode(""));
                } else {
                    String key = ((EvaluatedValue) list.get(0)).asString();
                    EvaluatedValue list_val = scope.applyVisitor((EvaluatedValue) list.get(1)); // List to iterate
                    EvaluatedValue path_to_extract = scope.applyVisitor((EvaluatedValue) list.get(2));
                    ScopeResolver rowScope = new Scopes.ChildScope(scope, key);
                    return reduceIterable(rowScope, list_val, path_to_extract);
                }
            default:
                // Any other code is passed to resolveUnknown.
                resolveUnknown(functionName);
                throw null;
        }
    }
}
