/*
 * Abstract base for lite messages that passes null to the BinderBase constructor.
 */
package app.ads;

public abstract class BaseLiteMessage extends BinderBase implements LiteMessage {
    public static final int DEFAULT_VALUE = 0;

    protected BaseLiteMessage() {
        super(null);
    }
}
