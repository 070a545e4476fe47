/*
 * Holds a non-null File as a resource with a fixed size of 1, nothing to free on recycle, and its
 * runtime class as the resource class.
 */
package file.loading;

import app.util.NullChecks;

import java.io.File;

import engine.Resource;

public final class FileResource implements Resource {
  public final Object file;

  public FileResource(File file) {
    NullChecks.requireNonNull(file);
    this.file = file;
  }

  @Override
  public final int getSize() {
    return 1;
  }

  @Override
  public final void recycle() {
  }

  @Override
  public final Class getResourceClass() {
    return file.getClass();
  }

  @Override
  public final Object get() {
    return file;
  }
}
