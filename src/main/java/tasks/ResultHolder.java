/*
 * Result container whose toString fills a BarcodeHelper pattern with two null arguments.
 */
package tasks;

import app.datamatrix.BarcodeHelper;

public final class ResultHolder<T> {

  @Override
  public final String toString() {
    return String.format(BarcodeHelper.decode(""), null, null);
  }
}
