/*
 * Abstract Binder base for SignalService implementations; its constructor passes null to
 * BinderBase.
 */
package app.ads;

public abstract class BaseComponent extends BinderBase implements SignalService {

    public static final int DEFAULT_FLAGS = 0;

    protected BaseComponent() {
        super(null);
    }

}
