/*
 * Immutable pair holding a width and a height.
 */
package app.ads;

public final class Size2 {
    public final int width;
    public final int height;

    public Size2(int i, int i2) {
        this.width = i;
        this.height = i2;
    }
}
