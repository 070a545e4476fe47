/*
 * Connects an animator's lifecycle to a CircularRevealWidget, calling startReveal when the
 * animation starts and endReveal when it ends.
 */
package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RevealListener extends AnimatorListenerAdapter {
    public final CircularRevealWidget view;

    public RevealListener(CircularRevealWidget view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.endReveal();
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        view.startReveal();
    }
}
