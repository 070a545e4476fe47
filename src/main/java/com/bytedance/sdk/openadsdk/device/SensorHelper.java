/*
 * Static wrappers over the system sensor and vibrator services. One SensorManager is fetched
 * lazily from the first context passed in and reused for every later call, whatever context those
 * calls pass. The register and unregister methods ignore a null listener or context and log errors
 * instead of throwing, while vibrate lets its errors reach the caller.
 */
package com.bytedance.sdk.openadsdk.device;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bykv.vk.openvk.component.video.api.util.Logger2;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

public class SensorHelper {
    
    /**
     * Shared by all callers and set at most once; later contexts are not used to fetch it again.
     */
    private static SensorManager sensorManager;

    private static SensorManager getSensorManager(Context context) {
        if (sensorManager == null) {
            synchronized (SensorHelper.class) {
                // The second null check, made under the lock, stops two threads from both fetching
                // the service.
                if (sensorManager == null) {
                    sensorManager = (SensorManager) context.getSystemService(StringDecoder.decode(""));
                }
            }
        }
        return sensorManager;
    }

    public static void registerAccelerometer(Context context, SensorEventListener listener, int rate) {
        if (listener == null) {
            return;
        }
        if (context == null) {
            return;
        }
        try {
            SensorManager sm = getSensorManager(context);
            Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            int delay = sanitizeDelay(rate);
            // The boolean returned by registerListener is ignored, so callers are not told whether
            // registration took effect.
            sm.registerListener(listener, sensor, delay);
        } catch (Throwable t) {
            Logger2.error(StringDecoder.decode(""), StringDecoder.decode(""), t);
        }
    }

    public static void unregisterListener(Context context, SensorEventListener listener) {
        if (listener == null) {
            return;
        }
        if (context == null) {
            return;
        }
        try {
            SensorManager sm = getSensorManager(context);
            // The single-argument form detaches the listener from every sensor it is registered
            // on, not just one type.
            sm.unregisterListener(listener);
        } catch (Throwable t) {
            Logger2.error(StringDecoder.decode(""), StringDecoder.decode(""), t);
        }
    }

    public static void registerGyroscope(Context context, SensorEventListener listener, int rate) {
        if (listener == null) {
            return;
        }
        if (context == null) {
            return;
        }
        try {
            SensorManager sm = getSensorManager(context);
            Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            // The rate goes through sanitizeDelay exactly as in the accelerometer path.
            int delay = sanitizeDelay(rate);
            sm.registerListener(listener, sensor, delay);
        } catch (Throwable t) {
            Logger2.error(StringDecoder.decode(""), StringDecoder.decode(""), t);
        }
    }

    public static void vibrate(Context context) {
        if (context == null) {
            return;
        }
        // The service is used without a null check, so a missing vibrator throws to the caller;
        // the pattern is a single 300 ms pulse.
        Vibrator vibrator = (Vibrator) context.getSystemService(StringDecoder.decode(""));
        vibrator.vibrate(300L);
    }

    // Only the four SensorManager delay constants are accepted; anything else falls back to 2
    private static int sanitizeDelay(int rate) {
        // For example, a rate of 3 is kept as is, while 5 or -1 takes the default branch and
        // becomes 2.
        switch (rate) {
            case 0:
            case 1:
            case 2:
            case 3:
                return rate;
            default:
                break;
        }
        return 2;
    }
}
