/*
 * Answers a message on an ad view by sending back the signals JSON from the view's holder. It
 * sends an empty JSON object instead when the holder, or its JSON, is null.
 */
package app.ads;

import app.strings.StringTable;

import java.util.Map;

import org.json.JSONObject;

public final class JsonSignalHandler implements GmsgListener {
    @Override
    public final void handle(Object obj, Map map) {
        AdView2 view = (AdView2) obj;
        SignalsHolder holder = view.getSignalsHolder();
        if (holder != null) {
            JSONObject signalsJson = holder.getSignalsJson();
            if (signalsJson != null) {
                view.dispatchJson(StringTable.Decoder.decode(""), signalsJson);
                return;
            }
        }
        JSONObject emptyJson = new JSONObject();
        view.dispatchJson(StringTable.Decoder.decode(""), emptyJson);
    }
}
