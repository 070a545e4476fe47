/*
 * Deferred step that, when run, hands a new SizeChangedNotifier built from the stored owner, index
 * and flags, with a fixed final argument 2, to the execute method of the owner's B field.
 */
package app.ads;

public final class ExecuteTask implements Runnable {
    public final com.google.android.gms.internal.ads.o8Q_2 owner;
    public final int index;
    public final int flags;

    public ExecuteTask(com.google.android.gms.internal.ads.o8Q_2 owner, int i, int i2) {
        this.owner = owner;
        this.index = i;
        this.flags = i2;
    }

    @Override
    public final void run() {
        this.owner.B.execute(new SizeChangedNotifier(this.owner, this.index, this.flags, 2));
    }
}
