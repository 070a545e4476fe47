/*
 * Loads ad configuration JSON, obtained through zzt.zzo().VRf().zzh(), into an in-memory store.
 * The store holds an optional experiment object, an extras object, and a two-level cache of JSON
 * objects grouped by one string and indexed by another. load() is synchronized and sets loaded
 * before reading anything, so loaded is true even when no configuration was available. The
 * executor passed to the constructor is stored but not used by load().
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;

/** @noinspection FieldMayBeFinal*/
public final class AdConfigStore {
   public final Executor executor;
   /**
    * Outer map from each array entry's second string (the group) to an inner ConcurrentHashMap
    * from its first string to that entry's JSON object.
    */
   public final ConcurrentHashMap cache;
   public boolean loaded;
   public JSONObject experimentConfig;
   public JSONObject extras;

   public final synchronized void load() {
      // Set first, so a later call sees the store as loaded whether or not a response config or
      // its JSON exists.
      this.loaded = true;
      AdResponseConfig responseConfig = zzt.zzo().VRf().zzh();
      if (responseConfig != null) {
         JSONObject json = responseConfig.json;
         if (json != null) {
            boolean isExperimentsEnabled = ((Boolean) zzba.zzc().SXt7(AdFlags.experimentConfigEnabled)).booleanValue();
            // When the flag is off, any experiment object left from an earlier load is cleared to
            // null, even if the JSON contains one.
            this.experimentConfig = isExperimentsEnabled ? json.optJSONObject(Strings.StringDecoder.decode("")) : null;
            this.extras = json.optJSONObject(Strings.StringDecoder.decode(""));
            JSONArray optJSONArray = json.optJSONArray(Strings.StringDecoder.decode(""));
            if (optJSONArray != null) {
               for(int i = 0; i < optJSONArray.length(); ++i) {
                  JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                  if (optJSONObject != null) {
                     String optString = optJSONObject.optString(Strings.StringDecoder.decode(""));
                     String optString2 = optJSONObject.optString(Strings.StringDecoder.decode(""));
                     JSONObject optJSONObject2 = optJSONObject.optJSONObject(Strings.StringDecoder.decode(""));
                     // Entries missing any of the three values are skipped silently, and the rest
                     // of the array is still processed.
                     if (optString != null && optJSONObject2 != null && optString2 != null) {
                        Map hashMap;
                        // Get-or-create the inner map for this group. For example, entries (a, g,
                        // X) and (b, g, Y) both land under group g as {a: X, b: Y}.
                        if (cache.containsKey(optString2)) {
                           hashMap = (Map) cache.get(optString2);
                        } else {
                              hashMap = new ConcurrentHashMap();
                              cache.put(optString2, hashMap);
                        }

                        // A repeated key within the same group replaces the earlier object, so the
                        // last array entry wins.
                        hashMap.put(optString, optJSONObject2);
                     }
                  }
               }

            }
         }
      }
   }

   public AdConfigStore(Executor executor) {
      this.executor = executor;
      this.cache = new ConcurrentHashMap();
   }
}
