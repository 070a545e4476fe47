/*
 * Produces one process-wide device UUID and its string form. The private constructor fills the
 * shared static UUID once, under double-checked locking: it prefers an id already held by the
 * loader bridge, else derives a name-based UUID from a secure-settings string, else makes a random
 * one, and hands a newly made id back to the bridge for saving. getDeviceId builds an instance
 * only while the cached string is empty and caches the UUID's text.
 */
package com.ralnevan.insight.device;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.ralnevan.insight.runtime.LoaderBridge;

import java.util.UUID;

public class DeviceIdProvider {

    /**
     * Shared by every instance; volatile so the unlocked first check in the constructor sees a
     * value published by another thread.
     */
    private static volatile UUID deviceUuid;
    private static String cachedDeviceId = "";

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private DeviceIdProvider(Context context) {
        if (deviceUuid == null) {
            synchronized (DeviceIdProvider.class) {
                if (deviceUuid == null) {
                    LoaderBridge bridge = LoaderBridge.getInstance();
                    String deviceId = bridge.getDeviceId(null);
                    if (deviceId != null) {
                        // An id already held by the bridge wins and is not saved again.
                        deviceUuid = UUID.fromString(deviceId);
                    } else {
                        String androidDeviceId = null;
                        try {
                            androidDeviceId = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(""));
                        } catch (Throwable ignored) {
                        }

                        try {
                            if (androidDeviceId != null) {
                                byte[] data = androidDeviceId.getBytes(StringDecoder.decode(""));
                                // The same settings string always yields the same name-based
                                // (version 3) UUID, so the id stays stable across runs.
                                deviceUuid = UUID.nameUUIDFromBytes(data);
                            } else {
                                deviceUuid = UUID.randomUUID();
                            }
                        } catch (Throwable ignored) {
                        }
                        try {
                            LoaderBridge.getInstance().saveDeviceId(deviceUuid.toString());
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }
        }
    }

    public static synchronized String getDeviceId(Context context) {
        if (TextUtils.isEmpty(cachedDeviceId)) {
            UUID uuid = new DeviceIdProvider(context).getUuid();
            if (uuid != null) {
                cachedDeviceId = uuid.toString();
            }
        }
        return cachedDeviceId;
    }

    public UUID getUuid() {
        return deviceUuid;
    }
}
