/*
 * Immutable snapshot of five rectangles, four flags, an index and a list, all set once by the
 * constructor.
 */
package app.ads;

import android.graphics.Rect;

import java.util.List;

public final class ViewBounds {
   public final Rect boundsA;
   public final Rect boundsB;
   public final Rect boundsC;
   public final Rect boundsD;
   public final Rect boundsE;
   public final boolean isVisible;
   public final boolean clipped;
   public final boolean focusable;
   public final boolean selected;
   public final int index;
   public final List items;

   /**
    * Arguments interleave the rectangles and flags, so callers must follow this order, not the
    * field order.
    */
   public ViewBounds(boolean isVisible, int index, Rect boundsA, Rect boundsB, Rect boundsC, boolean clipped, Rect boundsD, boolean focusable, Rect boundsE, boolean selected, List items) {
      this.isVisible = isVisible;
      this.index = index;
      this.boundsA = boundsA;
      this.boundsB = boundsB;
      this.boundsC = boundsC;
      this.clipped = clipped;
      this.boundsD = boundsD;
      this.focusable = focusable;
      this.boundsE = boundsE;
      this.selected = selected;
      this.items = items;
   }
}
