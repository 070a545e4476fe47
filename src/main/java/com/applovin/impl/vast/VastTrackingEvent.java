/*
 * Turns one tracking XML node into an event that holds a URL, a type, an id and a trigger point,
 * given either in seconds or as a percent of playback. parse reads the node text as the URL and
 * reads type, id and offset from its attributes. The id first picks a default percent through
 * resolvePercent. An offset attribute can then replace it, either with a percent or with a split
 * time value that sets seconds and clears the percent. shouldTrigger compares playback progress
 * with whichever trigger is set, and equals and hashCode use all five fields so equal events
 * collapse in a HashSet.
 */
package com.applovin.impl.vast;

import app.datamatrix.BarcodeHelper;

import com.applovin.impl.sdk.p_2;
import com.applovin.impl.sdk.y;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.t_2;

import app.support.ViewUtils;
import text.FragmentTextBuilders;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class VastTrackingEvent
{
    private String eventType;
    private String eventId;
    private String url;
    /**
     * -1 marks a trigger as unset, and shouldTrigger ignores any negative offset, so an event with
     * both offsets unset never triggers.
     */
    private long offsetSeconds = TRACKING_OFFSET_UNSET;
    private int offsetPercent = TRACKING_OFFSET_UNSET;
    private static final int TRACKING_OFFSET_UNSET = -1;


    /**
     * Instances come only from parse, so every event has a URL that passed
     * StringUtils.isValidString.
     */
    private VastTrackingEvent()
    {
    }

    /**
     * A null node or sdk throws before the try block, so the caller sees those exceptions. A
     * missing URL, or any Throwable thrown while parsing, is logged and returns null instead.
     * adContext may be null and only matters for the last case in resolvePercent.
     */
    public static VastTrackingEvent parse(t_2 node, e_2 adContext, p_2 sdk)
    {
        if ( node == null )
        {
            throw new IllegalArgumentException(BarcodeHelper.decode(""));
        }
        if ( sdk == null )
        {
            throw new IllegalArgumentException(BarcodeHelper.decode(""));
        }

        try
        {
            final String url = node.c();
            if ( !StringUtils.isValidString( url ) )
            {
                sdk.L();
                if ( y.a() )
                {
                    sdk.L().e(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                }

                return null;
            }

            final VastTrackingEvent event = new VastTrackingEvent();
            event.url = url;
            event.eventType = node.b().get(BarcodeHelper.decode(""));
            event.eventId = node.b().get(BarcodeHelper.decode(""));
            // This is only the default taken from the id; an offset attribute below can replace
            // it.
            event.offsetPercent = resolvePercent( event.getEventId(), adContext );

            final String xmlOffset = node.b().get(BarcodeHelper.decode(""));
            if ( StringUtils.isValidString( xmlOffset ) )
            {
                final String offset = xmlOffset.trim();

                if ( offset.contains(BarcodeHelper.decode("")) )
                {
                    // The last character of the offset is dropped, and the rest is parsed as the
                    // percent.
                    final String percentString = offset.substring( 0, offset.length() - 1 );
                    event.offsetPercent = StringUtils.parseInt( percentString );
                }
                else if ( offset.contains(BarcodeHelper.decode("")) )
                {
                    // Segments are read from right to left. For "01", "02", "03" the loop adds 3,
                    // then 2 × 60 = 120, then 1 × 3600 = 3600, for 3723 seconds. Segments more
                    // than three places from the end add 0, and non-numeric segments are skipped.
                    // An Integer.parseInt overflow lands in the catch block, so parse returns
                    // null.
                    final List<String> timeSplits = CollectionUtils.explode( offset, BarcodeHelper.decode("") );
                    final int splitCount = timeSplits.size();
                    if ( splitCount > 0 )
                    {
                        long result = 0;
                        for ( int i = splitCount - 1; i >= 0; i-- )
                        {
                            final String segment = timeSplits.get( i );

                            // The last segment holds seconds, the ones before it minutes and hours
                            if ( StringUtils.isNumeric( segment ) )
                            {
                                final int parsedSegment = Integer.parseInt( segment );

                                long addition = 0;
                                if ( i == splitCount - 1 )
                                {
                                    addition = parsedSegment;
                                }
                                else if ( i == splitCount - 2 )
                                {
                                    addition = TimeUnit.MINUTES.toSeconds( parsedSegment );
                                }
                                else if ( i == splitCount - 3 )
                                {
                                    addition = TimeUnit.HOURS.toSeconds( parsedSegment );
                                }

                                result += addition;
                            }
                        }

                        event.offsetSeconds = result;
                        // The percent is cleared so that only the time offset decides
                        // shouldTrigger.
                        event.offsetPercent = TRACKING_OFFSET_UNSET;
                    }
                }
            }

            return event;
        }
        catch ( Throwable th )
        {
            sdk.L();
            if ( y.a() )
            {
                sdk.L().b(BarcodeHelper.decode(""), BarcodeHelper.decode(""), th);
            }
        }

        return null;
    }

    @Override
    public boolean equals(final Object o)
    {
        if ( this == o )
        {
            return true;
        }
        if ( !(o instanceof VastTrackingEvent) )
        {
            return false;
        }

        final VastTrackingEvent that = (VastTrackingEvent) o;

        if ( offsetSeconds != that.offsetSeconds )
        {
            return false;
        }
        if ( offsetPercent != that.offsetPercent )
        {
            return false;
        }
        if ( eventType != null ? !eventType.equals( that.eventType ) : that.eventType != null )
        {
            return false;
        }
        if ( eventId != null ? !eventId.equals( that.eventId ) : that.eventId != null )
        {
            return false;
        }
        // url is dereferenced without a null check; parse never builds an event with a null URL.
        return url.equals( that.url );
    }

    @Override
    public int hashCode()
    {
        int result = eventType != null ? eventType.hashCode() : 0;
        result = 31 * result + ( eventId != null ? eventId.hashCode() : 0 );
        result = 31 * result + url.hashCode();
        // The long is folded into an int by XOR-ing its high and low 32 bits, which keeps hashCode
        // consistent with equals.
        result = 31 * result + (int) (offsetSeconds ^ (offsetSeconds >>> 32));
        result = 31 * result + offsetPercent;
        return result;
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder(BarcodeHelper.decode(""));
        FragmentTextBuilders.appendChar( sb, eventType, '\'', "" );
        FragmentTextBuilders.appendChar( sb, eventId, '\'', "" );
        FragmentTextBuilders.appendChar( sb, url, '\'', "" );
        ViewUtils.appendLong( sb, offsetSeconds, "" );
        return android.support.v4.media.SXt7_2.VRf( sb, offsetPercent, '}' );
    }

    /**
     * Five ids are matched case-insensitively and map to 0, 25, 50 and 75, and the last one maps
     * to adContext.h(), or to 95 when there is no context. Any other id, including null, gives -1.
     */
    private static int resolvePercent(final String eventId, final e_2 adContext)
    {
        if ( BarcodeHelper.decode("").equalsIgnoreCase( eventId ) )
        {
            return 0;
        }
        else if ( BarcodeHelper.decode("").equalsIgnoreCase( eventId ) )
        {
            return 25;
        }
        else if ( BarcodeHelper.decode("").equalsIgnoreCase( eventId ) )
        {
            return 50;
        }
        else if ( BarcodeHelper.decode("").equalsIgnoreCase( eventId ) )
        {
            return 75;
        }
        else if (BarcodeHelper.decode("").equalsIgnoreCase( eventId ) )
        {
            return adContext != null ? adContext.h() : 95;
        }

        return TRACKING_OFFSET_UNSET;
    }

    public String getEventId()
    {
        return eventId;
    }

    public boolean shouldTrigger(final long seconds, final int percent)
    {
        // Either condition is enough. For example, with offsetSeconds 10 and offsetPercent -1, the
        // call returns false at 9 seconds and true at 10, whatever the percent.
        return ( offsetSeconds >= 0 && seconds >= offsetSeconds ) || ( offsetPercent >= 0 && percent >= offsetPercent );
    }

    public String getUrl()
    {
        return url;
    }
}
