package device.flashlight;

import Flags.Checks;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;

public final class TorchController {

    public static final Marker MARKER = new Marker();
    public static final TorchController INSTANCE = Instances.CONTROLLER;

    public static final class Marker {
    }

    public static final class Instances {
        public static final Instances INSTANCE = new Instances();
        public static final TorchController CONTROLLER = new TorchController();
    }

    public boolean torchOn;

    // Opens the camera only when the device lists the matching system feature.
    @SuppressWarnings("deprecation")
    public final Camera getCamera(Context context) {
        PackageManager pm = context.getPackageManager();
        FeatureInfo[] info = pm != null ? pm.getSystemAvailableFeatures() : null;

        if (info != null) {
            for (FeatureInfo feature : info) {
                if (Checks.areEqual(BarcodeHelper.decode(""), feature.name)) {
                    return Camera.open();
                }
            }
        }

        return null;
    }

    // Switches the torch through CameraManager on API 23+, otherwise through the legacy Camera API.
    public final void toggleTorch(Context context) {
        try {
            if (torchOn) {
                if (context == null) {
                    return;
                }

                if (Build.VERSION.SDK_INT >= 23) {
                    CameraManager manager = (CameraManager) context.getSystemService(BarcodeHelper.decode(""));
                    if (manager != null) {
                        manager.setTorchMode(BarcodeHelper.decode(""), false);
                        torchOn = false;
                    }
                } else {
                    Camera cam = getCamera(context);
                    if (cam != null) {
                        cam.stopPreview();
                        cam.release();
                        torchOn = false;
                    }
                }
            } else {
                if (context == null) {
                    return;
                }

                if (Build.VERSION.SDK_INT >= 23) {
                    CameraManager manager = (CameraManager) context.getSystemService(BarcodeHelper.decode(""));
                    if (manager != null) {
                        manager.setTorchMode(BarcodeHelper.decode(""), true);
                        torchOn = true;
                    }
                } else {
                    Camera cam = getCamera(context);
                    if (cam != null) {
                        Camera.Parameters parameters = cam.getParameters();
                        parameters.setFlashMode(BarcodeHelper.decode(""));
                        cam.setParameters(parameters);
                        cam.startPreview();
                        torchOn = true;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
