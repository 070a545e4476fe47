/*
 * Binds the activity_splash_result layout to four typed fields plus the root. The inflate
 * overloads inflate the layout and call bind. bind looks up btn_boost, tv_close, tv_tips and
 * tv_tips_sub in that order and builds the instance only when all four are found; otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.quavitec.cleanerpro.ucp.databinding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quavitec.cleanerpro.ucp.R;

import qMvl4.A_2;

public final class ActivitySplashResultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnBoost;

    @NonNull
    public final AppCompatTextView tvClose;

    @NonNull
    public final AppCompatTextView tvTips;

    @NonNull
    public final AppCompatTextView tvTipsSub;

    /**
     * Private; bind is the only caller, and it passes only views that passed their null checks.
     */
    private ActivitySplashResultBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnBoost, @NonNull AppCompatTextView tvClose,
            @NonNull AppCompatTextView tvTips, @NonNull AppCompatTextView tvTipsSub) {
        this.rootView = rootView;
        this.btnBoost = btnBoost;
        this.tvClose = tvClose;
        this.tvTips = tvTips;
        this.tvTipsSub = tvTipsSub;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the layout root that bind expects,
        // not parent.
        View root = inflater.inflate(R.layout.activity_splash_result, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashResultBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup, so the error path knows which one failed.
        int id;
        missingId: {
            id = R.id.btn_boost;
            // A non-null view of another class under this id fails the cast with
            // ClassCastException instead of taking the missing-view path.
            AppCompatButton btnBoost = (AppCompatButton) A_2.SQ(R.id.btn_boost, rootView);
            if (btnBoost == null) {
                break missingId;
            }
            id = R.id.tv_close;
            AppCompatTextView tvClose = (AppCompatTextView) A_2.SQ(R.id.tv_close, rootView);
            if (tvClose == null) {
                break missingId;
            }
            id = R.id.tv_tips;
            AppCompatTextView tvTips = (AppCompatTextView) A_2.SQ(R.id.tv_tips, rootView);
            if (tvTips == null) {
                break missingId;
            }
            id = R.id.tv_tips_sub;
            AppCompatTextView tvTipsSub = (AppCompatTextView) A_2.SQ(R.id.tv_tips_sub, rootView);
            if (tvTipsSub == null) {
                break missingId;
            }
            // Needs the layout root to be a ConstraintLayout, or the cast throws
            // ClassCastException.
            return new ActivitySplashResultBinding((ConstraintLayout) rootView, btnBoost, tvClose,
                    tvTips, tvTipsSub);
        }
        // For instance, a missing tv_tips leaves id at R.id.tv_tips, so the message ends with its
        // resource name, package:id/tv_tips.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(
                StringDecoder.decode("t9Hp6uGh34yp2Nrd4ePc2oqo083tl++c7NRXvK2imA==").concat(missingId));
    }
}
