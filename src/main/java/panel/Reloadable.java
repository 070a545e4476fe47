package panel;

import android.view.View;

// A view that fades in and can load its content again.
public abstract class Reloadable {
    public View view;

    public abstract void reload();
}
