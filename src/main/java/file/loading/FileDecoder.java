/*
 * Wraps a File source into a FileResource unchanged; width, height and options are ignored, and
 * handles accepts every source.
 */
package file.loading;

import app.cache.Options;
import app.cache.ResourceDecoder;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;

import engine.Resource;

public final class FileDecoder implements ResourceDecoder {
  @Override
  public final Resource decode(@NonNull Object source, int width, int height,
      @NonNull Options options) throws IOException {
    // A source that is not a File fails here with a ClassCastException.
    File file = (File) source;
    return new FileResource(file);
  }

  @Override
  public final boolean handles(@NonNull Object source, @NonNull Options options) throws IOException {
    return true;
  }
}
