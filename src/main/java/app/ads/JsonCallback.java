/*
 * Result callback: onSuccess receives a JSONObject, onError an optional message.
 */
package app.ads;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface JsonCallback {
    void onError(@Nullable String str);

    void onSuccess(JSONObject json);
}
