/*
 * Bounded map from string keys to CacheItem with least-recently-used eviction, counting each entry
 * as one unit. The LinkedHashMap keeps access order, so get and put move a key to the end and
 * trimToSize removes from the front. The instance lock guards map access and the size counter. put
 * trims after releasing that lock, and evictAll trims to zero entries. The Cache interface methods
 * cast their arguments and forward to the typed ones.
 */
package com.anythink.expressad.cache;

import app.datamatrix.BarcodeHelper;

import com.anythink.expressad.foundation.cache.Cache;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LruCache2 implements Cache {
   private final LinkedHashMap<String, CacheItem> map;
   private final int maxSize;
   /**
    * Entry count kept beside the map; trimToSize compares it with the map and throws on a
    * mismatch.
    */
   private int size;

    /**
     * A capacity of zero or less throws IllegalArgumentException.
     */
    public LruCache2(int i) {
      if (i <= 0) {
         throw new IllegalArgumentException(BarcodeHelper.decode(""));
      } else {
         this.maxSize = i;
         this.map = new LinkedHashMap(0, 0.75F, true);
      }
   }


   /**
    * A null key throws NullPointerException; removing an absent key leaves the count unchanged.
    */
   public final void remove(String s) {
      if (s == null) {
         throw new NullPointerException(BarcodeHelper.decode(""));
      } else {
         synchronized(this) {
            CacheItem adCacheItem1 = (CacheItem)this.map.remove(s);
            if (adCacheItem1 != null) {
               --this.size;
            }

         }
      }

   }

   /**
    * A read also marks the key as most recently used, which protects it from the next eviction.
    */
   public final CacheItem get(String url) {
      if (url == null) {
         throw new NullPointerException(BarcodeHelper.decode(""));
      } else {
         synchronized(this) {
            CacheItem adCacheItem = this.map.get(url);
            return adCacheItem == null ? null : adCacheItem;

         }
      }
   }

   @Override
   public final void evictAll() {
      // Every count exceeds -1, so this removes every entry.
      this.trimToSize(-1);
   }

   /**
    * Replacing an existing key restores the count, so only new keys grow it; with capacity 50,
    * adding a 51st key evicts the least recently used one. A null key or item throws
    * NullPointerException.
    */
   public final boolean put(String key, CacheItem item) {
      if (key != null && item != null) {
         synchronized(this) {
            ++this.size;
            CacheItem adCacheItem = (CacheItem)this.map.put(key, item);
            if (adCacheItem != null) {
               --this.size;
            }
         }

         this.trimToSize(this.maxSize);
         return true;
      } else {
         throw new NullPointerException(BarcodeHelper.decode(""));
      }
   }

   // evicts the least recently used entries until at most i remain
   private void trimToSize(int i) {
      while(true) {
         // The lock is taken again for each removal, so other threads can run between evictions.
         synchronized(this) { 
            if (this.size < 0 || this.map.isEmpty() && this.size != 0) {
               throw new IllegalStateException((new StringBuilder()).append(this.getClass().getName()).append(BarcodeHelper.decode("")).toString());
            }

            if (this.size <= i || this.map.isEmpty()) {
               return;
            }

            Map.Entry<String, CacheItem> entry = this.map.entrySet().iterator().next();
            if (entry == null) {
               return;
            }

            String s = entry.getKey();
            entry.getValue();

            try {
               this.map.remove(s);
               --this.size;
               continue;
            } catch (Throwable ignored) {
            }
         }
      }

   }

   @Override
   public final Collection<String> keys() {
      synchronized(this) {
         // Returns a copy, so callers can iterate it while removing entries.
         return new HashSet(this.map.keySet());
      }
   }

   private static int sizeOf() {
      return 1;
   }

   @Override
   public final synchronized String toString() {
      return String.format(BarcodeHelper.decode(""), this.maxSize);
   }

   @Override
   public final void removeEntry(Object obj) {
      this.remove((String)obj);
   }

   @Override
   public final Object getEntry(Object obj) {
      return this.get((String)obj);
   }

   @Override
   public final boolean putEntry(Object obj, Object obj2) {
      return this.put((String)obj, (CacheItem)obj2);
   }
}
