/*
 * Immutable record of one cached response's metadata: key, etag, two dates, two lifetimes and
 * header pairs. It is built in one of two ways. An existing CacheEntry can supply it, with headers
 * taken as a list or converted from a map. Otherwise read decodes the fields from a stream in a
 * fixed order. Only expiresAt is mutable, and neither constructor sets it.
 */
package app.ads;

import formula.builtins.StatusMessageFormatter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CacheEntry2 {
    public final String key;
    public final String etag;
    public final long serverDate;
    public final long lastModified;
    public final long ttl;
    public final long softTtl;
    public final List headers;
    public long expiresAt;

    // Uses the entry's header list, or builds one from its header map
    private static List headersOf(CacheEntry cacheEntry) {
        List list = cacheEntry.headers;
        if (list == null) {
            Map map = cacheEntry.responseHeaders;
            // The list is sized to the map so each pair is added without resizing. The pair order
            // follows the map's entry iteration.
            ArrayList pairs = new ArrayList(map.size());
            list = pairs;
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                pairs.add(new StringPair((String) entry.getKey(), (String) entry.getValue()));
            }
        }
        return list;
    }

    public CacheEntry2(String key, CacheEntry cacheEntry) {
        this(key, cacheEntry.etag, cacheEntry.serverDate, cacheEntry.lastModified, cacheEntry.ttl, cacheEntry.softTtl, headersOf(cacheEntry));
    }

    public CacheEntry2(String key, String etag, long serverDate, long lastModified, long ttl, long softTtl, List headers) {
        this.key = key;
        // An empty etag is stored as null, so callers test a single value for "no etag".
        this.etag = true == "".equals(etag) ? null : etag;
        this.serverDate = serverDate;
        this.lastModified = lastModified;
        this.ttl = ttl;
        this.softTtl = softTtl;
        this.headers = headers;
    }

    public static CacheEntry2 read(CountingInputStream inputStream) throws IOException {
        // Rejects streams that do not start with the expected magic value
        if (StreamReader.readInt(inputStream) != 538247942) {
            throw new IOException();
        }
        String key = StreamReader.readString(inputStream);
        String etag = StreamReader.readString(inputStream);
        long serverDate = StreamReader.readLong(inputStream);
        long lastModified = StreamReader.readLong(inputStream);
        long ttl = StreamReader.readLong(inputStream);
        long softTtl = StreamReader.readLong(inputStream);
        // The header count comes before the pairs. A negative count aborts with IOException rather
        // than reading on.
        int headerCount = StreamReader.readInt(inputStream);
        if (headerCount < 0) {
            throw new IOException(StatusMessageFormatter.format("", new StringBuilder(), headerCount));
        }
        // A zero count uses the shared immutable empty list, so the resulting headers must not be
        // added to.
        List headers = headerCount == 0 ? Collections.emptyList() :new ArrayList();
        for (int i = 0; i < headerCount; i++) {
            // For each pair the name is read before the value. Both are interned, so equal header
            // strings across entries share one instance.
            headers.add(new StringPair(StreamReader.readString(inputStream).intern(), StreamReader.readString(inputStream).intern()));
        }
        return new CacheEntry2(key, etag, serverDate, lastModified, ttl, softTtl, headers);
    }
}
