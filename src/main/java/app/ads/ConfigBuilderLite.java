/*
 * Builder for ConfigMessage9, seeded from its default instance. The AsciiEncoder constructor
 * ignores its argument.
 */
package app.ads;

import encoding.AsciiEncoder;

public final class ConfigBuilderLite extends MessageBuilder2 implements SessionSource {
    public ConfigBuilderLite() {
        super(ConfigMessage9.getDefaultInstance());
    }

    public ConfigBuilderLite(AsciiEncoder encoder) {
        super(ConfigMessage9.getDefaultInstance());
    }
}
