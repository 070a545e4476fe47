/*
 * Sends ad click URLs to an activity. The four-argument openUrl first tries an in-app activity
 * whose class is looked up by a decoded name. If that cannot be done, it falls back to the
 * three-argument openUrl, which fires an intent with a decoded action at whatever handler the
 * package manager resolves. URLs whose scheme equals SchemeHelper.webScheme are rewritten before
 * launch. After a successful external launch, invokeCallback notifies the caller, while
 * getCacheFilePath maps a URL to a hashed file name in the URL cache directory.
 */
package com.anythink.expressad.foundation.util;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.download.CacheManager;
import com.anythink.expressad.foundation.download.CacheType;
import com.anythink.expressad.out.ExpressAdListeners;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.List;

public final class LoaderBridge extends NavBarChecker {

	private static final String logTag = StringDecoder.decode("");

	/**
	 * When true, the four-argument openUrl skips the in-app activity and always goes straight to
	 * the external launch.
	 */
	public static boolean useFallback = false;

	public static char[] emptyChars = {};

	public static void openUrl(Context context, String url, CampaignInfo connectID,
			ExpressAdListeners.Callback callback) {
		// A null context returns before any launch, so the callback is not notified.
		if (context == null) {
			return;
		}

		if (useFallback) {
			openUrl(context, url, callback);
			return;
		}

		try {
			// Any missing class sends the URL to the external handler below
			Class.forName(StringDecoder.decode(""));
			Class<?> activityClass = Class.forName(StringDecoder.decode(""));
			Intent intent = new Intent(context, activityClass);
			// The intent is already built, but an empty URL returns here without the external
			// fallback and without the callback.
			if (TextUtils.isEmpty(url)) {
				return;
			}
			// Matching URLs have a decoded substring removed and a decoded prefix put in front,
			// the same rewrite the three-argument openUrl does.
			if (SchemeHelper.isSchemeMatch(url)) {
				url = url.replace(StringDecoder.decode(""), "");
				url = StringDecoder.decode("") + url;
			}
			intent.putExtra(StringDecoder.decode(""), url);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(StringDecoder.decode(""), connectID);
			// This path never calls invokeCallback, so only the external launches notify the
			// callback.
			context.startActivity(intent);
		} catch (Exception e) {
			// Any failure, from a missing class to a failed startActivity, retries through the
			// external launcher with the original callback.
			openUrl(context, url, callback);
		}
	}

	/**
	 * Handles two decoded prefixes. For the first, it launches the resolved handler and rewrites
	 * the URL for openUrl if nothing resolves or the launch fails. For the second, it rewrites the
	 * URL and recurses. URLs with neither prefix do nothing.
	 */
	private static void openUriWithFallback(Context context, String url, ExpressAdListeners.Callback callback) {
		try {
			Intent intent = new Intent(StringDecoder.decode(""), Uri
					.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			PackageManager packageManager = context.getPackageManager();
			List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
			boolean isResolved = list.size() > 0;
			if (url.startsWith(StringDecoder.decode(""))) {
				if (!isResolved) {
					String path = url.replace(StringDecoder.decode(""), "");
					openUrl(context, StringDecoder.decode("") + path, callback);
					return;
				} else {
					// The first resolver from the decoded package pins the intent to a decoded
					// component. With no match, the intent stays implicit.
					for (ResolveInfo resolveInfo : list) {
						if (resolveInfo.activityInfo.packageName
								.equals(StringDecoder.decode(""))) {

							intent.setClassName(
									StringDecoder.decode(""),
									StringDecoder.decode(""));
							break;
						}
					}
					try {
						context.startActivity(intent);
						invokeCallback(callback);
						return;
					} catch (Exception e) {

						String path = url.replace(StringDecoder.decode(""), "");
						openUrl(context, StringDecoder.decode("") + path, callback);
						return;
					}
				}
			} else if (url.startsWith(StringDecoder.decode(""))) {

				String path = url.replace(StringDecoder.decode(""), "");
				openUriWithFallback(context, StringDecoder.decode("") + path, callback);
			}
		} catch (Exception e) {
			// Failures here are swallowed, and the callback is not invoked.
			e.getMessage();
		}
	}

	public static void openUrl(Context context, String url, ExpressAdListeners.Callback callback) {
		if (url == null || context == null)
			return;

		try {
			if (SchemeHelper.isSchemeMatch(url)) {
				url = url.replace(StringDecoder.decode(""), "");
				url = StringDecoder.decode("") + url;
			}
			Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// MATCH_DEFAULT_ONLY limits resolution to activities that accept the default category.
			// When one is found, the intent is made explicit for it.
			ResolveInfo ri = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
			if (ri != null)
				intent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
			context.startActivity(intent);
			invokeCallback(callback);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				// The retry drops the explicit component and adds CLEAR_TASK. It uses url as
				// already rewritten if the failure came after the rewrite.
				Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(url));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				context.startActivity(intent);
				invokeCallback(callback);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	public static String getCacheFilePath(String url) {
		// Empty or null input yields null rather than a path.
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		File cacheDir = CacheManager.getFile(CacheType.URL_FILES);
		String filePath = new File(cacheDir, hashKey(url)).getAbsolutePath();
		return filePath;
	}

	/**
	 * Only ResultCallback instances are told of the redirect. Other callbacks and null are
	 * ignored.
	 */
	public static void invokeCallback(ExpressAdListeners.Callback callback) {
		if (callback instanceof ExpressAdListeners.ResultCallback) {
			((ExpressAdListeners.ResultCallback) callback).onRedirected();
		}
	}

	private static String getDefaultCachePath() {
		return CacheManager.getFilePath(CacheType.DEFAULT);
	}

	// Sum of the hash of the whole key and the hash of its last segment
	private static String hashKey(String key) {
		if (TextUtils.isEmpty(key)) {
			return "";
		}
		// Without the separator, the name is just the whole key's hash.
		if (key.lastIndexOf(StringDecoder.decode("")) == -1) {
			return "" + key.hashCode();
		}
		int strHashCode = key.hashCode();
		// A key ending in the separator gives an empty segment with hash 0, so the result equals
		// the whole-key hash. The int sum can wrap, so names may start with a minus sign.
		String str2 = key.substring(key.lastIndexOf(StringDecoder.decode("")) + 1);
		return "" + (str2.hashCode() + strHashCode);
	}

	/**
	 * Classifies URLs by scheme or by host against decoded constants, and opens supported ones
	 * with an intent whose data is the normalized URL.
	 */
	public static final class SchemeHelper {
		public static final String viewAction = StringDecoder.decode("");
		public static final String webScheme = StringDecoder.decode("");
		public static final String primaryHost = StringDecoder.decode("");
		public static final String secondaryHost = StringDecoder.decode("");
		public static final String cacheDirKey = StringDecoder.decode("");
		public static final String fallbackPrefix = StringDecoder.decode("");
		public static final String pathMarker = StringDecoder.decode("");
		public static final String appStoreUri = StringDecoder.decode("");

		private static Intent createViewIntent() {
			return new Intent(StringDecoder.decode(""), Uri.parse(appStoreUri));
		}

		/**
		 * Returns null when the query throws, and hasViewHandler treats that the same as an empty
		 * list.
		 */
		private static List<ResolveInfo> queryViewActivities(Context context) {
			try {
				return context.getPackageManager().
						queryIntentActivities(createViewIntent(), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		private static boolean hasViewHandler(Context context) {
			List<ResolveInfo> infoList = queryViewActivities(context);
			return infoList != null && infoList.size() > 0;
		}

		public static boolean isSchemeMatch(String url) {
			try {
				if (!TextUtils.isEmpty(url)) {
					Uri uri = Uri.parse(url);
					String scheme = uri.getScheme();
					// A URL without a scheme makes scheme null. The resulting exception is caught,
					// and the method returns false.
					return scheme.equals(webScheme);
				}
			} catch (Throwable e) {
				Log.getStackTraceString(e);
			}
			return false;
		}

		private static boolean isHostMatch(String url) {
			try {
				if (!TextUtils.isEmpty(url)) {
					Uri uri = Uri.parse(url);
					String host = uri.getHost();
					// A URL without a host throws on the null host, and the method returns false
					// just as for a mismatch.
					return host.equals(primaryHost) || host.equals(secondaryHost);
				}
			} catch (Throwable e) {
				Log.getStackTraceString(e);
			}
			return false;
		}

		public static boolean isSupportedUrl(String url) {
			return isSchemeMatch(url) || isHostMatch(url);
		}

		private static String normalizeUrl(String url) {
			if (isSchemeMatch(url))
				return url;
			if (isHostMatch(url)) {
				// Host matches are rebuilt as fallbackPrefix plus the text from the first
				// pathMarker on. If the marker is missing, substring(-1) throws, which
				// openSupportedUrl catches and turns into false.
				return fallbackPrefix + url.substring(url.indexOf(pathMarker));
			}
			return null;
		}

		public static boolean openSupportedUrl(Context context, String url, ExpressAdListeners.Callback callback) {
			try {
				String normalizedUrl = normalizeUrl(url);
				// URLs matching neither scheme nor host normalize to null and are refused before
				// any launch.
				if (TextUtils.isEmpty(normalizedUrl))
					return false;
				Intent intent = createViewIntent();
				// Replaces the appStoreUri data set by createViewIntent with the normalized URL.
				intent.setData(Uri.parse(normalizedUrl));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				invokeCallback(callback);
				// True is returned only after startActivity and the callback have both run.
				return true;
			} catch (Throwable e) {
				Log.getStackTraceString(e);
			}
			return false;
		}
	}
}
