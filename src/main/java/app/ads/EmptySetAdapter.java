/*
 * Adapter whose first and second sets are always empty whatever scheduler is passed, built on a
 * shared AztecBarcodeWriter instance.
 */
package app.ads;

import java.util.Collections;
import java.util.Set;

public final class EmptySetAdapter extends SetAdapterBase {
   public EmptySetAdapter() {
      super(AztecBarcodeWriter.tertiaryInstance, null);
   }

   @Override
   public final Set getFirstSet(DelayedActionScheduler scheduler) {
      return Collections.emptySet();
   }

   @Override
   public final Set getSecondSet(DelayedActionScheduler scheduler) {
      return Collections.emptySet();
   }
}
