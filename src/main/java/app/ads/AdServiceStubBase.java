/*
 * Abstract binder base for AdServiceInterface implementations, built with a null argument to
 * BinderBase.
 */
package app.ads;

public abstract class AdServiceStubBase extends BinderBase implements AdServiceInterface {
    public static final int UNSET = 0;

    protected AdServiceStubBase() {
        super(null);
    }
}
