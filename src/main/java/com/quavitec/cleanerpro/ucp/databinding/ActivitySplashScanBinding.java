/*
 * Binds the activity_splash_scan layout. bind finds pb_scan, tv_bottom_tip and tv_scan_tip by id
 * in that order and pairs them with the root, which it stores twice, as the private rootView and
 * the public root. A missing id stops binding with a NullPointerException that names it, and both
 * inflate overloads end in bind.
 */
package com.quavitec.cleanerpro.ucp.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.ultimate.ui.splash.views.SplashProgressBar;
import com.quavitec.cleanerpro.ucp.R;

import qMvl4.A_2;

public final class ActivitySplashScanBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SplashProgressBar pbScan;

    /**
     * Same object as rootView; it is taken from the view passed to bind, not looked up by id.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView tvBottomTip;

    @NonNull
    public final AppCompatTextView tvScanTip;

    private ActivitySplashScanBinding(@NonNull ConstraintLayout rootView,
            @NonNull SplashProgressBar pbScan, @NonNull ConstraintLayout root,
            @NonNull AppCompatTextView tvBottomTip, @NonNull AppCompatTextView tvScanTip) {
        this.rootView = rootView;
        this.pbScan = pbScan;
        this.root = root;
        this.tvBottomTip = tvBottomTip;
        this.tvScanTip = tvScanTip;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashScanBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashScanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout root, which is what bind must
        // receive.
        View root = inflater.inflate(R.layout.activity_splash_scan, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, or addView throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashScanBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so the error path can name the failing id.
        int id;
        missingId: {
            id = R.id.pb_scan;
            SplashProgressBar pbScan = (SplashProgressBar) A_2.SQ(R.id.pb_scan, rootView);
            if (pbScan == null) {
                break missingId;
            }
            // Cast right after pb_scan is found, so a root that is not a ConstraintLayout fails
            // here before the text views are searched.
            ConstraintLayout root = (ConstraintLayout) rootView;
            id = R.id.tv_bottom_tip;
            AppCompatTextView tvBottomTip = (AppCompatTextView) A_2.SQ(R.id.tv_bottom_tip, rootView);
            if (tvBottomTip == null) {
                break missingId;
            }
            id = R.id.tv_scan_tip;
            AppCompatTextView tvScanTip = (AppCompatTextView) A_2.SQ(R.id.tv_scan_tip, rootView);
            if (tvScanTip == null) {
                break missingId;
            }
            return new ActivitySplashScanBinding((ConstraintLayout) rootView, pbScan, root, tvBottomTip,
                    tvScanTip);
        }
        // Example: if only tv_scan_tip is absent, id is R.id.tv_scan_tip and the message ends with
        // its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(
                StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
    }
}
