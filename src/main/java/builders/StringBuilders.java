package builders;

/** Starts a StringBuilder with the given (hidden) text. */
public final class StringBuilders {
    public static StringBuilder create(String prefix) {
        return new StringBuilder(prefix);
    }

    public static StringBuilder of(String prefix) {
        return create(prefix);
    }

    public static StringBuilder withPrefix(String prefix) {
        return create(prefix);
    }
}
