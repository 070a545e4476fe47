/*
 * Immutable holder for one Clock reference given at construction.
 */
package app.ads;

import app.util4.Clock;

public final class ConfigHolder7 {
    public final Clock delegate;

    public ConfigHolder7(Clock delegate) {
        this.delegate = delegate;
    }
}
