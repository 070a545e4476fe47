/*
 * Animator listener that, once the animation ends, sets field A of the
 * ExpandableTransformationBehavior it was constructed with to null.
 */
package TSCE;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.ExpandableTransformationBehavior;

public final class ExpandableAnimationListener extends AnimatorListenerAdapter {
   public final ExpandableTransformationBehavior behavior;

   public ExpandableAnimationListener(ExpandableTransformationBehavior behavior) {
      this.behavior = behavior;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      this.behavior.A = null;
   }
}
