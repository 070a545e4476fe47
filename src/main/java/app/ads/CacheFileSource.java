package app.ads;

import java.io.File;

public interface CacheFileSource {
  /** Returns the cache file. */
  File getCacheFile();
}
