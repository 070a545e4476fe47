/*
 * Function value whose own call always yields UNDEFINED. Its use is the single entry it registers
 * in the inherited functions map: a MapLookupFunction over the given KeyBuilder.
 */
package app.analytics;

import app.ads.KeyBuilder;

import java.util.HashMap;
import java.util.List;

public final class KeyMapFunction extends FunctionValue {

    public KeyMapFunction(final KeyBuilder keyMap) {
        super(ProtoUtil.Decoder.decode(""));

        HashMap functions = this.functions;
        // the decoded value is not used
        ProtoUtil.Decoder.decode("");
        MapLookupFunction map = new MapLookupFunction(keyMap);
        functions.put(ProtoUtil.Decoder.decode(""), map);
    }

    @Override
    public final EvaluatedValue call(Scope2 s, List argv) {
        return EvaluatedValue.UNDEFINED;
    }

}
