/*
 * Thread-local flag whose value starts as false on every thread.
 */
package app.apimanager;

public final class BooleanThreadLocal extends ThreadLocal {

    @Override
    public final Object initialValue() {
        return Boolean.FALSE;
    }
}
