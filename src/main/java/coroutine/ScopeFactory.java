package coroutine;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import scope.AppScope;

// CoroutineScope(context): adds a Job when the context has none.
public final class ScopeFactory {
    public static AppScope create(CoroutineContext context) {
        return new AppScope(context.get(Job.Key) != null ? context : context.plus(JobKt.Job(null)));
    }
}
