/*
 * Holds a bottom sheet behavior together with a draggable flag as an immutable
 * ViewHelper.Callback, and declares no methods of its own.
 */
package bottomsheet;

import viewutil.ViewHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetPair
implements ViewHelper.Callback {
    public final BottomSheetBehavior behavior;
    public final boolean draggable;

    public BottomSheetPair(BottomSheetBehavior bottomSheetBehavior, boolean draggable) {
        this.behavior = bottomSheetBehavior;
        this.draggable = draggable;
    }
}
