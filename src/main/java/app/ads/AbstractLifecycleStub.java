/*
 * Abstract lifecycle callback base that gives its BinderBase superclass a null argument.
 */
package app.ads;

public abstract class AbstractLifecycleStub extends BinderBase implements LifecycleCallback {
    public static final int DEFAULT_FLAGS = 0;
    
    protected AbstractLifecycleStub() {
        super(null);
    }
}
