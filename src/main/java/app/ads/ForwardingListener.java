/*
 * Wraps a MessageRelay, forwarding listener registration and raw messages to it while keeping its
 * own set of (event name, listener) pairs. Because SimpleEntry compares by key and value,
 * registering the same pair twice leaves one entry in the set. String, JSON and map posts are
 * routed through Checks helpers with this wrapper as the target.
 */
package app.ads;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONObject;

public final class ForwardingListener implements JsonResponder, MessageRelay {
    public final MessageRelay delegate;
    /**
     * Pairs are removed by equality, so removeListener must be given the same name and listener
     * that were added.
     */
    public final HashSet listeners;

    public ForwardingListener(MessageRelay delegate) {
        this.delegate = delegate;
        listeners = new HashSet();
    }

    @Override
    public final void addListener(String eventName, GmsgListener listener) {
        delegate.addListener(eventName, listener);
        listeners.add(new AbstractMap.SimpleEntry(eventName, listener));
    }

    @Override
    public final void removeListener(String eventName, GmsgListener listener) {
        delegate.removeListener(eventName, listener);
        listeners.remove(new AbstractMap.SimpleEntry(eventName, listener));
    }

    @Override
    public final void postString(String endpoint, String data) {
        Checks.sendString(this, endpoint, data);
    }

    @Override
    public final void postJson(String endpoint, JSONObject json) {
        // JSON is serialized with toString and sent along the string path.
        Checks.sendString(this, endpoint, json.toString());
    }

    @Override
    public final void postMessage(String message) {
        delegate.postMessage(message);
    }

    @Override
    public final void dispatchJson(String endpoint, JSONObject json) {
        Checks.sendJson(this, endpoint, json);
    }

    @Override
    public final void dispatchMap(String endpoint, Map data) {
        Checks.sendMap(this, endpoint, data);
    }
}
