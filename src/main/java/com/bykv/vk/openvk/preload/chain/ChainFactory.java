/*
 * Builds the root context for a step list, rejecting a null list and using
 * NodeLookup.DefaultLookup when no lookup is given.
 */
package com.bykv.vk.openvk.preload.chain;

import app.datamatrix.BarcodeHelper.StringDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChainFactory {

    public static <IN> Chain<IN> newChain(List<ChainStep> steps, NodeLookup lookup, ChainNode current) {
        if (steps == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (lookup == null) {
            lookup = new NodeLookup.DefaultLookup();
        }

        // wrap steps
        List<ChainStep> finalSteps = Collections.unmodifiableList(new ArrayList<>(steps));
        // The steps are copied into an unmodifiable list, so later edits to the caller's list do
        // not change a running chain.
        return new ChainContext<>(finalSteps, 0, lookup, current);
    }
}
