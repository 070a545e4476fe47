/*
 * Immutable holder for one ad response: a request token, signals, an optional response JSON and a
 * test flag, keyed by an ad unit id.
 */
package app.ads;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public final class AdResponseInfo {
    public final String adUnitId;
    @Nullable
    public final JSONObject responseJson;
    public final String requestToken;
    public final String signals;
    public final boolean isTestRequest;

    public AdResponseInfo(String requestToken, ParcelableVersion version, String signals, @Nullable JSONObject responseJson, boolean isTestRequest) {
        // The ad unit id is taken from the version's versionName.
        this.adUnitId = version.versionName;
        this.responseJson = responseJson;
        this.requestToken = requestToken;
        this.signals = signals;
        this.isTestRequest = isTestRequest;
    }
}
