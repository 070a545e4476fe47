/*
 * Callback interface with a single method, onResult, that takes no arguments and returns nothing.
 */
package app.ads;

public interface ResultCallback6 {
    void onResult();
}
