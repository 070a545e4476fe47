/*
 * Builder for SettingsMessage3 that starts from that type's default instance.
 */
package app.analytics;

public final class DefaultConfig extends MessageBuilder implements ValueProvider {
    public DefaultConfig() {
        super(SettingsMessage3.getDefaultInstance());
    }
}
