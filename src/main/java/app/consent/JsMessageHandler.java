package app.consent;

import java.util.concurrent.Executor;

import org.json.JSONObject;

/** A handler for a named message that carries JSON data. */
public interface JsMessageHandler {
  /** Executor on which this handler should be invoked. */
  Executor getExecutor();

  /**
   * Return true to indicate this handler consumed the message, or false to indicate that other
   * handlers should process the event.
   */
  boolean onMessage(String event, JSONObject data);
}
