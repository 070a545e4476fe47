/*
 * Turns one XML node into an immutable value. The value holds an identifier attribute, the text of
 * one child, a list of event trackers from matching children, and one impression set picked from
 * the tracking events VastUtils collects. Any Throwable during parsing is logged and turned into a
 * null result, and VastAdList then skips that ad. equals and hashCode cover all four fields, and a
 * null matches only a null.
 */
package com.applovin.impl.vast;

import text.FragmentTextBuilders;

import app.datamatrix.BarcodeHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.impl.sdk.Logger2;
import com.applovin.impl.sdk.SdkCore;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.XmlNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Represents a VAST ad.
 */
public class VastAd
{
    private final String identifier;
    private final List<VastEventTracker> events;
    private final String value;
    private final Set<VastTrackingEvent> impressions;

    /**
     * Private, so parse is the only way to build one.
     */
    private VastAd(String identifier, List<VastEventTracker> events, String value, Set<VastTrackingEvent> impressions)
    {
        this.identifier = identifier;
        this.events = events;
        this.value = value;
        this.impressions = impressions;
    }

    @Nullable
    public static VastAd parse(XmlNode wrapperXmlNode, AdContext context, SdkCore sdk)
    {
        try
        {
            // Parse identifier
            final String identifier = wrapperXmlNode.getAttributes().get(BarcodeHelper.decode(""));

            // Parse value
            XmlNode valueXmlNode = wrapperXmlNode.getChild(BarcodeHelper.decode(""));
            // Both identifier and value may be null: the attribute when it is absent, since
            // Map.get returns null for a missing key, and value when the child node is missing.
            String value = valueXmlNode != null ? valueXmlNode.getText() : null;

            // Parse events
            List<XmlNode> eventXmlNodes = wrapperXmlNode.getChildren(BarcodeHelper.decode(""));
            // Sized to the number of child nodes. Trackers for which VastEventTracker.parse
            // returns null are dropped, so the list can be shorter than that count; it keeps
            // document order.
            List<VastEventTracker> events = new ArrayList<>(eventXmlNodes.size());
            for (XmlNode eventXmlNode : eventXmlNodes)
            {
                VastEventTracker eventTracker = VastEventTracker.parse(eventXmlNode, sdk);
                if (eventTracker != null) events.add(eventTracker);
            }

            // Parse impressions
            Map<String, Set<VastTrackingEvent>> trackingEventsMap = CollectionUtils.map();
            // A fresh map is filled with every tracking event, but only one entry is kept. If the
            // map has no entry for that key, impressions is null.
            VastUtils.parseTrackingEvents(wrapperXmlNode, trackingEventsMap, context, sdk);
            Set<VastTrackingEvent> impressions = trackingEventsMap.get(BarcodeHelper.decode(""));

            return new VastAd(identifier, events, value, impressions);
        }
        catch (Throwable th)
        {
            // Catching Throwable means errors as well as exceptions end parsing of this ad with a
            // null result.
            sdk.getLogger();
            if (Logger2.isEnabled())
                sdk.getLogger().error(BarcodeHelper.decode(""),
                                           BarcodeHelper.decode(""), th);

            return null;
        }
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        VastAd that = (VastAd) o;

        // Each field is compared with equals when it is non-null; otherwise the other side must
        // also be null. The event list comparison depends on order.
        if (identifier != null ? !identifier.equals(that.identifier) : that.identifier != null)
            return false;
        if (events != null ? !events.equals(that.events) : that.events != null) return false;
        if (value != null ? !value.equals(that.value) : that.value != null) return false;
        return impressions != null ? impressions.equals(that.impressions) : that.impressions == null;
    }

    @Override
    public int hashCode()
    {
        // Combines the same four fields with the usual 31 multiplier, counting null as 0, so it
        // agrees with equals.
        int result = identifier != null ? identifier.hashCode() : 0;
        result = 31 * result + (events != null ? events.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (impressions != null ? impressions.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append(BarcodeHelper.decode(""));
        FragmentTextBuilders.appendField(builder, identifier, '\'', "");
        builder.append(events);
        builder.append('\'');
        builder.append(BarcodeHelper.decode(""));
        FragmentTextBuilders.appendField(builder, value, '\'', "");
        return builder.append(impressions).append('\'').append('}').toString();
    }

    public String getIdentifier() { return identifier; }
    public List<VastEventTracker> getEvents() { return events; }
    public String getValue() { return value; }
    public Set<VastTrackingEvent> getImpressions() { return impressions; }
}
