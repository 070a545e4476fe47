package panel;

import android.widget.EditText;

// A panel with a text field that its clear button empties.
public abstract class InputPanel {
    public EditText input;

    public abstract void onInputCleared();
}
