/*
 * Drives a list of steps one node at a time: proceed records its argument as the current node's
 * output, gets the next step's node from the lookup, and runs it with a new context one index
 * further, so a node continues the list by calling proceed itself. Parent links let getInput and
 * getOutput reach enclosing nodes, and failures travel upward as ChainException.
 */
package com.bykv.vk.openvk.preload.chain;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bykv.vk.openvk.preload.chain.listener.AbstractCallback;

import java.util.List;

final class ChainContext<IN, OUT> implements Chain<IN> {
    private List<ChainStep> steps;

    private int index;

    private ChainNode current;

    public NodeLookup lookup;

    public ChainContext(List<ChainStep> steps, int index, NodeLookup lookup, ChainNode current) {
        this.steps = steps;
        this.index = index;
        this.lookup = lookup;
        this.current = current;
    }

    /**
     * Walks parent links from the current node to the nearest node whose exact runtime class is
     * clazz; subclasses do not match, and null means none was found.
     */
    private ChainNode findNode(Class clazz) {
        ChainNode existsNode = current;
        while (existsNode != null && existsNode.getClass() != clazz) {
            existsNode = existsNode.parent;
        }
        return existsNode;
    }

    @Override
    public final OUT proceed(IN in) throws Exception {
        if (current != null) {
            current.output = in;
            if (current.listener != null) {
                current.listener.onOutput(current.chain, current);
            }
        }

        // Past the last step the argument becomes the chain's result: with steps [A, B], B's call
        // to proceed runs at index 2 and returns its input unchanged.
        if (index >= steps.size()) {
            return (OUT) in;
        }

        ChainStep step = steps.get(index);

        Class<? extends ChainNode> nodeClazz = step.nodeClass;
        ChainNode node = (ChainNode) lookup.get(nodeClazz);
        if (node == null) {
            throw new IllegalArgumentException(StringDecoder.decode("") + in + StringDecoder.decode("") + nodeClazz);
        }

        AbstractCallback callback = step.listener;
        // The new context's current node is this node, so when the node calls proceed its argument
        // becomes node.output and the next step gets this node as parent.
        ChainContext<OUT, OUT> wrapContext = new ChainContext<>(steps, index + 1, lookup, node);
        node.start(wrapContext, current, in, callback, step.args);

        if (node.listener != null) {
            node.listener.onStart(node.chain, node);
        }

        Object out;
        try {
            out = node.run(wrapContext, in);
        } catch (ChainException e) {
            // A ChainException is passed up as is, and this node is told through onChainFail with
            // the wrapped cause, so each enclosing node hears of the same failure once.
            Throwable throwable = e.getCause();
            if (node.listener != null) {
                node.listener.onChainFail(node.chain, node, throwable);
            }
            throw e;
        } catch (Throwable e) {
            // This is where a failure first surfaces: it is reported as onError and wrapped, so
            // outer contexts take the ChainException branch.
            if (node.listener != null) {
                node.listener.onError(node.chain, node, e);
            }
            throw new ChainException(e);
        }

        // Fires after run returns, which includes every later step that run reached through
        // proceed.
        if (node.listener != null) {
            node.listener.onEnd(node.chain, node);
        }

        return (OUT) out;
    }

    @Override
    public final Object getOutput(Class clazz) {
        ChainNode node = findNode(clazz);
        if (node != null) {
            return node.output;
        }
        throw new IllegalArgumentException(StringDecoder.decode("") + clazz);
    }

    @Override
    public final Object getInput(Class clazz) {
        ChainNode node = findNode(clazz);
        if (node != null) {
            return node.input;
        }
        throw new IllegalArgumentException(StringDecoder.decode("") + clazz);
    }

    public static final class ChainException extends Exception {
        public ChainException(Throwable e) {
            super(e);
        }
    }
}
