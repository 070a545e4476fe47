/*
 * Message builder seeded with the default ConfigMessage10 instance; the second constructor ignores
 * its argument and does the same.
 */
package app.ads;

public final class DefaultTaskHost extends MessageBuilder2 implements SessionSource {
    public DefaultTaskHost() {
        super(ConfigMessage10.getDefaultInstance());
    }

    public DefaultTaskHost(Mp4AudioSniffer mp4AudioSniffer) {
        this();
    }
}
