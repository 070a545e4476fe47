/*
 * A final class with no state or behaviour beyond a public no-argument constructor.
 */
package app.ads;

public final class EmptyHolder3 {
    public EmptyHolder3() {}
}
