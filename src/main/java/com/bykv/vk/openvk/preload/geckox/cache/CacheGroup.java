/*
 * Gives each named group one cache root directory and hands out one shared CacheEntry per channel,
 * where the channel is the leading part of an access key. The root lies under the app's files
 * directory or under a caller-given directory, and ends in the group name in both cases.
 * getVersions snapshots the last resolved version of every entry created so far.
 */
package com.bykv.vk.openvk.preload.geckox.cache;

import Logger2.Base64Encoder;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CacheGroup {
   public AtomicBoolean initialized = new AtomicBoolean(false);
   public String rootPath;
   private String groupName;
   public final Map<String, CacheEntry> entries = new HashMap();

   /**
    * A null or empty group name throws. Example: resRootDir "/data/res" with name "g" gives
    * rootPath "/data/res/g".
    */
   public CacheGroup(Context c, String cacheGroupName, File resRootDir) {
      if (TextUtils.isEmpty(cacheGroupName)) {
         throw new RuntimeException(BarcodeHelper.decode(""));
      } else {
         this.groupName = cacheGroupName;
         if (resRootDir == null) {
            this.rootPath = new File(c.getFilesDir(), Base64Encoder.join(new StringBuilder(BarcodeHelper.decode("")), File.separator, cacheGroupName)).getAbsolutePath();
         } else {
            this.rootPath = (new File(resRootDir, cacheGroupName)).getAbsolutePath();
         }

      }
   }

   /**
    * The channel is all text before the first separator, and is the empty string when the
    * separator comes first. Without a separator the call throws. Lookup and insert happen under
    * the map lock, so concurrent callers get the same instance for a channel.
    */
   public CacheEntry getCacheEntry(String accessKey) {
      int index = accessKey.indexOf(BarcodeHelper.decode(""));
      if (index == -1) {
         throw new RuntimeException(BarcodeHelper.decode("") + accessKey);
      }

      String channel = accessKey.substring(0, index);
      synchronized(this.entries) {
         CacheEntry entry = (CacheEntry)this.entries.get(channel);
         if (entry == null) {
            entry = new CacheEntry(this.rootPath, channel);
            this.entries.put(channel, entry);
         }

         return entry;
      }
   }

   /**
    * Values may be null for entries never resolved, or -1 where no version was found. The returned
    * map is a new copy that later changes don't touch.
    */
   public Map<String, Long> getVersions() {
      Map<String, Long> resMap = new HashMap<>();
      synchronized(this.entries) {
         Collection<CacheEntry> cacheEntrys = this.entries.values();
         if (cacheEntrys == null) {
            return resMap;
         } else {
            for (CacheEntry cacheEntry : cacheEntrys) {
               resMap.put(cacheEntry.name, cacheEntry.lastVersion);
            }

            return resMap;
         }
      }
   }
}
