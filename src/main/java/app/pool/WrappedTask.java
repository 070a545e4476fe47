/*
 * Kind-tagged Runnable; kind 0 runs a command for a SerialExecutor and then lets that executor
 * schedule its next task, and other kinds forward to n_2.a_2.Sbp8V.
 */
package app.pool;

import com.applovin.exoplayer2.m.n_2;
import com.applovin.exoplayer2.m.o_2;

import app.datamatrix.BarcodeHelper;
import Flags.Checks;

public final class WrappedTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final void run() {
        switch(this.kind) {
            case 0:
                Runnable command = (Runnable)this.first;
                SerialExecutor serialExecutor = (SerialExecutor)this.second;

                Checks.checkParameter(command, BarcodeHelper.decode(""));
                Checks.checkParameter(serialExecutor, BarcodeHelper.decode(""));
                try {
                    command.run();
                } finally {
                    serialExecutor.scheduleNext();
                }
                return;
            default:
                n_2.a_2.Sbp8V((n_2.a_2)this.first, (o_2)this.second);
                return;
        }
    }

    public WrappedTask(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
