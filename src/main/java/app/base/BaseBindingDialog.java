/*
 * AlertDialog base that inflates its view binding by reflection from the subclass's type argument,
 * makes the window full width with a transparent background and side padding, and then hands off
 * to initViews. The binding class's static method that takes a LayoutInflater is looked up by a
 * decoded name and invoked with no receiver. show does nothing while the owning activity is
 * finishing.
 */
package app.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewbinding.ViewBinding;

import app.datamatrix.BarcodeHelper;
import app.util3.FormatUtils;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseBindingDialog<T extends ViewBinding> extends AlertDialog {
    /**
     * Kept so that show can check whether the owner is finishing before it displays the dialog.
     */
    public final Activity activity;
    public T binding;

    public abstract void initViews();

    @Override
    public void show() {
        if (!this.activity.isFinishing()) {
            super.show();
        }
    }

    public final T getBinding() {
        T t = this.binding;
        if (t != null) {
            return t;
        }
        throw null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        try {
            WindowManager.LayoutParams layoutParams;
            super.onCreate(bundle);
            // Creates the binding reflectively from the class's type argument.
            Type genericSuperclass = getClass().getGenericSuperclass();
            // Only the direct superclass's first type argument is read, so a subclass should
            // extend this class directly and name its concrete binding class; otherwise the casts
            // can throw, and the error is rethrown as is.
            Type type = ((ParameterizedType) genericSuperclass).getActualTypeArguments()[0];
            Method declaredMethod = ((Class) type).getDeclaredMethod(BarcodeHelper.decode(""), new Class[]{LayoutInflater.class});
            LayoutInflater layoutInflater = getLayoutInflater();
            Object invoke = declaredMethod.invoke((Object) null, new Object[]{layoutInflater});
            this.binding = (T) invoke;
            setContentView(getBinding().getRoot());
            Window window = getWindow();
            if (window != null) {
                // A no-argument ColorDrawable is transparent, so it replaces the default dialog
                // frame and the binding root's own background shows through.
                window.setBackgroundDrawable(new ColorDrawable());
            }
            Window window2 = getWindow();
            if (window2 != null) {
                Window window3 = getWindow();
                if (window3 == null || (layoutParams = window3.getAttributes()) == null) {
                    layoutParams = null;
                } else {
                    // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the dialog spans the full
                    // width and is as tall as its content.
                    layoutParams.width = -1;
                    layoutParams.height = -2;
                }
                window2.setAttributes(layoutParams);
            }
            Window window4 = getWindow();
            if (window4 != null) {
                View decorView = window4.getDecorView();
                if (decorView != null) {
                    // Left and right decor padding both come from FormatUtils.dpToPx(29f),
                    // truncated to an int; top and bottom padding stay zero.
                    decorView.setPadding((int) FormatUtils.dpToPx(29.0f), 0, (int) FormatUtils.dpToPx(29.0f), 0);
                }
            }
            // Because the dialog is not cancelable, neither the back button nor a touch outside it
            // dismisses it, so subclasses must dismiss it themselves.
            setCancelable(false);
            // Runs last, after the binding and window are set up, so initViews can call
            // getBinding.
            initViews();
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public BaseBindingDialog(Activity activity2) {
        super(activity2);
        this.activity = activity2;
    }

    // Rethrows any exception, checked ones included, without wrapping it.
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
        throw (E) throwable;
    }
}
