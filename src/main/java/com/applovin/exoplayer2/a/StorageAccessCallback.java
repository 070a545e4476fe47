package com.applovin.exoplayer2.a;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.ralrobex.ultimate.ui.app.permission.PermissionHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Back from the app's settings screen: reports whether the storage permission is now granted.
public final class StorageAccessCallback implements ActivityResultCallback<ActivityResult> {
    public final Function1<? super Boolean, Unit> onFinishAction;
    public final Activity activity;

    public StorageAccessCallback(Function1<? super Boolean, Unit> onFinishAction, Activity activity) {
        this.onFinishAction = onFinishAction;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        onFinishAction.invoke(PermissionHelper.utils.isStorageAccessGranted(activity));
    }
}
