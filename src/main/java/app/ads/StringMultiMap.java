/*
 * Collects string values under string keys, keeping every value added for a key in insertion
 * order, duplicates included.
 */
package app.ads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class StringMultiMap {

    public final SetFactory.Delegate delegate;
    public final HashMap valueLists;
    public final HashMap pendingMap;

    public StringMultiMap(SetFactory.Delegate delegate) {
        this.delegate = delegate;
        this.valueLists = new HashMap();
        this.pendingMap = new HashMap();
    }

    /**
     * The first value for a key creates that key's list, and later values are appended, so adding
     * ("a", "x") twice gives a list holding two "x" entries.
     */
    public final void addEntry(String key, String value) {
        if (!valueLists.containsKey(key)) {
            valueLists.put(key, new ArrayList());
        }
        ((List) valueLists.get(key)).add(value);
    }
}
