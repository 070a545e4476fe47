/*
 * Runnable holding a connection holder and two times; when run, it submits a DispatchTask4 built
 * from itself and kind 0 to the core's executor, so the work runs there and not on the calling
 * thread.
 */
package app.analytics2;

public final class Marker implements Runnable {
    public final ConnectionHolder holder;
    public final long localStartTimeMillis;
    public final long timeInMillis;

    public Marker(ConnectionHolder holder, long localStartTimeMillis, long timeInMillis) {
        this.holder = holder;
        this.localStartTimeMillis = localStartTimeMillis;
        this.timeInMillis = timeInMillis;
    }

    @Override
    public final void run() {
        this.holder.reportUtil.core.getExecutor().execute(new DispatchTask4(this, 0));
    }
}
