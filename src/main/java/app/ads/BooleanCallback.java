/*
 * Plain callback delivering one boolean; unlike the neighbouring binder interfaces, it extends
 * nothing.
 */
package app.ads;

public interface BooleanCallback {
    void onResult(boolean value);
}
