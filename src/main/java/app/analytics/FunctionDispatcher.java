/*
 * Interprets the script language's control-flow and function operators. evaluate looks up the
 * operator's ordinal and handles method calls, function creation and binding, if, switch, ternary,
 * blocks, raw argument lists and type markers. Arguments are evaluated through scope.applyVisitor,
 * and statement bodies are ListValue objects run by scope.evaluateAll. Results that are NamedValue
 * instances act as control values and are passed up to the caller; other block results collapse to
 * UNDEFINED.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.zzbl;

import java.util.ArrayList;
import java.util.List;

public final class FunctionDispatcher extends AbstractFunction {
    public FunctionDispatcher() {
        this.registered.add(zzbl.E);
        this.registered.add(zzbl.Sl7VsS);
        this.registered.add(zzbl.I4gwF);
        this.registered.add(zzbl.jo);
        this.registered.add(zzbl.y9zx);
        this.registered.add(zzbl.WEh5J);
        this.registered.add(zzbl.YI);
        this.registered.add(zzbl.MfM9w);
        this.registered.add(zzbl.Qwpm9);
        this.registered.add(zzbl.YbU);
        this.registered.add(zzbl.lhA);
        this.registered.add(zzbl.n7nb);
        this.registered.add(zzbl.X);
    }

    @Override
    public final EvaluatedValue evaluate(String str, Scope2 scope, List list) {
        zzbl classInit = zzbl.B;
        int ordinal = ValueOps.lookupOp(str).ordinal();
        EvaluatedValue evaluatedValue = EvaluatedValue.UNDEFINED;
        // Method call on a target with a method name and an argument list. The name must be
        // non-empty and the third argument a ListValue, or an IllegalArgumentException is thrown;
        // for a non-list, the message carries that value's class name.
        if (ordinal == 2) {
            EvaluatedValue applyVisitor = scope.applyVisitor((EvaluatedValue) ArgumentHelper.getArgument(zzbl.E, 3, list, 0));
            String asString = scope.applyVisitor((EvaluatedValue) list.get(1)).asString();
            EvaluatedValue applyVisitor2 = scope.applyVisitor((EvaluatedValue) list.get(2));
            if (applyVisitor2 instanceof ListValue) {
                if (!asString.isEmpty()) {
                    return applyVisitor.callMethod(asString, scope, ((ListValue) applyVisitor2).toList());
                }
                throw new IllegalArgumentException(ProtoUtil.Decoder.decode(""));
            }
            Object[] objArr = new Object[1];
            String name = applyVisitor2.getClass().getCanonicalName();
            objArr[0] = name;
            throw new IllegalArgumentException(String.format(ProtoUtil.Decoder.decode(""), objArr));
        } else if (ordinal == 15) {
            ValueOps.checkArgCount(zzbl.I4gwF.name(), 0, list);
            return EvaluatedValue.STRING_TYPE;
        } else if (ordinal == 25) {
            // Creates a function value without binding it to a name.
            return callFunction(scope, list);
        } else if (ordinal == 41) {
            ValueOps.checkMinArgs(zzbl.Qwpm9.name(), 2, list);
            EvaluatedValue applyVisitor3 = scope.applyVisitor((EvaluatedValue) list.get(0));
            EvaluatedValue applyVisitor4 = scope.applyVisitor((EvaluatedValue) list.get(1));
            // The else block is optional. The chosen block must evaluate to a ListValue for
            // evaluateAll.
            EvaluatedValue applyVisitor5 = list.size() > 2 ? scope.applyVisitor((EvaluatedValue) list.get(2)) : null;
            EvaluatedValue branchResult;
            if (applyVisitor3.asBoolean().booleanValue()) {
                branchResult = scope.evaluateAll((ListValue) applyVisitor4);
            } else if (applyVisitor5 != null) {
                branchResult = scope.evaluateAll((ListValue) applyVisitor5);
            } else {
                branchResult = evaluatedValue;
            }
            // Only control values leave the if; an ordinary block result becomes UNDEFINED.
            if (branchResult instanceof NamedValue) {
                return branchResult;
            }
            return evaluatedValue;
        } else if (ordinal == 54) {
            // Returns the arguments unevaluated, wrapped as a list.
            return new ListValue(list);
        } else if (ordinal == 57) {
            // With no argument, a fixed marker is returned. Otherwise the evaluated value is
            // wrapped in a NamedValue, which the if and switch branches pass upward.
            if (list.isEmpty()) {
                return EvaluatedValue.BOOLEAN_TYPE;
            }
            EvaluatedValue applyVisitor12 = scope.applyVisitor((EvaluatedValue) ArgumentHelper.getArgument(zzbl.lhA, 1, list, 0));
            return new NamedValue(ProtoUtil.Decoder.decode(""), applyVisitor12);
        } else if (ordinal == 20) {
            ValueOps.checkMinArgs(zzbl.YI.name(), 2, list);
            // Creates the function as in the ordinal 25 branch, then binds it as a constant in the
            // current scope under its name, or under a fallback key when the name is null. The
            // cast requires the created value to be a FunctionValue.
            EvaluatedValue callFunction2 = callFunction(scope, list);
            String str4 = ((FunctionValue) callFunction2).name;
            if (str4 == null) {
                scope.defineConstant("", callFunction2);
            } else {
                scope.defineConstant(str4, callFunction2);
            }
            return callFunction2;
        } else if (ordinal == 60) {
            EvaluatedValue applyVisitor6 = scope.applyVisitor((EvaluatedValue) ArgumentHelper.getArgument(zzbl.n7nb, 3, list, 0));
            EvaluatedValue applyVisitor7 = scope.applyVisitor((EvaluatedValue) list.get(1));
            EvaluatedValue applyVisitor8 = scope.applyVisitor((EvaluatedValue) list.get(2));
            // Switch takes a subject, a list of case values and a list of bodies, and both lists
            // must be ListValue.
            if (!(applyVisitor7 instanceof ListValue)) {
                throw new IllegalArgumentException(ProtoUtil.Decoder.decode(""));
            }
            if (!(applyVisitor8 instanceof ListValue)) {
                throw new IllegalArgumentException(ProtoUtil.Decoder.decode(""));
            }
            ListValue listValue = (ListValue) applyVisitor7;
            ListValue listValue2 = (ListValue) applyVisitor8;
            // once a case matches, the following bodies run until a control value is met
            boolean matched = false;
            for (int i2 = 0; i2 < listValue.size(); i2++) {
                // After a match, && skips evaluating later case values, so those expressions never
                // run.
                if (!matched && !applyVisitor6.equals(scope.applyVisitor(listValue.indexed(i2)))) {
                    matched = false;
                } else {
                    EvaluatedValue applyVisitor9 = scope.applyVisitor(listValue2.indexed(i2));
                    if (applyVisitor9 instanceof NamedValue) {
                        // A control value with this particular name ends the switch with
                        // UNDEFINED; any other control value is returned to the caller.
                        if (((NamedValue) applyVisitor9).name.equals(ProtoUtil.Decoder.decode(""))) {
                            return evaluatedValue;
                        }
                        return applyVisitor9;
                    }
                    matched = true;
                }
            }
            // A body list one longer than the case list has a trailing default body, run when no
            // body returned a control value. With cases [1, 2], bodies [b0, b1, b2] and subject 2,
            // b1 runs and then b2.
            if (listValue.size() + 1 == listValue2.size()) {
                EvaluatedValue applyVisitor10 = scope.applyVisitor(listValue2.indexed(listValue.size()));
                if (applyVisitor10 instanceof NamedValue) {
                    String str3 = ((NamedValue) applyVisitor10).name;
                    // The default's result is returned only for these two control names; anything
                    // else yields UNDEFINED.
                    if (str3.equals(ProtoUtil.Decoder.decode("")) || str3.equals(ProtoUtil.Decoder.decode(""))) {
                        return applyVisitor10;
                    }
                }
            }
            return evaluatedValue;
        } else if (ordinal == 61) {
            // Ternary: only the chosen branch is evaluated.
            if (scope.applyVisitor((EvaluatedValue) ArgumentHelper.getArgument(zzbl.X, 3, list, 0)).asBoolean().booleanValue()) {
                return scope.applyVisitor((EvaluatedValue) list.get(1));
            }
            EvaluatedValue applyVisitor11 = scope.applyVisitor((EvaluatedValue) list.get(2));
            return applyVisitor11;
        } else if (ordinal == 11) {
            // Block: the arguments run in a child scope obtained from createChild.
            return scope.createChild().evaluateAll(new ListValue(list));
        } else if (ordinal == 12) {
            ValueOps.checkArgCount(zzbl.I4gwF.name(), 0, list);
            return EvaluatedValue.OBJECT_TYPE;
        } else if (ordinal != 13 && ordinal != 19) {
            failUnsupported(str);
            throw null;
        }
        // Ordinals 13 and 19 share this tail. A first argument that is a ListValue runs in the
        // current scope, not a child; no argument or a non-list gives UNDEFINED.
        if (list.isEmpty()) {
            return evaluatedValue;
        }
        EvaluatedValue applyVisitor13 = scope.applyVisitor((EvaluatedValue) list.get(0));
        if (applyVisitor13 instanceof ListValue) {
            return scope.evaluateAll((ListValue) applyVisitor13);
        }
        return evaluatedValue;
    }

    /**
     * Shared by function creation and binding. Argument 0 gives the name and argument 1 must be a
     * ListValue of parameters. Arguments from index 2 on form the body, taken as a subList view of
     * the caller's list, and the ParamEvent receives the defining scope.
     */
    public static EvaluatedValue callFunction(Scope2 scope, List list) {
        ValueOps.checkMinArgs(zzbl.MfM9w.name(), 2, list);
        EvaluatedValue applyVisitor = scope.applyVisitor((EvaluatedValue) list.get(0));
        EvaluatedValue applyVisitor2 = scope.applyVisitor((EvaluatedValue) list.get(1));
        if (applyVisitor2 instanceof ListValue) {
            List list2 = ((ListValue) applyVisitor2).toList();
            List list3 = list.size() > 2 ? list.subList(2, list.size()) : new ArrayList<>();
            return new ParamEvent(applyVisitor.asString(), list2, list3, scope);
        }
        Object[] objArr = new Object[1];
        objArr[0] = applyVisitor2.getClass().getCanonicalName();
        throw new IllegalArgumentException(String.format(ProtoUtil.Decoder.decode(""), objArr));
    }


}
