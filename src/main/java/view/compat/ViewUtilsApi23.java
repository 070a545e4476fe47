/*
 * Sets transition visibility through View.setTransitionVisibility on every SDK level except 28,
 * where it defers to ViewUtilsApi22. If the method is missing, the first NoSuchMethodError turns
 * off later direct calls.
 */
package view.compat;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

public class ViewUtilsApi23 extends ViewUtilsApi22 {

	/**
	 * Static, so one NoSuchMethodError turns off direct calls for every instance; after that,
	 * calls on non-28 levels do nothing.
	 */
	public static boolean transitionVisibilityAvailable = true;

	@SuppressLint("NewApi")
	@Override
	public void setTransitionVisibility(@NonNull View view, int visibility) {
		if (Build.VERSION.SDK_INT != 28) {
			if (transitionVisibilityAvailable) {
				try {
					view.setTransitionVisibility(visibility);
				} catch (NoSuchMethodError unused) {
					transitionVisibilityAvailable = false;
				}
			}
		} else {
			super.setTransitionVisibility(view, visibility);
		}
	}
}
