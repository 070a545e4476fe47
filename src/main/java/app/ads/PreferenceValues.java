/*
 * Reads typed values from the wrapped preferences store, falling back to another stored type when
 * a ClassCastException shows the key holds a different type.
 */
package app.ads;

public final class PreferenceValues implements PreferenceSource {
   public final PreferencesWrapper preferences;

   public PreferenceValues(PreferencesWrapper preferences) {
      this.preferences = preferences;
   }

   @Override
   public final Double getDouble(String key, double defaultValue) {
      try {
         return (double) this.preferences.store.getFloat(key, (float) defaultValue);
      } catch (ClassCastException e) {
         // A value saved as text, e.g. "2.5", makes getFloat throw and is parsed by Double.valueOf
         // instead.
         return Double.valueOf(this.preferences.store.getString(key, String.valueOf(defaultValue)));
      }
   }

   @Override
   public final Boolean getBoolean(String key, boolean defaultValue) {
      try {
         return this.preferences.store.getBoolean(key, defaultValue);
      } catch (ClassCastException e) {
         // Text values give true only for "true", ignoring case; anything else reads as false.
         return Boolean.valueOf(this.preferences.store.getString(key, String.valueOf(defaultValue)));
      }
   }

   @Override
   public final String getString(String key, String defaultValue) {
      return this.preferences.store.getString(key, defaultValue);
   }

   @Override
   public final Long getLong(String key, long defaultValue) {
      try {
         return this.preferences.store.getLong(key, defaultValue);
      } catch (ClassCastException e) {
         // A value stored as an int is widened to long; the default is cast to int for this
         // lookup.
         return (long) this.preferences.store.getInt(key, (int) defaultValue);
      }
   }
}
