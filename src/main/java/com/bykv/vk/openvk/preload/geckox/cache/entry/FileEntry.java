/*
 * Entry variant for a version stored as a file. Both methods canonicalize the given path against
 * the working directory, ignoring cacheDir, which can throw IOException. Opening also logs the
 * path, then returns null; exists returns false.
 */
package com.bykv.vk.openvk.preload.geckox.cache.entry;

import app.datamatrix.BarcodeHelper;

import com.bykv.vk.openvk.preload.geckox.log.GeckoLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class FileEntry extends AbstractCacheEntry {
   public FileEntry(File cacheDir) {
      super(cacheDir);
   }

   @Override
   public final InputStream _openStream(File cacheDir, String channel) throws IOException {
      String location = new File(channel).getCanonicalPath();
      GeckoLogger.log(BarcodeHelper.decode(""), BarcodeHelper.decode(""), location);
      return null;
   }

   @Override
   public final boolean exists(File cacheDir, String channel) throws IOException {
      new File(channel).getCanonicalPath();
      return false;
   }
}
