package strings;

/** Appends the last value of a toString and the closing character. */
public final class StringBuilderHelper {
    public static String appendAndClose(StringBuilder builder, Object value, char close) {
        return builder.append(value).append(close).toString();
    }
}
