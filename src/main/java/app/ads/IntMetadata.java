/*
 * Three int dimensions read from implementers: width, height and depth.
 */
package app.ads;

public interface IntMetadata
{
    int getWidth();

    int getHeight();

    int getDepth();
}
