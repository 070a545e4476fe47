/*
 * Mutable retry settings: an attempt count that starts at 0 and a delay of 2500 ms.
 */
package app.ads;

public final class RetryConfig {
    public int  attempts;
    public int  delayMillis = 2500;
}
