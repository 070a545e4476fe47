/*
 * Runs one of three deferred actions chosen by taskType, casting target and argument to the types
 * that action needs; a mismatched pair fails with ClassCastException when the task runs.
 */
package app.analytics2;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import app.consent.ConsentDialog;

public final class DispatchTask2 implements Runnable {
    public final int taskType;
    public final Object target, argument;

    public DispatchTask2(Object target, Object bundle, int type) {
        taskType = type;
        this.target = target;
        argument = bundle;
    }

    @Override
    public final void run() {
        switch(taskType) {
            case 0:
                // Type 0 increments the engine's active count before initializing it with the
                // metadata.
                RemoteServiceImpl serviceImpl = (RemoteServiceImpl) target;
                serviceImpl.engine.incrementActiveCount();
                serviceImpl.engine.initialize((AppMetadata) argument);
                break;
            case 1:
                ((AppEventProcessor) target).setMeasurementEnabled((Boolean) argument, true);
                break;
            // Any taskType other than 0 or 1 lands here.
            default:
                ((AppMeasurementDynamiteService) target).A.getLifecycleTracker().handleConsentDialog((ConsentDialog) argument);
                break;
        }
    }
}
