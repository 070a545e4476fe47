/*
 * Shows app icons during the booster animation. The animator's integer value is used as an index
 * into the package list. An icon is loaded into the binding's image only when that index differs
 * from the one the activity last stored.
 */
package app.optimize;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import com.ralrobex.ultimate.data.AppInfoGetter;
import com.ralrobex.ultimate.databinding.ActivityBoosterBinding;
import com.ralrobex.ultimate.ui.home.main.optimize.ScanPhoneOptimizeActivity;

import java.util.List;

public final class AppIconAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final ScanPhoneOptimizeActivity activity;
    public final List appPackages;

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object animatedValue = valueAnimator.getAnimatedValue();

        // The animated value must be an Integer within the list's bounds; otherwise the cast or
        // the get call throws.
        int position = ((Integer) animatedValue).intValue();

        // Update callbacks fire every frame and often repeat a value. For example, values 2, 2, 3
        // load the icon for index 2 once and then the icon for index 3.
        if (activity.getLastAppIndex() != position) {
            String packageName = (String) appPackages.get(position);
            AppInfoGetter instance = AppInfoGetter.instance;
            Drawable appIcon = instance.getAppIcon(activity, packageName);
            ((ActivityBoosterBinding) activity.getBinding()).imgApp.setImageDrawable(appIcon);
            activity.setLastAppIndex(position);
        }
    }

    public AppIconAnimationListener(ScanPhoneOptimizeActivity scanPhoneOptimizeActivity, List list) {
        activity = scanPhoneOptimizeActivity;
        appPackages = list;
    }
}
