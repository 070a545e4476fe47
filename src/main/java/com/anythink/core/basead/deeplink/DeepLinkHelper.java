/*
 * Turns ad click URLs into Android intents and records how each URL was handled in a
 * DeepLinkResult with a numeric type code. parseDeepLink only classifies a URL and launches
 * nothing. resolveUrl and openUrl launch through startActivityForUrl, which either parses an
 * intent URI or builds an Intent from a decoded action and the URI, and can pin a target package.
 * For custom-scheme links, whether a package is pinned depends on the report URL in the loaded
 * AdConfig. Failures are swallowed and come back as false or as an unfound result.
 */
package com.anythink.core.basead.deeplink;

import MapKeyResolver.ConfigLoader;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.model.DeepLinkResult;
import com.anythink.core.common.report2.LandPageUtils;
import com.anythink.core.config.AdConfig;
import com.anythink.core.config.AdRequestStore;

public final class DeepLinkHelper {
    public static final String hostPrimary = BarcodeHelper.decode("");
    public static final String hostSecondary = BarcodeHelper.decode("");
    public static final String pathMarker = BarcodeHelper.decode("");
    public static final String schemeName = BarcodeHelper.decode("");
    public static final String urlPrefix = BarcodeHelper.decode("");

    /**
     * 解析 Deeplink 数据
     */
    public static DeepLinkResult parseDeepLink(String url) {
        // Starts as type 8 with found set to true and the input URL, so a URL that matches no
        // branch below is still returned as found.
        DeepLinkResult deepLinkResult = new DeepLinkResult();
        deepLinkResult.type = 8;
        deepLinkResult.external = false;
        deepLinkResult.found = true;
        deepLinkResult.url = url;

        try {
            String scheme = Uri.parse(url).getScheme();
            // Only a scheme equal to the decoded value is parsed as an intent URI. A null scheme
            // throws here, the exception is caught, and control falls through to the custom-scheme
            // check.
            if (scheme.equals(BarcodeHelper.decode(""))) {

                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(BarcodeHelper.decode(""));
                // Clearing the component and selector leaves resolution to the category and data
                // instead of an explicit target named inside the URI.
                intent.setComponent(null);
                intent.setSelector(null);

                String stringExtra = intent.getStringExtra(BarcodeHelper.decode(""));
                // If a string extra under the decoded name starts with the decoded prefix, that
                // extra replaces the URL and the result becomes type 10.
                if (!TextUtils.isEmpty(stringExtra) && stringExtra.startsWith(BarcodeHelper.decode(""))) {
                    deepLinkResult.type = 10;
                    deepLinkResult.url = stringExtra;
                    return deepLinkResult;
                }
            }
        } catch (Throwable e) {

        }


        // A URL with the custom scheme becomes type 9, with its URL rewritten by normalizeScheme.
        if (hasCustomScheme(url)){
            String newUrl = normalizeScheme(url);
            deepLinkResult.type = 9;
            deepLinkResult.url = newUrl;
        }

        return deepLinkResult;
    }

    /**
     * 是否是 DeepLink
     */
    public static boolean isDeepLinkHost(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                // Returns true only when the host equals hostPrimary or hostSecondary; empty
                // input, a missing host or a parse error gives false.
                if (uri != null && uri.getHost() != null)
                    return uri.getHost().equals(hostPrimary) || uri.getHost().equals(hostSecondary);
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    private static boolean hasCustomScheme(String url) {

        try {
            if (!TextUtils.isEmpty(url)) {
                // A URL without a scheme makes getScheme return null, and the resulting exception
                // is caught, so the method returns false.
                return Uri.parse(url).getScheme().equals(schemeName);
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    private static String normalizeScheme(String url) {
        try {
            // Removes every occurrence of the decoded text and prepends another decoded string. If
            // an exception occurs, the URL is returned unchanged.
            String btrim = url.replace(BarcodeHelper.decode(""), "");
            return BarcodeHelper.decode("") + btrim;
        } catch (Throwable ignored) {
        }
        return url;
    }

    /**
     * 重组 URL
     */
    private static String rebuildUrl(String url) {
        try {
            // Keeps the URL from the first pathMarker onward and puts urlPrefix in front. If the
            // marker is absent, indexOf returns -1, substring throws, and the method returns null.
            int path = url.indexOf(pathMarker);
            return urlPrefix + url.substring(path);
        } catch (Throwable ignored) {
        }
        return null;
    }


    public static DeepLinkResult resolveUrl(Context context, String url) {
        DeepLinkResult result = new DeepLinkResult();

        // external is true unless the URL starts with the decoded prefix; the deep-link host
        // branch below forces it to true.
        result.external = !url.startsWith(BarcodeHelper.decode(""));
        result.url = url;

        if (hasCustomScheme(url)) {

            result.url = url;

            AdRequestStore from = AdRequestStore.from(context);
            AdConfig config = from.getConfig(SdkCore.getInstance().getAppId());

            // requires is true when the report URL in the app config equals the decoded value, and
            // it decides whether the first launch attempt pins the package.
            boolean requires = TextUtils.equals(config.getReportUrl(), BarcodeHelper.decode(""));
            // Type 3 means the launch succeeded with the package pinned and type 4 means it
            // succeeded without pinning. A failed pinned attempt is retried unpinned, and that
            // retry also counts as type 4.
            if (startActivityForUrl(context, url, false, requires)) {
                result.found = true;
                if (requires) {
                    result.type = 3;
                } else {
                    result.type = 4;
                }
            } else {
                if (startActivityForUrl(context, url, false, false)) { //if failed open url
                    result.found = true;
                    result.type = 4;
                }
            }

        }else if (!url.startsWith(BarcodeHelper.decode(""))) {



            // A URL that neither uses the custom scheme nor starts with the decoded prefix gets
            // one unpinned attempt, which is type 5 on success.
            result.url = url;
            if (startActivityForUrl(context, url, false, false)) {
                result.found = true;
                result.type = 5;
            }
        }else if (isDeepLinkHost(url)) {

            // The rebuilt URL is tried pinned first (type 1) and then unpinned (type 2). If
            // rebuildUrl returned null, both attempts fail and found stays unset.
            String url_temp = rebuildUrl(url);

            result.external = true;
            result.url = url_temp;
            if (startActivityForUrl(context, url_temp, false, true)) {
                result.found = true;
                result.type = 1;

            } else {
                if (startActivityForUrl(context, url_temp, false, false)) {
                    result.found = true;
                    result.type = 2;
                }
            }
        }
        return result;
    }

    public static boolean openUrl(Context context, String requestUrl, boolean showToast) {
        // Deep-link hosts always launch the rebuilt URL with the package pinned.
        if (isDeepLinkHost(requestUrl)) {
            return startActivityForUrl(context, rebuildUrl(requestUrl), showToast, true);
        } else {
            Uri uri = Uri.parse(requestUrl);
            String scheme = uri.getScheme();
            // A missing scheme, or one that starts with the decoded prefix, returns false without
            // any launch attempt.
            if (scheme != null && !scheme.startsWith(BarcodeHelper.decode(""))) {
                AdRequestStore adRequestStore = AdRequestStore.from(context);
                AdConfig adConfig = ConfigLoader.load(adRequestStore);

                // Pins the package only when the scheme starts with schemeName and the loaded
                // report URL equals the decoded value.
                boolean openForDeepLinkUrl = scheme.startsWith(schemeName) && TextUtils.equals(adConfig.getReportUrl(), BarcodeHelper.decode(""));
                return startActivityForUrl(context, requestUrl, showToast, openForDeepLinkUrl);
            }
        }
        return false;
    }

    /**
     * Returns true once startActivity returns without throwing. Any exception, such as a null
     * scheme or an intent that cannot be resolved, returns false and can post a long toast on the
     * main thread.
     */
    private static boolean startActivityForUrl(final Context context, String url, boolean showToast, boolean takeNecessary) {
        try {
            Intent intent;
            Uri uri = Uri.parse(url);
            if (uri.getScheme().equals(BarcodeHelper.decode(""))) {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(BarcodeHelper.decode(""));
                intent.setComponent(null);
                intent.setSelector(null);
            } else {
                intent = new Intent(BarcodeHelper.decode(""), uri);
                intent.setData(uri);
            }
            // Pins the decoded package only when takeNecessary is set and the intent does not
            // already name a package.
            if (takeNecessary && TextUtils.isEmpty(intent.getPackage())) {
                intent.setPackage(BarcodeHelper.decode(""));
            }
            // NEW_TASK is required because context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Throwable th2) {
            if (showToast) {
                SdkCore.getInstance().runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, BarcodeHelper.decode(""), Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
        return false;
    }

    private static void logMessage(String finalAdType) {
        LandPageUtils.openUrlInBrowser(finalAdType);
    }

}
