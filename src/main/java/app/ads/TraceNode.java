/*
 * Immutable trace entry holding a time, an optional label and an optional parent link, so entries
 * chain back until a null parent.
 */
package app.ads;

import androidx.annotation.Nullable;

import javax.annotation.ParametersAreNonnullByDefault;

@Deprecated
@ParametersAreNonnullByDefault
public final class TraceNode {
   public final long timeUs;
   @Nullable
   public final String label;
   @Nullable
   public final TraceNode parent;

   public TraceNode(long timeUs, @Nullable String label, @Nullable TraceNode parent) {
      this.timeUs = timeUs;
      this.label = label;
      this.parent = parent;
   }
}
