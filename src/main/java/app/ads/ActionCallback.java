/*
 * Declares a single callback, onComplete, that takes no arguments and returns nothing.
 */
package app.ads;

public interface ActionCallback {
    void onComplete();
}
