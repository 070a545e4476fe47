/*
 * Builds Open Measurement ad sessions in two forms: a native video session whose verification
 * scripts come from a set of ad links, and an HTML display session bound to a WebView. Both look
 * up the partner through OmidManager, set impressions to begin-to-render with a native impression
 * owner, and leave verification scripts unisolated. The library session is then paired with an
 * AdEvents channel and wrapped in OmidVideoSession, which also gets MediaEvents and the ad view,
 * or in OmidAdSession with the WebView.
 */
package com.bytedance.sdk.openadsdk.core.omid;

import app.datamatrix.StringDecoder;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.iab.omid.library.bytedance2.adsession.AdEvents;
import com.iab.omid.library.bytedance2.adsession.AdSession;
import com.iab.omid.library.bytedance2.adsession.AdSessionConfiguration;
import com.iab.omid.library.bytedance2.adsession.AdSessionContext;
import com.iab.omid.library.bytedance2.adsession.CreativeType;
import com.iab.omid.library.bytedance2.adsession.ImpressionType;
import com.iab.omid.library.bytedance2.adsession.Owner;
import com.iab.omid.library.bytedance2.adsession.Partner;
import com.iab.omid.library.bytedance2.adsession.VerificationScriptResource;
import com.iab.omid.library.bytedance2.adsession.media.MediaEvents;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class OmidSessionFactory {
    @NonNull
    public static OmidAdSession createNativeVideoSession(@NonNull View adView, @NonNull Set<AdLink> links) {
        // Media events are owned natively here because the native path passes Owner.NATIVE as the
        // media-events owner.
        AdSession session = createNativeSession(CreativeType.VIDEO, links, Owner.NATIVE);
        AdEvents events = AdEvents.createAdEvents(session);
        MediaEvents mediaEvents = MediaEvents.createMediaEvents(session);
        return new OmidVideoSession(session, events, adView, mediaEvents);
    }
    /**
     * Throws IllegalArgumentException when no partner is registered;
     * OmidSessionManager.initWebSession catches that, logs it and reports it.
     */
    public static OmidAdSession createWebSession(WebView webView) {
        Partner omidPartner = OmidManager.getPartner();
        if (omidPartner == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        AdSessionContext context = AdSessionContext.createHtmlAdSessionContext(omidPartner, webView, "", "");
        // Arguments are creative type, impression type, impression owner, media-events owner and
        // script isolation; the owner is NONE because an HTML display session carries no media
        // events.
        AdSession session = AdSession.createAdSession(AdSessionConfiguration.createAdSessionConfiguration(CreativeType.HTML_DISPLAY, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NONE, false), context);
        AdEvents events = AdEvents.createAdEvents(session);
        return new OmidAdSession(session, events, webView);
    }
    /**
     * Unlike the web path, a missing partner makes this return null instead of throwing.
     */
    private static AdSession createNativeSession(CreativeType creativeType, Set<AdLink> links, Owner owner) {
        List<VerificationScriptResource> scripts = createVerificationScripts(links);
        // An empty script list is only logged; the session is still created without verification
        // resources.
        if (scripts.isEmpty()) {
            com.bytedance.sdk.component.utils.Logger2.error(StringDecoder.decode(""));
        }
        Partner omidPartner = OmidManager.getPartner();
        if (omidPartner == null) {
            return null;
        }
        AdSessionContext context = AdSessionContext.createNativeAdSessionContext(omidPartner, OmidManager.getOmidScript(), scripts, "", "");
        return AdSession.createAdSession(AdSessionConfiguration.createAdSessionConfiguration(creativeType, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, owner, false), context);
    }
    /**
     * Each link becomes one verification resource, with parameters only when both label and tag
     * are non-empty; otherwise only the URL is used.
     */
    private static List<VerificationScriptResource> createVerificationScripts(Set<AdLink> set) {
        ArrayList list = new ArrayList();
        for (AdLink link : set) {
            try {
                if (TextUtils.isEmpty(link.getLabel()) || TextUtils.isEmpty(link.getTag())) {
                    list.add(VerificationScriptResource.createVerificationScriptResourceWithoutParameters(link.getUrl()));
                } else {
                    list.add(VerificationScriptResource.createVerificationScriptResourceWithParameters(link.getLabel(), link.getUrl(), link.getTag()));
                }
            } catch (Throwable unused) {
            }
        }
        return list;
    }
}
