/*
 * Single-method contract for objects that can be told to stop.
 */
package app.ads;

public interface Stoppable {
    void stop();
}
