/*
 * Handles a broadcast: when its action matches a fixed action string, it toggles the torch through
 * TorchController and then has NotificationHelper show its notifications.
 */
package com.ralrobex.ultimate.remote.notify.receiver;

import Flags.Checks;

import device.flashlight.TorchController;

import app.datamatrix.BarcodeHelper;

import notification.NotificationHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class FlashLightReceiver extends BroadcastReceiver {
    public final static String actionFlashLight = BarcodeHelper.decode("");
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent yields a null action rather than a crash; whether that matches is left to
        // Checks.matches.
        if (Checks.matches(actionFlashLight, intent != null ? intent.getAction() : null)) {
            TorchController.Marker marker = TorchController.MARKER;
            TorchController.INSTANCE.toggleTorch(context);
            NotificationHelper.Placeholder placeholder = NotificationHelper.unit;
            NotificationHelper.INSTANCE.showNotifications();
        }
    }
}
