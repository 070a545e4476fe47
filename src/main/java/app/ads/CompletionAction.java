/*
 * Callback type that adds one no-argument runAction method to CompletionCallback.
 */
package app.ads;

public interface CompletionAction extends CompletionCallback {
    public abstract void runAction();
}
