/*
 * Kind-tagged Runnable with five branches. The default branch runs a ResultSupplier and completes
 * a TaskCompletionSource with its value or with the exception it throws. Kind 0 checks a
 * SessionHolder and a string and then calls the holder's database, and kinds 1 to 3 forward their
 * arguments to static callbacks.
 */
package app.pool;

import androidx.room.RoomDatabase;

import com.applovin.exoplayer2.b.g;
import com.applovin.exoplayer2.m.n_2;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;

import kotlin.collections.EmptyList;

import app.datamatrix.BarcodeHelper;
import Flags.Checks;
import app.tasks.ResultSupplier;

public final class ResultTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final void run() {

        // Kinds 0 to 3 are listed; any other value, including negatives, takes the supplier
        // branch.
        switch (kind) {
            default:
                ResultSupplier supplier = (ResultSupplier) first;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) second;
                Objects.requireNonNull(supplier);
                try {
                    taskCompletionSource.setResult(supplier.get());
                } catch (Exception exception) {
                    taskCompletionSource.setException(exception);
                }
                return;
            case 3:
                n_2.a_2.SXt7((n_2.a_2) this.first, (Exception) this.second);
                return;
            case 2:
                com.applovin.exoplayer2.d.g.a_2.B((com.applovin.exoplayer2.d.g.a_2) this.first, (com.applovin.exoplayer2.d.g) this.second);
                return;
            case 1:
                g.a_2.LwcRF((g.a_2) this.first, (Exception) this.second);
                return;
            case 0:
                SessionHolder daoWrapper = (SessionHolder) this.first;
                String instrumentData = (String) this.second;

                Checks.checkParameter(daoWrapper, BarcodeHelper.decode(""));
                Checks.checkParameter(instrumentData, BarcodeHelper.decode(""));
                RoomDatabase.B_2 database = daoWrapper.database;
                EmptyList emptyList = EmptyList.A;
                database.SXt7();
                return;
        }
    }

    public ResultTask(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
