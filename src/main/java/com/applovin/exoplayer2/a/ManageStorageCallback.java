package com.applovin.exoplayer2.a;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.ralrobex.ultimate.ui.app.permission.PermissionHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Back from the all-files access screen: reports whether access is now granted.
public final class ManageStorageCallback implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Function1<? super Boolean, Unit> onFinishAction;
    public final Activity activity;

    public ManageStorageCallback(Function1<? super Boolean, Unit> onFinishAction, Activity activity, int kind) {
        this.kind = kind;
        this.onFinishAction = onFinishAction;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        onFinishAction.invoke(PermissionHelper.utils.isStorageAccessGranted(activity));
    }
}
