/*
 * Holds what one step needs: the node class to run, an optional listener, and the arguments handed
 * to that node's setup; instances come only from ChainStepBuilder.
 */
package com.bykv.vk.openvk.preload.chain;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bykv.vk.openvk.preload.chain.listener.AbstractCallback;

public final class ChainStep {
    public Class<? extends ChainNode> nodeClass;
    public AbstractCallback listener;
    public Object[] args;

    private ChainStep(ChainStepBuilder builder) {
        this.nodeClass = builder.nodeClass;
        this.listener = builder.listener;
        this.args = builder.args;
        // Also catches a builder whose setNodeClass was never called, since build does not check
        // the class itself.
        if (nodeClass == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
    }


    public static final class ChainStepBuilder {
        public Class<? extends ChainNode> nodeClass;
        public AbstractCallback listener;
        /**
         * Listener and args have no setters and are assigned directly; args left null make
         * ParallelNode use the default executor.
         */
        public Object[] args;

        public final ChainStepBuilder setNodeClass(Class<? extends ChainNode> nodeClass) {
            if (nodeClass == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            this.nodeClass = nodeClass;
            return this;
        }

        public final ChainStep build() {
            return new ChainStep(this);
        }
    }
}
