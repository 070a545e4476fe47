/*
 * Evaluates built-in operations for an expression interpreter. The constructor records the zzbl
 * codes this registry supports; evaluate maps the name to a code through ValueOps.lookupCode and
 * switches on that code's ordinal. Arguments arrive as unevaluated expressions, and each case runs
 * them through context.applyVisitor only when and in the order it needs them. Variables and
 * constants live in the Scope2 context, which the cases read, assign and define.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.zzbl;

import app.strings.StringTable;
import java.util.List;
import java.util.Map;

/** Evaluates built-in operations selected by name. */

public final class FunctionRegistry extends AbstractFunction {
    /**
     * Thirteen codes are registered here, one add call each.
     */
    public FunctionRegistry() {
        supportedFunctions.add(zzbl.LNgb1);
        supportedFunctions.add(zzbl.M);
        supportedFunctions.add(zzbl.eNkv);
        supportedFunctions.add(zzbl.VTPX2T);
        supportedFunctions.add(zzbl.Ge0v);
        supportedFunctions.add(zzbl.uTY7Ib);
        supportedFunctions.add(zzbl.x4It);
        supportedFunctions.add(zzbl.l2J);
        supportedFunctions.add(zzbl.x);
        supportedFunctions.add(zzbl.fwldws);
        supportedFunctions.add(zzbl.L3j4D);
        supportedFunctions.add(zzbl.D);
        supportedFunctions.add(zzbl.wnpW);
    }

    @Override
    public final EvaluatedValue evaluate(String name, Scope2 context, List args) {
        zzbl function = zzbl.B;
        EvaluatedValue result;

        // The case labels are ordinals of the code returned by lookupCode; any ordinal without a
        // label goes to default.
        switch (ValueOps.lookupCode(name).ordinal()) {
            // Assignment: argument 0 must evaluate to a string naming a variable that already
            // exists in the context, otherwise IllegalArgumentException. Argument 1 is evaluated
            // only after those checks, then stored and returned.
            case 3:
                EvaluatedValue varName = context.applyVisitor(
                        (EvaluatedValue) ArgumentHelper.getArgument(zzbl.LNgb1, 2, args, 0));
                if (!(varName instanceof StringValue)) {
                    String errorMsg = String.format(
                            StringTable.decode(""), varName.getClass().getCanonicalName());
                    throw new IllegalArgumentException(errorMsg);
                }
                if (!context.hasVariable(varName.asString())) {
                    String errorMsg = String.format(
                            StringTable.decode(""), varName.asString());
                    throw new IllegalArgumentException(errorMsg);
                }
                EvaluatedValue value = context.applyVisitor((EvaluatedValue) args.get(1));
                context.assignVariable(varName.asString(), value);
                result = value;
                break;

            // Defines constants from name/value pairs: at least 2 arguments and an even count.
            // With 4 arguments the loop runs for m = 0 and m = 2, defining two constants; 3
            // arguments are rejected before anything is defined.
            case 14:
                ValueOps.checkMinArgs(zzbl.M.name(), 2, args);
                if (args.size() % 2 != 0) {
                    String errorMsg = String.format(
                            StringTable.decode(""), args.size());
                    throw new IllegalArgumentException(errorMsg);
                }
                // Each name is evaluated before its value. Every defined name is also recorded in
                // safeConstants with TRUE.
                for (int m = 0; m < args.size() - 1; m += 2) {
                    EvaluatedValue constName = context.applyVisitor((EvaluatedValue) args.get(m));
                    if (!(constName instanceof StringValue)) {
                        String errorMsg = String.format(
                                StringTable.decode(""), constName.getClass().getCanonicalName());
                        throw new IllegalArgumentException(errorMsg);
                    }
                    String safeConstName = constName.asString();
                    context.defineConstant(
                            safeConstName, context.applyVisitor((EvaluatedValue) args.get(m + 1)));
                    ((Map) context.safeConstants).put(safeConstName, Boolean.TRUE);
                }
                result = EvaluatedValue.UNDEFINED;
                break;

            // Evaluates every argument in order and returns the last value; with one argument that
            // argument's value is the result. A NamedValue from any argument stops evaluation with
            // IllegalStateException.
            case 24:
                ValueOps.checkMinArgs(zzbl.Ge0v.name(), 1, args);
                EvaluatedValue returnValue = EvaluatedValue.UNDEFINED;
                for (int n = 0; n < args.size(); ++n) {
                    returnValue = context.applyVisitor((EvaluatedValue) args.get(n));
                    if (returnValue instanceof NamedValue) {
                        throw new IllegalStateException(
                                StringTable.decode(""));
                    }
                }
                result = returnValue;
                break;

            // Produces a type name string for one operand. The checks run in order, with a
            // distinct table string for undefined, boolean, number, string and function values.
            // ControlValue and NamedValue are rejected, and any other value gets a final default
            // name.
            case 62: {
                EvaluatedValue operand = context.applyVisitor(
                        (EvaluatedValue) ArgumentHelper.getArgument(zzbl.L3j4D, 1, args, 0));
                String typeName;
                if (operand instanceof UndefinedValue) {
                    typeName = StringTable.decode("");
                } else if (operand instanceof BooleanValue) {
                    typeName = StringTable.decode("");
                } else if (operand instanceof NumberValue) {
                    typeName = StringTable.decode("");
                } else if (operand instanceof StringValue) {
                    typeName = StringTable.decode("");
                } else if (operand instanceof FunctionValue) {
                    typeName = StringTable.decode("");
                } else {
                    if (operand instanceof ControlValue || operand instanceof NamedValue) {
                        String errorMsg = String.format(StringTable.decode(""), operand);
                        throw new IllegalArgumentException(errorMsg);
                    }
                    typeName = StringTable.decode("");
                }
                result = new StringValue(typeName);
                break;
            }

            // Takes no arguments and yields UNDEFINED.
            case 63:
                ValueOps.checkArgCount(zzbl.D.name(), 0, args);
                result = EvaluatedValue.UNDEFINED;
                break;

            // Needs at least one argument; each must evaluate to a string and is defined as a
            // constant holding UNDEFINED. A non-string stops the loop, leaving earlier names
            // already defined.
            case 64:
                ValueOps.checkMinArgs(zzbl.wnpW.name(), 1, args);

                for (EvaluatedValue typeArg : (List<EvaluatedValue>) args) {
                    EvaluatedValue typeName = context.applyVisitor(typeArg);
                    if (!(typeName instanceof StringValue)) {
                        String errorMsg = String.format(
                                StringTable.decode(""), typeName.getClass().getCanonicalName());
                        throw new IllegalArgumentException(errorMsg);
                    }
                    context.defineConstant(typeName.asString(), EvaluatedValue.UNDEFINED);
                }
                result = EvaluatedValue.UNDEFINED;
                break;

            // Builds an array whose element i is argument i evaluated, so three arguments give
            // indices 0, 1 and 2; no arguments give an empty array. A NamedValue element throws
            // IllegalStateException.
            case 17: {
                ArrayValue resultArray;
                if (args.isEmpty()) {
                    resultArray = new ArrayValue();
                } else {
                    resultArray = new ArrayValue();
                    for (int o = 0; o < args.size(); o++) {
                        EvaluatedValue element = context.applyVisitor((EvaluatedValue) args.get(o));
                        if (element instanceof NamedValue) {
                            throw new IllegalStateException(
                                    StringTable.decode(""));
                        }
                        resultArray.setAt(o, element);
                    }
                }
                result = resultArray;
                break;
            }

            // Builds a map from key/value argument pairs, so four arguments give two entries. An
            // odd count is rejected before any evaluation. Each key is evaluated before its value
            // and stored under its asString form, and a NamedValue key or value throws.
            case 18: {
                ObjectMap resultMap;
                if (args.isEmpty()) {
                    resultMap = new ObjectMap();
                } else {
                    if (args.size() % 2 != 0) {
                        String errorMsg = String.format(
                                StringTable.decode(""), args.size());
                        throw new IllegalArgumentException(errorMsg);
                    }
                    resultMap = new ObjectMap();
                    for (int p = 0; p < args.size() - 1; p += 2) {
                        EvaluatedValue key = context.applyVisitor((EvaluatedValue) args.get(p));
                        EvaluatedValue mapValue = context.applyVisitor((EvaluatedValue) args.get(p + 1));
                        if (key instanceof NamedValue || mapValue instanceof NamedValue) {
                            throw new IllegalStateException(
                                    StringTable.decode(""));
                        }
                        resultMap.put(key.asString(), mapValue);
                    }
                }
                result = resultMap;
                break;
            }

            // Element or property read with the target and key both evaluated. An ArrayValue with
            // a non-negative integer key returns that element. A PropertyContainer returns the
            // entry under the key's string form. A StringValue returns its length when the key
            // equals one fixed table string, or a one-character string for an in-range index
            // ("abc" with index 1 gives "b"). Anything else yields UNDEFINED.
            case 35:
            case 36: {
                EvaluatedValue array = context.applyVisitor(
                        (EvaluatedValue) ArgumentHelper.getArgument(zzbl.l2J, 2, args, 0));
                EvaluatedValue valueToSet = context.applyVisitor((EvaluatedValue) args.get(1));
                if (array instanceof ArrayValue && ValueOps.isNonNegativeInteger(valueToSet)) {
                    result = ((ArrayValue) array).getAt(valueToSet.asDouble().intValue());
                } else if (array instanceof PropertyContainer) {
                    result = ((PropertyContainer) array).getListener(valueToSet.asString());
                } else {
                    if (array instanceof StringValue &&
                            StringTable.decode("").equals(valueToSet.asString())) {
                        result = new NumberValue((double) array.asString().length());
                    } else if (array instanceof StringValue &&
                            ValueOps.isNonNegativeInteger(valueToSet) &&
                            valueToSet.asDouble() < array.asString().length()) {
                        result = new StringValue(
                                String.valueOf(array.asString().charAt(valueToSet.asDouble().intValue())));
                    } else {
                        result = EvaluatedValue.UNDEFINED;
                    }
                }
                break;
            }

            // Variable read: the single argument must evaluate to a string, and the result is
            // whatever context.resolve returns for it.
            case 33: {
                EvaluatedValue array = context.applyVisitor(
                        (EvaluatedValue) ArgumentHelper.getArgument(zzbl.uTY7Ib, 1, args, 0));
                if (!(array instanceof StringValue)) {
                    String errorMsg = String.format(
                            StringTable.decode(""), array.getClass().getCanonicalName());
                    throw new IllegalArgumentException(errorMsg);
                }
                result = context.resolve(array.asString());
                break;
            }

            // Takes no arguments and yields NULL.
            case 49: {
                ValueOps.checkArgCount(zzbl.x.name(), 0, args);

                result = EvaluatedValue.NULL;
                break;
            }

            // Element or property write with three arguments: target, key and value, all evaluated
            // before any check. An UNDEFINED or NULL target throws IllegalStateException.
            case 58: {
                EvaluatedValue array = context.applyVisitor(
                        (EvaluatedValue) ArgumentHelper.getArgument(zzbl.fwldws, 3, args, 0));
                EvaluatedValue valueToSet = context.applyVisitor((EvaluatedValue) args.get(1));
                EvaluatedValue valueToGet = context.applyVisitor((EvaluatedValue) args.get(2));
                if (array == EvaluatedValue.UNDEFINED || array == EvaluatedValue.NULL) {
                    String errorMsg = String.format(
                            StringTable.decode(""),
                            valueToSet.asString(), array.asString());
                    throw new IllegalStateException(errorMsg);
                }
                // An ArrayValue with a NumberValue key is written at the truncated index, so 2.7
                // writes index 2. A PropertyContainer stores under the key's string form. Other
                // targets are left unchanged, and the value is returned in every case.
                if (array instanceof ArrayValue &&
                        valueToSet instanceof NumberValue) {
                    ((ArrayValue) array).setAt(valueToSet.asDouble().intValue(),
                            valueToGet);
                } else if (array instanceof PropertyContainer) {
                    ((PropertyContainer) array).putListener(valueToSet.asString(), valueToGet);
                }
                result = valueToGet;
                break;
            }

            // Unmatched ordinals go to resolveUnknown. If that returns, throw null raises a
            // NullPointerException, so evaluate never returns normally for such a name.
            default:
                this.resolveUnknown(name);
                throw null;
        }

        return result;
    }
}
