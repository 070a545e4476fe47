/*
 * Caches one string preference stored under a non-empty key. getValue reads SharedPreferences only
 * on its first call and caches the result, even null. setValue writes through the editor with
 * apply and updates the cached value directly.
 */
package app.analytics2;

import android.content.SharedPreferences;

import app.common.Preconditions;

public final class PersistedString {
   public final PrefsStore store;
   public boolean loaded;
   public String value;
   public final String key;

   public PersistedString(PrefsStore store, String key) {
      this.store = store;
      Preconditions.checkNotEmpty(key);
      this.key = key;
   }

   public final String getValue() {
      if (!this.loaded) {
         this.loaded = true;
         this.value = this.store.getPrefs().getString(this.key, null);
      }

      return this.value;
   }

   public final void setValue(String value) {
      SharedPreferences.Editor editor = this.store.getPrefs().edit();
      editor.putString(this.key, value);
      editor.apply();
      this.value = value;
   }
}
