/*
 * Shows a short custom toast inflated from view_bottom_toast_message and lifted by a dp margin;
 * showToastResource resolves a string resource and delegates to showToast. The previous toast is
 * held only through a static WeakReference, so it is cancelled only if it has not yet been garbage
 * collected.
 */
package widget;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralrobex.ultimate.R;
import com.ralrobex.ultimate.UltimateCleanerProApp;

import java.lang.ref.WeakReference;

import app.util3.FormatUtils;

/**
 * Helper for managing a single info toast to avoid stacked popups across the app.
 */
public final class ToastHelper {
   /**
    * Null until the first showToast call, then replaced on every call.
    */
   public static WeakReference<Toast> diagTokenList;

    public static final void showToast(String message, float bottomMarginDp) {
        // Dismiss previous toast if still visible
        if (diagTokenList != null) {
            Toast existing = diagTokenList.get();
            
            if (existing != null) {
                existing.cancel();
            }
        }

      // Built on the application context from requireApp, so no activity is needed.
      Toast newToast = new Toast(UltimateCleanerProApp.appProvider.requireApp());
      newToast.setView(LayoutInflater.from(UltimateCleanerProApp.appProvider.requireApp())
         .inflate(R.layout.view_bottom_toast_message, null, false));
      View currentView = newToast.getView();
        AppCompatTextView toastText = null;
        // If the view or the text id is missing, the toast is still shown without the message.
        if (currentView != null) {
            toastText = currentView.findViewById(R.id.textToastMessage);
        }

        if (toastText != null) {
            toastText.setText(message);
        }

      // The horizontal offset is always 0; the vertical offset lifts the toast bottomMarginDp
      // above the bottom edge.
      newToast.setGravity(Gravity.BOTTOM, (int)FormatUtils.dpToPx(0.0F), (int)FormatUtils.dpToPx(bottomMarginDp));
      newToast.setDuration(Toast.LENGTH_SHORT);
        // Stored before showing so that the next showToast call can cancel this toast.
        diagTokenList = new WeakReference<>(newToast);
        Toast toShow = diagTokenList.get();
        if (toShow != null) {
            toShow.show();
        }
    }

    public static final void showToastResource(int messageRes, float bottomMarginDp) {
        // Fetch string resource and delegate to showToast
        String message = UltimateCleanerProApp.appProvider.requireApp().getString(messageRes);
        showToast(message, bottomMarginDp);
    }
}
