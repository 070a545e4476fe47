package app.ads;

import java.util.Objects;

/** Holds a long, an int and a value alongside a required ExtensionRegistryLite. */
public final class BufferState {
    public final ExtensionRegistryLite extensionRegistry;
    public long timestamp;
    public int count;
    public Object value;

    public BufferState(ExtensionRegistryLite extensionRegistry) {
        Objects.requireNonNull(extensionRegistry);
        this.extensionRegistry = extensionRegistry;
    }
}
