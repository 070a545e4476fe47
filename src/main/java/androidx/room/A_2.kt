package androidx.room

import android.os.CancellationSignal
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.concurrent.Callable

/** Runs the work of suspend DAO methods on the database's query executor (room-ktx is not served). */
object A_2 {
    @JvmStatic
    suspend fun <R> SXt7(db: RoomDatabase, cancellationSignal: CancellationSignal, callable: Callable<R>): R = A(db, callable)

    @JvmStatic
    suspend fun <R> A(db: RoomDatabase, callable: Callable<R>): R =
        if (db.isOpen && db.inTransaction()) callable.call()
        else withContext(db.queryExecutor.asCoroutineDispatcher()) { callable.call() }
}
