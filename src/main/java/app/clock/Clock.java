/*
 * Abstraction over a time source returning a long, implemented by wall and elapsed clocks.
 */
package app.clock;

public interface Clock {
    long getTime();
}
