/*
 * Builds a chain of asynchronous steps over an AdFuture. Each step method returns a new
 * FutureChain that keeps the same factory, input, tag, source future and listeners and replaces
 * only the chain future, so earlier instances stay usable. build turns the chain into a
 * FutureTask2, registers it with the factory policy and attaches listeners; withResult builds and
 * then starts a new chain from the factory.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.CJD_2;
import com.google.android.gms.internal.ads.cTy_2;
import com.google.android.gms.internal.ads.zzfcu;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class FutureChain {
    public final TaskFactory taskFactory;
    public final Object input;
    public final AdFuture future;
    public final @Nullable
    String tag;
    public final List listeners;
    public final AdFuture chain;

    public FutureChain(TaskFactory taskFactory, Object object, AdFuture future, List list, AdFuture chain) {
        this(taskFactory, object, null, future, list, chain);
    }

    public FutureChain(TaskFactory taskFactory, Object object, @Nullable String string, AdFuture future, List list, AdFuture chain) {
        this.taskFactory = taskFactory;
        this.input = object;
        this.tag = string;
        this.future = future;
        this.listeners = list;
        this.chain = chain;
    }

    /**
     * The fallback is wrapped in a SwitchingFunction with mode 3 and run on CJD_2.J4fluk rather
     * than on the factory executor.
     */
    public final FutureChain withFallback(AdFuture fallback) {
        SwitchingFunction function = new SwitchingFunction(fallback, 3);
        return this.transformAsyncOn(function, CJD_2.J4fluk);
    }


    /**
     * The new chain future comes from cTy_2.W using the given count in TimeUnit.SECONDS and the
     * factory scheduler.
     */
    public final FutureChain withTimeout(long seconds) {
        TimeUnit unit = TimeUnit.SECONDS;
        TaskFactory taskFactory = this.taskFactory;
        return new FutureChain(taskFactory, this.input, this.tag, this.future, this.listeners, cTy_2.W(this.chain, seconds, unit, taskFactory.scheduler));
    }


    /**
     * The handler runs on the factory executor.
     */
    public final FutureChain catching(Class exceptionType, ThrowingFunction3 function) {
        TaskFactory taskFactory = this.taskFactory;
        return new FutureChain(taskFactory, this.input, this.tag, this.future, this.listeners, cTy_2.SQ(this.chain, exceptionType, (ThrowingFunction3) function, taskFactory.executor));
    }


    public final FutureChain transformAsyncOn(ThrowingFunction3 function, Executor executor) {
        return new FutureChain(this.taskFactory, this.input, this.tag, this.future, this.listeners, cTy_2.FMa8j(this.chain, function, executor));
    }

    /**
     * The mapper is wrapped in a ConditionalMapper with mode 1 and then run through transformAsync
     * on the factory executor.
     */
    public final FutureChain transform(ValueMapper mapper) {
        ConditionalMapper function = new ConditionalMapper(mapper, 1);
        return this.transformAsync((ThrowingFunction3) function);
    }

    public final FutureChain transformAsync(ThrowingFunction3 function) {
        return this.transformAsyncOn((ThrowingFunction3) function, (Executor) this.taskFactory.executor);
    }

    public final FutureChain withResult(Object object) {
        FutureTask2 futureTask2 = this.build();
        return this.taskFactory.newChain(object, futureTask2);
    }

    /**
     * Calling this more than once creates and registers a separate FutureTask2 each time.
     */
    public final FutureTask2 build() {
        Object object = this.input;
        String str = this.tag;
        String string = str;
        // Without a tag, the tag is read from the input, so the input must be a zzfcu and the
        // factory must be a DefaultTaskFactory, or the casts throw ClassCastException.
        if (str == null) {
            Objects.requireNonNull((DefaultTaskFactory) this.taskFactory);
            string = ((zzfcu) object).A;
        }
        FutureTask2 futureTask2 = new FutureTask2(object, string, this.chain);
        this.taskFactory.policy.register(futureTask2);
        ChainListener listener = new ChainListener(this, futureTask2, 3);
        Executor executor = CJD_2.J4fluk;
        // ChainListener is attached to the source future, not the chain, and both callbacks run on
        // CJD_2.J4fluk.
        this.future.zzc(listener, executor);
        cTy_2.o8Q(futureTask2, new KeyBuilder(this, futureTask2, 4), executor);
        return futureTask2;
    }
}
