/*
 * FrameLayout that takes part in circular reveals as a CircularRevealWidget. RevealListener calls
 * startReveal and endReveal as the animation begins and ends, and RevealAnimator reads
 * getRevealInfo to find the starting radius. The constructor is protected, so instances come from
 * subclasses.
 */
package app.reveal;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CircularRevealFrameLayout extends FrameLayout implements CircularRevealWidget {
    protected CircularRevealFrameLayout() {
        super(null);
    }

    @Override
    public final void startReveal() {
        throw null;
    }

    @Override
    public final void endReveal() {
        throw null;
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public final void draw(@NonNull Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public final boolean isOpaque() {
        return super.isOpaque();
    }

    @Override
    public void setCircularRevealScrimColor(int i) {
        throw null;
    }

    @Override
    public int getCircularRevealScrimColor() {
        throw null;
    }

    @Override
    public void setRevealInfo(@Nullable RevealInfo revealInfo) {
        throw null;
    }

    @Nullable
    @Override
    public RevealInfo getRevealInfo() {
        throw null;
    }

    @Override
    public void setCircularRevealOverlayDrawable(@Nullable Drawable drawable) {
        throw null;
    }

    @Nullable
    public Drawable getCircularRevealOverlayDrawable() {
        throw null;
    }
}
