/*
 * An empty final class with no fields or methods, so it holds no state and has no behavior.
 */
package app.ads;

public final class Placeholder3 {
}
