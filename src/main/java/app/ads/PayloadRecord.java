/*
 * Holds the key, body, timestamp and ttl of one payload in final fields, with static getters that
 * take the record as an argument rather than being called on it.
 */
package app.ads;

public final class PayloadRecord {
    public final String key;
    public final long timestamp;
    public final byte[] body;
    public final long ttl;

    /**
     * The parameter order differs from the field order: body comes before timestamp, and ttl comes
     * last.
     */
    public PayloadRecord(String key, byte[] body, long timestamp, long ttl) {
        this.key = key;
        this.body = body;
        this.timestamp = timestamp;
        this.ttl = ttl;
    }

    public static long getTtl(PayloadRecord record) {
        return record.ttl;
    }

    public static byte[] getBody(PayloadRecord record) {
        return record.body;
    }

    public static long getTimestamp(PayloadRecord record) {
        return record.timestamp;
    }

    public static String getKey(PayloadRecord record) {
        return record.key;
    }
}
