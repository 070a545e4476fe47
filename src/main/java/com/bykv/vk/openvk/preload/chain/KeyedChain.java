/*
 * A single attempt: key picks the step list, an unregistered key throws IllegalArgumentException,
 * and any failure in the list propagates out of run.
 */
package com.bykv.vk.openvk.preload.chain;

import app.datamatrix.BarcodeHelper.StringDecoder;
import java.util.List;

public abstract class KeyedChain<IN, OUT> extends RouteChain<IN, OUT> {
    @Override
    public final Object run(Chain<OUT> chain, IN in) throws Throwable {
        ChainWrapper<OUT> chainWrapper = new ChainWrapper<>(chain);

        String key = key(in);
        StepList stepList = nodes.get(key);
        if (stepList == null) {
            throw new IllegalArgumentException(StringDecoder.decode("") + key);
        }

        List<ChainStep> steps = stepList.steps;
        Chain<IN> wrapChain = ChainFactory.newChain(steps, ((ChainContext) chain).lookup, this);
        Object result = wrapChain.proceed(in);

        // Without a trailing TerminalNode the sub-list's result is this node's result and the
        // outer chain does not continue from here.
        if (!isTerminal(steps)) {
            return result;
        }

        return chain.proceed((OUT) result);
    }

    public abstract String key(IN in);
}
