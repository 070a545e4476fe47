/*
 * Sends a JSON message to an endpoint and returns a future for its reply, matched by a fresh
 * random UUID. The UUID is mapped to a callback on the future in UrlUtils.cookieStore before the
 * post, so the entry is already in place when the post is made.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.ads.internal.zzt;

import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class SignalRequestBuilder implements ThrowingFunction3 {
  public final ChainedTransform source;
  public final Object payload;

  public SignalRequestBuilder(ChainedTransform source, Object payload) {
    this.source = source;
    this.payload = payload;
  }

  @Override
  public final ExecutableFuture apply(Object input) throws JSONException {
    ChainedTransform transform = this.source;
    Object signals = this.payload;
    JsonMessageTarget target = (JsonEndpoint) input;
    Objects.requireNonNull(transform);
    AdErrorReporter future = new AdErrorReporter();
    zzt.zzp();
    String randomUUID = UUID.randomUUID().toString();

    UrlUtils.cookieStore.put(randomUUID, new JsonCallbackAdapter(future));

    // The message carries the UUID and the signals payload; the payload must be a JSONObject, or
    // the cast throws.
    JSONObject message =
         new JSONObject().put(Strings.StringDecoder.decode("08w="), randomUUID).put(Strings.StringDecoder.decode("y9rd6g=="), (JSONObject) signals);
    target.postJson(transform.label, message);
    return future;
  }
}
