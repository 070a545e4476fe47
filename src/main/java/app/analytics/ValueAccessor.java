/*
 * Contract for reading one value as a double, a long, text or a boolean.
 */
package app.analytics;

public interface ValueAccessor {
    double asDouble();

    long asMaxLong();

    long asMinLong();

    String asText();

    boolean asBoolean();
}
