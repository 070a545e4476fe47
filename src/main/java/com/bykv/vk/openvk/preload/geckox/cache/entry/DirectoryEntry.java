/*
 * Serves files from a version directory by resolving relative paths beneath a fixed subfolder of
 * it. Opening checks that the canonical result still starts with the directory's canonical path
 * before returning a stream.
 */
package com.bykv.vk.openvk.preload.geckox.cache.entry;

import Logger2.Base64Encoder;

import app.datamatrix.BarcodeHelper;

import com.bykv.vk.openvk.preload.geckox.log.GeckoLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DirectoryEntry extends AbstractCacheEntry {
   public DirectoryEntry(File cacheDir) {
      super(cacheDir);
   }

   @Override
   public final InputStream _openStream(File cacheDir, String relativePath) throws IOException {
      // Canonicalizing resolves ".." and symbolic links, so a relative path that climbs out of
      // cacheDir fails the prefix check and throws IOException.
      File file = new File(cacheDir, Base64Encoder.join(new StringBuilder(BarcodeHelper.decode("")), File.separator, relativePath));
      // rejects paths that leave the cache directory
      if (file.getCanonicalPath().startsWith(cacheDir.getCanonicalPath())) {
         GeckoLogger.log(BarcodeHelper.decode(""), BarcodeHelper.decode(""), file.getAbsolutePath());
         return new FileInputStream(file.getCanonicalFile());
      } else {
         throw new IOException(BarcodeHelper.decode(""));
      }
   }

   @Override
   public final boolean exists(File cacheDir, String relativePath) throws IOException {
      // Unlike opening, this only reports presence and applies no canonical-path check.
      File file = new File(cacheDir, Base64Encoder.join(new StringBuilder(BarcodeHelper.decode("")), File.separator, relativePath));
      return file.exists();
   }
}
