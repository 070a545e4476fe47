/*
 * Receives the outcome of a request: the HTTP status code, any throwable, the response body and
 * the headers.
 */
package app.analytics2;

import java.util.Map;

public interface ResponseCallback {
  public void onResponse(String request, int httpStatusCode, Throwable throwable, byte[] response,
      Map headers);
}
