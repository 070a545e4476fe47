package Logger2;

// Starts string builders with a first value, joins values, and folds field hashes.
public final class Base64Encoder {

    public static StringBuilder encode(Object value) {
        StringBuilder sb = new StringBuilder();
        sb.append(value);
        return sb;
    }

    public static StringBuilder newBuilder(Object value) {
        return encode(value);
    }

    public static StringBuilder builderOf(Object value) {
        return encode(value);
    }

    public static StringBuilder newStringBuilder(Object value) {
        return encode(value);
    }

    public static StringBuilder create(Object value) {
        return encode(value);
    }

    public static StringBuilder begin(Object value) {
        return encode(value);
    }

    public static StringBuilder builder(Object value) {
        return encode(value);
    }

    public static StringBuilder createBuilder(Object value) {
        return encode(value);
    }

    public static StringBuilder encodeBuilder(Object value) {
        return encode(value);
    }

    public static String build(StringBuilder sb, Object first, Object second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static String join(StringBuilder sb, Object first, Object second) {
        return build(sb, first, second);
    }

    public static int combineHash(Object value, int result, int multiplier) {
        return (result + value.hashCode()) * multiplier;
    }
}
