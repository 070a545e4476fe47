/*
 * Immutable holder for an HTTP response: a status code, a body, a not-modified flag, and headers.
 * The headers are kept both as a list of StringPair and as a case-insensitive map. The list
 * constructor derives the map from the list, and toHeaderList goes the other way for callers that
 * hold a map.
 */
package app.ads;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class HttpResponseData {
    public final byte[] body;
    @Nullable
    public final Map headers;
    @Nullable
    public final List extraList;
    public final boolean notModified;
    public final int statusCode;

    public HttpResponseData(int i, byte[] body, boolean z, long j, @Nullable List list) {
        this(i, body, toMap(list), list, z);
    }

    public HttpResponseData(int i, byte[] body, @Nullable Map map, @Nullable List list, boolean z) {
        this.statusCode = i;
        this.body = body;
        this.headers = map;
        // Only the list is wrapped as unmodifiable; the map and the body array are stored as
        // given.
        this.extraList = list == null ? null : Collections.unmodifiableList(list);
        this.notModified = z;
    }

    @Nullable
    public static List toHeaderList(@Nullable Map map) {
        if (map == null) {
            return null;
        }
        // An empty map gives the shared immutable empty list, not a new ArrayList.
        if (map.isEmpty()) {
            return Collections.emptyList();
        }
        List arrayList = new ArrayList(map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            arrayList.add(new StringPair((String) entry.getKey(), (String) entry.getValue()));
        }
        return arrayList;
    }

    // Builds a case-insensitive header map from the header list.
    private static Map toMap(List list) {
        if (list == null) {
            return null;
        }
        if (list.isEmpty()) {
            return Collections.emptyMap();
        }
        Map treeMap = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        for (StringPair stringPair : (List<StringPair>) list) {
            // For names that differ only in case, such as Content-Type then content-type, the
            // later value replaces the earlier one and the first key's spelling is kept.
            treeMap.put(stringPair.first, stringPair.second);
        }
        return treeMap;
    }
}
