/*
 * Turns a list of components plus the stored JSON object into a ColoredDataSet, or returns null
 * when the list is null or empty. Text, colours and sizes are read with optional-key getters that
 * have defaults, so missing keys do not throw.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/** Builds a {@code ColoredDataSet} from the JSON attributes when the given list is not empty. */
public final class JsonRequestMapper implements Transformer2 {
  public final NativeAdAssetParser parser;
  public final JSONObject json;

  public JsonRequestMapper(NativeAdAssetParser parser, JSONObject json) {
    this.parser = parser;
    this.json = json;
  }

  @Override
  public final Object apply(Object components) {
    NativeAdAssetParser parser = this.parser;
    JSONObject json = this.json;
    List materials = (List) components;
    // Throws NullPointerException on a null parser even when the list is empty and the parser is
    // never used.
    Objects.requireNonNull(parser);
    ColoredDataSet dataSet = null;
    if (materials != null && !materials.isEmpty()) {
      String text = json.optString(StringDecoder.decode(""));
      Integer textColor =
          NativeAdAssetParser.parseColor(json, StringDecoder.decode(""));
      Integer backgroundColor =
          NativeAdAssetParser.parseColor(json, StringDecoder.decode(""));
      // A corner radius of zero or below, including the -1 default for a missing key, is passed on
      // as null.
      int cornerRadius =
          json.optInt(StringDecoder.decode(""), -1);
      json.optBoolean(StringDecoder.decode(""));
      // Missing keys fall back to 1000 and 4000, and the dataset receives their sum. With both
      // defaults that is 5000; with values 200 and 300 it is 500.
      int stateSize =
          json.optInt(StringDecoder.decode(""), 1000);
      int charSize =
          json.optInt(StringDecoder.decode(""), 4000);
      Integer radius = cornerRadius > 0 ? Integer.valueOf(cornerRadius) : null;
      dataSet =
          new ColoredDataSet(
              text,
              materials,
              textColor,
              backgroundColor,
              radius,
              charSize + stateSize,
              parser.settings.defaultTimeout);
    }
    return dataSet;
  }
}
