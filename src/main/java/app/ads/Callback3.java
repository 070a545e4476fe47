/*
 * Receives a result object through onResult and a completion signal through onFinished.
 */
package app.ads;

public interface Callback3 {
    void onFinished();
    void onResult(Object result);
}
