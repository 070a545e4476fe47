/*
 * Callback contract with resume and pause hooks that implementers react to.
 */
package app.ads;

public interface LifecycleListener {
    void onResume();

    void onPause();
}
