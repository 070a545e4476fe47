/*
 * Boolean-valued FlagBase that reads its value under its key from JSON, a Bundle or
 * SharedPreferences, falling back to the Boolean default, and writes it to a preferences editor.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONObject;

public final class ConfigFlag extends FlagBase {

  public ConfigFlag(int type, String id, Boolean default2) {
    super(type, id, default2);
  }

  @Override
  public final Object readFromJson(JSONObject json) {
    // optBoolean also returns the default when the value is present but neither a boolean nor a
    // "true"/"false" string.
    return json.optBoolean(key, ((Boolean) defaultValue).booleanValue());
  }

  @Override
  public final void writeToEditor(SharedPreferences.Editor editor, Object consentStatus) {
    Boolean value = (Boolean) consentStatus;
    // Unboxing for putBoolean throws NullPointerException if a null value is passed.
    editor.putBoolean(key, value);
  }

  @Override
  public final Object readFromBundle(Bundle bundle) {
    String concat;
    Boolean value;
    // The Bundle key is a StringDecoder prefix joined with key, and the same joined key is used
    // for lookup and read; an absent key yields the default.
    if (bundle.containsKey(Strings.StringDecoder.getString("").concat(key))) {
      concat = key;
      value = bundle.getBoolean(Strings.StringDecoder.getString("").concat(concat));
    } else {
      value = (Boolean) defaultValue;
    }
    return value;
  }

  @Override
  public final Object readFromPreferences(SharedPreferences prefs) {
    return prefs.getBoolean(key, (Boolean) defaultValue);
  }
}
