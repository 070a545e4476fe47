package app.ads;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Base for task factories that share one executor, one scheduler and one retry policy, which are
 * passed into every FutureChain or GroupFuture it creates. EMPTY_RESULT is built once, at class
 * load.
 */
public abstract class TaskFactory {
    public static final EmptyResult EMPTY_RESULT = (EmptyResult) com.google.android.gms.internal.ads.cTy_2.ObtS3B(null);
    public final ListeningExecutorService executor;
    public final ScheduledExecutorService scheduler;
    public final RetryPolicy policy;

    public TaskFactory(ListeningExecutorService listeningExecutorService, ScheduledExecutorService scheduledExecutorService, RetryPolicy retryPolicy) {
        this.executor = listeningExecutorService;
        this.scheduler = scheduledExecutorService;
        this.policy = retryPolicy;
    }

    public final FutureChain newSingleFuture(Object obj, ListenableFuture listenableFuture) {
        // The single future is passed both inside a one-element list and directly as the last
        // argument.
        List singletonList = Collections.singletonList(listenableFuture);
        return new FutureChain(this, obj, listenableFuture, singletonList, listenableFuture);
    }

    public final GroupFuture newGroupFuture(Object obj, ListenableFuture... listenableFutureArr) {
        // Arrays.asList gives a fixed-size list backed by the varargs array, so GroupFuture sees
        // the futures in call order.
        List asList = Arrays.asList(listenableFutureArr);
        return new GroupFuture(this, obj, asList);
    }
}
