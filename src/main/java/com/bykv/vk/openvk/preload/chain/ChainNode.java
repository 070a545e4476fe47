/*
 * Base for one unit of work in a chain: start stores the context, parent, input and listener,
 * assigns the run id, then calls setup with the step's args, and subclasses implement run, which
 * may call proceed on the given chain to continue.
 */
package com.bykv.vk.openvk.preload.chain;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bykv.vk.openvk.preload.chain.listener.AbstractCallback;

import java.util.concurrent.atomic.AtomicLong;

public abstract class ChainNode<IN, OUT> {
    private static AtomicLong idCounter = new AtomicLong();
    public IN input;
    public OUT output;
    public long id;
    public ChainNode parent;

    public Chain chain;

    public AbstractCallback listener;

    public final void start(Chain chain, ChainNode parent, IN input, AbstractCallback listener, Object[] args) {
        this.chain = new ChainWrapper<>(chain);
        this.parent = parent;
        this.input = input;
        this.listener = listener;
        // A child keeps its parent's id, so every node under one root shares that id; only root
        // nodes draw from the counter, which throws once it wraps past Long.MAX_VALUE.
        if (parent != null) {
            this.id = parent.id;
        } else {
            this.id = idCounter.getAndIncrement();
            if (this.id < 0L) {
                throw new RuntimeException(StringDecoder.decode(""));
            }
        }
        setup(args);
    }

    public final void fail(Throwable throwable) {
        if (listener == null) {
            return;
        }
        listener.onFail(chain, this, throwable);
    }

    public abstract Object run(Chain<OUT> chain, IN in) throws Throwable;

    public void setup(Object... args) {
    }
}
