package click;

import android.app.Activity;
import android.view.View;

// The title bar's back arrow.
public final class BackClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity target;

    public BackClickListener(Activity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        target.onBackPressed();
    }
}
