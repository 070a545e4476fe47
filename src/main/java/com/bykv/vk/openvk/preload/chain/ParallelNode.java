/*
 * Fans a list input out across an executor, sending each element separately through the remaining
 * steps, waits for all of them, and returns their results or throws one CompositeException holding
 * every failure.
 */
package com.bykv.vk.openvk.preload.chain;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bykv.vk.openvk.preload.exception.CompositeException;
import com.bykv.vk.openvk.preload.geckox.GeckoContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

public class ParallelNode<T> extends ChainNode {

    private Executor executor;
    @Override
    public final Object run(final Chain chain, Object input) throws Throwable {
        final List<T> list = (List<T>) input;
        // An empty list gives a zero count, so await returns at once and the result is an empty
        // list.
        final CountDownLatch countDownLatch = new CountDownLatch(list.size());
        // Results are added as tasks finish, so their order follows completion, not the input
        // list.
        final CopyOnWriteArrayList<T> results = new CopyOnWriteArrayList<>();
        final CopyOnWriteArrayList<Throwable> exceptions = new CopyOnWriteArrayList<>();

        for (final T in : list) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Every task calls proceed on the same context, and each call sets this
                        // node's output to its element, so afterwards output holds the element
                        // proceeded last.
                        results.add((T) chain.proceed(in));
                    } catch (Throwable throwable) {
                        exceptions.add(throwable);
                    } finally {
                        // Counting down in finally keeps await from blocking forever when an
                        // element fails.
                        countDownLatch.countDown();
                    }
                }
            });
        }

        countDownLatch.await();

        if (!exceptions.isEmpty()) {
            throw new CompositeException(exceptions);
        }

        return results;
    }

    @Override
    public final void setup(Object... args) {
        super.setup(args);

        // Null args, from a step built without args, select GeckoContext's executor; otherwise
        // exactly one Executor is required.
        if (args != null ) {
            if (args.length != 1) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            if (!(args[0] instanceof Executor)) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }

            executor = (Executor) args[0];
        } else {
            executor = GeckoContext.getExecutor();
        }
    }
}
