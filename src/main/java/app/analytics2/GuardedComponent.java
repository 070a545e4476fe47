/*
 * Forwarding environment whose onStop calls checkOnThread on the core's event executor.
 */
package app.analytics2;

public class GuardedComponent extends ForwardingEnvironment {

    public GuardedComponent(MeasurementCore measurementCore) {
        super(measurementCore);
    }
    @Override
    public final void onStop() {
        final EventExecutor executor = delegate.getExecutor();
        executor.checkOnThread();
    }
}
