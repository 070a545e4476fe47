/*
 * Abstract steps for reading, writing, checking and clearing one message field. Subclasses supply
 * each step, and the reading and finishing steps may throw IOException.
 */
package app.ads;

import java.io.IOException;

public abstract class FieldSchema {
    public abstract LookupResult fromFieldValue(Object obj);

    public abstract Object readField(ExtensionRegistry extensionRegistry, SignalInfo keyProto, int i);

    public abstract Object readValue() throws IOException;

    public abstract void finishReading() throws IOException;

    public abstract void finishWriting() throws IOException;

    public abstract boolean hasField(SignalInfo keyProto);

    public abstract void clearValue(Object builder);

    public abstract LookupResult toFieldValue(Object builder);
}
