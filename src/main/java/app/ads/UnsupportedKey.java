/*
 * equals and hashCode both throw NullPointerException, so instances cannot be compared or hashed.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class UnsupportedKey {

  @Override
  public final boolean equals(@Nullable Object other) {
    throw null;
  }

  @Override
  public final int hashCode() {
    throw null;
  }
}
