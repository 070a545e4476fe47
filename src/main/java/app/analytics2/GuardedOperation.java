/*
 * Base for operations that must be marked finished once. Each instance increments the core's
 * retryCount when it is built, and checkFinished throws until finish has set the flag.
 */
package app.analytics2;

import app.strings.StringTable;

public abstract class GuardedOperation extends GuardedComponent {
    public boolean finished;

    public GuardedOperation(MeasurementCore measurementCore) {
        super(measurementCore);
        this.measurement.retryCount = this.measurement.retryCount + 1;
    }

    public final void checkFinished() {
        if (!finished) {
            throw new IllegalStateException(StringTable.BarcodeHelper.lookup(""));
        }
    }

    /**
     * A second call throws; the flag is set, and the active count raised, only when canFinish
     * returns false.
     */
    public final void finish() {
        if (finished) {
            throw new IllegalStateException(StringTable.BarcodeHelper.lookup(""));
        } else if (!canFinish()) {
            this.measurement.incrementActiveCount();
            this.finished = true;
        }
    }

    public abstract boolean canFinish();
}
