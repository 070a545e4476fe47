/*
 * Prepares one ad, held as a_2, for display as a task driven by run(). run() calls c() and m(),
 * then j(), k() and l() in an order chosen by the ad's f(), l() and m() values, calls i() either
 * before or between those steps, and ends with tracking, latency reporting, a(b), b.b() and a().
 * j() swaps the Uri of the aQ() object's resource for one returned by the superclass and marks the
 * ad with b.a(true). k() does the same for the aP() file but leaves the ad unmarked, and l()
 * rewrites the ad's HTML. Each of j(), k() and l() returns at once when b() is true.
 */
package com.applovin.impl.sdk.e;

import text.TextBuilders;

import Logger2.AppLogging;

import app.datamatrix.BarcodeHelper;

import android.net.Uri;
import android.webkit.URLUtil;

import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.Collections;

class e_2 extends c
{
    /**
     * Keeps the ad passed to the constructor, which is also handed to the superclass constructor,
     * so the a_2 calls below can be made on it.
     */
    private final com.applovin.impl.c.a_2 b;

    public e_2(com.applovin.impl.c.a_2 ad, com.applovin.impl.sdk.p_2 sdk, AppLovinAdLoadListener listener)
    {
        super(BarcodeHelper.decode(""), ad, sdk, listener);

        this.b = ad;
    }

    /**
     * A null aQ() object or a null resource is logged and ends the method. Otherwise the resource
     * is handled only when it has a valid URL or non-empty content, and its a() kind decides how.
     */
    private void j()
    {
        if ( b() ) return;

        if ( b.aW() )
        {
            final com.applovin.impl.c.d video = b.aQ();
            if ( video == null )
            {
                if ( com.applovin.impl.sdk.y.a() )
                {
                    h.b( g_3, BarcodeHelper.decode("") );
                }

                return;
            }

            final com.applovin.impl.c.i_2 resource = video.b();
            if ( resource == null )
            {
                if ( com.applovin.impl.sdk.y.a() )
                {
                    h.e( g_3, BarcodeHelper.decode("") );
                }

                return;
            }

            final Uri uri = resource.b();

            // A null Uri becomes the empty string, so URLUtil.isValidUrl returns false, and the
            // content check alone can then let the resource through.
            final String resourcePath = ( uri != null ) ? uri.toString() : "";
            final String content = resource.c();
            if ( URLUtil.isValidUrl( resourcePath ) || StringUtils.isValidString( content ) )
            {
                // Kind b: the URI goes to b(...) with an empty list and false. A null result is
                // logged, and the resource and the ad flag stay as they were.
                if ( resource.a() == com.applovin.impl.c.i_2.a_2.b )
                {
                    if ( com.applovin.impl.sdk.y.a() )
                    {
                        h.b( g_3, BarcodeHelper.decode("") + resourcePath + BarcodeHelper.decode("") );
                    }

                    // Cache the resource URI itself
                    final Uri localCopyUri = b( resourcePath, Collections.emptyList(), false );

                    // On success, point the resource at its local copy
                    if ( localCopyUri != null )
                    {
                        resource.a( localCopyUri );
                        b.a( true );
                    }
                    else
                    {
                        if ( com.applovin.impl.sdk.y.a() )
                        {
                            h.e( g_3, BarcodeHelper.decode("") );
                        }

                        return;
                    }
                }
                else if ( resource.a() == com.applovin.impl.c.i_2.a_2.d )
                {
                    if ( StringUtils.isValidString( resourcePath ) )
                    {
                        if ( com.applovin.impl.sdk.y.a() )
                        {
                            h.b( g_3, BarcodeHelper.decode("") + resourcePath + BarcodeHelper.decode("") );
                        }

                        final String cachedResourcePath = c( resourcePath );

                        if ( StringUtils.isValidString( cachedResourcePath ) )
                        {
                            if ( com.applovin.impl.sdk.y.a() )
                            {
                                h.b( g_3, BarcodeHelper.decode("") );
                            }

                            final Uri localUri = a( cachedResourcePath, Collections.emptyList(), b );
                            resource.a( localUri );
                            b.a( true );
                        }
                        else
                        {
                            // If c(...) gives nothing, the resource keeps its Uri and the ad is
                            // not marked.
                            if ( com.applovin.impl.sdk.y.a() )
                            {
                                h.e( g_3, BarcodeHelper.decode("") + resourcePath );
                            }
                        }
                    }
                    else
                    {
                        if ( com.applovin.impl.sdk.y.a() )
                        {
                            AppLogging.log( "", new StringBuilder(), content, h, g_3 );
                        }

                        // No URL, so the inline content is cached instead
                        final Uri localUri = a( content, Collections.emptyList(), b );
                        resource.a( localUri );
                        b.a( true );
                    }
                }
                else if ( resource.a() == com.applovin.impl.c.i_2.a_2.c )
                {
                    // Kind c is only logged, so the resource and the ad flag are left unchanged.
                    if ( com.applovin.impl.sdk.y.a() )
                    {
                        h.b( g_3, BarcodeHelper.decode("") );
                    }
                }
            }
            else
            {
                // With neither a valid URL nor content, the resource is skipped with a warning.
                if ( com.applovin.impl.sdk.y.a() )
                {
                    h.d( g_3, BarcodeHelper.decode("") );
                }
            }
        }
        else
        {
            if ( com.applovin.impl.sdk.y.a() )
            {
                h.b( g_3, BarcodeHelper.decode("") );
            }
        }
    }

    /**
     * Acts only when aX() holds and aO() is not null. A non-null Uri returned by a(videoUri, empty
     * list, false) replaces the file's Uri. A null result is only logged, and unlike j() no flag
     * is set on the ad in either case.
     */
    private void k()
    {
        if ( b() ) return;

        if ( b.aX() )
        {
            if ( b.aO() != null )
            {
                final com.applovin.impl.c.o_2 videoFile = b.aP();
                if ( videoFile != null )
                {
                    final Uri videoUri = videoFile.b();
                    if ( videoUri != null )
                    {
                        final Uri localVideoUri = a( videoUri.toString(), Collections.emptyList(), false );

                        // On success, point the file at its local copy
                        if ( localVideoUri != null )
                        {
                            if ( com.applovin.impl.sdk.y.a() )
                            {
                                h.b( g_3, BarcodeHelper.decode("") + localVideoUri );
                            }
                            videoFile.a( localVideoUri );
                        }
                        else
                        {
                            if ( com.applovin.impl.sdk.y.a() )
                            {
                                h.e( g_3, BarcodeHelper.decode("") + videoFile );
                            }
                        }
                    }
                }
            }
        }
        else
        {
            if ( com.applovin.impl.sdk.y.a() )
            {
                h.b( g_3, BarcodeHelper.decode("") );
            }
        }
    }

    /**
     * Takes the HTML from c(...) applied to the aV() Uri, with the ad's I() list and URL-encoding
     * flag, or straight from aU() when aV() is null. An empty result is only logged and leaves the
     * stored HTML unchanged.
     */
    private void l()
    {
        if ( b() ) return;

        final String html;
        if ( b.aV() != null )
        {
            if ( com.applovin.impl.sdk.y.a() )
            {
                h.b( g_3, BarcodeHelper.decode("") + b.aV() + BarcodeHelper.decode("") );
            }

            html = c( b.aV().toString(), b.I(), b.shouldUrlEncodeResourcePath() );
        }
        else
        {
            html = b.aU();
        }

        if ( StringUtils.isValidString( html ) )
        {
            final String cachedHtml = a( html, b.I(), a );
            // When both q() and open measurement are on, the output of a(...) also goes through
            // f.ag().a(...); otherwise it is stored exactly as a(...) returned it.
            final String finalHtml = ( b.q() && b.isOpenMeasurementEnabled() ) ? f.ag().a( cachedHtml ) : cachedHtml;

            // Replace the HTML with the processed code
            b.a( finalHtml );

            if ( com.applovin.impl.sdk.y.a() )
            {
                // aU() is read after b.a(finalHtml), so this log shows the newly stored HTML.
                h.b( g_3, BarcodeHelper.decode("") + b.aU() + BarcodeHelper.decode("") + b.getAdIdNumber() );
            }
        }
        else
        {
            if ( com.applovin.impl.sdk.y.a() )
            {
                h.b( g_3, BarcodeHelper.decode("") );
            }
        }
    }

    /**
     * run() calls this unconditionally, before any of j(), k() and l(). The aC() and aD() values
     * of field a each go through a(...). Only a non-null result replaces the old value through
     * c(...) or d(...), so a failed step keeps the previous Uri.
     */
    private void m()
    {
        if ( com.applovin.impl.sdk.y.a() )
        {
            h.b( g_3, BarcodeHelper.decode("") );
        }

        final Uri primaryUri = a( a.aC(), BarcodeHelper.decode("") );

        if ( primaryUri != null )
        {
            a.c( primaryUri );
        }

        final Uri secondaryUri = a( a.aD(), BarcodeHelper.decode("") );

        if ( secondaryUri != null )
        {
            a.d( secondaryUri );
        }

        if ( com.applovin.impl.sdk.y.a() )
        {
            h.b( g_3, BarcodeHelper.decode("") + a.aC() + BarcodeHelper.decode("") + a.aD() );
        }

    }

    @Override
    public void h()
    {
        // b.g() gets e() before the superclass h() runs; i() below does the same with c().
        b.g().e();
        super.h();
    }

    @Override
    public void i()
    {
        b.g().c();
        super.i();
    }

    @Override
    public void run()
    {
        // For a video ad, b.l() equal to b_2.a puts j() and l() before k(), while any other value
        // puts k() first. b.m() decides whether i() comes before the first group or between the
        // two groups. Example: m() true with b_2.a gives i, j, l, k; m() false with another order
        // gives k, i, j, l. A non-video ad runs j, k, l, then i.
        super.run();

        final boolean isVideo = b.f();

        if ( com.applovin.impl.sdk.y.a() )
        {
            final StringBuilder builder = new StringBuilder();
            builder.append( BarcodeHelper.decode("") );
            TextBuilders.append( builder, isVideo ? BarcodeHelper.decode("") : "", "" );
            h.b( g_3, builder.append( a.getAdIdNumber() ).append( BarcodeHelper.decode("") ).toString() );
        }

        c();
        m();

        if ( isVideo )
        {
            if ( b.m() )
            {
                i();
            }

            // The cache order decides which group of resources is cached first
            if ( b.l() == com.applovin.impl.c.a_2.b_2.a )
            {
                j();
                l();
            }
            else
            {
                k();
            }

            if ( !b.m() )
            {
                i();
            }

            if ( b.l() == com.applovin.impl.c.a_2.b_2.a )
            {
                k();
            }
            else
            {
                j();
                l();
            }
        }
        else
        {
            j();
            k();
            l();
            i();
        }

        if ( com.applovin.impl.sdk.y.a() )
        {
            h.b( g_3, BarcodeHelper.decode("") + b.getAdIdNumber() );
        }

        // Measured from the ad's creation time to the point after all steps have run, and taken
        // before the two tracking calls.
        final long adFetchLatencyMillis = System.currentTimeMillis() - b.getCreatedAtMillis();

        // Track result
        com.applovin.impl.sdk.d.d.a( b, f );
        com.applovin.impl.sdk.d.d.a( adFetchLatencyMillis, b, f );

        // These three calls come last, after each step has either finished or returned early.
        a( b );
        b.b();

        a();
    }
}
