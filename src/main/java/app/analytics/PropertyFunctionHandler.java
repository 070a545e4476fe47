/*
 * Gives scripts access to the event held in holder.backup. callMethod first selects one of six
 * names by hash, then confirms the name with equals and checks the argument count. The matched
 * method reads or changes the event's properties, count or label. A hash that matches with a
 * different name, or an unknown name, is passed to ObjectMap's own callMethod.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/** Api methods exposing the event on the execution scope. */
public final class PropertyFunctionHandler extends ObjectMap {
    public final DoubleBuffer holder;

    @Override
    public final EvaluatedValue callMethod(String name, Scope2 scope, List<EvaluatedValue> args) {
        // Cases only preselect by hash. A failed equals breaks out to the superclass call at the
        // end.
        switch (name.hashCode()) {
            case 700587132:
                if (name.equals(ProtoUtil.Decoder.decode(""))) {
                    ValueOps.checkArgCount(ProtoUtil.Decoder.decode(""), 0, args);
                    HashMap properties = holder.backup.properties;
                    // Builds a new map from wrapped copies of the properties, so a script that
                    // changes the result does not change the event. A property of an unsupported
                    // type makes wrapObject throw.
                    ObjectMap ret = new ObjectMap();
                    for (String key : (Set<String>) properties.keySet()) {
                        ret.put(key, ValueConverter.wrapObject(properties.get(key)));
                    }
                    return ret;
                }
                break;
            case 45521504:
                if (name.equals(ProtoUtil.Decoder.decode(""))) {
                    ValueOps.checkArgCount(ProtoUtil.Decoder.decode(""), 0, args);
                    EventData event = holder.backup;
                    // The event count is widened to double for NumberValue.
                    return new NumberValue((double) event.count);
                }
                break;
            case 21624207:
                if (name.equals(ProtoUtil.Decoder.decode(""))) {
                    ValueOps.checkArgCount(ProtoUtil.Decoder.decode(""), 0, args);
                    EventData event = holder.backup;
                    return new StringValue(event.label);
                }
                break;
            case 146575578:
                if (name.equals(ProtoUtil.Decoder.decode(""))) {
                    ValueOps.checkArgCount(ProtoUtil.Decoder.decode(""), 1, args);
                    String key = scope.evaluate((EvaluatedValue) ((ArrayList) args).get(0)).asString();
                    EventData event = holder.backup;
                    // A missing key, and a key stored with a null value, both come back as
                    // EvaluatedValue.NULL.
                    return ValueConverter.wrapObject(event.properties.containsKey(key) ? event.properties.get(key) : null);
                }
                break;
            case 920706790:
                if (name.equals(ProtoUtil.Decoder.decode(""))) {
                    ValueOps.checkArgCount(ProtoUtil.Decoder.decode(""), 2, args);
                    ArrayList argList = (ArrayList) args;
                    String key = scope.evaluate((EvaluatedValue) argList.get(0)).asString();
                    EvaluatedValue value = scope.evaluate((EvaluatedValue) argList.get(1));
                    EventData event = holder.backup;
                    Object modified = ValueOps.toJavaObject(value);
                    // A value that converts to null deletes the property instead of storing null.
                    // The call returns the evaluated argument, not the previous property.
                    if ((null == modified)) {
                        event.properties.remove(key);
                    } else {
                        event.properties.put(key, modified);
                    }
                    return value;
                }
                break;
            case 1570616835:
                if (name.equals(ProtoUtil.Decoder.decode(""))) {
                    ValueOps.checkArgCount(ProtoUtil.Decoder.decode(""), 1, args);
                    EvaluatedValue name_value = scope.evaluate((EvaluatedValue) ((ArrayList) args).get(0));
                    // UNDEFINED and NULL are rejected before the label is touched, so a failed
                    // call leaves the label unchanged.
                    if ((EvaluatedValue.UNDEFINED.equals(name_value) || EvaluatedValue.NULL.equals(name_value))) {
                        throw new IllegalArgumentException(ProtoUtil.Decoder.decode(""));
                    }
                    holder.backup.label = name_value.asString();
                    return new StringValue(name_value.asString());
                }
                break;
            default:
                break;
        }
        return super.callMethod(name, scope, args);
    }

    public PropertyFunctionHandler(DoubleBuffer event) {
        this.holder = event;
    }
}
