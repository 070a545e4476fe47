/*
 * Contract for an object exposing a timeline source and a value.
 */
package app.ads;

public interface AsyncSupplier {
    TimelineSource getFutureSource();
    Object getValue();
}
