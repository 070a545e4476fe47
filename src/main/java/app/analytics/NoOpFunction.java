/*
 * Script function that ignores its scope and arguments and returns itself as the result.
 */
package app.analytics;

import java.util.List;

public final class NoOpFunction extends FunctionValue {
    public NoOpFunction() {
        super(ProtoUtil.Decoder.decode(""));
    }

    @Override
    public final EvaluatedValue call(Scope2 scope, List list) {
        return this;
    }
}
