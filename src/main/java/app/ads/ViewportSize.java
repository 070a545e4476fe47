/*
 * Immutable value holding width, height, rotation and pixel ratio, with equality and hashing over
 * all four fields; DEFAULT has zero sizes and rotation and a ratio of 1.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class ViewportSize {

  public static final ViewportSize DEFAULT =
      new ViewportSize(
         0,
          0,
          0,
          1f);

  public final int width;

  public final int height;

  public final int rotation;

  public final float pixelRatio;

  static {
    // Calls ArrayUtil.keyFor once for each of 0 to 3 when the class loads and discards the
    // results.
    ArrayUtil.keyFor(0);
    ArrayUtil.keyFor(1);
    ArrayUtil.keyFor(2);
    ArrayUtil.keyFor(3);
  }

  public ViewportSize(
      int width,
      int height,
      int rotation,
      float pixelRatio) {
    this.width = width;
    this.height = height;
    this.rotation = rotation;
    this.pixelRatio = pixelRatio;
  }

  @Override
  public final int hashCode() {
    // Order-sensitive combination with multiplier 31 starting at 7, hashing the ratio by raw bits;
    // e.g. DEFAULT gives 7·31⁴ = 6464647 plus 1f's bits 1065353216, so 1071817863.
    int result = 7;
    result = 31 * result + width;
    result = 31 * result + height;
    result = 31 * result + rotation;
    result = 31 * result + Float.floatToRawIntBits(pixelRatio);
    return result;
  }

  @Override
  public final boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ViewportSize)) {
      return false;
    }
    ViewportSize other = (ViewportSize) obj;
    // Two instances are equal only when all four fields match, compared with == including the
    // float ratio.
    return width == other.width
        && height == other.height
        && rotation == other.rotation
        && pixelRatio == other.pixelRatio;
  }
}
