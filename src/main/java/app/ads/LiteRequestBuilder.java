/*
 * Builder seeded with AdTagConfig's default instance; the Assertions argument is ignored, so both
 * constructors match.
 */
package app.ads;

public final class LiteRequestBuilder extends KeyBuilder implements MessageInfoFactory {
    public LiteRequestBuilder(Assertions assertions) {
        super(AdTagConfig.defaultInstance());
    }

    public LiteRequestBuilder() {
        super(AdTagConfig.defaultInstance());
    }
}
