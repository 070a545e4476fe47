/*
 * Builds a small executor whose threads come from NamedThreadFactory.
 */
package com.bytedance.sdk.component.d.thread;

import app.datamatrix.BarcodeHelper.StringDecoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolFactory {

    private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;

    public static ExecutorService createExecutor() {
        // With an unbounded LinkedBlockingQueue the pool never grows past its one core thread, so
        // extra tasks wait in the queue. The core thread may exit after 30 idle seconds.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 2, 30,
                keepAliveUnit, new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory(StringDecoder.decode("")));
        executor.allowCoreThreadTimeOut(true);//keepAliveTime 时间后，杀掉线程
        return executor;
    }
}
