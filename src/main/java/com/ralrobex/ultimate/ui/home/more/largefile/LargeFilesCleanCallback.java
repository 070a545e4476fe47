/*
 * Responds to the cleaning confirmation dialog of the large-file screen. Cancel only dismisses the
 * dialog. Confirm runs a fixed sequence on the activity: an analytics event and ad request for the
 * main clean scene, the same pair for the secondary scene, an eight-second countdown animator, a
 * Lottie clean animation whose listener comes from playCleanAnim with this dialog, and last the
 * clean task itself.
 */
package com.ralrobex.ultimate.ui.home.more.largefile;

import R.LargeFileAnimatorUpdater;
import R.ScanAdTrackerFirst;
import R.ScanAdTrackerSecond;

import anim.LongEvaluator;

import app.datamatrix.BarcodeHelper;

import dialog.ConfirmDialog;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import com.ralrobex.ultimate.core.ad.impl.AdManager;
import com.ralrobex.ultimate.data.enums.ActionType;
import com.ralrobex.ultimate.data.enums.AdScene;
import com.ralrobex.ultimate.databinding.ActivityLargeFileBinding;
import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.ralrobex.ultimate.general.ex.ViewKt;

import java.util.Objects;

public final class LargeFilesCleanCallback implements ConfirmDialog.DialogCallback {
    public final LargeFilesCleanActivity activity;
    public final ConfirmDialog dialog;

    @Override
    public final void onCancel() {
        this.dialog.dismiss();
    }

    @Override
    public final void onConfirm() {
        final LargeFilesCleanActivity lfDelta = activity;
        Objects.requireNonNull(lfDelta);
        // Each ad request follows an AD_REQUEST analytics event for the same scene, so the two
        // always come in pairs.
        PhoneStatusAnalytics.reportInEvent(PhoneStatusAnalytics.instance, BarcodeHelper.decode(""), lfDelta.buildAnalyticsParams(ActionType.AD_REQUEST, AdScene.LARGE_FILE_CLEAN));
        AdManager.instance.requestAd(lfDelta, AdScene.LARGE_FILE_CLEAN, 1, new ScanAdTrackerFirst(lfDelta));
        LargeFilesCleanActivity lfGamma = activity;
        Objects.requireNonNull(lfGamma);
        PhoneStatusAnalytics.reportInEvent(PhoneStatusAnalytics.instance, BarcodeHelper.decode(""), lfGamma.buildAnalyticsParams(ActionType.AD_REQUEST, AdScene.LARGE_FILE_CLEAN_SECONDARY));
        AdManager.instance.requestAd(lfGamma, AdScene.LARGE_FILE_CLEAN_SECONDARY, 0, new ScanAdTrackerSecond(lfGamma));
        LargeFilesCleanActivity lfE = activity;
        // Counts a Long down from the activity's startTime to zero over 8000 ms. With the
        // decelerate curve, progress is 1-(1-t)^2, so at 4000 ms (t=0.5) three quarters is
        // covered: a startTime of 1000 would read 250.
        final ValueAnimator va = ValueAnimator.ofObject(new LongEvaluator(), lfE.startTime, 0L);
        va.setDuration(8000);
        va.setInterpolator(new DecelerateInterpolator());
        va.addUpdateListener(new LargeFileAnimatorUpdater(lfE, 0));
        va.start();
        // The running animator is kept in the activity's animator field, replacing any earlier
        // reference.
        lfE.animator = va;
        LargeFilesCleanActivity lfLottie = activity;
        final ConfirmDialog ckDialog = dialog;
        ViewKt.loadLottieWithListener(((ActivityLargeFileBinding) lfLottie.getBinding()).imgCleanAnim, 2131886095, lfLottie.playCleanAnim(ckDialog));
        final LargeFilesCleanActivity lfTask = activity;
        Objects.requireNonNull(lfTask);
        lfTask.startCleanTask();
    }

    public LargeFilesCleanCallback(LargeFilesCleanActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
