/*
 * Compares a map with any object by identity first and then by entry sets when the other object is
 * also a Map, while anything else, null included, is unequal.
 */
package app.ads;

import java.util.Map;

import javax.annotation.CheckForNull;

public final class MapUtil {
    public static boolean entriesEqual(Map map, @CheckForNull Object object) {
        if (map == object) {
            return true;
        }
        if (object instanceof Map) {
            Map other = (Map) object;
            return map.entrySet().equals(other.entrySet());
        }
        return false;
    }
}
