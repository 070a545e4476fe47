/*
 * Static helpers that build request JSON fragments from SDK-wide state. buildRequestJson collects
 * app, device, consent and tracking fields, and its flags argument switches on optional sections.
 * buildDeviceInfoJson collects the advertising id, location, installer, network flags and
 * developer-supplied privacy ids. mapToJson turns parameter maps into objects with string values
 * and backs buildDefaultRequestJson and buildRequestJsonForPlacement. The two static cached flag
 * fields are shared by buildDeviceInfoJson and putNetworkStatus, so each probe runs only while its
 * field is still -1. Most builders swallow exceptions and return whatever was filled in before the
 * failure.
 */
package com.anythink.core.common.request;

import MapKeyResolver.CallHelper;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.anythink.core.api.ATPrivacyConfig;
import com.anythink.core.api.IExHandler;
import com.anythink.core.common.constants.ConsentState;
import com.anythink.core.common.constants.Constants;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.constants.TrackingIdStore;
import com.anythink.core.common.model.DailyValueCache;
import com.anythink.core.common.model.NetworkDetails;
import com.anythink.core.common.report2.AdUtils;
import com.anythink.core.common.report2.DeviceInfo;
import com.anythink.core.config.AdConfig;
import com.anythink.core.config.AdRequestStore;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestJsonBuilder {
	
	
	/**
	 * Network flag values: the device check alone gives 1, the permission check alone gives 2, and
	 * both give 3; 0 means neither, and the key is then left out.
	 */
	public static final int NETWORK_FLAG_DEVICE = 1;
	public static final int NETWORK_FLAG_PERMISSION = 2;
	public static final int NETWORK_FLAG_BOTH = 3;
	
	/**
	 * JSON keys under which the builders below write their fields.
	 */
	public static final String PROTOCOL_VERSION = BarcodeHelper.decode("");
	public static final String OS_VERSION = BarcodeHelper.decode("");
	public static final String SDK_VERSION = BarcodeHelper.decode("");
	public static final String PACKAGE_NAME = BarcodeHelper.decode("");
	public static final String VERSION_NAME = BarcodeHelper.decode("");
	public static final String VERSION_CODE = BarcodeHelper.decode("");
	public static final String BRAND = BarcodeHelper.decode("");
	public static final String MODEL = BarcodeHelper.decode("");
	public static final String SCREEN_SIZE = BarcodeHelper.decode("");
	public static final String NETWORK_TYPE = BarcodeHelper.decode("");
	public static final String MNC = BarcodeHelper.decode("");
	public static final String MCC = BarcodeHelper.decode("");
	public static final String LANGUAGE = BarcodeHelper.decode("");
	public static final String TIME_ZONE = BarcodeHelper.decode("");
	public static final String FALLBACK_TEXT = BarcodeHelper.decode("");
	public static final String TARGET_VERSION_NAME = BarcodeHelper.decode("");
	
	public static final String RESERVED_Q = BarcodeHelper.decode("");
	public static final String SYSTEM_INFO = BarcodeHelper.decode("");

	public static final String ORIENTATION = BarcodeHelper.decode("");
	public static final String APP_TYPE = BarcodeHelper.decode("");
	
	public static final String ADVERTISING_ID_KEY = BarcodeHelper.decode("");
	public static final String STORED_KEY = BarcodeHelper.decode("");
	
	public static final String CUSTOM_USER_ID = BarcodeHelper.decode("");
	public static final String CLIENT_ID = BarcodeHelper.decode("");
	public static final String DEVICE_ID_KEY = BarcodeHelper.decode("");
	public static final String SESSION_TOKEN = BarcodeHelper.decode("");
	public static final String INSTALLER_PACKAGE = BarcodeHelper.decode("");
	
	public static final String LATITUDE = BarcodeHelper.decode("");
	public static final String LONGITUDE = BarcodeHelper.decode("");
	public static final String TEST_FLAG = BarcodeHelper.decode("");
	public static final String OTHER_FLAG_KEY = BarcodeHelper.decode("");
	public static final String NETWORK_FLAG_KEY = BarcodeHelper.decode("");
	public static final String ADVERTISING_INFO = BarcodeHelper.decode("");
	public static final String INIT_STATUS = BarcodeHelper.decode("");
	public static final String PLACEMENT_EXTRA = BarcodeHelper.decode("");
	
	public static final String INSTALL_TIME = BarcodeHelper.decode("");
	public static final String DAYS_SINCE_INSTALL = BarcodeHelper.decode("");
	
	public static final String RESERVED_L = BarcodeHelper.decode("");
	public static final String MODE_FLAG = BarcodeHelper.decode("");
	public static final String RESERVED_N = BarcodeHelper.decode("");
	public static final String RESERVED_O = BarcodeHelper.decode("");
	public static final String RESERVED_P = BarcodeHelper.decode("");
	public static final String TRACKING_ID_C = BarcodeHelper.decode("");
	public static final String RESERVED_R = BarcodeHelper.decode("");
	public static final String RESERVED_S = BarcodeHelper.decode("");
	public static final String RESERVED_T = BarcodeHelper.decode("");
	
	public static final String RESERVED_U = BarcodeHelper.decode("");
	public static final String RESERVED_V = BarcodeHelper.decode("");
	public static final String RESERVED_W = BarcodeHelper.decode("");
	public static final String RESERVED_X = BarcodeHelper.decode("");
	public static final String RESERVED_Y = BarcodeHelper.decode("");
	public static final String RESERVED_Z = BarcodeHelper.decode("");
	
	public static final String CONFIG_VALUE_KEY = BarcodeHelper.decode("");
	public static final String ENV_FLAG = BarcodeHelper.decode("");
	
	public static final String OAID = BarcodeHelper.decode("");
	public static final String RESERVED_AG = BarcodeHelper.decode("");
	
	public static final String TRACKING_ID_A = BarcodeHelper.decode("");
	public static final String TRACKING_ID_B = BarcodeHelper.decode("");
	public static final String POLICY_MODE = BarcodeHelper.decode("");
	public static final String TIMESTAMP_KEY = BarcodeHelper.decode("");
	public static final String REPORT_URL_KEY = BarcodeHelper.decode("");
	public static final String RESERVED_AM = BarcodeHelper.decode("");
	public static final String RESERVED_AP = BarcodeHelper.decode("");
	
	public static final String USER_INFO = BarcodeHelper.decode("");
	
	
	public static final String RESERVED_AR = BarcodeHelper.decode("");
	public static final String RESERVED_AS = BarcodeHelper.decode("");
	public static final String RESERVED_AT = BarcodeHelper.decode("");
	public static final String RESERVED_AU = BarcodeHelper.decode("");
	public static final String RESERVED_AV = BarcodeHelper.decode("");
	
	/**
	 * -1 means not yet probed; after the first probe it holds 0 to 3, and a stored 0 keeps the key
	 * out on every later call. Example: device check true and permission check false stores and
	 * sends 1.
	 */
	public static int cachedNetworkType = -1;
	/**
	 * -1 means not yet probed; after that it holds 0 or 1, and only 1 is ever sent.
	 */
	public static int cachedOtherFlag = -1;
	
	
	public static JSONObject buildRequestJson(int flags) {
		
		// The unique id is set up before any field is read.
		DeviceInfo.initUniqueId(SdkCore.getInstance().getContext());
		JSONObject jsonObject = new JSONObject();
		Context appContext = SdkCore.getInstance().getContext();
		
		// An exception anywhere in this block skips all remaining fields; the partly filled object
		// is still returned.
		try {
			jsonObject.put(PROTOCOL_VERSION, 1);
			
			jsonObject.put(OS_VERSION, DeviceInfo.getOsVersion());
			
			jsonObject.put(SDK_VERSION, DeviceInfo.getSdkVersion());
			
			jsonObject.put(PACKAGE_NAME, DeviceInfo.getPackageName(appContext));
			
			jsonObject.put(VERSION_NAME, DeviceInfo.getVersionName(appContext));
			
			jsonObject.put(VERSION_CODE, DeviceInfo.getVersionCode(appContext));
			
			jsonObject.put(BRAND, DeviceInfo.getBrand());
			
			jsonObject.put(MODEL, DeviceInfo.getModel());
			
			jsonObject.put(SCREEN_SIZE, DeviceInfo.getScreenSize(appContext));
			
			jsonObject.put(NETWORK_TYPE, DeviceInfo.getNetworkTypeCode(appContext));
			
			jsonObject.put(MNC, DeviceInfo.getMnc(appContext));
			
			jsonObject.put(MCC, DeviceInfo.getMcc(appContext));
			
			jsonObject.put(LANGUAGE, DeviceInfo.getLanguage(appContext));
			
			jsonObject.put(TIME_ZONE, DeviceInfo.getTimeZone());
			
			jsonObject.put(FALLBACK_TEXT, AdUtils.getFallbackText());
			
			jsonObject.put(TARGET_VERSION_NAME, DeviceInfo.getTargetVersionName(appContext));
			
			jsonObject.put(SYSTEM_INFO, DeviceInfo.getSystemInfo());
			
			jsonObject.put(ORIENTATION, DeviceInfo.getOrientation(appContext));
			
			jsonObject.put(APP_TYPE, 1);
			
			// Optional strings are added only when non-empty, so the key is missing rather than
			// present with an empty value.
			if (!TextUtils.isEmpty(SdkCore.getInstance().getCustomUserId())) {
				jsonObject.put(CUSTOM_USER_ID, SdkCore.getInstance().getCustomUserId());
			}
			
			if (!TextUtils.isEmpty(SdkCore.getInstance().getCustomData())) {
				jsonObject.put(CLIENT_ID, SdkCore.getInstance().getCustomData());
			}
			
			// The device id is sent only when consent is granted; otherwise the key is still
			// present with an empty string.
			jsonObject.put(DEVICE_ID_KEY, ConsentState.getInstance(appContext).isGranted() ? SdkCore.getInstance().getDeviceId() : "");
			
			jsonObject.put(SESSION_TOKEN, SdkCore.getInstance().getSessionToken());
			
			// When no config is stored for the app id, the placement extra is left out and
			// TrackingIdStore.isEnabled receives null.
			AdConfig sdkConfig = AdRequestStore.getInstance(appContext).getConfig(SdkCore.getInstance().getAppId());
			
			if (sdkConfig != null) {
				jsonObject.put(PLACEMENT_EXTRA, TextUtils.isEmpty(sdkConfig.getPlacement()) ? "" : sdkConfig.getPlacement());
			}
			
			jsonObject.put(INSTALL_TIME, SdkCore.getInstance().getInstallTime());
			
			jsonObject.put(DAYS_SINCE_INSTALL, SdkCore.getInstance().getDaysSinceInstall());
			
			// Init status and consent state are joined as text, so 2 and 1 give "21".
			jsonObject.put(INIT_STATUS, SdkCore.getInstance().getInitStatus() + "" + ConsentState.getInstance(appContext).getState());
			
			if (SdkCore.getInstance().getMode() == 1) {
				jsonObject.put(MODE_FLAG, 1);
			}
			
			// Tracking ids are sent only when both checks pass; each empty id is sent as "" so all
			// three keys appear together.
			if (SdkCore.getInstance().isClassAvailable() && TrackingIdStore.getInstance().isEnabled(sdkConfig)) {
				String trackingIdA = TrackingIdStore.getInstance().getFirstId();
				String trackingIdB = TrackingIdStore.getInstance().getSecondId();
				String trackingIdC = TrackingIdStore.getInstance().getThirdId();
				jsonObject.put(TRACKING_ID_A, TextUtils.isEmpty(trackingIdA) ? "" : trackingIdA);
				jsonObject.put(TRACKING_ID_B, TextUtils.isEmpty(trackingIdB) ? "" : trackingIdB);
				jsonObject.put(TRACKING_ID_C, TextUtils.isEmpty(trackingIdC) ? "" : trackingIdC);
				jsonObject.put(POLICY_MODE, SdkCore.getInstance().getPolicyMode());
			}
			
			String envFlag = "";
			// One of four values is chosen from the GDPR and limited-ads booleans, and the result
			// is always written.
			if (SdkCore.getInstance().isGdprEnabled()) {
				envFlag = SdkCore.getInstance().isLimitedAds() ? BarcodeHelper.decode("") : BarcodeHelper.decode("");
			} else {
				envFlag = SdkCore.getInstance().isLimitedAds() ? BarcodeHelper.decode("") : BarcodeHelper.decode("");
			}
			
			jsonObject.put(ENV_FLAG, envFlag);
			
			IExHandler exHandler = SdkCore.getInstance().getExHandler();
			if (exHandler != null) {
				// The handler gets the same flags, so it can act on the same bits as this method.
				exHandler.fillRequestDeviceData(jsonObject, flags);
			}
			
			String oaid = DeviceInfo.getOaid();
			if (!TextUtils.isEmpty(oaid)) {
				jsonObject.put(OAID, Integer.parseInt(oaid));
			}
			
			// Bit 4: add the app's JSON config
			if ((flags & 4) == 4) {
				AdRequestStore adRequestStore = AdRequestStore.getInstance(SdkCore.getInstance().getContext());
				// Config errors are swallowed here, so the 0x10 section below still runs.
				try {
					AdConfig config = adRequestStore.getConfig(SdkCore.getInstance().getAppId());
					if (config != null) {
						JSONObject globalConfig = config.getJsonConfig();
						if (globalConfig != null) {
							jsonObject.put(BarcodeHelper.decode(""), globalConfig);
						}
					}
				} catch (Exception ignored) {
				}
			}
			
			// Bit 0x10: add the cached key/value pairs
			if ((flags & 0x10) == 0x10) {
				List<DailyValueCache> dailyValueCacheList = DeviceInfo.getItemList();
				// Each cached item with a non-empty value is written under its own key, which can
				// overwrite an earlier field with that key. With flags 0x14 both optional sections
				// run; with 0x10 only this one.
				if (dailyValueCacheList != null && dailyValueCacheList.size() > 0) {
					for (int i = 0; i < dailyValueCacheList.size(); i++) {
						DailyValueCache model = dailyValueCacheList.get(i);
						if (model != null && !TextUtils.isEmpty(model.getCachedValue())) {
							jsonObject.put(model.getCacheKey(), model.getCachedValue());
						}
					}
				}
			}
		} catch (Exception ignore) {
		}
		
		
		return jsonObject;
	}
	
	/**
	 * Writes a nested object holding only the non-empty developer ids; the object is added,
	 * possibly empty, whenever a privacy config exists and is left out otherwise.
	 */
	private static void putPrivacyConfig(final JSONObject object) throws JSONException {
		final ATPrivacyConfig aTPrivacyConfig = SdkCore.getInstance().getPrivacyConfig();
		if (aTPrivacyConfig != null) {
			String gaId = aTPrivacyConfig.getDevGaid();
			String imeiId = aTPrivacyConfig.getDevImei();
			String oaIdId = aTPrivacyConfig.getDevOaid();
			JSONObject configObject = new JSONObject();
			if (!TextUtils.isEmpty(gaId)) {
				configObject.put(BarcodeHelper.decode(""), gaId);
			}
			if (!TextUtils.isEmpty(imeiId)) {
				configObject.put(BarcodeHelper.decode(""), imeiId);
			}
			if (!TextUtils.isEmpty(oaIdId)) {
				configObject.put(BarcodeHelper.decode(""), oaIdId);
			}
			object.put(ADVERTISING_INFO, configObject);
		}
	}
	
	
	/**
	 * Returns null when the global parameters are null.
	 */
	public static JSONObject buildDefaultRequestJson() {
		JSONObject object = mapToJson(SdkCore.getInstance().getGlobalParams());
		return object;
	}
	
	
	/**
	 * Unlike buildRequestJson, a failure here also ends the remaining fields, and the partly
	 * filled object is returned.
	 */
	public static JSONObject buildDeviceInfoJson() {
		final Context context = SdkCore.getInstance().getContext();
		JSONObject ret = new JSONObject();
		
		AdConfig platformConfig = CallHelper.getDefaultConfig(AdRequestStore.getInstance(context));
		try {
			boolean enableAdvertisingId = true;
			// The config's app id text is read as JSON. The advertising id is disabled only when
			// the key is present, not null, and its int value is not 1: a value of 0 disables it,
			// while a missing key or unparsable text keeps it enabled.
			String json = platformConfig != null ? platformConfig.getAppId() : "";
			if (!TextUtils.isEmpty(json)) {
				try {
					JSONObject jsonObject = new JSONObject(json);
					if (!jsonObject.isNull(BarcodeHelper.decode("")) && jsonObject.optInt(BarcodeHelper.decode("")) != 1) {
						enableAdvertisingId = false;
					}
				} catch (Exception ignore) {
				}
			}
			
			
			ret.put(ADVERTISING_ID_KEY, (enableAdvertisingId ? DeviceInfo.getAdvertisingId(context) : ""));
			ret.put(STORED_KEY, DeviceInfo.getStoredKey());
			
			 IExHandler exHandler = SdkCore.getInstance().getExHandler();
			 if (exHandler != null){
				 // With a handler, the extra entry is written after the handler fills its data, so
				 // it replaces any entry of the same key from the handler.
				 exHandler.fillRequestData(ret, platformConfig);
				 ret.put(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
			 }else{
			
				 ret.put(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
			 }
			
			// Read here but written only after the location and test flag entries.
			String installerPackage = DeviceInfo.getInstallerPackageName2(context);
			
			
			Location location = SdkCore.getInstance().getLocation();
			if (location != null) {
				ret.put(LATITUDE, location.getLatitude());
				ret.put(LONGITUDE, location.getLongitude());
			}
			
			String testFlag = SdkCore.getInstance().getTestFlag();
			if (!TextUtils.isEmpty(testFlag)) {
				// parseInt throws on non-numeric text; the outer catch then ends the remaining
				// fields.
				ret.put(TEST_FLAG, Integer.parseInt(testFlag));
			}
			
			ret.put(INSTALLER_PACKAGE, !TextUtils.isEmpty(installerPackage) ? installerPackage : "");
			
			
			Constants.Counters counters = null;
			
			ret.put(CONFIG_VALUE_KEY, counters.valueA);
			
			// A cached value is reused without probing. On the first call, a true permission check
			// overrides the device check, and both true raise the flag to 3.
			if (cachedNetworkType != -1) {
				if (cachedNetworkType > 0) {
					ret.put(NETWORK_FLAG_KEY, cachedNetworkType);
				}
			} else {
				int flag = 0;
				
				boolean checkDeviceFlag = AdUtils.checkDeviceFlag(context);
				if (checkDeviceFlag) {
					flag = NETWORK_FLAG_DEVICE;
				}
				
				boolean checkPermissionFlag = AdUtils.checkPermissionFlag(context);
				if (checkPermissionFlag) {
					flag = NETWORK_FLAG_PERMISSION;
				}
				if (checkDeviceFlag && checkPermissionFlag) {
					flag = NETWORK_FLAG_BOTH;
				}
				
				if (flag > 0) {
					ret.put(NETWORK_FLAG_KEY, flag);
				}
				cachedNetworkType = flag;
			}
			
			
			// The probe runs once; a stored 0 keeps the key out on every later call.
			if (cachedOtherFlag != -1) {
				if (cachedOtherFlag == 1) {
					ret.put(OTHER_FLAG_KEY, cachedOtherFlag);
				}
			} else {
				int netWorkFlag = 0;
				boolean checkOtherFlag = AdUtils.checkNetworkFlag();
				
				if (checkOtherFlag) {
					netWorkFlag = 1;
				}
				if (netWorkFlag == 1) {
					ret.put(OTHER_FLAG_KEY, netWorkFlag);
				}
				cachedOtherFlag = netWorkFlag;
			}
			
			final ATPrivacyConfig aTPrivacyConfig = SdkCore.getInstance().getPrivacyConfig();
			// Only non-empty developer ids go into the nested object; the object is left out when
			// no privacy config exists.
			if (aTPrivacyConfig != null) {
				String gaId = aTPrivacyConfig.getDevGaid();
				String imeiId = aTPrivacyConfig.getDevImei();
				String oaIdId = aTPrivacyConfig.getDevOaid();
				JSONObject configObject = new JSONObject();
				if (!TextUtils.isEmpty(gaId)) {
					configObject.put(BarcodeHelper.decode(""), gaId);
				}
				if (!TextUtils.isEmpty(imeiId)) {
					configObject.put(BarcodeHelper.decode(""), imeiId);
				}
				if (!TextUtils.isEmpty(oaIdId)) {
					configObject.put(BarcodeHelper.decode(""), oaIdId);
				}
				ret.put(ADVERTISING_INFO, configObject);
			}
			
			Map<String, Object> extraMap = SdkCore.getInstance().getGlobalParams();
			
			// If the map is null, get throws and the inner catch skips this entry; a value that
			// does not parse as a long is skipped the same way.
			try {
				Object object = extraMap.get(BarcodeHelper.decode(""));
				if (object != null) {
					ret.put(TIMESTAMP_KEY, Long.parseLong(object.toString()));
				}
			} catch (Throwable throwable) {
			}
			
			try {
				Object object = extraMap.get(BarcodeHelper.decode(""));
				if (object != null) {
					ret.put(REPORT_URL_KEY, object.toString());
				}
			} catch (Throwable throwable) {
			}
			
		} catch (Exception ignore) {
		}
		
		return ret;
	}
	
	
	/**
	 * Shares the static caches with buildDeviceInfoJson, so whichever runs first does the probe.
	 * JSONException goes to the caller.
	 */
	private static void putNetworkStatus(Context context, JSONObject object) throws JSONException {

		
		if (cachedNetworkType != -1) {
			if (cachedNetworkType > 0) {
				object.put(NETWORK_FLAG_KEY, cachedNetworkType);
			}
		} else {
			int flag = 0;
			
			boolean checkDeviceFlag = AdUtils.checkDeviceFlag(context);
			if (checkDeviceFlag) {
				flag = NETWORK_FLAG_DEVICE;
			}
			
			boolean checkPermissionFlag = AdUtils.checkPermissionFlag(context);
			if (checkPermissionFlag) {
				flag = NETWORK_FLAG_PERMISSION;
			}
			if (checkDeviceFlag && checkPermissionFlag) {
				flag = NETWORK_FLAG_BOTH;
			}
			
			if (flag > 0) {
				object.put(NETWORK_FLAG_KEY, flag);
			}
			cachedNetworkType = flag;
		}
		
		
		if (cachedOtherFlag != -1) {
			if (cachedOtherFlag == 1) {
				object.put(OTHER_FLAG_KEY, cachedOtherFlag);
			}
		} else {
			int netWorkFlag = 0;
			boolean checkOtherFlag = AdUtils.checkNetworkFlag();
			
			if (checkOtherFlag) {
				netWorkFlag = 1;
			}
			if (netWorkFlag == 1) {
				object.put(OTHER_FLAG_KEY, netWorkFlag);
			}
			cachedOtherFlag = netWorkFlag;
		}
	}
	
	public static void putAppStatusInfo(JSONObject object) {
		try {
			NetworkDetails obj = SdkCore.getInstance().getDeviceInfo();
			JSONObject obtain = new JSONObject();
			// State 1 maps to 1 and any other state to 0; the other values are sent as strings.
			obtain.put(BarcodeHelper.decode(""), obj.getState() == 1 ? 1 : 0);
			obtain.put(FALLBACK_TEXT, String.valueOf(obj.getPrimaryValue()));
			obtain.put(BarcodeHelper.decode(""), String.valueOf(obj.getSecondaryValue()));
			obtain.put(BarcodeHelper.decode(""), DeviceInfo.getCachedValue());
			// The nested object is attached last, so a failure while building it, including null
			// details, leaves the target without USER_INFO rather than half filled.
			object.put(USER_INFO, obtain);
		} catch (Throwable e) {
		}
	}
	
	/**
	 * Returns null when the placement has no parameter map.
	 */
	public static JSONObject buildRequestJsonForPlacement(String placementId) {
		JSONObject object = mapToJson(SdkCore.getInstance().getPlacementParams(placementId));
		return object;
	}
	
	
	/**
	 * A null map gives null. Null values are skipped, and other values are stored by toString, so
	 * a map with "n" set to 5 becomes {"n":"5"}. An exception during iteration keeps the entries
	 * copied so far.
	 */
	public static JSONObject mapToJson(Map<String, Object> params) {
		JSONObject jsonObject = null;
		
		if (params != null) {
			try {
				jsonObject = new JSONObject();
			} catch (Throwable e) {
				return jsonObject;
			}
			
			try {
				
				Iterator<String> it = params.keySet().iterator();
				while (it.hasNext()) {
					String key = it.next();
					Object object = params.get(key);
					
					if (object != null) {
						try {
							jsonObject.put(key, object.toString());
						} catch (Throwable throwable) {
						}
					}
				}
			} catch (Throwable throwable) {
			}
			
		}
		
		return jsonObject;
	}
}
