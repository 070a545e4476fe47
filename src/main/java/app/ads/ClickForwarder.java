/*
 * Click listener that forwards every click on its view to onClick of the binder's ad listener.
 */
package app.ads;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {

    public final AdViewBinder2 binder;

    public ClickForwarder(AdViewBinder2 binder) {
        this.binder = binder;
    }

    @Override
    public final void onClick(View v) {
        binder.adListener.onClick();
    }
}
