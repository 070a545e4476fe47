/*
 * Script function that writes a log message through the global scope's runtime. Each argument is
 * evaluated in the calling scope. With one argument, that argument is the message at priority 3.
 * Otherwise the first argument is a numeric level, the second is the message, and the third to
 * fifth are extra parameters. The immediate and async settings fixed at construction pass through
 * on every call, and the result is always UNDEFINED.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogEventFunction extends FunctionValue {
    public final GlobalScope logger;
    public final boolean async;
    public final boolean immediate;

    public LogEventFunction(GlobalScope globalScope, boolean immediate, boolean applyViewPipeline) {
        super(ProtoUtil.Decoder.decode("1tfd"));
        this.logger = globalScope;
        this.immediate = immediate;
        // The applyViewPipeline argument is what ends up in async.
        this.async = applyViewPipeline;
    }

    @Override
    public final EvaluatedValue call(Scope2 scope, List list) {
        int priority;
        // Zero arguments are rejected; at least one is required.
        ValueOps.checkMinArgs(ProtoUtil.Decoder.decode("1tfd"), 1, list);
        if (list.size() == 1) {
            this.logger.runtime.logMessage(3, scope.applyVisitor((EvaluatedValue) list.get(0)).asString(), Collections.emptyList(), this.immediate, this.async);
            return EvaluatedValue.UNDEFINED;
        }
        int rawLevel = ValueOps.toInt32(scope.applyVisitor((EvaluatedValue) list.get(0)).asDouble());
        // Map the script level to the logger's priority
        if (rawLevel == 2) {
            priority = 4;
        } else if (rawLevel != 3) {
            priority = 5;
            if (rawLevel != 5) {
                if (rawLevel != 6) {
                    priority = 3;
                } else {
                    priority = 2;
                }
            }
        } else {
            priority = 1;
        }
        String asString = scope.applyVisitor((EvaluatedValue) list.get(1)).asString();
        if (list.size() == 2) {
            this.logger.runtime.logMessage(priority, asString, Collections.emptyList(), this.immediate, this.async);
            return EvaluatedValue.UNDEFINED;
        }
        ArrayList arrayList = new ArrayList();
        int size = list.size();
        // Extra parameters stop at index 4. With seven arguments, indices 2, 3 and 4 become three
        // strings and the last two are ignored.
        int min = Math.min(size, 5);
        for (int i = 2; i < min; i++) {
            arrayList.add(scope.applyVisitor((EvaluatedValue) list.get(i)).asString());
        }
        this.logger.runtime.logMessage(priority, asString, arrayList, this.immediate, this.async);
        return EvaluatedValue.UNDEFINED;
    }
}
