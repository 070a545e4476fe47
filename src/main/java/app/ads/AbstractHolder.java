/*
 * Abstract base that passes null to BinderBase and implements HolderContract.
 */
package app.ads;

public abstract class AbstractHolder extends BinderBase implements HolderContract {

    public static final int DEFAULT_FLAGS = 0;

    protected AbstractHolder() {
        super(null);
    }
}
