package android.support.v4.media;

// Outlined helpers the callers share: appending a number and a text to a builder, and growing an array.
public final class SXt7_2 {

    public static void G1F(StringBuilder builder, int value, String text) {
        builder.append(value);
        builder.append(text);
    }

    public static String VRf(StringBuilder builder, int value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    // The new length of a full array: size * multiplier / divisor + extra.
    public static int SXt7(int size, int multiplier, int divisor, int extra) {
        return size * multiplier / divisor + extra;
    }
}
