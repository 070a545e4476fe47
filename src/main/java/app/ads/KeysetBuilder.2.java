package app.ads;

/**
 * Builder for KeysetEntry messages.
 */
public final class KeysetBuilder extends KeyBuilder implements MessageInfoFactory {
    public KeysetBuilder(AdSignalBuilder signalBuilder) {
        super(KeysetEntry.getDefaultInstance());
    }

    public KeysetBuilder() {
        super(KeysetEntry.getDefaultInstance());
    }
}
