/*
 * Builder for ConfigMessage, seeded with that message's shared default instance.
 */
package app.analytics;

public final class DefaultRequest2 extends MergeableMessage implements ValueProvider {
    public DefaultRequest2() {
        super(ConfigMessage.getDefaultInstance());
    }
}
