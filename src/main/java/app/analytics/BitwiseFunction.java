/*
 * Evaluates the script interpreter's bitwise operators. The constructor registers the seven
 * operator ids in registered, and evaluate maps the operator name through ValueOps.lookupOp. Each
 * branch evaluates its arguments in the scope and converts them to 32-bit integers, then returns
 * the result as a double inside a NumberValue.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.zzbl;

import java.util.List;

public final class BitwiseFunction extends AbstractFunction {
    public BitwiseFunction() {
        this.registered.add(zzbl.z);
        this.registered.add(zzbl.cTy);
        this.registered.add(zzbl.vKavjh);
        this.registered.add(zzbl.d5);
        this.registered.add(zzbl.cdhwz);
        this.registered.add(zzbl.t);
        this.registered.add(zzbl.PTlg4);
    }

    @Override
    public final EvaluatedValue evaluate(String str, Scope2 scope, List list) {
        zzbl classInit = zzbl.B;
        switch (ValueOps.lookupOp(str).ordinal()) {
            // AND of two int32 operands, so 6 & 3 gives 2. Only the first argument goes through
            // ArgumentHelper.getArgument with the expected count; the second is read straight from
            // list.get(1).
            case 4: {
                int left = ValueOps.toInt32(scope.applyVisitor((EvaluatedValue) ArgumentHelper.getArgument(zzbl.z, 2, list, 0)).asDouble());
                int right = ValueOps.toInt32(scope.applyVisitor((EvaluatedValue) list.get(1)).asDouble());
                return new NumberValue((double) (left & right));
            }
            case 5: {
                int value = ValueOps.toInt32(scope.applyVisitor((EvaluatedValue) ArgumentHelper.getArgument(zzbl.cTy, 2, list, 0)).asDouble());
                long shift = ValueOps.toUint32(scope.applyVisitor((EvaluatedValue) list.get(1)).asDouble());
                // The shift count is masked to its low five bits, so a shift of 33 acts as 1. The
                // int result can turn negative, as 1 << 31 gives -2147483648.
                return new NumberValue((double) (value << (int) (shift & 0x1fL)));
            }
            case 6: {
                int value = ValueOps.toInt32(scope.applyVisitor((EvaluatedValue) ArgumentHelper.getArgument(zzbl.vKavjh, 1, list, 0)).asDouble());
                // NOT takes a single argument, so getArgument is given a count of 1; ~5 gives -6.
                return new NumberValue((double) ~value);
            }
            case 7: {
                int left = ValueOps.toInt32(scope.applyVisitor((EvaluatedValue) ArgumentHelper.getArgument(zzbl.d5, 2, list, 0)).asDouble());
                int right = ValueOps.toInt32(scope.applyVisitor((EvaluatedValue) list.get(1)).asDouble());
                return new NumberValue((double) (left | right));
            }
            case 8: {
                int value = ValueOps.toInt32(scope.applyVisitor((EvaluatedValue) ArgumentHelper.getArgument(zzbl.cdhwz, 2, list, 0)).asDouble());
                long shift = ValueOps.toUint32(scope.applyVisitor((EvaluatedValue) list.get(1)).asDouble());
                return new NumberValue((double) (value >> (int) (shift & 0x1fL)));
            }
            case 9: {
                // The unsigned shift keeps the value as the long from toUint32, so a result above
                // Integer.MAX_VALUE stays positive instead of wrapping to a negative int.
                long value = ValueOps.toUint32(scope.applyVisitor((EvaluatedValue) ArgumentHelper.getArgument(zzbl.t, 2, list, 0)).asDouble());
                long shift = ValueOps.toUint32(scope.applyVisitor((EvaluatedValue) list.get(1)).asDouble());
                return new NumberValue((double) (value >>> (int) (shift & 0x1fL)));
            }
            case 10: {
                int left = ValueOps.toInt32(scope.applyVisitor((EvaluatedValue) ArgumentHelper.getArgument(zzbl.PTlg4, 2, list, 0)).asDouble());
                int right = ValueOps.toInt32(scope.applyVisitor((EvaluatedValue) list.get(1)).asDouble());
                return new NumberValue((double) (left ^ right));
            }
            default:
                failUnsupported(str);
                throw null;
        }
    }
}
