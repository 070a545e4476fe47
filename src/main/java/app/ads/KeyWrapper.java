/*
 * Binds a RequestHandler4 through TypeBinding with no extra behaviour.
 */
package app.ads;

public final class KeyWrapper extends TypeBinding {
    public KeyWrapper(RequestHandler4 handler) {
        super(handler);
    }
}
