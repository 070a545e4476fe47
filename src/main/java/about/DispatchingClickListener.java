/*
 * One click listener serves two uses, chosen by kind. Kind 0 forwards an about item's type to its
 * adapter's listener. Any other kind flips a flag setting and reports the switch's state. Target
 * and payload are untyped, so their casts only hold when kind matches what the caller passed.
 */
package about;

import app.datamatrix.BarcodeHelper;

import Flags.Checks;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import model.AboutItem;

import config.flag.FlagSetting;

import toggle.OnToggleListener;

public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * 0 is for adapter rows; any other value means target is a FlagSetting and payload is an
     * OnToggleListener.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchingClickListener(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    AboutAdapter adapter = (AboutAdapter) target;
                    AboutItem item = (AboutItem) payload;
                    if (adapter.listener != null) {
                        adapter.listener.onItemClick(item != null ? item.type : null);
                    }
                }
                break;
            default:
                {
                    FlagSetting item = (FlagSetting) target;
                    OnToggleListener listener = (OnToggleListener) payload;
                    // The flag flips even with no listener, and the value reported is the switch's
                    // own checked state, not item.enabled.
                    item.enabled ^= true;
                    if (listener != null) {
                        String key = item.name;
                        Checks.checkNotNull(view, BarcodeHelper.decode(""));
                        // The clicked view must be a SwitchCompat or this cast throws.
                        boolean checked = ((SwitchCompat) view).isChecked();
                        listener.onToggle(key, checked);
                    }
                }
                break;
        }
    }
}
