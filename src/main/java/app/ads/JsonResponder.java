/*
 * Combines MessageSink and EventSink into one interface and redeclares both of their methods.
 */
package app.ads;

import org.json.JSONObject;

public interface JsonResponder extends MessageSink, EventSink {
    @Override
    void dispatchJson(String command, JSONObject payload);

    @Override
    void postMessage(String message);
}
