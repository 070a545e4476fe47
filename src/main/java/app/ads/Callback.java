/*
 * Callback with two hooks, one taking a RequestWrapper and one a RequestHolder.
 */
package app.ads;

public interface Callback {

    void onMessage(RequestWrapper request);

    void onLoaded(RequestHolder holder);
}
