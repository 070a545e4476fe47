/*
 * Keeps a non-null MeasurementCore as `delegate` and forwards the start and stop lifecycle calls
 * to that core's executor.
 */
package app.analytics2;

import android.content.Context;

import app.util4.StreamCloser;

import org.checkerframework.dataflow.qual.Pure;

public class ForwardingEnvironment implements AppComponents {
    public final MeasurementCore delegate;

    public ForwardingEnvironment(MeasurementCore core) {
        // A null core is rejected here, so `onStart` and `onStop` can dereference `delegate`
        // without checks.
        Validation.Preconditions.checkNotNull(core);
        this.delegate = core;
    }

    @Override
    @Pure
    public final TaskDispatcher getExecutor() {
        throw null;
    }

    /**
     * Goes to the core's executor directly rather than through this class's `getExecutor`; the
     * method is not final, so subclasses can extend it.
     */
    public void onStart() {
        delegate.getExecutor().onStart();
    }

    public void onStop() {
        delegate.getExecutor().onStop();
    }

    @Override
    @Pure
    public final Context getContext() {
        throw null;
    }

    @Override
    @Pure
    public final Logger2 getLogger() {
        throw null;
    }

    @Override
    @Pure
    public final StreamCloser.Clock getPackageVerifier() {
        throw null;
    }

    @Override
    @Pure
    public final Flags.Settings getDelegate() {
        throw null;
    }
}
