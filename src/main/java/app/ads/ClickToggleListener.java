/*
 * Click listener that dismisses its owning popup overlay, passing true, each time the view is
 * clicked.
 */
package app.ads;

import android.view.View;

public final class ClickToggleListener implements View.OnClickListener {
    public final PopupOverlay owner;

    public ClickToggleListener(PopupOverlay owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.dismiss(true);
    }
}
