/*
 * Abstract pair of nullable strings, a primary and a secondary value, supplied by subclasses.
 */
package app.ads;

import androidx.annotation.Nullable;

/** @noinspection unused*/
public abstract class MediaInfo {
   @Nullable
   public abstract String getPrimary();

   @Nullable
   public abstract String getSecondary();
}
