/*
 * Prebuilt JsonReader name tables, where selectName returns a name's index in listed order, or -1
 * when none matches.
 */
package app.anim.parse;

import static app.datamatrix.BarcodeHelper.text;
import com.airbnb.lottie.parser.moshi.JsonReader;

public final class JsonNames {
  public static final JsonReader.Options singleKeyNames = JsonReader.Options.of(text("yw=="));

  /**
   * Four names, so selectName returns 0 to 3 here.
   */
  public static final JsonReader.Options multiKeyNames =
      JsonReader.Options.of(text("0Ms="), text("3cs="), text("3d8="), text("3g=="));
}
