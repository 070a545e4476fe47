/*
 * Abstract contract for an ad signal that exposes a type, tag, description, count, score and
 * binder, plus dispose, reset and error-clearing operations; subclasses supply all behaviour.
 */
package app.ads;

import android.os.IBinder;

import androidx.annotation.Nullable;

public abstract class AdSignal {
    public abstract void dispose();
    public abstract void reset();
    public abstract int getType();
    @Nullable public abstract String getTag();
    @Nullable public abstract String getDescription();
    public abstract int getCount();
    public abstract float getScore();
    @Nullable public abstract void clearError();
    public abstract IBinder getBinder();

}
