/*
 * Wraps an Activity, rejecting null at construction through Preconditions.checkNotNullWithMessage
 * and keeping the reference in a public final field.
 */
package app.apimanager;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.datamatrix.BarcodeHelper;
import app.signin.Preconditions;

public final class ActivityHost {
    public final Activity activity;

    public ActivityHost(@NonNull Activity activity) {
        Preconditions.checkNotNullWithMessage(activity, BarcodeHelper.lookup(""));
        this.activity = activity;
    }
}
