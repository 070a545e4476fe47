/*
 * Script function value that runs a wrapped Callable and converts its result with
 * ValueConverter.wrapObject, ignoring both scope and arguments.
 */
package app.analytics;

import java.util.List;
import java.util.concurrent.Callable;

public final class CallableFunction extends FunctionValue {
    public final Callable callable;

    public CallableFunction(Callable callable) {
        super(ProtoUtil.Decoder.decode(""));
        this.callable = callable;
    }

    @Override
    public final EvaluatedValue call(Scope2 scope, List list) {
        try {
            return ValueConverter.wrapObject(this.callable.call());
        } catch (Exception e) {
            return EvaluatedValue.UNDEFINED;
        }
    }
}
