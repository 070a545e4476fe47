/*
 * Holds one int, returns it boxed when read as a value, and passes it to zzf when applied to an
 * object, which must be a zzo.
 */
package app.ads;

import com.google.android.gms.ads.internal.overlay.zzo;

public final class OverlayIntSetter implements OverlayAction, ValueHolder {
    public final int value;

    public OverlayIntSetter(int value) {
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return Integer.valueOf(this.value);
    }

    @Override
    public final void applyTo(Object response) {
        int i = this.value;
        ((zzo) response).zzf(i);
    }
}
