/*
 * Builds or extends a video description from an XML node. It reads size attributes, a resource
 * parsed through CompanionResource, a media URI from a child element's text, a set of trackers and
 * a map of tracking events by key. When an existing instance is passed, it is updated in place and
 * returned, with size and URI filled only if they are not yet set. Repeated calls over several
 * nodes thus merge into one object. Any failure after the argument checks is logged and gives
 * null.
 */
package com.applovin.impl.vast;

import app.datamatrix.BarcodeHelper;

import android.net.Uri;
import android.support.v4.media.SXt7_2;

import com.applovin.impl.sdk.Logger2;
import com.applovin.impl.sdk.SdkCore;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.XmlNode;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Represents a video for a VAST ad.
 */
public class VastVideo
{
    private int width;
    private int height;
    private Uri uri;

    /**
     * Reassigned on every parse, including when a source already exists. It takes whatever
     * CompanionResource.parse returns after being given the previous value to merge into, so a
     * null result clears it.
     */
    private CompanionResource source;
    /**
     * Final and created with the object, so successive parse calls pass the same set, and the same
     * map, as targets. The getters return them directly.
     */
    private final Set<VastTrackingEvent> trackers = new HashSet<>();
    private final Map<String, Set<VastTrackingEvent>> eventTrackers = CollectionUtils.map();

    private VastVideo() { }

    public static VastVideo parse(XmlNode videoNode, VastVideo existingMediaFile, AdContext context, SdkCore sdk)
    {
        if (videoNode == null) throw new IllegalArgumentException(BarcodeHelper.decode(""));
        if (sdk == null) throw new IllegalArgumentException(BarcodeHelper.decode(""));

        try
        {
            final VastVideo result = (existingMediaFile != null) ? existingMediaFile : new VastVideo();

            // Values that are already set are kept; only missing ones are filled in.

            // Parse video dimensions unless they are already set.
            if (result.width == 0 && result.height == 0)
            {
                // Size is set only as a pair: only when both are still 0, and only when the node
                // gives positive values for both. Example: 640 and 360 are stored. 640 and 0 leave
                // both at 0, so a later node can still supply them.
                final int videoWidth = StringUtils.parseInt(videoNode.getAttributes().get(BarcodeHelper.decode("")));
                final int videoHeight = StringUtils.parseInt(videoNode.getAttributes().get(BarcodeHelper.decode("")));
                if (videoWidth > 0 && videoHeight > 0)
                {
                    result.width = videoWidth;
                    result.height = videoHeight;
                }
            }

            // Parse video resource if available
            result.source = CompanionResource.parse(videoNode, result.source, sdk);

            // Parse video source if available
            if (result.uri == null)
            {
                // The first URI wins. Later nodes are read only while it is still null, and text
                // rejected by isValidString is ignored.
                final XmlNode mediaFileNode = videoNode.findChild(BarcodeHelper.decode(""));
                if (mediaFileNode != null)
                {
                    final String videoUriString = mediaFileNode.getText();
                    if (StringUtils.isValidString(videoUriString))
                    {
                        result.uri = Uri.parse(videoUriString);
                    }
                }
            }

            // Parse tracking events
            VastUtils.parseEventList(videoNode.getChildren(BarcodeHelper.decode("")), result.trackers, context, sdk);
            // Both calls receive this instance's own set and map, so tracking data from every
            // merged node ends up on one object.
            VastUtils.parseTrackingEvents(videoNode, result.eventTrackers, context, sdk);

            return result;
        }
        catch (Throwable th)
        {
            // On failure, an existing instance may already hold updates from this call, even
            // though null is returned.
            sdk.getLogger();
            if (Logger2.isEnabled())
                sdk.getLogger().error(BarcodeHelper.decode(""), BarcodeHelper.decode(""), th);

            return null;
        }
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof VastVideo)) return false;

        VastVideo mediaFile = (VastVideo) o;

        // Compares every field, including the tracker set and the event map, so two videos that
        // differ only in tracking data are unequal.
        if (width != mediaFile.width) return false;
        if (height != mediaFile.height) return false;
        if (uri != null ? !uri.equals(mediaFile.uri) : mediaFile.uri != null) return false;
        if (source != null ? !source.equals(mediaFile.source) : mediaFile.source != null)
            return false;
        if (trackers != null ? !trackers.equals(mediaFile.trackers) : mediaFile.trackers != null)
            return false;
        return eventTrackers != null ? eventTrackers.equals(mediaFile.eventTrackers) : mediaFile.eventTrackers == null;
    }

    @Override
    public int hashCode()
    {
        int result = width;
        result = 31 * result + height;
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        result = 31 * result + (source != null ? source.hashCode() : 0);
        result = 31 * result + (trackers != null ? trackers.hashCode() : 0);
        result = 31 * result + (eventTrackers != null ? eventTrackers.hashCode() : 0);
        return result;
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append(BarcodeHelper.decode(""));
        SXt7_2.G1F(builder, width, "");
        SXt7_2.G1F(builder, height, "");
        return builder.append(uri).append(BarcodeHelper.decode("")).append(source)
                .append(BarcodeHelper.decode("")).append(trackers).append(BarcodeHelper.decode(""))
                .append(eventTrackers).append('}').toString();
    }

    public Uri getUri() { return uri; }
    public CompanionResource getSource() { return source; }
    public Set<VastTrackingEvent> getTrackers() { return trackers; }
    public Map<String, Set<VastTrackingEvent>> getEventTrackers() { return eventTrackers; }
}
