/*
 * Helpers for VAST tracking. They parse tracking nodes into VastTrackingEvent sets, build tracker
 * URIs by replacing tokens in each URL, and send those URIs as requests through sdkCore.al().
 * notifyLoadFailure ties these together: it calls the listener, collects the error events from
 * every node of the ad context, and fires them with the error code. Other helpers check whether an
 * ad has video files or a companion resource, and read text from child nodes. Calls share a static
 * date format, used for the timestamp token, and a static Random, used for the cache buster.
 */
package com.applovin.impl.vast;

import app.datamatrix.BarcodeHelper;

import android.net.Uri;
import android.webkit.URLUtil;

import com.applovin.impl.sdk.p_2;
import com.applovin.impl.sdk.y;
import com.applovin.impl.sdk.network.j_2;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.t_2;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class VastUtils
{
    /**
     * This one formatter is shared by every call, and formatCurrentDate sets its time zone to the
     * device default before each use.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat( BarcodeHelper.decode("") , Locale.US);
    /**
     * Seeded from the clock; generateCacheBuster is its only user.
     */
    private static final Random RANDOM = new Random( System.currentTimeMillis() );

    /**
     * The listener is called before any tracker is fired. sdkCore is required. If context is null,
     * collectAllTrackingEvents returns null and fireEvents skips the empty input, so only the
     * listener runs.
     */
    public static void notifyLoadFailure(final e_2 context, final AppLovinAdLoadListener listener, final f_2 vastErrorCode, final int statusCode, final p_2 sdkCore)
    {
        if ( sdkCore == null )
        {
            throw new IllegalArgumentException( BarcodeHelper.decode("") );
        }

        // Trigger the callback
        if ( listener != null )
        {
            listener.failedToReceiveAd( statusCode );
        }

        // Fire error trackers
        final Set<VastTrackingEvent> urls = collectAllTrackingEvents( context, sdkCore );
        VastUtils.fireEvents( urls, vastErrorCode, sdkCore );
    }

    /**
     * Returns true only when the ad's aO() result exists and its a() list is non-null and
     * non-empty.
     */
    public static boolean hasVideoAssets(final a_2 ad)
    {
        if ( ad == null )
        {
            return false;
        }

        final n_2 adDisplayState = ad.aO();
        if ( adDisplayState != null )
        {
            final List<o_2> videoFiles = adDisplayState.a();

            if ( videoFiles != null && !videoFiles.isEmpty() )
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true when the ad's aQ() result has a companion resource that has either a non-null
     * b() or a valid c() string.
     */
    public static boolean hasCompanionAd(final a_2 ad)
    {
        if ( ad == null )
        {
            return false;
        }

        final d vastVideo = ad.aQ();
        if ( vastVideo != null )
        {
            final i_2 companionResource = vastVideo.b();

            return companionResource != null && ( companionResource.b() != null || StringUtils.isValidString( companionResource.c() ) );
        }

        return false;
    }

    public static f_2 resolveNoAdError(final a_2 ad)
    {
        // Both checks accept null and return false for it, so a null ad ends in f_2.f.
        final boolean hasVideoAssets = VastUtils.hasVideoAssets( ad );
        final boolean hasCompanionAd = VastUtils.hasCompanionAd( ad );

        // An ad without video assets and without a companion ad is an error
        return ( hasVideoAssets || hasCompanionAd ) ? null : f_2.f;
    }

    private static String formatCurrentDate()
    {
        final DateFormat dateFormat = DATE_FORMAT;
        // The zone is set again on every call, so the timestamp follows any change to the device
        // default zone.
        dateFormat.setTimeZone( TimeZone.getDefault() );
        return dateFormat.format( new Date() );
    }

    /**
     * Returns true when xmlNode.c finds a child under the first fixed name; a null node throws.
     */
    public static boolean hasChildOfFirstKind(t_2 xmlNode)
    {
        if ( xmlNode == null )
        {
            throw new IllegalArgumentException( BarcodeHelper.decode("") );
        }

        return xmlNode.c( BarcodeHelper.decode("") ) != null;
    }

    /**
     * Returns null and logs when the URL fails URLUtil.isValidUrl, or when any Throwable occurs
     * during substitution, for example a null errorCode. Each replace swaps every literal
     * occurrence of its token. Two different tokens both receive the error code. A negative offset
     * or a null video URI leaves those tokens as they are.
     */
    public static Uri buildTrackingUri(final String url, final long videoOffsetSeconds, final Uri videoFileUri, final f_2 errorCode, final p_2 sdkCore)
    {
        if ( URLUtil.isValidUrl( url ) )
        {
            try
            {
                final String errorCodeString = Integer.toString( errorCode.a() );
                String trackerUrl = url.replace( BarcodeHelper.decode(""), errorCodeString )
                        .replace( BarcodeHelper.decode(""), errorCodeString );

                if ( videoOffsetSeconds >= 0 )
                {
                    // buildTrackingUri passes an offset of 0 or more, so 0 reaches the
                    // fixed-string branch of formatDuration.
                    final String videoTimeOffset = formatDuration( videoOffsetSeconds );
                    trackerUrl = trackerUrl.replace( BarcodeHelper.decode(""), videoTimeOffset );
                }

                if ( videoFileUri != null )
                {
                    trackerUrl = trackerUrl.replace( BarcodeHelper.decode(""), videoFileUri.toString() );
                }

                // Add in cache buster and timestamp
                trackerUrl = trackerUrl.replace( BarcodeHelper.decode(""), generateCacheBuster() )
                        .replace( BarcodeHelper.decode(""), formatCurrentDate() );

                return Uri.parse( trackerUrl );
            }
            catch ( Throwable e )
            {
                sdkCore.L();

                if ( y.a() )
                {
                    sdkCore.L().b( BarcodeHelper.decode(""), BarcodeHelper.decode("" ) + url, e );
                }
            }
        }
        else
        {
            sdkCore.L();

            if ( y.a() )
            {
                sdkCore.L().e( BarcodeHelper.decode(""), BarcodeHelper.decode("" ) );
            }
        }

        return null;
    }


    /**
     * For 3723 seconds, hours is 1, minutes is 62 % 60 = 2 and seconds is 3723 % 60 = 3;
     * TimeUnit.MINUTES.toSeconds(1) serves as the modulus 60. Zero or a negative value returns a
     * fixed string.
     */
    private static String formatDuration(final long totalSeconds)
    {
        if ( totalSeconds > 0 )
        {
            final long hours = TimeUnit.SECONDS.toHours( totalSeconds );
            final long minutes = TimeUnit.SECONDS.toMinutes( totalSeconds ) % TimeUnit.MINUTES.toSeconds( 1 );
            final long seconds = totalSeconds % TimeUnit.MINUTES.toSeconds( 1 );

            return String.format( Locale.US, BarcodeHelper.decode(""), hours, minutes, seconds );
        }
        else
        {
            return BarcodeHelper.decode("");
        }
    }

    private static String generateCacheBuster()
    {
        // nextInt(89999999) gives 0 to 89999998, so the result ranges from 10000000 to 99999998.
        final int cacheBuster = RANDOM.nextInt( 99999999 - 10000000 ) + 10000000; // 8 digits long
        return Integer.toString( cacheBuster );
    }

    // Fires events with no offset
    public static void fireEvents(final Set<VastTrackingEvent> events, final p_2 sdkCore)
    {
        VastUtils.fireEvents( events, -1, null, f_2.a, sdkCore );
    }

    /**
     * Like the overload above, but the caller chooses the error code.
     */
    public static void fireEvents(final Set<VastTrackingEvent> events, final f_2 code, final p_2 sdkCore)
    {
        VastUtils.fireEvents( events, -1, null, code, sdkCore );
    }

    /**
     * Each event gets its own URI. Events whose URI cannot be built are skipped, and the rest do
     * not stop. A null or empty set sends nothing, but a null sdkCore throws before that check.
     */
    public static void fireEvents(final Set<VastTrackingEvent> events, final long videoSeconds, final Uri videoFileUri, final f_2 errorCode, final p_2 sdkCore)
    {
        if ( sdkCore == null )
        {
            throw new IllegalArgumentException( BarcodeHelper.decode("") );
        }

        if ( events != null && !events.isEmpty() )
        {
            // Build each tracking URL and send a request for it
            for ( VastTrackingEvent event : events )
            {
                final Uri url = buildTrackingUri( event.getUrl(), videoSeconds, videoFileUri, errorCode, sdkCore );
                if ( url != null )
                {
                    // The request is built with the j_2.o() builder around the tracker URL and is
                    // passed to sdkCore.al().a.
                    sdkCore.al().a( j_2.o()
                            .c(url.toString())
                            .a(false)
                            .a(), false );
                }
            }
        }
    }

    /**
     * Finds one container child with b and reads all of its tracking children with a. Each event
     * is grouped under the value of one of its attributes. Sets already in the map are added to,
     * so repeated calls accumulate events, and equal events are kept once. Nodes without that
     * attribute are logged and skipped.
     */
    public static void parseTrackingEvents(final t_2 xmlNode, final Map<String, Set<VastTrackingEvent>> trackingEventsMap, final e_2 adContext, final p_2 sdkCore)
    {
        if ( sdkCore == null )
        {
            throw new IllegalArgumentException( BarcodeHelper.decode("") );
        }

        if ( xmlNode == null )
        {
            sdkCore.L();
            if ( y.a() )
            {
                sdkCore.L().e( BarcodeHelper.decode(""), BarcodeHelper.decode("") );
            }
            return;
        }

        if ( trackingEventsMap == null )
        {
            sdkCore.L();
            if ( y.a() )
            {
                sdkCore.L().e( BarcodeHelper.decode(""), BarcodeHelper.decode("") );
            }
            return;
        }

        final t_2 trackingEventsNode = xmlNode.b( BarcodeHelper.decode("") );
        if ( trackingEventsNode != null )
        {
            final List<t_2> trackingNodes = trackingEventsNode.a( BarcodeHelper.decode("") );
            if ( trackingNodes != null )
            {
                for ( final t_2 eventNode : trackingNodes )
                {
                    final Map<String, String> eventAttributes = eventNode.b();
                    final String event = eventAttributes.get( BarcodeHelper.decode("") );
                    if ( StringUtils.isValidString( event ) )
                    {
                        // A null result from parse, meaning no URL or a parse error, is dropped
                        // without adding a key to the map.
                        final VastTrackingEvent trackingEvent = VastTrackingEvent.parse( eventNode, adContext, sdkCore );

                        // Add to collection
                        if ( trackingEvent != null )
                        {
                            Set<VastTrackingEvent> eventSet = trackingEventsMap.get( event );
                            if ( eventSet != null )
                            {
                                eventSet.add( trackingEvent );
                            }
                            else
                            {
                                eventSet = new HashSet<VastTrackingEvent>();
                                eventSet.add( trackingEvent );
                                trackingEventsMap.put( event, eventSet );
                            }
                        }
                    }
                    else
                    {
                        sdkCore.L();
                        if ( y.a() )
                        {
                            sdkCore.L().e( BarcodeHelper.decode(""), BarcodeHelper.decode("") + eventNode );
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds every event that parses to the caller's set and drops the null results. A null element
     * in the list reaches parse, which throws IllegalArgumentException, and that exception is not
     * caught here.
     */
    public static void parseEventList(final List<t_2> xmlNodeList, final Set<VastTrackingEvent> eventSet, final e_2 adContext, final p_2 sdkCore)
    {
        if ( sdkCore == null )
        {
            throw new IllegalArgumentException( BarcodeHelper.decode("") );
        }

        if ( xmlNodeList == null )
        {
            sdkCore.L();
            if ( y.a() )
            {
                sdkCore.L().e( BarcodeHelper.decode(""), BarcodeHelper.decode("") );
            }
            return;
        }

        if ( eventSet == null )
        {
            sdkCore.L();
            if ( y.a() )
            {
                sdkCore.L().e( BarcodeHelper.decode(""), BarcodeHelper.decode("") );
            }
            return;
        }

        for ( final t_2 eventNode : xmlNodeList )
        {
            final VastTrackingEvent trackingEvent = VastTrackingEvent.parse( eventNode, adContext, sdkCore );
            if ( trackingEvent != null )
            {
                eventSet.add( trackingEvent );
            }
        }
    }

    /**
     * Same check as hasChildOfFirstKind, but under a second fixed child name.
     */
    public static boolean hasChildOfSecondKind(t_2 xmlNode)
    {
        if ( xmlNode == null )
        {
            throw new IllegalArgumentException( BarcodeHelper.decode("") );
        }

        return xmlNode.c( BarcodeHelper.decode("") ) != null;
    }

    /**
     * Only the last node in adContext.b() is read. The result is its child's text, or null when
     * the list is empty or the child is missing.
     */
    public static String getLastNodeChildText(final e_2 adContext)
    {
        if ( adContext == null )
        {
            throw new IllegalArgumentException( BarcodeHelper.decode("") );
        }

        final List<t_2> nodes = adContext.b();
        final int nodeCount = adContext.b().size();

        if ( nodeCount > 0 )
        {
            final t_2 childNode = nodes.get( nodeCount - 1 ).c( BarcodeHelper.decode("") );
            if ( childNode != null )
            {
                return childNode.c();
            }
        }

        return null;
    }

    /**
     * root must not be null. The default is returned when the tag is missing or its text fails
     * isValidString.
     */
    public static String getTextOrDefault(t_2 root, final String tag, final String defaultValue)
    {
        final t_2 node = root.b( tag );
        if ( node != null )
        {
            final String text = node.c();
            if ( StringUtils.isValidString( text ) )
            {
                return text;
            }
        }

        return defaultValue;
    }

    /**
     * For each node, the first child kind is preferred and the second is the fallback. Events are
     * then gathered from that child, or from the node itself when neither child exists. A null
     * context returns null, which fireEvents treats as nothing to send.
     */
    private static Set<VastTrackingEvent> collectAllTrackingEvents(final e_2 adContext, final p_2 sdkCore)
    {
        if ( adContext != null )
        {
            final List<t_2> nodes = adContext.b();
            Set<VastTrackingEvent> trackingEvents = new HashSet<>( nodes.size() );

            for ( final t_2 xmlNode : nodes )
            {
                t_2 childNode = xmlNode.c( BarcodeHelper.decode("") );
                if ( childNode == null )
                {
                    childNode = xmlNode.c( BarcodeHelper.decode("") );
                }

                if ( childNode != null )
                {
                    trackingEvents = addTrackingEvents( trackingEvents, childNode.a( BarcodeHelper.decode("") ), adContext, sdkCore );
                }
                else
                {
                    trackingEvents = addTrackingEvents( trackingEvents, xmlNode.a( BarcodeHelper.decode("") ), adContext, sdkCore );
                }
            }

            sdkCore.L();
            if ( y.a() )
            {
                sdkCore.L().b( BarcodeHelper.decode(""), BarcodeHelper.decode("") + trackingEvents.size() + BarcodeHelper.decode("") + trackingEvents );
            }

            return trackingEvents;
        }

        return null;
    }

    /**
     * The set passed in is changed in place and returned. A null node list leaves it unchanged.
     */
    private static Set<VastTrackingEvent> addTrackingEvents(Set<VastTrackingEvent> events, List<t_2> nodes, final e_2 adContext, final p_2 sdkCore)
    {
        if ( nodes != null )
        {
            for ( final t_2 node : nodes )
            {
                final VastTrackingEvent trackingEvent = VastTrackingEvent.parse( node, adContext, sdkCore );
                if ( trackingEvent != null )
                {
                    events.add( trackingEvent );
                }
            }
        }

        return events;
    }
}
