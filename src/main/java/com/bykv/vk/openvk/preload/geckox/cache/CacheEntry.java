/*
 * Finds, at most once per instance, the directory of the newest version under baseDir/version and
 * wraps it in a directory-backed or file-backed entry. While the latest version is looked up, a
 * file lock on the version folder is held, and the chosen directory is then registered with
 * FileLockManager. resolveVersionDir caches both the found directory and a -1 marker for "nothing
 * found", so later calls skip the disk. openEntry and getVersionCount both go through it.
 */
package com.bykv.vk.openvk.preload.geckox.cache;

import app.datamatrix.BarcodeHelper;

import com.bykv.vk.openvk.preload.geckox.cache.entry.AbstractCacheEntry;
import com.bykv.vk.openvk.preload.geckox.cache.entry.DirectoryEntry;
import com.bykv.vk.openvk.preload.geckox.cache.entry.FileEntry;
import com.bykv.vk.openvk.preload.geckox.lock.FileLock2;
import com.bykv.vk.openvk.preload.geckox.lock.FileLockManager;
import com.bykv.vk.openvk.preload.geckox.utils.FileStats;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CacheEntry {
   /**
    * Built by the first successful openEntry and returned unchanged by every later call.
    */
   private volatile AbstractCacheEntry entry;
   public String baseDir;
   public AtomicBoolean initialized = new AtomicBoolean(false);
   public String name;
   public volatile File cacheDir;
   /**
    * Null means not yet looked up, -1 means looked up with no version found, and any other value
    * is the version number used in the directory path.
    */
   public volatile Long lastVersion;

   public CacheEntry(String baseDir, String name) {
      this.baseDir = baseDir;
      this.name = name;
   }

   /**
    * Later calls return the cached directory, or null once -1 is stored, without touching the disk
    * again. The finally always closes the FileLock2, even when the lookup or
    * FileLockManager.acquire throws.
    */
   private synchronized File resolveVersionDir(String version) throws Exception {
      if (this.cacheDir != null) {
         return this.cacheDir;
      } else if (this.lastVersion != null && this.lastVersion == -1L) {
         return null;
      } else {
         FileLock2 lock = FileLock2.open(this.baseDir + File.separator + version + File.separator + BarcodeHelper.decode(""));

         try {
            if (this.lastVersion == null) {
               this.lastVersion = FileStats.latestVersion(new File(this.baseDir, version));
            }

            if (this.lastVersion == null) {
               // -1 remembers that no version was found
               this.lastVersion = -1L;
               return null;
            }

            // Example: baseDir "/r", version "ch" and latest version 5 give "/r/ch/5/<name>",
            // whose parent "/r/ch/5" becomes cacheDir.
            File cacheDir = new File(this.baseDir, File.separator + version + File.separator + this.lastVersion + File.separator + BarcodeHelper.decode(""));
            this.cacheDir = cacheDir.getParentFile();
            FileLockManager.acquire(cacheDir.getAbsolutePath());
            return this.cacheDir;
         } finally {
            lock.close();
         }
      }
   }

   /**
    * A directory child takes precedence over a file child. If neither is present, a
    * RuntimeException is thrown and entry stays null, so a later call tries again against the
    * already cached directory.
    */
   public synchronized AbstractCacheEntry openEntry(String version) throws Exception {
      if (this.entry != null) {
         return this.entry;
      } else {
         File cacheDir = this.resolveVersionDir(version);
         if (cacheDir == null) {
            throw new FileNotFoundException(BarcodeHelper.decode("") + version);
         } else {
            File fileDir = new File(cacheDir, BarcodeHelper.decode(""));
            File dirDir = new File(cacheDir, BarcodeHelper.decode(""));
            if (dirDir.exists() && dirDir.isDirectory()) {
               this.entry = new DirectoryEntry(cacheDir);
            } else {
               if (!fileDir.exists() || !fileDir.isFile()) {
                  throw new RuntimeException(BarcodeHelper.decode("") + cacheDir.getAbsolutePath());
               }

               this.entry = new FileEntry(cacheDir);
            }

            return this.entry;
         }
      }
   }

   /**
    * Counts the children of a subfolder of the version directory minus one, so 4 children give 3.
    * A missing or empty subfolder, or any exception (which is printed), yields 0.
    */
   public int getVersionCount(String accessKey) {
      try {
         File versionDir = this.resolveVersionDir(accessKey);
         File dirPath = new File(versionDir, BarcodeHelper.decode(""));
         if (dirPath.exists() && dirPath.isDirectory()) {
            File[] children = dirPath.listFiles();
            if (children.length > 0) {
               return children.length - 1;
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return 0;
   }

   /**
    * Drops the prefix plus one more character, so "abc" and "abc/def" give "def". Throws
    * StringIndexOutOfBoundsException when s is shorter than the prefix length plus one.
    */
   public static String stripPrefix(String prefix, String s) {
      return s.substring(prefix.length() + 1);
   }
}
