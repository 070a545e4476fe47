/*
 * Holds the animatable parts of a transform (position, scale, opacity, rotation, skew) as public
 * mutable fields, which stay null until assigned, plus two prebuilt JSON key tables for reading
 * them.
 */
package app.anim.parse;

import static app.datamatrix.BarcodeHelper.text;
import animatable.AnimatableFloat;
import animatable.AnimatableValue;

import com.airbnb.lottie.parser.moshi.JsonReader;

public final class AnimatableTransform {
  /**
   * A one-name table; JsonReader.selectName returns 0 on a match and -1 otherwise.
   */
  public static final JsonReader.Options anchorKeyNames = JsonReader.Options.of(text("z84="));
  /**
   * Two names; selectName returns their index in the order listed here.
   */
  public static final JsonReader.Options secondaryNames = JsonReader.Options.of(
          text("2NU="), text("4A=="));

  public AnimatableValue position;
  public AnimatableValue scale;
  public AnimatableFloat opacity;
  public AnimatableValue rotation;
  public AnimatableValue skew;

}
