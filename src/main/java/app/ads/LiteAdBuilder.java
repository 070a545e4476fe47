/*
 * Builder seeded with AdConfigMessage2's default instance; the AsciiEncoder argument is ignored,
 * so both constructors match.
 */
package app.ads;

public final class LiteAdBuilder extends KeyBuilder implements MessageInfoFactory {
    public LiteAdBuilder(support.AsciiEncoder asciiEncoder) {
        super(AdConfigMessage2.getDefaultInstance());
    }

    public LiteAdBuilder() {
        super(AdConfigMessage2.getDefaultInstance());
    }
}
