/*
 * Each touch notifies the owner's ad listener and is turned into performClick on the view.
 * Returning false leaves the event unconsumed, so the view's own touch handling still runs.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;

public final class TouchClickListener implements View.OnTouchListener {
    public final AdViewBinder2 owner;

    public TouchClickListener(AdViewBinder2 adViewBinder2) {
        this.owner = adViewBinder2;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.owner.adListener.notifyTouched();
        if (view != null) {
            view.performClick();
            return false;
        }
        return false;
    }
}
