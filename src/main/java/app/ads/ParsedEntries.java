/*
 * Holds raw bytes with a read-only list of entries. A null list is replaced by an empty one, so
 * entries is never null.
 */
package app.ads;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

public final class ParsedEntries {
    public final byte[] data;
    public final List entries;

    public ParsedEntries(int i, @Nullable String str, @Nullable List list, byte[] bArr) {
        this.entries = list == null ? Collections.emptyList() : Collections.unmodifiableList(list);
        this.data = bArr;
    }
}
