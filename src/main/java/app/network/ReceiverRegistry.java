/*
 * Holds one process-wide set of the four state monitors, all built together against the
 * application context. getInstance creates the shared instance lazily under the class lock. Later
 * calls return that instance and ignore their arguments.
 */
package app.network;

import android.content.Context;

import androidx.annotation.NonNull;

import executor.TaskExecutor;

/** Registry and global access to the app-wide set of state monitors. */

public final class ReceiverRegistry {
    // Instances

    public static ReceiverRegistry instance;

    /** NOTE: Registry must ensure that all the following members are non-null. */

    public BatteryReceiver    batteryReceiver;
    public ConnectionStateChecker  networkReceiver;
    public ConnectivityMonitor    timeReceiver;
    public PowerReceiver      powerReceiver;


    @NonNull
    public static synchronized ReceiverRegistry getInstance(Context context, TaskExecutor taskExecutor) {
        if (instance == null)
            instance = new ReceiverRegistry(context, taskExecutor);
        return instance;
    }

    public ReceiverRegistry(@NonNull Context appContext, @NonNull TaskExecutor taskExecutor) {
        // Replacing the parameter with the application context means no monitor holds an activity
        // or other short-lived context. Every monitor below receives this same context.
        appContext = appContext.getApplicationContext();

        batteryReceiver = new BatteryReceiver(appContext, taskExecutor);
        networkReceiver  = new ConnectionStateChecker (appContext, taskExecutor);
        timeReceiver    = new ConnectivityMonitor(appContext, taskExecutor);
        powerReceiver   = new PowerReceiver  (appContext, taskExecutor);
    }
}
