/*
 * Screen that leads the user to grant notification access. setupContent shows the back arrow, sets
 * the title, and wires the back and enable buttons to click handlers; initData does nothing. The
 * result launcher is registered when the activity is constructed, and the static Companion checker
 * reports whether a given package is among those the system lists as notification listeners.
 */
package com.ralrobex.ultimate.ui.home.more.notify;

import app.base.BaseBindingActivity;
import app.compress.ActionHandler;
import app.click.listeners.MultiTargetClickListener;
import app.datamatrix.BarcodeHelper;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.NotificationManagerCompat;

import com.ralrobex.ultimate.UltimateCleanerProApp;
import com.ralrobex.ultimate.databinding.ActivityNotifyPermissionBinding;

import click.ClickListener;

import java.util.Set;

public final class NotifyPermissionActivity extends BaseBindingActivity<ActivityNotifyPermissionBinding> {
    public static final PermissionChecker Companion;
    public final ActivityResultLauncher permissionLauncher;

    public NotifyPermissionActivity() {
        // Registering in the constructor meets the AndroidX rule that result callbacks be
        // registered before the activity reaches STARTED.
        this.permissionLauncher = (ActivityResultLauncher) this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActionHandler(this, 1));
    }

    @Override
    public final void setupContent() {
        ((ActivityNotifyPermissionBinding) this.getBinding()).viewTitle.imgBack.setVisibility(View.VISIBLE);
        ((ActivityNotifyPermissionBinding) this.getBinding()).viewTitle.tvTitle.setText(this.getString(2131952160));
        ((ActivityNotifyPermissionBinding) this.getBinding()).viewTitle.imgBack.setOnClickListener(new MultiTargetClickListener(this, 4));
        ((ActivityNotifyPermissionBinding) this.getBinding()).btnEnable.setOnClickListener(new ClickListener(this, 5));
    }

    @Override
    public final void initData() {}

    static {
        // A single checker is created when the class loads and shared by all callers.
        Companion = new PermissionChecker();
    }

    public static final class PermissionChecker {
        public final boolean isPermissionGranted() {
            // Asks the system for the packages that currently hold notification-listener access.
            final Set<String> enabled = NotificationManagerCompat.getEnabledListenerPackages(UltimateCleanerProApp.appProvider.requireApp());
            // An empty or null set returns false without checking any package name.
            if (enabled == null || enabled.isEmpty()) {
                return false;
            }
            return enabled.contains(BarcodeHelper.decode(""));
        }
    }
}
