/*
 * Recursively turns Java objects and SettingsMessage protos into evaluated values. wrapObject maps
 * null to NULL, strings to StringValue, numbers to NumberValue doubles, booleans to BooleanValue,
 * maps to ObjectMap with string keys and lists to ListValue. Any other type throws
 * IllegalArgumentException. wrapProto maps null to UNDEFINED and picks the value kind from the
 * message's mode.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Utilities to convert between representations. {@link EvaluatedValue} objects can be
 * converted back into native java objects with {@link ValueOps#toJavaObject}.
 */
public final class ValueConverter {
    public static EvaluatedValue wrapObject(Object obj) {
        if ((null == obj)) {
            return EvaluatedValue.NULL;
        } else if ((obj instanceof String)) {
            return new StringValue(((String) obj));
        } else if ((obj instanceof Double)) {
            return new NumberValue(((Double) obj));
        } else if ((obj instanceof Long)) {
            // Long is widened to double, which is exact only up to 2^53. For example,
            // 9007199254740993 becomes 9007199254740992.0.
            return new NumberValue(((Long) obj).doubleValue());
        } else if ((obj instanceof Integer)) {
            return new NumberValue(((Integer) obj).doubleValue());
        } else if ((obj instanceof Boolean)) {
            return new BooleanValue(((Boolean) obj));
        } else if ((obj instanceof Map)) {
            final ObjectMap ret = new ObjectMap();
            Map<?,?> map = ((Map<?,?>) obj);
            for (Object key : map.keySet()) {
                // Each value is wrapped before its key is checked. An unsupported value therefore
                // throws even under a null key.
                EvaluatedValue value = ValueConverter.wrapObject(map.get(key));
                // Entries with a null key are dropped. Keys that are not strings are stored under
                // their toString text.
                if ((null != key)) {
                    String name = ((((key instanceof String)) ? ((String) key) : key.toString()));
                    ret.put(name, value);
                }
            }
            return ret;
        } else if ((obj instanceof List)) {
            final ListValue list = new ListValue();
            for (Object item : ((List<?>) obj)) {
                EvaluatedValue value = ValueConverter.wrapObject(item);
                // Writing at the current size appends, so the list keeps the source order.
                list.setAt(list.size(), value);
            }
            return list;
        } else {
            // Any other type, for example a Float or Short, ends here.
            throw new IllegalArgumentException(ProtoUtil.Decoder.decode(""));
        }
    }

    public static EvaluatedValue wrapProto(SettingsMessage value) {
        if ((null == value)) {
            return EvaluatedValue.UNDEFINED;
        }
        // The mode is shifted down by one. For example, mode 2 lands on case 1 and gives a string
        // value. Mode 1 and any unlisted mode throw.
        switch (value.getMode() - 1) {
            case 1:
            {
                if (value.hasString()) {
                    return new StringValue(value.getString());
                }
                // A string mode without a string gives the shared empty string value.
                return EvaluatedValue.EMPTY_STRING;
            }
            case 2:
            {
                if (value.hasNumber()) {
                    return new NumberValue(value.getNumber());
                }
                return new NumberValue(null);
            }
            case 3:
            {
                if (value.hasBoolean()) {
                    return new BooleanValue(value.getBoolean());
                }
                // A boolean mode without a boolean gives a false value, since a null Boolean maps
                // to false.
                return new BooleanValue(null);
            }
            case 4:
            {
                final List<SettingsMessage> items = value.getItems();
                final ArrayList<EvaluatedValue> contents = new ArrayList<>();
                for (SettingsMessage item : items) {
                    // Items are converted recursively, so a null item becomes UNDEFINED.
                    EvaluatedValue obj = ValueConverter.wrapProto(item);
                    contents.add(obj);
                }
                String token = value.getToken();
                return new ArrayValue(token, contents);
            }
            default:
                throw new IllegalArgumentException(ProtoUtil.Decoder.decode(""));
        }
    }
}
