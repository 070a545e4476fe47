/*
 * Pauses a Lottie animation while the view is hidden and resumes it when the view becomes visible
 * again. Below API 24 it reacts in onVisibilityChanged; from API 24 it uses
 * onVisibilityAggregated, so each version follows one path only. The resumeOnVisible flag links
 * the two: pauseAnimation sets it, and setAnimation clears it so a newly loaded animation is not
 * resumed automatically.
 */
package com.ralrobex.ultimate.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public final class RepairLottieAnimationView extends LottieAnimationView {
    /**
     * Stays true after a resume, so every later return to visibility resumes again until
     * setAnimation clears it.
     */
    public boolean resumeOnVisible;

    public RepairLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void setAnimation(String animationName) {
        resumeOnVisible = false;
        super.setAnimation(animationName);
    }

    @Override
    public void setAnimation(int animationRes) {
        resumeOnVisible = false;
        super.setAnimation(animationRes);
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Reacts only when the changed view is of this type, so visibility changes in ordinary
        // ancestor views are ignored.
        if (changedView instanceof RepairLottieAnimationView) {
            if (Build.VERSION.SDK_INT < 24) {
                if (visibility == View.VISIBLE) {
                    if (resumeOnVisible) {
                        try {
                            super.resumeAnimation();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    pauseAnimation();
                }
            }
        }
    }

    // Pauses playback and remembers to resume once the view is visible again
    @Override
    public final void pauseAnimation() {
        // Set before the call to super, so the flag holds even if pausing throws; any caller's
        // pause, not only a hide, causes a resume on the next show.
        resumeOnVisible = true;
        try {
            super.pauseAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (Build.VERSION.SDK_INT >= 24) {
            if (isVisible) {
                if (resumeOnVisible) {
                    try {
                        super.resumeAnimation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                pauseAnimation();
            }
        }
    }

}
