/*
 * Holds a single ForwardingListener3, created at construction and kept for the holder's lifetime.
 */
package app.ads;

public final class ResultHolder3 {
    public final ForwardingListener3 store;

    public ResultHolder3() {
        this.store = new ForwardingListener3();
    }
}
