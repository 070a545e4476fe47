/*
 * Static entry points that turn the JSON value under the reader into typed animatables by wrapping
 * a keyframe list from KeyframeListParser. The methods differ only in the value parser passed, the
 * scale factor and the trailing boolean flag. The reader must be positioned on the value to parse.
 */
package app.anim.parse;

import animatable.AnimatableFloat;
import animatable.AnimatableInteger;
import animatable.AnimatableShape;
import animatable.AnimatableValue;

import com.airbnb.lottie.parser.moshi.JsonReader;

import composition.ParseContext;

import display.DpScale;

import keyframe.Keyframe;

import java.io.IOException;
import java.util.List;

public final class KeyframeParsers {
  /**
   * Scales by DpScale.getScale() only when scaleToDp is true; otherwise the factor 1.0 leaves
   * values unchanged.
   */
  public static AnimatableValue parseAnimatableVector(
          JsonReader reader, ParseContext composition, boolean scaleToDp) throws IOException {
    return new AnimatableValue(KeyframeListParser.parse(reader, composition,
            scaleToDp ? DpScale.getScale() : 1.0f, VectorParser.INSTANCE, false));
  }

  /**
   * Delegates to parseKeyframes, so values are unscaled and parsed by ConfigRecord.INSTANCE.
   */
  public static AnimatableFloat parseAnimatableFloat(
          JsonReader reader, ParseContext composition) throws IOException {
    return new AnimatableFloat(parseKeyframes(reader, composition, ConfigRecord.INSTANCE));
  }

  /**
   * Same as the float path but parsed by BundleWrapper.INSTANCE.
   */
  public static AnimatableInteger parseAnimatableInteger(
          JsonReader reader, ParseContext composition) throws IOException {
    return new AnimatableInteger(parseKeyframes(reader, composition, BundleWrapper.INSTANCE));
  }

  /**
   * Unlike the other parsers, this one always applies the DpScale factor and passes true as the
   * final flag.
   */
  public static AnimatableShape parseAnimatableShape(
          JsonReader reader, ParseContext composition) throws IOException {
    return new AnimatableShape(
        KeyframeListParser.parse(reader, composition, DpScale.getScale(), ShapeDataParser.INSTANCE, true));
  }

  /**
   * Shared unscaled path with scale 1.0 and the flag false; callers supply any PreferenceKeys
   * value parser.
   */
  public static <T> List<Keyframe<T>> parseKeyframes(JsonReader reader, ParseContext composition,
                                                     PreferenceKeys<T> valueParser) throws IOException {
    return KeyframeListParser.parse(reader, composition, 1.0f, valueParser, false);
  }
}
