/*
 * Runnable that stores three untyped arguments and a kind tag, so one class can serve as several
 * deferred actions whose casts are chosen by kind in run(). Kind 0 checks a SessionHolder, tracer
 * and program, calls trace() and then the holder's database; every other kind forwards to the
 * static g.a_2.SXt7 with an exception.
 */
package app.pool;

import androidx.room.RoomDatabase;

import com.applovin.exoplayer2.d.g;

import app.datamatrix.BarcodeHelper;
import Flags.Checks;
import app.sql.SqlTracer;

public final class ActionTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object extra;

    @Override
    public final void run() {

        // Any kind other than 0 reaches default, so the stored arguments must match that branch's
        // types or the casts throw ClassCastException.
        switch (kind) {
            case 0:
                SessionHolder daoWrapper = (SessionHolder) this.first;
                SqlTracer instrumentData = (SqlTracer) this.second;
                SqlProgram instrumentDataProvider = (SqlProgram) this.extra;

                Checks.checkParameter(daoWrapper, BarcodeHelper.decode(""));
                Checks.checkParameter(instrumentData, BarcodeHelper.decode(""));
                Checks.checkParameter(instrumentDataProvider, BarcodeHelper.decode(""));
                RoomDatabase.B_2 database = daoWrapper.database;
                instrumentData.trace();
                database.SXt7();
                return;
            default:
                g.a_2.SXt7((g.a_2) this.first, (g) this.second, (Exception) this.extra);
                return;
        }
    }

    public ActionTask(Object first, Object second, Object extra, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.extra = extra;
    }
}
