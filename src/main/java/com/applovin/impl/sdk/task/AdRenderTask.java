/*
 * Caches an ad's resources, HTML and video, and tells the load listener that the ad arrived,
 * choosing when that notice goes out. run first lets AdTask.run register the task, then follows
 * one of three orders set by appAd.f(), forceNotify and notifyEarly, and finally records timing
 * and stats and releases the task. Every caching step comes from AdTask and changes appAd in
 * place.
 */
package com.applovin.impl.sdk.task;

import app.datamatrix.BarcodeHelper;

import android.net.Uri;

import com.applovin.sdk.AppLovinAdLoadListener;

public class AdRenderTask extends AdTask
{

    private final com.applovin.impl.sdk.ad.a_2 appAd;
    private boolean forceNotify;
    private boolean notifyEarly;

    public AdRenderTask(com.applovin.impl.sdk.ad.a_2 adToRender, com.applovin.impl.sdk.p_2 core, AppLovinAdLoadListener listener)
    {
        super(BarcodeHelper.decode(""), adToRender, core, listener);
        appAd = adToRender;
    }

    private void cacheHtml()
    {
        if (com.applovin.impl.sdk.y.a())
        {
            h.b(g_3, BarcodeHelper.decode(""));
        }
        // Resources in the HTML are cached first, so the optional open measurement pass below
        // works on the rewritten markup; the result is stored back on appAd.
        String s = appAd.b();
        s = cacheHtmlResources(s, appAd.I(), appAd);
        if (appAd.q() && appAd.isOpenMeasurementEnabled())
        {
            s = f.ag().a(s);
        }
        appAd.a(s);
        appAd.a(true);
        if (com.applovin.impl.sdk.y.a())
        {
            h.b(g_3, (new StringBuilder()).append(BarcodeHelper.decode("")).append(appAd.getAdIdNumber()).toString());
        }
        h.a(g_3, (new StringBuilder()).append(BarcodeHelper.decode("")).append(appAd.b()).toString());
    }

    private void cacheVideo()
    {
        if (isShown())
        {
            return;
        }
        Uri uri = cacheUri(appAd.i());
        if (uri != null)
        {
            // When the video is also referenced from the HTML, the first literal occurrence of
            // appAd.e() is swapped for the cached file; quote and quoteReplacement keep regex
            // characters in either string literal.
            if (appAd.aM())
            {
                String s = appAd.b().replaceFirst(java.util.regex.Pattern.quote(appAd.e()), java.util.regex.Matcher.quoteReplacement(uri.toString()));
                appAd.a(s);
                if (com.applovin.impl.sdk.y.a())
                {
                    h.b(g_3, BarcodeHelper.decode(""));
                }
            }
            appAd.g();
            appAd.a(uri);
        }
    }

    @Override
    public void run()
    {
        super.run();
        boolean notifyBeforeVideo = appAd.f();
        boolean force = forceNotify;
        // appAd.f() wins when both are set: the listener hears before the video is cached, and
        // notifyEarly decides whether that is before or after the HTML step. With only
        // forceNotify, the listener hears right after the resources and the video is never cached
        // here.
        if (notifyBeforeVideo || force)
        {
            if (com.applovin.impl.sdk.y.a())
            {
                h.b(g_3, (new StringBuilder()).append(BarcodeHelper.decode("")).append(appAd.getAdIdNumber()).append(BarcodeHelper.decode("")).toString());
            }
            cacheResources();
            if (notifyBeforeVideo)
            {
                if (notifyEarly)
                {
                    notifyReceived();
                }
                cacheHtml();
                if (!notifyEarly)
                {
                    notifyReceived();
                }
                cacheVideo();
            } else
            {
                notifyReceived();
                cacheHtml();
            }
        } else
        {
            if (com.applovin.impl.sdk.y.a())
            {
                h.b(g_3, (new StringBuilder()).append(BarcodeHelper.decode("")).append(appAd.getAdIdNumber()).append(BarcodeHelper.decode("")).toString());
            }
            // Default order: every cache step finishes before the listener is told.
            cacheResources();
            cacheHtml();
            cacheVideo();
            notifyReceived();
        }
        // Elapsed time since the ad was created is taken after all steps; release then undoes any
        // registration made by AdTask.run.
        long l = System.currentTimeMillis() - appAd.getCreatedAtMillis();
        com.applovin.impl.sdk.d.d.a(appAd, f);
        com.applovin.impl.sdk.d.d.a(l, appAd, f);
        trackStats(appAd);
        release();
    }

    public void setForceNotify(boolean force)
    {
        forceNotify = force;
    }

    public void setNotifyEarly(boolean early)
    {
        notifyEarly = early;
    }
}
