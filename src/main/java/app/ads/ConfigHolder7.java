package app.ads;

import app.util4.StreamCloser;

public final class ConfigHolder7 {
    public final StreamCloser.Clock delegate;

    public ConfigHolder7(StreamCloser.Clock delegate) {
        this.delegate = delegate;
    }
}
