/*
 * Builder for ConfigMessage, started from its default instance; both constructors produce the same
 * starting state.
 */
package app.ads;

public final class ConfigMessageBuilder extends MessageBuilderBase implements MessageView {
    public ConfigMessageBuilder() {
        super(ConfigMessage.getDefaultInstance());
    }

    public ConfigMessageBuilder(Checks checks) {
        this();
    }
}
