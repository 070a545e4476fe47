package com.ralrobex.ultimate.ui.home.more.largefile;

import coroutines.AsciiEncoder;
import coroutines.CoroutineLauncher;

import callbacks.AdLoadCallback;
import R.LargeFileAnimatorUpdater;
import R.ScanAdTrackerSecond;

import anim.ObjectEvaluator;

import app.datamatrix.BarcodeHelper;

import dialog.SimpleDialog;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import com.ralrobex.ultimate.core.ad.impl.AdManager;
import com.ralrobex.ultimate.data.enums.ActionType;
import com.ralrobex.ultimate.data.enums.AdScene;
import com.ralrobex.ultimate.databinding.ActivityLargeFileBinding;
import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.ralrobex.ultimate.general.ex.ViewKt;

import java.util.Objects;

public final class LargeFilesCleanCallback implements SimpleDialog.DialogCallback {
    public final LargeFilesCleanActivity activity;
    public final SimpleDialog dialog;

    @Override
    public final void onCancel() {
        this.dialog.dismiss();
    }

    @Override
    public final void onConfirm() {
        final LargeFilesCleanActivity lfDelta = activity;
        int n = LargeFilesCleanActivity.unusedCode;
        Objects.requireNonNull(lfDelta);
        PhoneStatusAnalytics.reportInEvent(PhoneStatusAnalytics.instance, BarcodeHelper.decode(""), lfDelta.buildAnalyticsParams(ActionType.AD_REQUEST, AdScene.LARGE_FILE_CLEAN));
        AdManager.INSTANCE.requestAd(lfDelta, AdScene.LARGE_FILE_CLEAN, 1, new AdLoadCallback(lfDelta));
        LargeFilesCleanActivity lfGamma = activity;
        Objects.requireNonNull(lfGamma);
        PhoneStatusAnalytics.reportInEvent(PhoneStatusAnalytics.instance, BarcodeHelper.decode(""), lfGamma.buildAnalyticsParams(ActionType.AD_REQUEST, AdScene.LARGE_FILE_CLEAN_SECONDARY));
        AdManager.INSTANCE.requestAd(lfGamma, AdScene.LARGE_FILE_CLEAN_SECONDARY, 0, new ScanAdTrackerSecond(lfGamma));
        LargeFilesCleanActivity lfE = activity;
        final ValueAnimator va = ValueAnimator.ofObject(new ObjectEvaluator(), lfE.startTime, 0L);
        va.setDuration(8000);
        va.setInterpolator(new DecelerateInterpolator());
        va.addUpdateListener(new LargeFileAnimatorUpdater(lfE, 0));
        va.start();
        lfE.animator = va;
        LargeFilesCleanActivity lfLottie = activity;
        final SimpleDialog ckDialog = dialog;
        ViewKt.loadLottieWithListener(((ActivityLargeFileBinding) lfLottie.getBinding()).imgCleanAnim, 2131886095, new LargeFilesCleanActivity$playCleanAnim$1(lfLottie, ckDialog));
        final LargeFilesCleanActivity lfTask = activity;
        Objects.requireNonNull(lfTask);
        CoroutineLauncher.launch(AsciiEncoder.scopeFor(lfTask), null, new LargeFilesCleanActivity$startCleanTask$1(lfTask, null), 3);
    }

    public LargeFilesCleanCallback(LargeFilesCleanActivity activity, SimpleDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
