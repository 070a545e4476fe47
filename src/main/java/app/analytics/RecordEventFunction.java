/*
 * Script function that takes exactly three arguments: an event name, a number and a parameter map.
 * It appends them as EventData to the sink's history and returns UNDEFINED.
 */
package app.analytics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RecordEventFunction extends FunctionValue {
    public final DoubleBuffer sink;

    public RecordEventFunction(DoubleBuffer sink2) {
        super(ProtoUtil.Decoder.decode(""));
        this.sink = sink2;
    }

    @Override
    public final EvaluatedValue evaluate(Scope2 scope, List list) {
        ValueOps.checkArgCount(this.name, 3, list);
        String eventName = scope.applyVisitor((EvaluatedValue) list.get(0)).asString();
        // The second argument is converted with ValueOps.toInteger and then stored as a long.
        long parseLong = (long) ValueOps.toInteger(scope.applyVisitor((EvaluatedValue) list.get(1)).asDouble());
        EvaluatedValue applyVisitor = scope.applyVisitor((EvaluatedValue) list.get(2));
        // A third argument that is not an ObjectMap is recorded as an empty parameter map rather
        // than failing.
        Map params = applyVisitor instanceof ObjectMap ? ValueOps.toJavaMap((ObjectMap) applyVisitor) : new HashMap<>();
        this.sink.history.add(new EventData(eventName, parseLong, params));
        return EvaluatedValue.UNDEFINED;
    }


}
