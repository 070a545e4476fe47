/*
 * Abstract base whose one target field holds either a weak reference to a View or an Unsafe
 * instance, depending on the constructor used. Subclasses supply the typed memory reads and
 * writes. getTreeObserver reads only the View form.
 */
package app.ads;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import sun.misc.Unsafe;

public abstract class MemoryAccessor {

    /**
     * Typed as Object because one constructor stores a WeakReference and the other an Unsafe.
     */
    public final Object target;

    public MemoryAccessor(View view) {
        this.target = new WeakReference(view);
    }

    public abstract void putByte(Object obj, long offset, byte value);

    public abstract void putDouble(Object obj, long offset, double value);

    public abstract void putFloat(Object obj, long offset, float value);

    public abstract double getDouble(Object obj, long offset);

    public abstract boolean getBoolean(Object obj, long offset);

    public abstract void putBoolean(Object obj, long offset, boolean value);

    public abstract byte getByte(long offset);

    public abstract void copyMemory(long srcAddress, byte[] dest, long destOffset, long size);

    public abstract float getFloat(Object obj, long offset);

    public MemoryAccessor(Unsafe unsafe) {
        this.target = unsafe;
    }

    @Nullable
    public final ViewTreeObserver getTreeObserver() {
        View source = (View) ((WeakReference) target).get();
        if (source == null) {
            return null;
        }
        ViewTreeObserver candidate = source.getViewTreeObserver();
        if (candidate != null && candidate.isAlive()) {
            return candidate;
        }
        return null;
    }
}
