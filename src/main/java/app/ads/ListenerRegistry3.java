/*
 * Keeps a list of ResettableFlag entries; reset clears the ready flag on each one.
 */
package app.ads;

import java.util.ArrayList;
import java.util.Iterator;

public final class ListenerRegistry3 {
   public final ArrayList entries = new ArrayList<>();

   public final void reset() {
      Iterator iterator = this.entries.iterator();

      while (iterator.hasNext()) {
         ((ResettableFlag) iterator.next()).ready = false;
      }

   }
}
