/*
 * Declares a long offset getter plus methods that return and accept a RatioValue.
 */
package app.ads;

public interface OffsetSource {

    long getOffset();

    RatioValue getBuffer();

    void setHandler(RatioValue value);
}
