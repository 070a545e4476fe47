/*
 * Abstract event callback base that builds on BinderBase, passing null to its constructor.
 */
package app.ads;

public abstract class BaseEvent extends BinderBase implements EventCallback {
    public static final int NO_FLAGS;

    protected BaseEvent() {
        super(null);
    }

    static {
        NO_FLAGS = 0;
    }
}
