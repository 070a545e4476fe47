/*
 * Read-only list view that turns each stored Integer into a zzaxc value on each get, using zzaxc.B
 * when the lookup returns null; size follows the backing list.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzaxc;

import java.util.AbstractList;
import java.util.List;

public final class EnumList extends AbstractList {
    public final List values;

    public EnumList(List list) {
        this.values = list;
    }

    @Override
    public final Object get(int i) {
        zzaxc value = zzaxc.A((Integer) this.values.get(i));
        return value == null ? zzaxc.B : value;
    }

    @Override
    public final int size() {
        return this.values.size();
    }
}
