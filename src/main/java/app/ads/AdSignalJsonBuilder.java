/*
 * Builds a nested JSON object from the signal string and config JSON string captured at
 * construction. It returns that object wrapped in a CallbackFuture, as one FutureFunction step in
 * a chain of futures.
 */
package app.ads;

import app.datamatrix.BarcodeHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdSignalJsonBuilder implements FutureFunction {
    public final String signalJson;
    public final String configJson;

    public AdSignalJsonBuilder(String signalJson, String configJson) {
        this.signalJson = signalJson;
        this.configJson = configJson;
    }

    @Override
    public final CallbackFuture apply(Object rawBunchedJson) throws JSONException {
      String signalJson = this.signalJson;
      String configJson = this.configJson;
      // The incoming value is cast to String, so a value of any other type fails here with a
      // ClassCastException.
      String signalData = (String) rawBunchedJson;
      JSONObject outputJson = new JSONObject();

        JSONObject bunchedAdapterJson = new JSONObject();
        JSONObject adapterSignalJson = new JSONObject();

        try {
            adapterSignalJson.put(BarcodeHelper.decode(""), new JSONObject());
            adapterSignalJson.put(BarcodeHelper.decode(""), signalJson);

            bunchedAdapterJson.put(BarcodeHelper.decode(""), "");

            // The config string must parse as a JSON object. If it does not, a JSONException is
            // thrown here and rethrown by the catch below.
            JSONObject adapterConfigJson = new JSONObject(configJson);
            bunchedAdapterJson.put(BarcodeHelper.decode(""), adapterConfigJson);

            outputJson.put(BarcodeHelper.decode(""), bunchedAdapterJson);
            outputJson.put(BarcodeHelper.decode(""), adapterSignalJson);

            outputJson.put(BarcodeHelper.decode(""), new JSONObject());

        } catch (JSONException e) {
            // The new message is a fixed prefix joined with the original cause as text. When the
            // original has no cause, String.valueOf turns the null into the text "null".
            String cause = String.valueOf(e.getCause());
            String messageString = BarcodeHelper.decode("");
            String message = messageString.concat(cause);
            throw new JSONException(message);
        }

        return com.google.android.gms.internal.ads.cTy_2.ObtS3B(outputJson);
    }
}
