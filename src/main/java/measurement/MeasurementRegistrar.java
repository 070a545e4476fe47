package measurement;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.util.Pair;

import androidx.annotation.NonNull;

import app.analytics.ActivityHolder;
import app.analytics.EventLogTask;
import app.analytics.ServiceCallbackAdapter;
import app.analytics.SetUserIdTask;
import app.analytics2.EventSink;
import app.datamatrix.BarcodeHelper;

import java.util.Objects;

/**
 * Provides APIs to register measurement event listeners and dispatch events.
 */
public final class MeasurementRegistrar {
    public final ActivityHolder manager;

    public MeasurementRegistrar(ActivityHolder manager) {
        this.manager = manager;
    }

    /**
     * Registers a {@link MeasurementListener} that is notified when an event occurs.
     * A listener that is already registered is ignored.
     *
     * @param listener A callback interface to be notified when an event occurs.
     */
    public final void registerListener(@NonNull MeasurementListener listener) {
        Objects.requireNonNull(manager);
        ServiceCallbackAdapter callbackAdapter;
        synchronized (manager.listeners) {
            for (int i = 0; i < manager.listeners.size(); i++) {
                if (listener.equals(((Pair) manager.listeners.get(i)).first)) {
                    BarcodeHelper.decode("");
                    return;
                }
            }
            callbackAdapter = new ServiceCallbackAdapter(listener);
            manager.listeners.add(new Pair<MeasurementListener, ServiceCallbackAdapter>(listener, callbackAdapter));
        }
        if (manager.service != null) {
            try {
                manager.service.registerOnMeasurementEventListener(callbackAdapter);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
                BarcodeHelper.decode("");
            }
        }
        manager.post(new SetUserIdTask(manager, callbackAdapter, 1));
    }

    /**
     * Dispatches an event with the given origin, name and parameters.
     */
    public final void sendEvent(@NonNull String origin, @NonNull String eventName,
                              @NonNull Bundle eventData) {
        Objects.requireNonNull(manager);
        manager.post(new EventLogTask(manager, origin, eventName, eventData,
                true));
    }

    /**
     * An interface for receiving submitted events.
     */
    public interface MeasurementListener extends EventSink {
    }

}
