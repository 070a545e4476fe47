/*
 * Abstract AdRequestInterface on BinderBase whose constructor hands null to the base.
 */
package app.ads;

public abstract class AbstractRemoteProxy extends BinderBase implements AdRequestInterface {
    public static final int DEFAULT_VALUE = 0;

    protected AbstractRemoteProxy() {
        super(null);
    }
}
