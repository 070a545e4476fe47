/*
 * Abstract base whose subclasses supply a Throwable through getThrowable.
 */
package app.ads;

public abstract class ErrorSource {
    public abstract Throwable getThrowable();
}
