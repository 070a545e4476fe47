package com.mbridge.msdk.omid;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.iab.omid.library.mmadbridge.Omid;
import com.iab.omid.library.mmadbridge.adsession.AdSession;
import com.iab.omid.library.mmadbridge.adsession.AdSessionConfiguration;
import com.iab.omid.library.mmadbridge.adsession.AdSessionContext;
import com.iab.omid.library.mmadbridge.adsession.CreativeType;
import com.iab.omid.library.mmadbridge.adsession.ImpressionType;
import com.iab.omid.library.mmadbridge.adsession.Owner;
import com.iab.omid.library.mmadbridge.adsession.Partner;
import com.iab.omid.library.mmadbridge.adsession.VerificationScriptResource;
import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.DomainNameUtils;
import com.mbridge.msdk.foundation.same.directory.CacheConstants;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.net.listener.ResponseListener;
import com.mbridge.msdk.foundation.same.report.ReportSender;
import com.mbridge.msdk.foundation.tools.FileUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads and caches the OMID JS files and creates OMID ad sessions.
 */
public final class OmidHelper {
    public static final String verificationUrl = DomainNameUtils.VERIFICATION_URL;

    /**
     * Fetch OMID service JS from the configured URL
     * 
     * @param context Context used for networking and reporting
     */
    public static void fetchServiceJs(final Context context) {
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_URL)) {
            MBridgeConstans.OMID_JS_SERVICE_CONTENT = "";
            new ReportSender(context).report("", "", "", "", BarcodeHelper.decode(""));
            return;
        }

        if (context == null) {
            return;
        }

        try {
            new OmidRequest(context.getApplicationContext()).get(0,
                    MBridgeConstans.OMID_JS_SERVICE_URL, null, new ResponseListener() {
                @Override
                public final void onSuccess(String response) {
                    MBridgeConstans.OMID_JS_SERVICE_CONTENT = response;
                    LogUtils.debug(BarcodeHelper.decode(""), BarcodeHelper.decode("") + response);
                    saveServiceJs(response);
                }

                @Override
                public final void onFailure(String errorMsg) {
                    LogUtils.debug(BarcodeHelper.decode(""), BarcodeHelper.decode("") + errorMsg);
                    new ReportSender(context).report("", "", "", "", BarcodeHelper.decode(""));
                }
            });
        } catch (Exception e) {
            LogUtils.error(BarcodeHelper.decode(""), e.getMessage());
        }
    }

    /**
     * Fetch OMID H5 JS from the configured URL
     * 
     * @param context Context used for networking and reporting
     */
    public static void fetchH5Js(final Context context) {
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_H5_URL)) {
            MBridgeConstans.OMID_JS_H5_CONTENT = "";
            new ReportSender(context).report("", "", "", "", BarcodeHelper.decode(""));
            return;
        }

        if (context == null) {
            return;
        }

        try {
            new OmidRequest(context.getApplicationContext()).get(0,
                    MBridgeConstans.OMID_JS_H5_URL, null, new ResponseListener() {
                @Override
                public final void onSuccess(String response) {
                    MBridgeConstans.OMID_JS_H5_CONTENT = response;
                    LogUtils.debug(BarcodeHelper.decode(""), BarcodeHelper.decode("") + response);
                    saveH5Js(response);
                }

                @Override
                public final void onFailure(String errorMsg) {
                    LogUtils.debug(BarcodeHelper.decode(""), BarcodeHelper.decode("") + errorMsg);
                    new ReportSender(context).report("", "", "", "", BarcodeHelper.decode(""));
                }
            });
        } catch (Exception e) {
            LogUtils.error(BarcodeHelper.decode(""), e.getMessage());
        }
    }

    /**
     * Activate OMID SDK if not already active
     * 
     * @param context Context used for activation
     */
    private static void activateOmid(Context context) {
        if (!Omid.isActive()) {
            Omid.activate(context);
        }
    }

    /**
     * Replace tokens in the HTML content with the OMID H5 JS and the verification URL
     * 
     * @param htmlContent The HTML content to replace in
     * @return The HTML content with the tokens replaced
     */
    public static String injectH5Js(String htmlContent) {
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_H5_CONTENT)) {
            MBridgeConstans.OMID_JS_H5_CONTENT = loadH5Js();
        }

        if (TextUtils.isEmpty(htmlContent)) {
            return htmlContent;
        }
        return htmlContent.replace(BarcodeHelper.decode(""),
                MBridgeConstans.OMID_JS_H5_CONTENT).replace(BarcodeHelper.decode(""), verificationUrl);
    }

    /**
     * Parse verification resources from JSON string
     * 
     * @param sessionResource Verification resources JSON string
     * @param context Context used for reporting
     * @param requestId Request identifier
     * @param unitId Unit identifier
     * @param campaignId Campaign identifier
     * @param requestIds Request notice identifier
     * @return List of VerificationScriptResource
     */
    private static List<VerificationScriptResource> parseVerificationResources(String sessionResource, Context context, String requestId, String unitId, String campaignId, String requestIds) {
        List<VerificationScriptResource> verificationScriptResources = new ArrayList<>();
        try {
            JSONArray sessionResourceJson = new JSONArray(sessionResource);
            if (sessionResource == null) {
                return verificationScriptResources;
            }
            for (int i = 0; i < sessionResourceJson.length(); i++) {
                JSONObject resourceJSONObject = sessionResourceJson.optJSONObject(i);
                String vendorKey = resourceJSONObject.optString(BarcodeHelper.decode(""), "");
                URL resourceUrl = new URL(resourceJSONObject.optString(BarcodeHelper.decode(""), ""));
                String verificationParameters = resourceJSONObject.optString(BarcodeHelper.decode(""), "");
                VerificationScriptResource verificationScriptResource;
                if (TextUtils.isEmpty(verificationParameters)) {
                    if (TextUtils.isEmpty(vendorKey)) {
                        verificationScriptResource = VerificationScriptResource.createVerificationScriptResourceWithoutParameters(resourceUrl);
                    } else {
                        verificationScriptResource = VerificationScriptResource.createVerificationScriptResourceWithoutParameters(resourceUrl);
                    }
                } else {
                    verificationScriptResource = VerificationScriptResource.createVerificationScriptResourceWithParameters(vendorKey, resourceUrl, verificationParameters);
                }
                verificationScriptResources.add(verificationScriptResource);
            }
        } catch (IllegalArgumentException e) {
            LogUtils.error(BarcodeHelper.decode(""), e.getMessage());
            new ReportSender(context).report(requestId, requestIds, unitId, campaignId, BarcodeHelper.decode("") + e.getMessage());
        } catch (MalformedURLException e) {
            LogUtils.error(BarcodeHelper.decode(""), e.getMessage());
            new ReportSender(context).report(requestId, requestIds, unitId, campaignId, BarcodeHelper.decode("") + e.getMessage());
        }catch (JSONException e) {
            LogUtils.error(BarcodeHelper.decode(""), e.getMessage());
            new ReportSender(context).report(requestId, requestIds, unitId, campaignId, BarcodeHelper.decode("") + e.getMessage());
        }
        return verificationScriptResources;
    }

    /**
     * Save OMID H5 JS content to a file in a background thread
     * 
     * @param content The H5 JS content to save
     */
    public static void saveH5Js(final String content) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    String path = DirectoryManager.getPath(CacheConstants.OMID_JS_DIR);
                    String fileName = BarcodeHelper.decode("");
                    File file = new File(path, fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                    FileUtils.writeBytes(content.getBytes(), file);
                } catch (Exception e) {
                    LogUtils.debug(BarcodeHelper.decode(""), e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Load OMID H5 JS content from cache file
     * 
     * @return The H5 JS content loaded from cache, or empty string if not found
     */
    private static String loadH5Js() {
        String content = "";
        try {
            String path = DirectoryManager.getPath(CacheConstants.OMID_JS_DIR);
            String fileName = BarcodeHelper.decode("");
            File file = new File(path, fileName);
            if (file.exists()) {
                content = FileUtils.readString(file);
            }
        } catch (Exception e) {
            LogUtils.debug(BarcodeHelper.decode(""), e.getMessage());
        }
        return content;
    }

    /**
     * Create HTML ad session for measurement
     * 
     * @param context Context used for activation and reporting
     * @param webView WebView used by session
     * @param html Unused
     * @param ex Campaign used for session
     * @return AdSession instance, or null if the OMID content is missing
     */
    public static AdSession createHtmlSession(Context context, WebView webView, String html, CampaignEx ex) {
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_CONTENT)) {
            MBridgeConstans.OMID_JS_SERVICE_CONTENT = loadServiceJs();
        }
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_H5_CONTENT)) {
            MBridgeConstans.OMID_JS_H5_CONTENT = loadH5Js();
        }
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_CONTENT)
                || TextUtils.isEmpty(ex.getOmid())) {
            LogUtils.debug(BarcodeHelper.decode(""),
                    BarcodeHelper.decode("") + TextUtils.isEmpty(ex.getOmid()) + BarcodeHelper.decode("") +
                            TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_CONTENT));
            new ReportSender(context).report(ex.getRequestId(), ex.getRequestIdNotice(), ex.getId(), ex.getCampaignUnitId(), BarcodeHelper.decode(""));
            return null;
        }
        AdSession adSession = null;
        CreativeType creativeType = CreativeType.DEFINED_BY_JAVASCRIPT;
        activateOmid(context);
        AdSessionConfiguration adSessionConfiguration = AdSessionConfiguration
                .createAdSessionConfiguration(creativeType, ImpressionType.BEGIN_TO_RENDER,
                        Owner.JAVASCRIPT, Owner.NONE, false);
        AdSessionContext adSessionContext = AdSessionContext.createHtmlAdSessionContext(
                Partner.createPartner(BarcodeHelper.decode(""),
                        BarcodeHelper.decode("")),
                webView, null, null);
        adSession = AdSession.createAdSession(adSessionConfiguration, adSessionContext);
        adSession.registerAdView(webView);
        return adSession;
    }

    /**
     * Create native ad session for measurement
     * 
     * @param context Context used for activation and reporting
     * @param ownerIsNone Boolean to indicate if the media events owner is none
     * @param sessionResources Verification resources JSON string
     * @param requestId Request identifier, also used as custom reference data
     * @param unitId Unit identifier
     * @param campaignId Campaign identifier
     * @param contentUrl Content URL of the session context
     * @param requestNotice Request notice
     * @return AdSession instance, or null on error
     */
    public static AdSession createNativeSession(Context context, boolean ownerIsNone, String sessionResources,
                                                String requestId, String unitId, String campaignId, String contentUrl, String requestNotice) {
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_CONTENT)) {
            MBridgeConstans.OMID_JS_SERVICE_CONTENT = loadServiceJs();
        }
        if (TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_CONTENT)
                || TextUtils.isEmpty(sessionResources)) {
            LogUtils.debug(BarcodeHelper.decode(""),
                    BarcodeHelper.decode("") + TextUtils.isEmpty(sessionResources) + BarcodeHelper.decode("") +
                            TextUtils.isEmpty(MBridgeConstans.OMID_JS_SERVICE_CONTENT));
            new ReportSender(context).report(requestId, requestNotice, unitId, campaignId, BarcodeHelper.decode(""));
            return null;
        }
        AdSession adSession = null;
        try {
            activateOmid(context);
            AdSessionContext adSessionContext = null;
            Partner partner = Partner.createPartner(BarcodeHelper.decode(""),
                    BarcodeHelper.decode(""));
            CreativeType creativeType = CreativeType.NATIVE_DISPLAY;
            Owner owner = ownerIsNone ? Owner.NONE : Owner.NATIVE;
            AdSessionConfiguration adSessionConfiguration = AdSessionConfiguration
                    .createAdSessionConfiguration(creativeType, ImpressionType.LOADED,
                            Owner.NATIVE, owner, false);
            List<VerificationScriptResource> verificationScriptResources = parseVerificationResources(sessionResources, context, requestId, unitId, campaignId, requestNotice);
            adSessionContext = AdSessionContext.createNativeAdSessionContext(
                    partner, MBridgeConstans.OMID_JS_SERVICE_CONTENT,
                    verificationScriptResources, contentUrl, requestId);
            adSession = AdSession.createAdSession(adSessionConfiguration, adSessionContext);
            LogUtils.debug(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        } catch (IllegalArgumentException e) {
            LogUtils.error(BarcodeHelper.decode(""), e.getMessage());
            new ReportSender(context).report(requestId, requestNotice, unitId, campaignId, BarcodeHelper.decode("") + e.getMessage());
        } catch (Exception e) {
            LogUtils.error(BarcodeHelper.decode(""), e.getMessage());
            new ReportSender(context).report(requestId, requestNotice, unitId, campaignId, BarcodeHelper.decode("") + e.getMessage());
        }
        return adSession;
    }

    /**
     * Save OMID service JS content to a file in a background thread
     * 
     * @param content The service JS content to save
     */
    public static void saveServiceJs(final String content) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    String path = DirectoryManager.getPath(CacheConstants.OMID_JS_DIR);
                    String fileName = BarcodeHelper.decode("");
                    File file = new File(path, fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                    FileUtils.writeBytes(content.getBytes(), file);
                } catch (Exception e) {
                    LogUtils.debug(BarcodeHelper.decode(""), e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Load OMID service JS content from cache file
     * 
     * @return The service JS content loaded from cache, or empty string if reading fails
     */
    private static String loadServiceJs() {
        String content = "";
        try {
            String path = DirectoryManager.getPath(CacheConstants.OMID_JS_DIR);
            String fileName = BarcodeHelper.decode("");
            File file = new File(path, fileName);
            content = FileUtils.readString(file);
        } catch (Exception e) {
            LogUtils.debug(BarcodeHelper.decode(""), e.getMessage());
        }
        return content;
    }
}
