package holders;

import android.view.View;

import app.callback.Executable;

// Click on the arrow row: runs the adapter's click action.
public final class ArrowClickListener implements View.OnClickListener {
    public final Executable action;

    public ArrowClickListener(Executable action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action != null) {
            action.execute();
        }
    }
}
