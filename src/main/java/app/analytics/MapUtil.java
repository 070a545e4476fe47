/*
 * Static helpers over zzlg maps. mergeFrom copies every entry of a non-empty source into a target
 * and returns the map it wrote to. assertMapEmpty returns normally only when the given map has no
 * entries.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.zzlg;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;

public final class MapUtil {
    public static final Object mergeFrom(Object obj, Object obj2) {
        zzlg target = (zzlg) obj;
        AbstractMap source = (zzlg) obj2;
        // An empty source returns the original target untouched.
        if (!source.isEmpty()) {
            // When target.A is false, writes go into target.SXt7() instead. Callers must therefore
            // keep the returned object, which can differ from the one passed in.
            if (!target.A) {
                target = target.SXt7();
            }
            target.G1F();
            if (!source.isEmpty()) {
                target.putAll(source);
            }
        }
        return target;
    }

    public static final void assertMapEmpty(Object obj, Object obj2) {
        zzlg map = (zzlg) obj;
        ConstantsHolder holder = (ConstantsHolder) obj2;
        // Any entry at all ends in the throw below; an empty map returns normally.
        if (!map.isEmpty()) {
            Iterator iterator = map.entrySet().iterator();
            if (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                entry.getKey();
                entry.getValue();
                throw null;
            }
        }
    }
}
