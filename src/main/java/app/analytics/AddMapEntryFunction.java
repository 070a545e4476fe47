/*
 * Script-callable function that files a ParamEvent callback into one of the registry's two
 * TreeMaps under an integer priority. It takes three arguments: a first value that is only
 * evaluated and converted to a string, the callback, and an ObjectMap of options. Each argument
 * goes through the scope's visitor before its type is checked. From the options it reads a decoded
 * key that picks the map and an optional priority, then stores the callback and returns UNDEFINED.
 */
package app.analytics;

import app.strings.Decoder;

import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

public final class AddMapEntryFunction extends FunctionValue {
    public final CallbackRegistry maps;

    public AddMapEntryFunction(CallbackRegistry callbackRegistry) {
        super(Decoder.decode(""));
        this.maps = callbackRegistry;
    }

    @Override
    public final EvaluatedValue call(Scope2 scope2, List list) {
        // Exactly three arguments are required; the string made from the first one is discarded.
        ValueOps.checkArgCount(this.name, 3, list);
        scope2.applyVisitor((EvaluatedValue) list.get(0)).asString();
        EvaluatedValue applyVisitor = scope2.applyVisitor((EvaluatedValue) list.get(1));
        if (!(applyVisitor instanceof ParamEvent)) {
            throw new IllegalArgumentException(Decoder.decode(""));
        }
        EvaluatedValue applyVisitor2 = scope2.applyVisitor((EvaluatedValue) list.get(2));
        if (!(applyVisitor2 instanceof ObjectMap)) {
            throw new IllegalArgumentException(Decoder.decode(""));
        } else if (((ObjectMap) applyVisitor2).containsKey(Decoder.decode(""))) {
            int toInt32;
            String asString = ((ObjectMap) applyVisitor2).get(Decoder.decode("")).asString();
            if (((ObjectMap) applyVisitor2).containsKey(Decoder.decode(""))) {
                toInt32 = ValueOps.toInt32(((ObjectMap) applyVisitor2).get(Decoder.decode("")).asDouble());
            } else {
                // With no priority key the callback is filed at 1000.
                toInt32 = 1000;
            }
            CallbackRegistry callbackRegistry = this.maps;
            ParamEvent paramEvent = (ParamEvent) applyVisitor;
            Objects.requireNonNull(callbackRegistry);
            TreeMap treeMap;
            // Two decoded names pick the secondary or the primary map, and any other name throws
            // with that value appended. With keys 1000 and 1500 already present, a second entry at
            // 1000 is stored at 1501.
            if (Decoder.decode("").equals(asString)) {
                treeMap = callbackRegistry.secondaryMap;
            } else if (Decoder.decode("").equals(asString)) {
                treeMap = callbackRegistry.primaryMap;
            } else {
                throw new IllegalStateException(Decoder.decode("").concat(String.valueOf(asString)));
            }
            // An already used priority moves the entry behind the current highest key.
            treeMap.put(treeMap.containsKey(Integer.valueOf(toInt32)) ? ((Integer) treeMap.lastKey()).intValue() + 1 : toInt32, paramEvent);
            return EvaluatedValue.UNDEFINED;
        } else {
            throw new IllegalArgumentException(Decoder.decode(""));
        }
    }
}
