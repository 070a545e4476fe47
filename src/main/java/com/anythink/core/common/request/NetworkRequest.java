/*
 * Builds and sends one JSON request for a placement to the primary config URL by filling in the
 * hooks of HttpLoader. The constructor stores the placement, the ad unit, the caller's custom
 * parameters and the SDK's global parameters. onRequestStart records the start times. toBytes
 * builds the body from the parent's JSON plus identifiers, common info from RequestJsonBuilder and
 * tracked ids. parseResponse writes the global parameters into the response under commonInfoKey
 * and reports the elapsed time. onFailure reports the platform error, while onError does nothing.
 */
package com.anythink.core.common.request;

import MapKeyResolver.CallHelper;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.core.api.IExHandler;
import com.anythink.core.common.ConfigValues;
import com.anythink.core.common.TrackedIdManager;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.report.ReportHelper;
import com.anythink.core.common.report2.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkRequest extends HttpLoader {
	/**
	 * toBytes uses this key for the common info in the request body, and parseResponse uses it for
	 * the global parameters it adds to the response.
	 */
	public static final String commonInfoKey = BarcodeHelper.decode("");
	private static final String EMPTY = "";
	private Context context;
	private String placementId;
	private String adUnitId;
	/**
	 * Wall-clock start time, set in onRequestStart and sent with the response time to the timing
	 * report; it stays 0 if onRequestStart never ran.
	 */
	public long requestStartTime;
	/**
	 * Elapsed-realtime start time; parseResponse subtracts it from the current elapsed time, so a
	 * start of 5000 ms and a response at 5420 ms report 420 ms whatever happens to the wall clock.
	 */
	public long requestStartElapsed;
	public Map<String, String> customParams;
	/**
	 * parseResponse writes this map into the response only when it is not null.
	 */
	public Map<String, Object> localExtras;
	
	public NetworkRequest(Context context, String placementId, String adUnitId, Map<String, String> map) {
		this.placementId = placementId;
		this.adUnitId = adUnitId;
		this.context = context;
		this.localExtras = SdkCore.getInstance().getGlobalParams();
		this.customParams = map;
	}
	
	@Override
	public final void onRequestStart(int connectTimeOut, LoadListener loadListener) {
		// Both clocks are stamped before the parent starts loading, so the measured duration
		// covers the whole request.
		this.requestStartTime = System.currentTimeMillis();
		this.requestStartElapsed = SystemClock.elapsedRealtime();
		super.onRequestStart(connectTimeOut, loadListener);
	}
	
	@Override
	public final String getUrl() {
		ConfigValues.getInstance();
		return ConfigValues.getPrimaryConfig();
	}
	
	@Override
	public final Map<String, String> getType() {
		HashMap<String, String> map = new HashMap<>();
		// A new one-entry map is built on each call, so a caller that changes it does not affect
		// later requests.
		map.put(CallHelper.resolveKey("", map, BarcodeHelper.decode(""), ""), BarcodeHelper.decode(""));
		return map;
	}
	
	@Override
	public final byte[] getPriority() {
		try {
			// The version text is encoded with a named charset; if that throws, it falls back to
			// the platform default charset.
			return getVersion().getBytes(BarcodeHelper.decode(""));
		} catch (Exception exception) {
			return getVersion().getBytes();
		}
	}
	
	@Override
	public final JSONObject toBytes() {
		// Fields are added to the parent's body in order; a JSONException stops further additions,
		// but the partly filled object is still returned.
		JSONObject currentJo = super.toBytes();
		try {
			
			currentJo.put(BarcodeHelper.decode(""), this.placementId);
			currentJo.put(BarcodeHelper.decode(""), DeviceInfo.getJsonObject());
			
			String clientId = SdkCore.getInstance().getClientId();
			if (!TextUtils.isEmpty(clientId)) {
				currentJo.put(BarcodeHelper.decode(""), clientId);
			}
			String uniqueID = SdkCore.getInstance().getUniqueId();
			// When no unique id is stored yet, the device id is saved as the unique id and sent
			// instead, so later requests take the first branch.
			if (!TextUtils.isEmpty(uniqueID)) {
				currentJo.put(BarcodeHelper.decode(""), uniqueID);
			} else {
				SdkCore.getInstance().setUniqueId(SdkCore.getInstance().getDeviceId());
				currentJo.put(BarcodeHelper.decode(""), SdkCore.getInstance().getDeviceId());
			}
			
			JSONObject commonInfo = RequestJsonBuilder.buildDefaultRequestJson();
			// buildDefaultRequestJson returns null when the global parameters are null, and then
			// the common info entry is left out.
			if (commonInfo != null) {
				currentJo.put(commonInfoKey, commonInfo);
			}
			
			IExHandler exHandler = SdkCore.getInstance().getExHandler();
			// Screen density is sent only when an extension handler is registered.
			if (exHandler != null) {
				currentJo.put(BarcodeHelper.decode(""), DeviceInfo.getDensity(SdkCore.getInstance().getContext()));
			}
			
			// Sends 1 when the class check passes and 2 when it fails.
			currentJo.put(BarcodeHelper.decode(""), SdkCore.getInstance().isClassAvailable() ? 1 : 2);
			
			if (SdkCore.getInstance().isDebugReady()) {
				currentJo.put(BarcodeHelper.decode(""), 1);
			}
			
			currentJo.put(BarcodeHelper.decode(""), TrackedIdManager.getInstance().getIdsAsJsonArray());
			currentJo.put(BarcodeHelper.decode(""), TrackedIdManager.getInstance().getStoredCount());
			
			// Custom parameters go in as a nested object only when the map is non-empty; a failure
			// while building it is swallowed, so the fields already added stay.
			if (this.customParams != null && this.customParams.size() != 0) {
				try {
					JSONObject localJO = new JSONObject(this.customParams);
					currentJo.put(BarcodeHelper.decode(""), localJO);
				} catch (Throwable th) {
				}
			}
		} catch (JSONException localJSONException) {
		
		}
		return currentJo;
	}
	
	@Override
	public final JSONObject isRetryable() {
		// Adds uptime to the parent's object only when an extension handler exists; a JSON error
		// leaves the parent's object as it was.
		JSONObject localObject = super.isRetryable();
		try {
			IExHandler exHandler = SdkCore.getInstance().getExHandler();
			if (exHandler != null) {
				localObject.put(BarcodeHelper.decode(""), DeviceInfo.getUptime());
			}
		} catch (JSONException e) {
		
		}
		return localObject;
	}
	
	@Override
	public final int buildCommonJson() {
		return 1;
	}
	
	@Override
	public final void onError(AdError adError) {
	}
	
	@Override
	public final void onFailure(final AdError adError) {
		// Reports the platform code and message with this request's URL; the three remaining
		// fields are sent empty.
		ReportHelper.reportWithPlatform(BarcodeHelper.decode(""),
				adError.getPlatformCode(), adError.getPlatformMSG(), this.getUrl(), EMPTY, EMPTY, EMPTY);
	}
	
	@Override
	public final boolean isAcceptedCode(int errorCode) {
		return false;
	}
	
	@Override
	public final Object parseResponse(final Object data) {
		try {
			// A response that is not a JSONObject makes the cast throw; this is swallowed, the
			// timing is still reported and the data is returned unchanged.
			JSONObject jsonObject = (JSONObject)data;
			if (localExtras != null) {
				jsonObject.put(commonInfoKey, new JSONObject(localExtras));
			}
		} catch (Exception e) {
		
		}
		// The duration comes from elapsed realtime, not from the difference of the two wall-clock
		// values.
		ReportHelper.reportTiming(BarcodeHelper.decode(""), null, this.requestStartTime, System.currentTimeMillis(), SystemClock.elapsedRealtime() - this.requestStartElapsed);
		return data;
	}
	
	@Override
	public final String getApiVersion() {
		return BarcodeHelper.decode("");
	}
	
	@Override
	public final String buildHeaderJson() {
		return this.placementId;
	}
	
	@Override
	public final Map<String, Object> getExtraArgs() {
		return null;
	}
	
	@Override
	public final Context getContext() {
		return this.context;
	}
	
	@Override
	public final boolean isJsonResponse() {
		return true;
	}
	
	@Override
	public int getFlags() {
		// 0x1|0x2|0x8|0x10 equals 27 (binary 11011), with bit 0x4 clear; given to
		// buildRequestJson, such flags would pass its 0x10 test and fail its 0x4 test.
		return 0x1 | 0x2 | 0x8 | 0x10;
	}
	
	@Override
	public final String getSecret() {
		return adUnitId;
	}
}
