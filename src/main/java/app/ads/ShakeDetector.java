/*
 * Detects shakes from the gyroscope (sensor type 4): each event adds four times values[1] to a
 * running sum, and the sum crossing above and below a moving baseline by a configured threshold,
 * in either order, counts one shake. When the count within a configured time window reaches a
 * configured total, the listener, if set, is asked for signals. Events arrive only after register,
 * and all work is skipped while the SENSOR_ENABLED flag is off.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzdse;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public final class ShakeDetector implements SensorEventListener {

    @Nullable
    public final Sensor sensor;

    @Nullable
    public final SensorManager sensorManager;
    /**
     * Start of the current counting window, read from the same clock as onSensorChanged; each
     * counted shake moves it forward, so the window runs from the latest shake.
     */
    public long lastReset = zzt.zzB().A();
    public int shakeCount = 0;
    /**
     * Baseline the running sum is compared against; it jumps to the sum whenever the sum crosses
     * it by the threshold.
     */
    public float accumulated = 0.0f;
    public Float accumulatedFloat = Float.valueOf(0.0f);
    public boolean wentUp = false;
    public boolean wentDown = false;

    @Nullable
    public MarkerInterface4 listener = null;

    /**
     * Set once registration succeeds, so repeated register calls add no second listener.
     */
    @GuardedBy("this")
    public boolean registered = false;

    public ShakeDetector(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(StringDecoder.decode(""));
        if (this.sensorManager != null) {
            this.sensor = this.sensorManager.getDefaultSensor(4);
        } else {
            this.sensor = null;
        }
    }

    public final void register() {
        synchronized (this) {
            if (!((Boolean) zzba.zzc().SXt7(AdConfig4.SENSOR_ENABLED)).booleanValue()) {
                return;
            }
            if (!this.registered) {
                SensorManager sensorManager = this.sensorManager;
                if (sensorManager != null && this.sensor != null) {
                    sensorManager.registerListener(this, sensor, 2);
                    this.registered = true;
                    zze.zza(StringDecoder.decode(""));
                }
            }
        }
        if (sensorManager == null || this.sensor == null) {
            LogUtil.warn(StringDecoder.decode(""));
        }
    }

    @Override // android.hardware.SensorEventListener
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override // android.hardware.SensorEventListener
    public final void onSensorChanged(SensorEvent sensorEvent) {
        if (!((Boolean) zzba.zzc().SXt7(AdConfig4.SENSOR_ENABLED)).booleanValue()) {
            return;
        }
        long A = zzt.zzB().A();
        // Window expired: count and direction flags are cleared and the baseline moves to the
        // current sum, not to zero, so earlier movement cannot complete a shake.
        if (this.lastReset + ((Integer) zzba.zzc().SXt7(AdConfig4.SHAKE_WINDOW_MS)).intValue() < A) {
            this.shakeCount = 0;
            this.lastReset = A;
            this.wentDown = false;
            this.wentUp = false;
            this.accumulated = this.accumulatedFloat.floatValue();
        }
        float floatValue = Float.valueOf(this.accumulatedFloat.floatValue() + (sensorEvent.values[1] * 4.0f)).floatValue();
        this.accumulatedFloat = Float.valueOf(floatValue);
        // Example with threshold 10 and baseline 0: values[1]=3 adds 12, so the sum 12 exceeds 10,
        // wentUp is set and the baseline becomes 12; values[1]=-6 then gives -12, below 12-10=2,
        // so wentDown is set and the pair counts one shake.
        if (floatValue > this.accumulated + ((Float) zzba.zzc().SXt7(AdConfig4.SHAKE_THRESHOLD)).floatValue()) {
            this.accumulated = this.accumulatedFloat.floatValue();
            this.wentUp = true;
        } else if (this.accumulatedFloat.floatValue() < this.accumulated - ((Float) zzba.zzc().SXt7(AdConfig4.SHAKE_THRESHOLD)).floatValue()) {
            this.accumulated = this.accumulatedFloat.floatValue();
            this.wentDown = true;
        }
        // Resets sum and baseline to zero when the sum overflows, since comparisons against
        // infinity could never register a crossing again.
        if (this.accumulatedFloat.isInfinite()) {
            this.accumulatedFloat = Float.valueOf(0.0f);
            this.accumulated = 0.0f;
        }
        if (this.wentDown && this.wentUp) {
            zze.zza(StringDecoder.decode(""));
            this.lastReset = A;
            int i = this.shakeCount + 1;
            this.shakeCount = i;
            this.wentDown = false;
            this.wentUp = false;
            MarkerInterface4 markerInterface4 = this.listener;
            // Fires only when the count equals the total, not beyond it, so further shakes in the
            // same window do not call again until the window resets.
            if (markerInterface4 != null && i == ((Integer) zzba.zzc().SXt7(AdConfig4.SHAKE_COUNT)).intValue()) {
                ((SensorConsentManager) markerInterface4).requestSignals(new SensorData(), zzdse.W);
            }
        }
    }
}
