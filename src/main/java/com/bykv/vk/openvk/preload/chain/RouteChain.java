/*
 * Base for nodes that route their input to one of several named step lists; the key-to-list map
 * arrives as the single setup argument, and RegistryBuilder builds that map and a step that
 * carries it.
 */
package com.bykv.vk.openvk.preload.chain;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bykv.vk.openvk.preload.chain.listener.AbstractCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class RouteChain<IN, OUT> extends ChainNode<IN, OUT> {
    public Map<String, StepList> nodes;

    /**
     * True only when the last step runs TerminalNode exactly; an empty list counts as not
     * terminal.
     */
    public static boolean isTerminal(List<ChainStep> steps) {
        if (steps.isEmpty()) {
            return false;
        }
        ChainStep step = steps.get(steps.size() - 1);
        return step.nodeClass == TerminalNode.class;
    }

    @Override
    public final void setup(Object... args) {
        super.setup(args);
        if (args == null || args.length != 1 || args[0] == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }

        // The runtime check covers only that the argument is a Map: a non-Map becomes
        // IllegalArgumentException, while keys and values are not checked here.
        try {
            nodes = (Map<String, StepList>) args[0];
        } catch (ClassCastException cast) {
            throw new IllegalArgumentException(cast);
        }
    }

    public static final class StepList {
        public List<ChainStep> steps = new ArrayList<>();

        public final StepList add(ChainStep step) {
            this.steps.add(step);
            return this;
        }

        public final StepList addAll(List<ChainStep> list) {
            this.steps.addAll(list);
            return this;
        }
    }


    public static final class RegistryBuilder {
        private Map<String, StepList> nodes = new HashMap<>();
        private AbstractCallback listener;

        /**
         * Each key may be registered once; the caller fills the returned list through add or
         * addAll.
         */
        public final StepList addNode(String key) {
            if (nodes.containsKey(key)) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            StepList stepList = new StepList();
            nodes.put(key, stepList);

            return stepList;
        }

        public final ChainStep stepFor(Class<? extends RouteChain> clazz) {
            ChainStep.ChainStepBuilder chainStepBuilder = new ChainStep.ChainStepBuilder()
                    .setNodeClass(clazz);
            // The step holds this builder's map itself, not a copy, so keys added after stepFor
            // are still seen by the route.
            chainStepBuilder.args = new Object[]{nodes};
            chainStepBuilder.listener = listener;
            return chainStepBuilder.build();
        }
    }
}
