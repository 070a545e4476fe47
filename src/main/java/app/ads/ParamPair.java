/*
 * Immutable holder pairing a PendingRequest with a TaskProvider; neither is checked for null.
 */
package app.ads;

public final class ParamPair {
    public final PendingRequest first;
    public final TaskProvider second;

    public ParamPair(PendingRequest value1, TaskProvider value2) {
        this.first = value1;
        this.second = value2;
    }
}
