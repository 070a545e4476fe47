/*
 * Reads the battery level and charging state from a sticky broadcast and offers them as an
 * asynchronous signal with code 14. getResult hands a CallableTask2 wrapping this object to the
 * executor. getBatteryStatus builds the BatteryState from the broadcast's extras.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import com.google.android.gms.ads.internal.client.zzba;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class BatterySignal implements ResultProvider2 {

    public final ListeningExecutorService executor;
    public final Context context;

    public final BatteryState getBatteryStatus() throws Exception {
        final IntentFilter filter = new IntentFilter(
                StringDecoder.decode(""));
        Intent batteryIntent;

        final BooleanFlag2 receiverFlag = AdConfig4.receiverFlag;
        final Boolean isEnabled = (Boolean) zzba.zzc().SXt7(receiverFlag);

        // Registering a null receiver does not subscribe to updates; it returns the last sticky
        // intent matching the filter, or null. With the flag on and API 33 or higher,
        // RECEIVER_NOT_EXPORTED is passed; otherwise the two-argument overload is used.
        if (isEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            batteryIntent = context.registerReceiver(
                    null, filter,
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            batteryIntent = context.registerReceiver(null, filter);
        }

        double batteryLevel;
        boolean isCharging;

        if (batteryIntent != null) {
            int status = batteryIntent.getIntExtra(
                    StringDecoder.decode(""), -1);
            int currentLevel = batteryIntent.getIntExtra(
                    StringDecoder.decode(""), -1);
            int maxLevel = batteryIntent.getIntExtra(
                    StringDecoder.decode(""), -1);

            // A full battery counts as charging, so a plugged-in device at 100% reports true.
            isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING ||
                         status == BatteryManager.BATTERY_STATUS_FULL);
            // The level is a fraction of the scale, so 45 of 100 gives 0.45. A missing extra
            // leaves -1 in that operand, and this is floating division, so a scale of 0 gives
            // infinity or NaN rather than an exception.
            batteryLevel = (double) currentLevel / maxLevel;
        } else {
            // With no intent at all, the level is reported as -1.0 and charging as false.
            batteryLevel = -1.0;
            isCharging = false;
        }

        return new BatteryState(batteryLevel, isCharging);
    }

    public BatterySignal(final ListeningExecutorService executor,
                        final Context context) {
        this.executor = executor;
        this.context = context;
    }

    @Override
    public final int getCode() {
        return 14;
    }

    @SuppressLint(value = {"UnprotectedReceiver"})
    @Override
    public final ExecutableFuture getResult() {
        return executor.submitListenableCallable(
                new CallableTask2(this, 0));
    }
}
