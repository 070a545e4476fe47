/*
 * Singleton that manages two kinds of settings. Per-unit AdSetting objects live in the static
 * settingsCache, keyed by a composed string and mirrored in KeyValueStore. A single SdkConfig is
 * held in the volatile currentSetting. Reads go to the cache first, then to KeyValueStore, then to
 * defaults built in code. loadSettingsFromStorage can warm the cache from FastKV on first launch,
 * or from SharedPreferences otherwise. The frequency gates isIntervalElapsed,
 * checkAndRecordFrequency and shouldRequestSetting compare stored millisecond timestamps with
 * intervals given in seconds, multiplied by 1000. settingsCache is a plain HashMap shared by
 * static and instance methods without locking.
 */
package com.mbridge.msdk.config;

import Logger2.Base64Encoder;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.config.defaults.CacheDefaults;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.same.CommonConstants;
import com.mbridge.msdk.foundation.same.directory.CacheConstants;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.storage.kv.KeyValueStore;
import com.mbridge.msdk.foundation.tools.FastKV;
import com.mbridge.msdk.foundation.tools.PreferenceUtil;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingManager {

	public final static String TAG = "";

	/**
	 * Values may be null: loadSetting and cacheSetting store whatever AdSetting.parse returns, and
	 * containsKey then makes the null sticky.
	 */
	private static HashMap<String, AdSetting> settingsCache = new HashMap<>();
	/**
	 * Once this is non-null, loadCampaignSetting returns it for any key. Only saveSettingByKey
	 * replaces it.
	 */
	private static volatile SdkConfig currentSetting = null;

	private SettingManager() {
	}

	/**
	 * FastKV is tried only on first launch; in every other case, or if the builder throws,
	 * SharedPreferences is read instead. Only keys that start with the given key plus a fixed
	 * separator are parsed into settingsCache.
	 */
	public static void loadSettingsFromStorage(Context context, String key) {
		Map<String, Object> settingsMap = null;
		FastKV fastKV = null;
		if (SdkController.getInstance().isFirstLaunch()) {
			FastKV.Builder builder;
			try {
				builder = new FastKV.Builder(DirectoryManager.getPath(CacheConstants.SETTING_DIR), StringDecoder.decode(""));
				fastKV = builder.build();
			} catch (Exception e) {
				fastKV = null;
			}
		}
		if (fastKV != null) {
			try {
				settingsMap = fastKV.getAll();
			} catch (Exception e) {
			}

			if (settingsMap != null) {
				try {
					for (String keyName : settingsMap.keySet()) {
						if (keyName.startsWith(key + StringDecoder.decode(""))) {
							// Values are cast to String; a value of another type throws, and the
							// catch stops the loop for all remaining keys.
							settingsCache.put(keyName, AdSetting.parse((String) settingsMap.get(keyName)));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			// FastKV is unavailable, so the settings are read from SharedPreferences
			try {
				SharedPreferences preferences = context.getSharedPreferences(StringDecoder.decode(""),
						Context.MODE_PRIVATE);
				Map<String, ?> allEntries = preferences.getAll();
				for (String keyName : allEntries.keySet()) {
					if (keyName.startsWith(key + StringDecoder.decode(""))) {
						settingsCache.put(keyName, AdSetting.parse((String) allEntries.get(keyName)));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The storage key is the encoded appId followed by unitId, the same format loadSetting looks
	 * up. The JSON is written to KeyValueStore and the parsed result to the cache, so both stay in
	 * step.
	 */
	public final void cacheSetting(String key, String unitId, String jsonStr) {
		StringBuilder buf = new StringBuilder();
		buf.append("");
		buf.append(Base64Encoder.encode(key));
		buf.append(unitId);
		String storageKey = buf.toString();
		KeyValueStore.getInstance().put(storageKey, jsonStr);
		AdSetting config = AdSetting.parse(jsonStr);
		settingsCache.put(storageKey, config);
	}

	/**
	 * This replaces currentSetting whatever the key. A JSON string that parses to null clears it,
	 * so the next loadCampaignSetting reads from storage again.
	 */
	public final void saveSettingByKey(String key, String jsonStr) {
		KeyValueStore.getInstance().put(key, jsonStr);
		currentSetting = SdkConfig.parseSdkConfig(jsonStr);
		if (currentSetting != null) {
			currentSetting.initLocaleStrings();
		}
	}

	/**
	 * The key is consulted only while currentSetting is null; parse errors are printed, and null
	 * is returned.
	 */
	public final SdkConfig loadCampaignSetting(String key) {
		if (currentSetting == null) {
			try {
				currentSetting = SdkConfig.parseSdkConfig(KeyValueStore.getInstance().get(key));
				if (currentSetting != null) {
					currentSetting.initLocaleStrings();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return currentSetting;
	}

	/**
	 * Never returns null: a null key, a missing value or a storage error all yield "".
	 */
	public final String getRawSetting(String key) {
		if (key == null) {
			return "";
		}
		try {
			KeyValueStore store = KeyValueStore.getInstance();
			String value = store.get(key);
			return value != null ? value : "";
		} catch (Exception e) {
			if (MBridgeConstans.DEBUG) {
				e.printStackTrace();
			}
			return "";
		}
	}

	/**
	 * Unlike getRawSetting, this can return null when nothing is stored under the prefixed key.
	 */
	public final String getRawSettingWithPrefix(String str) {
		KeyValueStore store = KeyValueStore.getInstance();
		StringBuilder buf = new StringBuilder();
		buf.append(StringDecoder.decode(""));
		buf.append(str);
		return store.get(buf.toString());
	}

	/**
	 * An empty appId falls back to the app's own id from AppInfoManager. A storage miss is parsed
	 * and cached even if the result is null, so later calls skip storage for that key.
	 */
	private AdSetting loadSetting(String appId, String unitId) {
		if (TextUtils.isEmpty(appId)) {
			appId = AppInfoManager.getInstance().getAppId();
		}
		StringBuilder keyNew = new StringBuilder();
		keyNew.append("");
		keyNew.append(Base64Encoder.encode(appId));
		keyNew.append(unitId);
		String finalKey = keyNew.toString();
		AdSetting target = null;
		if (settingsCache.containsKey(finalKey)) {
			target = settingsCache.get(finalKey);
		} else {
			try {
				KeyValueStore storage = KeyValueStore.getInstance();
				target = AdSetting.parse(storage.get(finalKey));
				settingsCache.put(finalKey, target);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return target;
	}

	public final AdSetting getSettingOrDefault(String appId, String unitId) {
		AdSetting target = loadSetting(appId, unitId);
		if (target == null) {
			target = AdSetting.empty();
		}
		return target;
	}

	/**
	 * Changes status from 0 to 1 on the cached instance itself, so every later caller sees the
	 * setting as used.
	 */
	public final AdSetting getSettingAndMarkUsed(String appId, String unitId) {
		AdSetting target = loadSetting(appId, unitId);
		if (target != null && target.getStatus() == 0) {
			target.setStatus(1);
		}
		return target;
	}

	public final void removeSetting(String str) {
		KeyValueStore store = KeyValueStore.getInstance();
		StringBuilder buf = new StringBuilder();
		buf.append(StringDecoder.decode(""));
		buf.append(str);
		store.remove(buf.toString());
	}

	/**
	 * Rewrites the stored JSON with a fresh timestamp field and saves it through saveSettingByKey,
	 * which also replaces currentSetting. Empty or missing JSON is left untouched, and errors are
	 * only logged.
	 */
	public final void refreshTimestampByKey(String key) {
		try {
			String rawJsonStr = getRawSetting(key);
			if (!TextUtils.isEmpty(rawJsonStr)) {
				JSONObject adJson = new JSONObject(rawJsonStr);
				adJson.put(StringDecoder.decode(""),
						System.currentTimeMillis());
				saveSettingByKey(key, adJson.toString());
			}
		} catch (Throwable throwable) {
			String message = throwable.getMessage();
			LogUtils.d(TAG, message);
		}

	}

	public final AdSetting findSetting(String appId, String unitId) {
		return loadSetting(appId, unitId);
	}

	/**
	 * Reads the JSON stored under appId plus separator plus unitId. The updated copy is written
	 * through cacheSetting, which stores it under its own composed key.
	 */
	public final void refreshSettingTimestamp(String appId, String unitId) {
		try {
			KeyValueStore store = KeyValueStore.getInstance();
			StringBuilder buf = new StringBuilder();
			buf.append(appId);
			buf.append(StringDecoder.decode(""));
			buf.append(unitId);
			String settingStr = store.get(buf.toString());
			if (!TextUtils.isEmpty(settingStr)) {
				JSONObject jsonObject = new JSONObject(settingStr);
				jsonObject.put(StringDecoder.decode(""), System.currentTimeMillis());
				cacheSetting(appId, unitId, jsonObject.toString());
			}
		} catch (Throwable throwable) {
			String message = throwable.getMessage();
			LogUtils.d(TAG, message);
		}

	}

	public final AdSetting getUsedSettingOrDefault(String appId, String unitId) {
		AdSetting target = getSettingAndMarkUsed(appId, unitId);
		if (target == null) {
			target = AdSetting.empty();
		}

		return target;
	}

	/**
	 * Never returns null. An empty unitId, a missing config and any exception all lead to a
	 * freshly built default.
	 */
	public final SdkConfig getCampaignSettingOrDefault(String unitId) {
		SdkConfig target = null;
		try {
			if (TextUtils.isEmpty(unitId)) {
				target = createDefaultCampaignSetting();
			} else {
				target = loadCampaignSetting(unitId);
				if (target == null) {
					target = createDefaultCampaignSetting();
				}
			}
		} catch (Exception e) {
			target = createDefaultCampaignSetting();
		}

		return target;
	}

	/**
	 * Each call builds a new object, so callers may change it without affecting others.
	 * preloadInterval is in seconds, as checkAndRecordFrequency multiplies it by 1000; the default
	 * 1800 gives 30 minutes.
	 */
	public final SdkConfig createDefaultCampaignSetting() {
		SdkConfig config = new SdkConfig();
		config.setVersionCode(1);
		config.setDebugEnabled(true);
		config.setReportInterval(3600);
		config.setSampleInterval(0);
		config.setEnableReport(false);
		config.setEnableCache(false);
		config.setSessionTtl(7200);
		config.setUserAgent(StringDecoder.decode(""));
		config.setNetworkType(0);
		config.setPreloadInterval(1800);
		config.setCacheLifetime(259200);
		config.setTimeoutSeconds(10L);
		config.setClickMode(1);
		config.setReportLevel(1);
		config.setLoadMode(1);
		config.setDownloadMode(0);
		config.setPlayMode(1);
		config.setSkipMode(-1);
		config.setRenderMode(0);
		config.setCacheDir(CacheDefaults.CACHE_DIR);
		config.setCacheFileName(CacheDefaults.CACHE_FILE_NAME);
		config.setConnectTimeout(120);
		config.setAllowSkip(false);
		config.setPolicyType(0);
		config.setRequestInterval(120);
		config.setErrorCode(1);
		config.setRewardLimit(CommonConstants.DEFAULT_REWARD_LIMIT);
		config.setVideoQuality(CommonConstants.DEFAULT_VIDEO_QUALITY);
		config.setImgQuality(CommonConstants.DEFAULT_IMAGE_QUALITY);
		config.setPageSize(10);
		config.setCloseDelay(CommonConstants.DEFAULT_CLOSE_DELAY);
		config.setMaxRequests(10);
		config.setSlotCount(0);
		config.setNetworkTimeout(0);
		config.setApiUrl("");
		config.setOrientation(1);
		config.setEnableOffline(false);
		config.setSortOrder(1);
		config.setEnableSplash(true);
		return config;
	}

	private static SettingManager instance = null;

	/**
	 * Lazily creates the single instance; synchronized so that concurrent first calls share one
	 * object.
	 */
	public static synchronized SettingManager getInstance() {
		if (instance == null) {
			instance = new SettingManager();
		}

		return instance;
	}

	/**
	 * Returns false while startTime plus dataTtl seconds lies in the future, and true when there
	 * is no config. Example: startTime 10000 ms with a TTL of 60 s expires at 70000 ms, so at
	 * 50000 ms the result is false.
	 */
	public final boolean isIntervalElapsed(String unitId) {
		SdkConfig config = loadCampaignSetting(unitId);
		if (config != null) {
			long expiryMs = config.getDataTtl() * 1000L;
			long nowMs = System.currentTimeMillis();
			if (config.getStartTime() + expiryMs > nowMs) {
				return false;
			}
		}
		return true;
	}

	/**
	 * A true result records now in preferences under appId, type and unitId, so a second call
	 * within the preload interval returns false. Example: with the 1800 s default, a last value of
	 * 1000000 ms and a current time of 2000000 ms give 2800000 > 2000000, so the result is false.
	 * Errors also return false.
	 */
	public final boolean checkAndRecordFrequency(String appId, int type, String unitId) {
		try {
			Context context = AppInfoManager.getInstance().getContext();
			StringBuilder buffer = new StringBuilder();
			buffer.append(appId);
			buffer.append(StringDecoder.decode(""));
			buffer.append(type);
			buffer.append(StringDecoder.decode(""));
			buffer.append(unitId);
			String cacheKey = buffer.toString();
			long nowMs = System.currentTimeMillis();
			long lastRecordMs = 0L;
			long storedMs = (Long) PreferenceUtil.getLong(context, cacheKey, 0L);
			SdkConfig config = loadCampaignSetting(appId);

			// Without a stored config the last record time is ignored
			if (config == null) {
				config = SettingManager.getInstance().createDefaultCampaignSetting();
			} else {
				lastRecordMs = storedMs;
			}

			if (lastRecordMs + (config.getPreloadInterval() * 1000L) > nowMs) {
				return false;
			}

			PreferenceUtil.putLong(context, cacheKey, nowMs);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public final boolean shouldRequestSetting(String unitId, String appId) {
		SdkConfig config = loadCampaignSetting(appId);
		// Because of short-circuiting, checkAndRecordFrequency runs, and records a timestamp, only
		// once the data interval has elapsed. The config read above comes from before any refresh.
		if (this.isIntervalElapsed(appId) && this.checkAndRecordFrequency(appId, 1, unitId)) {
			SdkInitializer init = new SdkInitializer();
			Context context = AppInfoManager.getInstance().getContext();
			init.requestSetting(context, appId, AppInfoManager.getInstance().getUserId());
		}

		// Reading the setting here also marks it used as a side effect.
		AdSetting setting = this.getSettingAndMarkUsed(appId, unitId);
		if (config == null || setting == null) {
			return true;
		}

		long intervalMs = config.getBatchInterval() * 1000L;
		long nowMs = System.currentTimeMillis();
		// Example: a timestamp of 5000 ms and a batch interval of 10 s give true once the current
		// time reaches 15000 ms.
		return setting.getTimestamp() + intervalMs <= nowMs;
	}

	/**
	 * Merges source into target in place and returns it. A null or empty target returns source,
	 * which may be null; a null or empty source returns target unchanged. Keys from source
	 * overwrite target, except one array key, which is merged recursively. An exception on one key
	 * is printed and skips only that key.
	 */
	public final JSONObject mergeJson(JSONObject targetJson, JSONObject sourceJson) {
		if (targetJson != null && targetJson.length() != 0) {
			if (sourceJson != null && sourceJson.length() != 0) {
				Iterator<String> iter = sourceJson.keys();
				while (iter.hasNext()) {
					String key = iter.next();
					try {
						if (StringDecoder.decode("").equals(key) && targetJson.has(StringDecoder.decode(""))) {
							JSONArray targetArr = targetJson.getJSONArray(StringDecoder.decode(""));
							JSONArray sourceArr = sourceJson.getJSONArray(StringDecoder.decode(""));
							// Only element 0 of each array is merged; later source elements are
							// dropped, and later target elements are kept.
							targetArr.put(0, this.mergeJson((JSONObject) targetArr.get(0), (JSONObject) sourceArr.get(0)));
							targetJson.put(key, targetArr);
						} else {
							targetJson.put(key, sourceJson.opt(key));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				return targetJson;
			} else {
				return targetJson;
			}
		} else {
			return sourceJson;
		}
	}
}
