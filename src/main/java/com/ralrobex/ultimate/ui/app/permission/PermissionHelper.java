/*
 * Obtains storage access in a way that depends on the Android version. On API 30 and above, only
 * an activity-result launcher is registered, and requestStorageAccess launches an intent and calls
 * back with null at once. Below 30, shared preferences and a permission launcher are added, and a
 * fixed permission is requested until a stored flag switches to launching an intent.
 * registerLaunchers has to run first, since requests are skipped while launchers are null.
 */
package com.ralrobex.ultimate.ui.app.permission;

import core.BaseActivity;

import kotlin.Unit;

import app.datamatrix.BarcodeHelper;

import kotlin.jvm.functions.Function1;

import result.PermissionResultCallback;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.applovin.exoplayer2.a.ManageStorageCallback;
import com.applovin.exoplayer2.a.StorageAccessCallback;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public final class PermissionHelper {

    public static final String PREFS_NAME = BarcodeHelper.decode("");

    public SharedPreferences prefs;

    /**
     * Set when the system asks for a rationale, which means there was an earlier denial; nothing
     * shown resets it.
     */
    public boolean deniedOnce = false;
    public static final PermissionUtils utils = new PermissionUtils();

    public ActivityResultLauncher<String[]> permissionLauncher;

    public ActivityResultLauncher<Intent> manageStorageLauncher;

    /**
     * androidx only allows registerForActivityResult before the activity is started, so call this
     * during creation; a null activity leaves the launchers null.
     */
    public void registerLaunchers(BaseActivity activity, Function1<? super Boolean, Unit> onFinishAction) {
        if (Build.VERSION.SDK_INT >= 30) {
            manageStorageLauncher = activity != null ? activity.registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(), new ManageStorageCallback(onFinishAction, activity, 3)
            ) : null;
        } else {
            prefs = activity != null ? activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) : null;

            permissionLauncher = activity != null ? activity.registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(), new PermissionResultCallback(onFinishAction, 0)
            ) : null;

            manageStorageLauncher = activity != null ? activity.registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(), new StorageAccessCallback(onFinishAction, activity)
            ) : null;
        }
    }

    public void requestStorageAccess(Activity activity, Function1<? super String, Unit> onFinishAction) {

        if (Build.VERSION.SDK_INT >= 30) {
            try {
                Intent intent = new Intent(BarcodeHelper.decode(""));
                intent.setData(Uri.fromParts(BarcodeHelper.decode(""), BarcodeHelper.decode(""), null));
                if (manageStorageLauncher != null) {
                    manageStorageLauncher.launch(intent);
                }
            } catch (Exception e) {
                // Fallback when building or launching the first intent throws: a plain intent with
                // a fixed action.
                Intent intent = new Intent(BarcodeHelper.decode(""));
                if (manageStorageLauncher != null) {
                    manageStorageLauncher.launch(intent);
                }
            }

            // Called with null straight after launching, without waiting for the result, which
            // goes to ManageStorageCallback.
            onFinishAction.invoke(null);
        } else {
            // Example: the first request is denied, so the next call sees a rationale and sets
            // deniedOnce; if the user then also blocks further prompts, the following call sees no
            // rationale with deniedOnce true and stores the flag.
            if (utils.shouldShowRationale(activity, BarcodeHelper.decode(""))) {
                deniedOnce = true;
            } else if (deniedOnce) {
                // No rationale after an earlier denial: remember the permanent denial
                if (prefs != null) {
                    SharedPreferences.Editor editor = prefs.edit();
                    if (editor != null) {
                        SharedPreferences.Editor putBoolean = editor.putBoolean(BarcodeHelper.decode(""), true);
                        if (putBoolean != null) {
                            // apply writes to disk later but updates the in-memory values at once,
                            // so the read below already sees this write.
                            putBoolean.apply();
                        }
                    }
                }
            }

            // True only when prefs are open and the stored boolean, default false, is set; then no
            // prompt is shown, an intent with package data is launched and the callback gets a
            // fixed string at once.
            boolean firstLaunch = prefs != null && prefs.getBoolean(BarcodeHelper.decode(""), false);


            if (firstLaunch) {
                Intent intent = new Intent(BarcodeHelper.decode(""));
                intent.setData(Uri.fromParts(BarcodeHelper.decode(""), BarcodeHelper.decode(""), null));
                if (manageStorageLauncher != null) {
                    manageStorageLauncher.launch(intent);
                }
                onFinishAction.invoke(BarcodeHelper.decode(""));
            } else {
                if (permissionLauncher != null) {
                    permissionLauncher.launch(new String[]{BarcodeHelper.decode("")});
                }
            }

        }
    }

    public static final class PermissionUtils {
        /**
         * From API 30 (R) only all-files access counts; below that the fixed permission must be
         * granted, and a null context gives false.
         */
        public final boolean isStorageAccessGranted(Context context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return Environment.isExternalStorageManager();
            } else {
                String storagePermission = BarcodeHelper.decode("");
                return (context != null) && (ContextCompat.checkSelfPermission(context, storagePermission)
                        == PERMISSION_GRANTED);
            }
        }

        public ActivityManager.MemoryInfo getMemoryInfo(Context context) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            // context must be non-null; if the service lookup returns null, a MemoryInfo with
            // default values is returned.
            ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(BarcodeHelper.decode(""));
            if (activityManager != null) activityManager.getMemoryInfo(memoryInfo);
            return memoryInfo;
        }

        /**
         * False below API 23 (M), where permission rationale does not exist, and for a null
         * activity.
         */
        public boolean shouldShowRationale(Activity activity, String permission) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && activity != null
                    && activity.shouldShowRequestPermissionRationale(permission);
        }
    }
}
