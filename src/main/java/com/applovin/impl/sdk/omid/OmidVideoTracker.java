/*
 * Reports playback of a VAST video ad to the OM SDK as a subclass of b_2. The constructor picks
 * VastProperties by whether videoAd.i() is -1. a(WebView) builds the session context from
 * verification scripts collected across videoAd.aY().a() plus the service script reached through
 * b.ag(). a() supplies the session configuration and a(AdSession) creates the MediaEvents. Each
 * tracking method wraps one MediaEvents call in a Runnable passed to the inherited a(String,
 * Runnable). Those runnables use mediaEvents directly, so they depend on a(AdSession) having run.
 * Start and quartiles report at most once, and buffering alternates.
 */
package com.applovin.impl.sdk.omid;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.applovin.impl.vast.a_2;
import com.applovin.impl.vast.h_2;
import com.applovin.impl.vast.m_2;
import com.applovin.impl.sdk.omid.b_2;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.y;
import com.iab.omid.library.applovin.adsession.AdSession;
import com.iab.omid.library.applovin.adsession.AdSessionConfiguration;
import com.iab.omid.library.applovin.adsession.AdSessionContext;
import com.iab.omid.library.applovin.adsession.CreativeType;
import com.iab.omid.library.applovin.adsession.ImpressionType;
import com.iab.omid.library.applovin.adsession.Owner;
import com.iab.omid.library.applovin.adsession.VerificationScriptResource;
import com.iab.omid.library.applovin.adsession.media.InteractionType;
import com.iab.omid.library.applovin.adsession.media.MediaEvents;
import com.iab.omid.library.applovin.adsession.media.Position;
import com.iab.omid.library.applovin.adsession.media.VastProperties;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class OmidVideoTracker extends b_2
{
    private final a_2 videoAd;
    private final VastProperties vastProperties;
    /**
     * Set only by a(AdSession); if creation throws, it is left unset.
     */
    private MediaEvents mediaEvents;

    /**
     * Start succeeds only from false and finish only from true, so reports alternate. Two starts
     * in a row report once, and a finish with no prior start reports nothing.
     */
    private final AtomicBoolean bufferingFlag = new AtomicBoolean();
    /**
     * Each of these one-shot flags is flipped by compareAndSet, so even concurrent callers report
     * start and each quartile at most once per tracker.
     */
    private final AtomicBoolean startedFlag = new AtomicBoolean();
    private final AtomicBoolean firstQuartileFlag = new AtomicBoolean();
    private final AtomicBoolean midpointFlag = new AtomicBoolean();
    private final AtomicBoolean thirdQuartileFlag = new AtomicBoolean();

    public OmidVideoTracker(final a_2 videoAd) {
        super(videoAd);

        this.videoAd = videoAd;

        // Check if we're calling for a skippable or non-skippable ad
        final float videoDuration = videoAd.i();
        // A value of -1 selects non-skippable properties. Any other value is passed as the first
        // (skip offset) argument of the skippable variant. Both use autoplay true and a standalone
        // position.
        if (videoAd.i() == -1) {
            vastProperties = VastProperties.createVastPropertiesForNonSkippableMedia(true, Position.STANDALONE);
        } else {
            vastProperties = VastProperties.createVastPropertiesForSkippableMedia(videoDuration, true, Position.STANDALONE);
        }

    }

    public void trackFirstQuartile() {
        if (firstQuartileFlag.compareAndSet(false, true)) {
            a(BarcodeHelper.decode(""), new Runnable() {
                @Override
                public void run() {
                    mediaEvents.firstQuartile();
                }
            });
        }
    }

    public void trackMidpoint() {
        if (midpointFlag.compareAndSet(false, true)) {
            a(BarcodeHelper.decode(""), new Runnable() {
                @Override
                public void run() {
                    mediaEvents.midpoint();
                }
            });
        }
    }

    public void trackThirdQuartile() {
        if (thirdQuartileFlag.compareAndSet(false, true)) {
            a(BarcodeHelper.decode(""), new Runnable() {
                @Override
                public void run() {
                    mediaEvents.thirdQuartile();
                }
            });
        }
    }

    public void trackBufferStart() {
        if (bufferingFlag.compareAndSet(false, true)) {
            a(BarcodeHelper.decode(""), new Runnable() {
                @Override
                public void run() {
                    mediaEvents.bufferStart();
                }
            });
        }
    }

    public void trackBufferFinish() {
        if (bufferingFlag.compareAndSet(true, false)) {
            a(BarcodeHelper.decode(""), new Runnable() {
                @Override
                public void run() {
                    mediaEvents.bufferFinish();
                }
            });
        }
    }

    @Override
    @Nullable
    public AdSessionContext a(@Nullable final WebView adView) {
        assert videoAd.aY() != null;

        final List<VerificationScriptResource> scriptResources = new ArrayList<>();
        // A VAST ad that cannot yield a script is reported through m_2.a with an f_2 code and
        // skipped, so the others still contribute.
        for (final com.applovin.impl.c.b_2 vastAd : videoAd.aY().a()) {
            final List<h_2> customEvents = vastAd.b();
            // Ads with no custom events are reported with f_2.d.
            if (customEvents.isEmpty()) {
                m_2.a(vastAd.d(), com.applovin.impl.c.f_2.d, b);
                continue;
            }

            final List<h_2> javaScriptEvents = new ArrayList<>();
            for (final h_2 event : customEvents) {
                // Only events whose a() equals a fixed string, ignoring case, are kept as script
                // trackers.
                if (BarcodeHelper.decode("").equalsIgnoreCase(event.a())) {
                    javaScriptEvents.add(event);
                }
            }
            if (javaScriptEvents.isEmpty()) {
                // Ads whose events include no matching tracker get the separate code f_2.c.
                m_2.a(vastAd.d(), com.applovin.impl.c.f_2.c, b);
                continue;
            }

            final List<URL> scriptUrls = new ArrayList<>();
            for (final h_2 tracker : javaScriptEvents) {
                try {
                    // A malformed URL is logged and dropped, and the ad's other URLs are still
                    // used.
                    scriptUrls.add(new URL(tracker.b()));
                } catch (final Throwable throwable) {
                    if (y.a()) {
                        c.b(d, BarcodeHelper.decode(""), throwable);
                    }

                }
            }

            // If every URL of the ad was dropped, it is reported with f_2.d.
            if (scriptUrls.isEmpty()) {
                m_2.a(vastAd.d(), com.applovin.impl.c.f_2.d, b);
                continue;
            }

            final String params = vastAd.c();
            final String vendorKey = vastAd.a();

            // Parameters without a vendor key are rejected. A vendor key without parameters passes
            // and falls to the parameterless form below.
            if (StringUtils.isValidString(params) && !StringUtils.isValidString(vendorKey)) {
                m_2.a(vastAd.d(), com.applovin.impl.c.f_2.d, b);
                continue;
            }

            // Each URL becomes one resource, so two URLs with parameters give two parameterised
            // resources that share the same vendor key and parameters.
            for (final URL scriptUrl : scriptUrls) {
                final VerificationScriptResource scriptResource;
                if (StringUtils.isValidString(params)) {
                    scriptResource = VerificationScriptResource.createVerificationScriptResourceWithParameters(vendorKey, scriptUrl, params);
                } else {
                    scriptResource = VerificationScriptResource.createVerificationScriptResourceWithoutParameters(scriptUrl);
                }

                scriptResources.add(scriptResource);
            }
        }

        final String serviceScript = b.ag().getServiceScript();
        // A null or empty service script yields null here, so no session context is built.
        if (TextUtils.isEmpty(serviceScript)) {
            if (y.a()) {
                c.e(d, BarcodeHelper.decode(""));
            }

            return null;
        }

        try {
            // Combines the partner, service script, collected resources, content URL and custom
            // reference data. Any Throwable is logged and null is returned below.
            return AdSessionContext.createNativeAdSessionContext(b.ag().getPartner(), serviceScript, scriptResources, videoAd.getOpenMeasurementContentUrl(), videoAd.getOpenMeasurementCustomReferenceData());
        } catch (final Throwable th) {
            if (y.a()) {
                c.b(d, BarcodeHelper.decode(""), th);
            }
        }

        return null;
    }

    @Override
    @Nullable
    public AdSessionConfiguration a() {
        try {
            // Video creative, with the impression counted when rendering begins and native owners
            // for both impressions and media events. The final false means verification scripts
            // are not isolated.
            return AdSessionConfiguration.createAdSessionConfiguration(CreativeType.VIDEO, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NATIVE, false);
        } catch (final Throwable th) {
            if (y.a()) {
                c.b(d, BarcodeHelper.decode(""), th);
            }

            return null;
        }
    }

    @Override
    public void a(final AdSession session) {
        try {
            mediaEvents = MediaEvents.createMediaEvents(session);
        } catch (final Throwable th) {
            if (y.a()) {
                c.b(d, BarcodeHelper.decode(""), th);
            }
        }
    }

    public void startVideo(final float duration, final boolean isMuted) {
        if (startedFlag.compareAndSet(false, true)) {
            a(BarcodeHelper.decode(""), new Runnable() {
                @Override
                public void run() {
                    // Volume is sent only as a mute flag, 0 when muted and 1 otherwise, and the
                    // duration is passed through unchanged.
                    mediaEvents.start(duration, isMuted ? 0f : 1f);
                }
            });
        }
    }

    public void onVolumeChanged(final boolean isMuted) {
        // Volume changes are not deduplicated, so every call sends an event.
        a(BarcodeHelper.decode(""), new Runnable() {
            @Override
            public void run() {
                mediaEvents.volumeChange(isMuted ? 0f : 1f);
            }
        });
    }

    @Override
    public void c() {
        a(BarcodeHelper.decode(""), new Runnable() {
            @Override
            public void run() {
                // Sends the loaded event with the VastProperties chosen in the constructor.
                g_3.loaded(vastProperties);
            }
        });
    }

    public void trackComplete() {
        // Complete, pause, resume, skip and interaction have no guard flags, so repeated calls
        // report repeatedly.
        a(BarcodeHelper.decode(""), new Runnable() {
            @Override
            public void run() {
                mediaEvents.complete();
            }
        });
    }

    public void trackPause() {
        a(BarcodeHelper.decode(""), new Runnable() {
            @Override
            public void run() {
                mediaEvents.pause();
            }
        });
    }

    public void trackResume() {
        a(BarcodeHelper.decode(""), new Runnable() {
            @Override
            public void run() {
                mediaEvents.resume();
            }
        });
    }

    public void trackSkipped() {
        a(BarcodeHelper.decode(""), new Runnable() {
            @Override
            public void run() {
                mediaEvents.skipped();
            }
        });
    }

    public void trackInteraction() {
        a(BarcodeHelper.decode(""), new Runnable() {
            @Override
            public void run() {
                // Every user interaction is reported as a click.
                mediaEvents.adUserInteraction(InteractionType.CLICK);
            }
        });
    }

}
