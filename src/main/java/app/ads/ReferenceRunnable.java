/*
 * When run, initializes AdFlags with the signal provider's app context, so that setup happens on
 * whatever thread executes the runnable.
 */
package app.ads;

public final class ReferenceRunnable implements Runnable {
    public final  SignalProvider signalProvider;

    public ReferenceRunnable(SignalProvider signalProvider) {
        this.signalProvider = signalProvider;
    }

    @Override
    public final void run() {
        AdFlags.initialize(signalProvider.appContext);
    }
}
