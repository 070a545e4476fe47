/*
 * Routes the input to a keyed step list and, when that list fails, asks nextKey for another key,
 * until a list succeeds or a key has no list.
 */
package com.bykv.vk.openvk.preload.chain;

import app.datamatrix.BarcodeHelper.StringDecoder;
import java.util.List;

public abstract class FallbackChain<IN, OUT> extends RouteChain<IN, OUT> {
    private String currentKey;

    @Override
    public final Object run(Chain<OUT> chain, IN in) throws Throwable {
        ChainWrapper<OUT> chainWrapper = new ChainWrapper<>(chain);

        String key = key(in);
        currentKey = key;
        StepList stepList = nodes.get(key);
        while (stepList != null) {
            List<ChainStep> steps = stepList.steps;
            try {
                // The cast holds when run is called from ChainContext.proceed; passing this as
                // current lets the sub-steps reach this node through getInput and getOutput.
                Chain<IN> wrapChain = ChainFactory.newChain(steps, ((ChainContext) chain).lookup, this);
                Object result = wrapChain.proceed(in);

                if (!isTerminal(steps)) {
                    return result;
                }

                // Ending in TerminalNode means the sub-list's result continues the outer chain;
                // this call sits inside the try, so a failure further down the outer chain also
                // moves on to the next key.
                return chain.proceed((OUT) result);
            } catch (ChainContext.ChainException e) {
                Throwable throwable = e.getCause();

                ChainWrapper<OUT> outChainWrapper = new ChainWrapper<>(chain);
                // Example: key(in) gives a and list a fails, so nextKey(in, cause, a) picks the
                // next key, say b; if b succeeds its result is returned, and an unregistered key
                // ends the loop with the exception below.
                key = nextKey(in, throwable, currentKey);
                currentKey = key;
                stepList = nodes.get(key);
            } catch (Throwable e) {
                ChainWrapper<OUT> outChainWrapper = new ChainWrapper<>(chain);
                key = nextKey(in, e, currentKey);
                currentKey = key;
                stepList = nodes.get(key);
            }
        }

        throw new IllegalArgumentException(StringDecoder.decode("") + currentKey);
    }

    public abstract String nextKey(IN input, Throwable throwable, String currentKey);

    public abstract String key(IN in);

}
