/*
 * Chooses one ViewUtilsBase implementation by SDK level when the class loads and forwards every
 * static call to it. SDK 29 and up gets ViewUtilsApi29, SDK 23 to 28 gets ViewUtilsApi23, SDK 22
 * gets ViewUtilsApi22, and older levels get ViewUtilsBase; for example, SDK 28 lands in the Api23
 * branch. ALPHA exposes the alpha accessors as an android.util.Property for property-based
 * animation. A second static block builds a Rect property whose accessors go to ViewSupport.IMPL.
 */
package view.compat;

import app.datamatrix.BarcodeHelper;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

import androidx.annotation.NonNull;

import viewhelper.ViewSupport;

public final class ViewUtils {

	/**
	 * Public and non-final, so assigning it redirects every static method below.
	 */
	public static ViewUtilsBase IMPL;

	static {
		BarcodeHelper.decode("");
		final int SDK_INT = Build.VERSION.SDK_INT;
		// Checks run from the highest level down, so each device takes the first branch its SDK
		// level satisfies.
		if (SDK_INT >= 29) {
			IMPL = new ViewUtilsApi29();
		} else if (SDK_INT >= 23) {
			IMPL = new ViewUtilsApi23();
		} else if (SDK_INT >= 22) {
			IMPL = new ViewUtilsApi22();
		} else {
			IMPL = new ViewUtilsBase();
		}
	}

	/**
	 * This initializer runs after the static block above in textual order, so IMPL is already set
	 * by the time ALPHA exists.
	 */
	public static final Property<View, Float> ALPHA =
		new Property<View, Float>(Float.class, BarcodeHelper.decode("")) {
		@Override
		public Float get(View view) {
			return ViewUtils.getAlpha(view);
		}

		@Override
		public void set(View view, Float alpha) {
			ViewUtils.setAlpha(view, alpha);
		}
	};

	static {
		// The clip-bounds accessors delegate to ViewSupport.IMPL rather than to this class's IMPL.
		new Property<View, Rect>(Rect.class, BarcodeHelper.decode("")) {
			@Override
			public Rect get(View view) {
				String tag = ViewSupport.TAG;
				return ViewSupport.IMPL.getClipBounds(view);
			}

			@Override
			public void set(View view, Rect value) {
				String tag = ViewSupport.TAG;
				ViewSupport.IMPL.setClipBounds(view, value);
			}
		};
	}

	public static void setLeftTopRightBottom(@NonNull View view, int left, int top, int right, int bottom) {
		IMPL.setLeftTopRightBottom(view, left, top, right, bottom);
	}

	public static void setTransitionVisibility(@NonNull View view, int visibility) {
		IMPL.setTransitionVisibility(view, visibility);
	}

	public static float getAlpha(@NonNull View view) {
		return IMPL.getAlpha(view);
	}

	public static void setAlpha(@NonNull View view, float alpha) {
		IMPL.setAlpha(view, alpha);
	}
}
