/*
 * A FinishableTask whose doFinish hook does nothing.
 */
package app.analytics2;

public final class EmptyCallback extends FinishableTask {
    @Override
    public final void doFinish() {
    }

    public EmptyCallback(Checks checks) {
        super(checks);
    }
}
