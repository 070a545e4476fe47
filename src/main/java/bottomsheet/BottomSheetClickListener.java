/*
 * A ViewCommand that, when performed on any view, passes its fixed state to the behavior's vKavjh
 * method and reports the command as handled.
 */
package bottomsheet;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import commands.ViewCommand;

public final class BottomSheetClickListener
implements ViewCommand {
    public final BottomSheetBehavior behavior;
    public final int state;

    public BottomSheetClickListener(BottomSheetBehavior bottomSheetBehavior, int state) {
        this.behavior = bottomSheetBehavior;
        this.state = state;
    }

    @Override
    public final boolean perform(@NonNull View view) {
        this.behavior.vKavjh(this.state);
        // This is always true, so the action always counts as consumed.
        return true;
    }
}
