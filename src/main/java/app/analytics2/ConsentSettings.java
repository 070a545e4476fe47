/*
 * Stores a tri-state value (granted, denied or unset) for each zzah constant in an EnumMap, where
 * null means unset. Instances can be built from two Booleans, a compact settings string, a Bundle
 * or an existing map. They combine in two ways: merge fills unset entries from another instance,
 * and and ANDs entries that both sides set. equals and hashCode compare entries through
 * statusCode, which maps null, true and false to distinct codes.
 */
package app.analytics2;

import android.os.Bundle;

import app.strings.StringTable;
import com.google.android.gms.measurement.internal.zzah;

import java.util.EnumMap;
import java.util.Iterator;

public final class ConsentSettings {
   /**
    * Both zzah.B and zzah.W are null here, so every check treats them as unset; fromBundle returns
    * this instance for a null bundle.
    */
   public static final ConsentSettings DEFAULT = new ConsentSettings((Boolean) null, (Boolean) null);
   public final EnumMap values;

   /**
    * The entries are copied into a new map, so later puts on the argument do not change this
    * instance.
    */
   public ConsentSettings(EnumMap values) {
      this.values = new EnumMap(zzah.class);
      this.values.putAll(values);
   }

   public ConsentSettings(Boolean first, Boolean second) {
      this.values = new EnumMap(zzah.class);
      this.values.put(zzah.B, first);
      this.values.put(zzah.W, second);
   }

   /**
    * For i of 0 and 1 it reads the character at index i+2 and stores it under zzah.E[i]. '1' gives
    * TRUE and '0' gives FALSE, while '-' or any other character gives null. If the string is too
    * short for that index, the type is left out of the map, which get() also reads as null. For
    * example, "ab1-" gives TRUE for the first type and null for the second. A null string gives an
    * empty map.
    */
   public static ConsentSettings parse(String settings) {
      EnumMap map = new EnumMap(zzah.class);
      if (settings != null) {
         for (int i = 0; i < 2; ++i) {
            zzah type = zzah.E[i];
            if (i + 2 < settings.length()) {
               char c = settings.charAt(i + 2);
               Boolean granted = null;
               if (c != '-') {
                  if (c != '0') {
                     if (c == '1') {
                        granted = Boolean.TRUE;
                     }
                  } else {
                     granted = Boolean.FALSE;
                  }
               }

               map.put(type, granted);
            }
         }
      }

      return new ConsentSettings(map);
   }

   /**
    * Returns TRUE or FALSE only when value equals one of two table strings; any other string, or
    * null, gives null.
    */
   public static Boolean parseBoolean(String value) {
      if (value == null) {
         return null;
      } else if (value.equals(StringTable.lookup(""))) {
         return Boolean.TRUE;
      } else {
         return value.equals(StringTable.lookup("")) ? Boolean.FALSE : null;
      }
   }

   /**
    * Each type is read from the bundle under its key type.A, so a missing or unrecognized entry
    * becomes unset.
    */
   public static ConsentSettings fromBundle(Bundle bundle) {
      if (bundle == null) {
         return DEFAULT;
      } else {
         EnumMap map = new EnumMap(zzah.class);
         zzah[] types = zzah.values();
         int count = types.length;

         for (int i = 0; i < count; ++i) {
            zzah type = types[i];
            map.put(type, parseBoolean(bundle.getString(type.A)));
         }

         return new ConsentSettings(map);
      }
   }

   /**
    * This instance's value wins, and other fills only the unset entries; e.g. own {B:null,
    * W:false} and other {B:true, W:true} give {B:true, W:false}.
    */
   public final ConsentSettings merge(ConsentSettings other) {
      EnumMap map = new EnumMap(zzah.class);
      zzah[] types = zzah.values();
      int count = types.length;

      for (int i = 0; i < count; ++i) {
         zzah type = types[i];
         Boolean own = (Boolean) this.values.get(type);
         Boolean result = own;
         if (own == null) {
            result = (Boolean) other.values.get(type);
         }

         map.put(type, result);
      }

      return new ConsentSettings(map);
   }

   /**
    * After the prefix it appends one character for each of the first two zzah.E types: '1' for
    * granted, '0' for denied and '-' for unset, the same characters parse reads.
    */
   public final String toSettingsString() {
      StringBuilder builder = new StringBuilder(StringTable.lookup(""));
      zzah[] types = zzah.E;

      for (int i = 0; i < 2; ++i) {
         zzah type = types[i];
         Boolean granted = (Boolean) this.values.get(type);
         builder.append(granted == null ? '-' : (granted ? '1' : '0'));
      }

      return builder.toString();
   }

   /**
    * Only an explicit FALSE counts as denied; an unset entry reads as granted.
    */
   public final boolean isGranted(zzah type) {
      Boolean granted = (Boolean) this.values.get(type);
      boolean result;
      if (granted != null && !granted) {
         result = false;
      } else {
         result = true;
      }

      return result;
   }

   /**
    * Returns true as soon as one listed type is FALSE here but not FALSE in other, e.g. own W
    * false and other W null; with no types passed it returns false.
    */
   public final boolean containsDenied(ConsentSettings other, zzah... types) {
      int count = types.length;

      for (int i = 0; i < count; ++i) {
         zzah type = types[i];
         Boolean own = (Boolean) this.values.get(type);
         Boolean theirs = (Boolean) other.values.get(type);
         if (own == Boolean.FALSE && theirs != Boolean.FALSE) {
            return true;
         }
      }

      return false;
   }

   /**
    * An unset side takes the other side's value, and two set sides are ANDed: null and true gives
    * true, true and false gives false.
    */
   public final ConsentSettings and(ConsentSettings other) {
      EnumMap map = new EnumMap(zzah.class);
      zzah[] types = zzah.values();
      int count = types.length;

      for (int i = 0; i < count; ++i) {
         zzah type = types[i];
         Boolean own = (Boolean) this.values.get(type);
         Boolean theirs = (Boolean) other.values.get(type);
         Boolean result = own;
         if (own == null) {
            result = theirs;
         } else if (theirs != null) {
            result = own && theirs;
         }

         map.put(type, result);
      }

      return new ConsentSettings(map);
   }

   @Override
   public final boolean equals(Object obj) {
      if (!(obj instanceof ConsentSettings)) {
         return false;
      } else {
         ConsentSettings other = (ConsentSettings) obj;
         zzah[] types = zzah.values();
         int count = types.length;

         for (int i = 0; i < count; ++i) {
            zzah type = types[i];
            // Going through statusCode makes two unset entries compare equal.
            if (statusCode((Boolean) this.values.get(type)) != statusCode((Boolean) other.values.get(type))) {
               return false;
            }
         }

         return true;
      }
   }

   @Override
   public final int hashCode() {
      int hash = 17;

      int code;
      // Hashes the codes of the stored values in EnumMap key order, starting from 17 and
      // multiplying by 31 at each step.
      for (Iterator iterator = this.values.values().iterator(); iterator.hasNext(); hash = hash * 31 + code) {
         code = statusCode((Boolean) iterator.next());
      }

      return hash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder(StringTable.lookup(""));
      zzah[] types = zzah.values();
      int count = types.length;

      for (int i = 0; i < count; ++i) {
         zzah type = types[i];
         if (i != 0) {
            builder.append(StringTable.lookup(""));
         }

         builder.append(type.name());
         builder.append(StringTable.lookup(""));
         Boolean granted = (Boolean) this.values.get(type);
         if (granted == null) {
            builder.append(StringTable.lookup(""));
         } else {
            builder.append(StringTable.lookup(!granted ? "" : ""));
         }
      }

      return builder.toString();
   }

   /**
    * The codes are 0 for unset, 1 for granted and 2 for denied.
    */
   public static final int statusCode(Boolean value) {
      if (value == null) {
         return 0;
      } else {
         return value ? 1 : 2;
      }
   }
}
