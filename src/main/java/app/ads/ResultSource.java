/*
 * Supplies an AdTaskQueue snapshot each time getSnapshot is called.
 */
package app.ads;

public interface ResultSource {
    AdTaskQueue getSnapshot();
}
